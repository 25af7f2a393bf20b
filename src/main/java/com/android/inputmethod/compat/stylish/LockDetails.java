package com.android.inputmethod.compat.stylish;

/**
 * What LockUnlockUtils stores, as JSON, for an unlocked font: until endDate it counts as unlocked.
 */
public class LockDetails {
    private final int status;
    private final long startDate;
    private final long endDate;
    private final String fontName;

    public LockDetails(int status, long startDate, long endDate, String fontName) {
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.fontName = fontName;
    }

    /**
     * Epoch milliseconds, as from System.currentTimeMillis(); the font counts as unlocked while
     * that time is still ahead.
     */
    public long getEndDate() {
        return endDate;
    }
}
