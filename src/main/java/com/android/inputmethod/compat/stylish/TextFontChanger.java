package com.android.inputmethod.compat.stylish;

import android.content.Context;

/**
 * Writes a text in one of the font styles of R.array.FontList, using Unicode letter blocks and
 * small letter tables. Default or an unknown style leaves the text as it is.
 */
public class TextFontChanger {
    private static final String SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀsᴛᴜᴠᴡxʏᴢ";
    private static final String SYMBOLS = "ΛßƇĐΣƑǤĦƗĴҜĿMИØPҨЯŞŦЦVЩXҰZ";
    private static final String UPSIDE_DOWN = "ɐqɔpǝɟƃɥᴉɾʞlɯuodbɹsʇnʌʍxʎz";
    // capitals that the double-struck block leaves out, each followed by its letterlike symbol
    private static final String DOUBLE_STRUCK_CAPITALS = "CℂHℍNℕPℙQℚRℝZℤ";

    private final String text;
    private final String fontName;

    public TextFontChanger(String text, String fontName, Context context) {
        this.text = text;
        this.fontName = fontName;
    }

    /**
     * fontName must not be null, since a switch on a null String throws NullPointerException. A
     * case matches only the exact spelling and case written here.
     */
    public String changfontstyle() {
        switch (fontName) {
            case "Handwriting 3":
                return letters(0x1D608, 0x1D622, 0, "");
            case "Monospace":
                // Digits move too: '9' becomes U+1D7F6 + 9 = U+1D7FF.
                return letters(0x1D670, 0x1D68A, 0x1D7F6, "");
            case "Bold Script":
                return letters(0x1D4D0, 0x1D4EA, 0, "");
            case "Double stuck":
                // The capitals C, H, N, P, Q, R and Z come from DOUBLE_STRUCK_CAPITALS instead of
                // the block, so "CHat2" gives "ℂℍ𝕒𝕥𝟚".
                return letters(0x1D538, 0x1D552, 0x1D7D8, DOUBLE_STRUCK_CAPITALS);
            case "Bold and Old":
                return letters(0x1D56C, 0x1D586, 0, "");
            case "Bold-Sans-serif":
                return letters(0x1D5D4, 0x1D5EE, 0x1D7EC, "");
            case "Style 1":
                return letters(0x1D63C, 0x1D656, 0, "");
            // This style and BLACK BUBBLE give both cases the same start, so 'a' and 'A' give the
            // same letter; digits stay as they are.
            case "Black Square":
                return letters(0x1F170, 0x1F170, 0, "");
            case "BLACK BUBBLE":
                return letters(0x1F150, 0x1F150, 0, "");
            case "Bold":
                return letters(0x1D400, 0x1D41A, 0x1D7CE, "");
            case "Bubble":
                return letters(0x24B6, 0x24D0, 0, "");
            case "Fullwidth":
                // These fullwidth forms lie below U+FFFF, so each output letter is a single char,
                // unlike the styles above.
                return letters(0xFF21, 0xFF41, 0xFF10, "");
            case "Smallcaps":
                return table(SMALL_CAPS, false);
            case "Symboll":
                return table(SYMBOLS, false);
            case "Upside Down":
                return table(UPSIDE_DOWN, true);
            case "lovefont":
                return marks("♥");
            case "Stingy":
                return marks("\u0334");
            case "Stingy3":
                return marks("\u0332");
            case "Strike":
                return marks("\u0336");
            default:
                return text;
        }
    }

    /** Moves A-Z, a-z and, where digits is not 0, 0-9 into the blocks that start there. */
    private String letters(int capitals, int smalls, int digits, String exceptions) {
        StringBuilder out = new StringBuilder();
        // Works on UTF-16 chars. Anything outside A-Z, a-z and 0-9, surrogate halves included, is
        // copied unchanged.
        for (char c : text.toCharArray()) {
            int exception = exceptions.indexOf(c);
            // A capital at an even index is a key, and the char after it replaces it: 'H' at index
            // 2 gives 'ℍ'. Replacements sit at odd indexes and never count as keys.
            if (c >= 'A' && c <= 'Z' && exception >= 0 && exception % 2 == 0) {
                out.append(exceptions.charAt(exception + 1));
            } else if (c >= 'A' && c <= 'Z') {
                // appendCodePoint is needed because most targets lie above U+FFFF and take two
                // chars: 'B' in Bold is U+1D400 + 1 = U+1D401.
                out.appendCodePoint(capitals + c - 'A');
            } else if (c >= 'a' && c <= 'z') {
                out.appendCodePoint(smalls + c - 'a');
            } else if (c >= '0' && c <= '9' && digits != 0) {
                out.appendCodePoint(digits + c - '0');
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** Replaces each letter, whatever its case, by its entry in a table of 26. */
    private String table(String alphabet, boolean reversed) {
        StringBuilder out = new StringBuilder();
        // Lowercasing first lets capitals and small letters share one table, so the output has no
        // capitals of its own.
        for (char c : text.toLowerCase().toCharArray()) {
            // The table must hold exactly 26 chars, one per letter from a to z, each below U+FFFF;
            // c - 'a' indexes it.
            out.append(c >= 'a' && c <= 'z' ? alphabet.charAt(c - 'a') : c);
        }
        // Reversal runs after the mapping: "ab C" maps to "ɐq ɔ" and then reads "ɔ qɐ".
        return reversed ? out.reverse().toString() : out.toString();
    }

    /** Puts the mark after every character but spaces. */
    private String marks(String mark) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            out.append(c);
            // Only the plain space is skipped: "ab c" with a heart gives "a♥b♥ c♥". Tabs and
            // newlines still get a mark.
            if (c != ' ') {
                out.append(mark);
            }
        }
        return out.toString();
    }
}
