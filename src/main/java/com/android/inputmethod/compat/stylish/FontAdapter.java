/*
 * Shows a list of fonts, each row's name drawn in its own style, in one of two row layouts chosen
 * by AdapterType. Binding marks the font stored under the "fontName" preference as selected, where
 * an empty value means the "default" row, and shows lock state unless the IS_PRO preference is
 * set. A click saves the font to the same preference and calls notifyDataSetChanged, so every row
 * rebinds and the mark moves. In FRAGMENT mode a locked font goes to OnFontUnlock instead; in
 * KEYBOARD mode it opens the setup activity, and an allowed choice reloads the current keyboard
 * through KeyboardSwitcher.
 */
package com.android.inputmethod.compat.stylish;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.keyboard.Keyboard;
import com.android.inputmethod.keyboard.KeyboardSwitcher;
import com.android.inputmethod.keyboard.KeyboardTheme;
import com.dalmero.keyboard.MainApp;
import com.dalmero.keyboard.R;
import com.dalmero.keyboard.setup.SetupWizardOldActivity;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewholder> {

    /**
     * Backing list: getItemCount returns its size and each bind reads it by position.
     */
    private List<FontModel> fontlist;
    private Context mContext;
    private String textforchang;
    private AdapterType type;
    /**
     * Set only by the first constructor and used only on the FRAGMENT click path, so FRAGMENT
     * adapters need this constructor.
     */
    private OnFontUnlock onFontUnlock;

    /**
     * Re-read from MainApp.context on every KEYBOARD bind, so theme changes show on the next
     * rebind.
     */
    private KeyboardTheme keyboardTheme;
    /**
     * Set only by the second constructor and used on KEYBOARD clicks to reload the keyboard, so
     * KEYBOARD adapters need this constructor.
     */
    KeyboardSwitcher mKeyboardSwitcher;

    public FontAdapter(Context context, List<FontModel> list, String keys, AdapterType type, OnFontUnlock onFontUnlock) {
        mContext = context;
        fontlist = list;
        // A fixed non-null value, so the null check in onBindViewHolder always passes and every
        // row gets its styled text.
        textforchang = "gandu";
        this.type = type;
        this.onFontUnlock = onFontUnlock;
    }

    public FontAdapter(Context context, List<FontModel> list, String keys, AdapterType type, KeyboardSwitcher mKeyboardSwitcher) {
        mContext = context;
        fontlist = list;
        textforchang = "gandu";
        this.type = type;
        this.mKeyboardSwitcher = mKeyboardSwitcher;

    }

    /**
     * FRAGMENT gets the plain row layout; every other type gets the scroller row.
     */
    @Override
    public MyViewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (this.type == AdapterType.FRAGMENT) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fontstyle_row, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fonts_style_row_scroller, viewGroup, false);
        }
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewholder myViewholder, int position) {

        final FontModel fontModel = fontlist.get(position);
        // The font name is passed as both arguments, so the row shows the font's own name rendered
        // in that font.
        TextFontChanger textFontChanger = new TextFontChanger(fontModel.getFontname(), fontModel.getFontname(), mContext);

        if (textforchang != null) {
            myViewholder.displayfonttext.setText(textFontChanger.changfontstyle());
        }

        // Types other than FRAGMENT and KEYBOARD get text but no lock or selection styling.
        if (this.type == AdapterType.FRAGMENT)//fragement adapter settings
        {
            styleFragmentAdapterSettings(fontModel, myViewholder);

        } else if (this.type == AdapterType.KEYBOARD) {
            keyBoardAdapterSettings(fontModel, myViewholder);
        }


        // A new listener is set on every bind and replaces the old one, so a recycled row always
        // acts on its current fontModel.
        myViewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //style default select
                if (fontModel.getFontname().equalsIgnoreCase("default")) {
                    MainApp.editor.putString("fontName", "").apply();
                    FirebaseEventLog.logEvent("FONTS default selection");
                    notifyDataSetChanged();

                } else if (type == AdapterType.FRAGMENT) {

                    // Pro users skip the lock check and save the font directly.
                    if (!MainApp.pref.getBoolean(MainApp.IS_PRO, false)) {
                        if (new LockUnlockUtils(fontModel.getFontname()).isLocked()) {
                            // A locked font saves nothing here; the callback gets the name and
                            // false for isShownReward.
                            onFontUnlock.unlock(fontModel.getFontname(), false);
                        } else {
                            FirebaseEventLog.logEvent("FRAGMENT FONTS selection " + fontModel.getFontname());
                            MainApp.editor.putString("fontName", fontModel.getFontname()).apply();
                            notifyDataSetChanged();
                        }
                    } else {
                        FirebaseEventLog.logEvent("PRO FRAGMENT FONTS selection " + fontModel.getFontname());
                        MainApp.editor.putString("fontName", fontModel.getFontname()).apply();
                        notifyDataSetChanged();
                    }
                }
                if (type == AdapterType.KEYBOARD) {
                    if (!MainApp.pref.getBoolean(MainApp.IS_PRO, false)) {

                        FirebaseEventLog.logEvent("KEYBOARD FONTS selection " + fontModel.getFontname());
                        // The locked-font test uses the per-font unlock record written by
                        // LockUnlockUtils.
                        if (new LockUnlockUtils(fontModel.getFontname()).isLocked()) {

                            Toast.makeText(MainApp.context, "Goto Setting on Stylish Keyboard App and unlock the font", Toast.LENGTH_LONG).show();
                            Intent dialogIntent = new Intent(MainApp.context, SetupWizardOldActivity.class);
                            // NEW_TASK is needed because the activity is started from the
                            // application context, not from an activity.
                            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainApp.context.getApplicationContext().startActivity(dialogIntent);


                        } else {
                            MainApp.editor.putString("fontName", fontModel.getFontname()).apply();
                            ((Vibrator) MainApp.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                            // Setting the keyboard again with its current element id and switch
                            // state rebuilds the keys, so they are drawn with the newly stored
                            // font.
                            Keyboard currentKeyboard = mKeyboardSwitcher.getKeyboard();
                            mKeyboardSwitcher.setKeyboard(currentKeyboard.mId.mElementId, mKeyboardSwitcher.getKeyboardSwitchState());
                            notifyDataSetChanged();
                        }
                    } else {
                        FirebaseEventLog.logEvent("PRO KEYBOARD FONTS selection " + fontModel.getFontname());
                        MainApp.editor.putString("fontName", fontModel.getFontname()).apply();
                        ((Vibrator) MainApp.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
                        Keyboard currentKeyboard = mKeyboardSwitcher.getKeyboard();
                        mKeyboardSwitcher.setKeyboard(currentKeyboard.mId.mElementId, mKeyboardSwitcher.getKeyboardSwitchState());
                        notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Keyboard-row styling: text colour comes from the keyboard's current colour, and the selected
     * row gets the main button background. The lock overlay shows for locked fonts unless the user
     * is pro.
     */
    private void keyBoardAdapterSettings(FontModel fontModel, MyViewholder myViewholder) {

        keyboardTheme = KeyboardTheme.getKeyboardTheme(MainApp.context);
        // Masking with 0xFFFFFF drops the alpha byte, so a colour of 0xFF112233 logs as "#112233".
        Log.v("lmno", String.format("#%06X", (0xFFFFFF & KeyboardSwitcher.textColor)));

        // Cleared first because a recycled row may still carry the selected background from an
        // earlier bind.
        myViewholder.rowBg.setBackground(null);
        myViewholder.displayfonttext.setTextColor(KeyboardSwitcher.textColor);

        // The "Stylish" theme, matched case-insensitively, overrides the text colour with black.
        if (keyboardTheme.mThemeName.equalsIgnoreCase("Stylish")) {
            myViewholder.displayfonttext.setTextColor(MainApp.context.getResources().getColor(R.color.black));
        }


        if (!MainApp.pref.getBoolean(MainApp.IS_PRO, false)) {

            // A locked font shows the lock overlay with no selection background, even if it is the
            // stored font. A "Default" row never shows the lock.
            if (!fontModel.getFontname().equalsIgnoreCase("Default") && new LockUnlockUtils(fontModel.getFontname()).isLocked()) {
                myViewholder.linearLayout.setVisibility(View.VISIBLE);
                myViewholder.displayfonttext.setBackground(null);
            } else {
                // A row is selected if the stored name matches it ignoring case, or if the stored
                // value is empty and this is the default row. For example, stored "" and row
                // "DEFAULT" gives a selected row.
                if (MainApp.pref.getString("fontName", "").equalsIgnoreCase(fontModel.getFontname()) ||
                        (MainApp.pref.getString("fontName", "").equalsIgnoreCase("") && fontModel.getFontname().equalsIgnoreCase("default"))) {
                    myViewholder.rowBg.setBackground(KeyboardSwitcher.mainButtonBg);
                    myViewholder.linearLayout.setVisibility(View.GONE);
                } else if (fontModel.getFontname().equalsIgnoreCase("Default")) {
                    myViewholder.linearLayout.setVisibility(View.GONE);
                    myViewholder.displayfonttext.setBackground(null);
                } else {
                    myViewholder.displayfonttext.setBackground(null);
                    myViewholder.linearLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // For pro users the lock overlay is always hidden.
            myViewholder.linearLayout.setVisibility(View.GONE);
            if (MainApp.pref.getString("fontName", "").equalsIgnoreCase(fontModel.getFontname()) ||
                    (MainApp.pref.getString("fontName", "").equalsIgnoreCase("") && fontModel.getFontname().equalsIgnoreCase("default"))) {
                myViewholder.rowBg.setBackground(KeyboardSwitcher.mainButtonBg);
                myViewholder.linearLayout.setVisibility(View.GONE);
            } else if (fontModel.getFontname().equalsIgnoreCase("Default")) {
                myViewholder.linearLayout.setVisibility(View.GONE);
                myViewholder.displayfonttext.setBackground(null);
            } else {
                myViewholder.displayfonttext.setBackground(null);
            }
        }

    }

    /**
     * Fragment-row styling: a locked, non-pro font shows the unlock icon in place of the radio
     * button. The radio button is then checked for the stored font.
     */
    private void styleFragmentAdapterSettings(FontModel fontModel, MyViewholder myViewholder) {
        if (!MainApp.pref.getBoolean(MainApp.IS_PRO, false)) {
            if (new LockUnlockUtils(fontModel.getFontname()).isLocked()) {
                myViewholder.unlockBtn.setVisibility(View.VISIBLE);
                myViewholder.radioButton.setVisibility(View.INVISIBLE);
            } else {
                myViewholder.unlockBtn.setVisibility(View.INVISIBLE);
                myViewholder.radioButton.setVisibility(View.VISIBLE);
            }
        } else {
            myViewholder.unlockBtn.setVisibility(View.INVISIBLE);
            myViewholder.radioButton.setVisibility(View.VISIBLE);
        }

        // Same selection rule as the keyboard rows. A selected row also hides the unlock icon.
        if (MainApp.pref.getString("fontName", "").equalsIgnoreCase(fontModel.getFontname()) ||
                (MainApp.pref.getString("fontName", "").equalsIgnoreCase("") && fontModel.getFontname().equalsIgnoreCase("default"))) {
            myViewholder.radioButton.setChecked(true);
            myViewholder.unlockBtn.setVisibility(View.INVISIBLE);

        } else if (fontModel.getFontname().equalsIgnoreCase("Default")) {
            myViewholder.unlockBtn.setVisibility(View.INVISIBLE);
            myViewholder.radioButton.setVisibility(View.VISIBLE);
        } else {
            // The explicit uncheck is needed because a recycled holder may still be checked from a
            // previous position.
            myViewholder.radioButton.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return fontlist.size();
    }

    /**
     * Looks up all row views once per inflated row. The FRAGMENT path uses radioButton and
     * unlockBtn, and the KEYBOARD path uses rowBg and linearLayout.
     */
    public class MyViewholder extends RecyclerView.ViewHolder {

        TextView displayfonttext;
        RadioButton radioButton;
        ImageView unlockBtn;
        LinearLayout linearLayout;
        LinearLayout mainLayout;
        ImageView btn_bg;
        RelativeLayout rowBg;

        public MyViewholder(View itemView) {
            super(itemView);

            displayfonttext = itemView.findViewById(R.id.tvDisplaytext);
            radioButton = itemView.findViewById(R.id.radio_button);
            unlockBtn = itemView.findViewById(R.id.btnUnlock);
            linearLayout = itemView.findViewById(R.id.ll_lock);
            mainLayout = itemView.findViewById(R.id.main_view);
            btn_bg = itemView.findViewById(R.id.btn_bg);
            rowBg = itemView.findViewById(R.id.row);

        }
    }
}
