/*
 * Stores a per-font unlock record as Gson JSON in MainApp.pref, keyed by the font name. The unlock
 * methods write a time window starting now, and isLocked reads it back.
 */
package com.android.inputmethod.compat.stylish;

import com.google.gson.Gson;
import com.dalmero.keyboard.MainApp;

import java.util.Calendar;

public class LockUnlockUtils {
    String fontName;
    /**
     * 86,400,000 ms, which is one day. unLockUnlimited multiplies it by 100, giving 100 days.
     */
    long unlockTime = 24 * 60 * 60 * 1000;

    public LockUnlockUtils(String fontName) {
        this.fontName = fontName;
    }

    public void unLock()
    {
        Gson gson =  new Gson();
        long startDate =   Calendar.getInstance().getTime().getTime();
        LockDetails lockObj = new LockDetails(1,startDate, startDate+unlockTime,fontName);
        String json = gson.toJson(lockObj);
        MainApp.pref.edit().putString(fontName,json).apply();

    }
    public void unLockUnlimited()
    {
        Gson gson =  new Gson();
        long startDate =   Calendar.getInstance().getTime().getTime();
        LockDetails lockObj = new LockDetails(1,startDate, startDate+unlockTime*100,fontName);
        String json = gson.toJson(lockObj);
        MainApp.pref.edit().putString(fontName,json).apply();

    }

    public boolean isLocked()
    {
        long now = Calendar.getInstance().getTime().getTime();
        LockDetails lockDetails = getFontDetails();

        // A font with no stored record, read as an empty string, is locked. A font is also locked
        // once its end time is reached: unlocked at time t, it stays open until t + 86,400,000.
        if(lockDetails==null || lockDetails.getEndDate()<= now )
            return true;
        else
        return false;
    }

    private LockDetails getFontDetails() {
        String  json = MainApp.pref.getString(fontName,"");
        LockDetails obj = null;
        if(!json.equals(""))
        {
            Gson gson = new Gson();
             obj = gson.fromJson(json, LockDetails.class);
        }

        return obj;
    }
}
