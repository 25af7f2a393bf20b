package com.android.inputmethod.compat.stylish;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class NightModeHelper {

    //declaring  a method that will be used to check if night mode is on.
    public static boolean isNightModeEnabled(Context context) {
        //check if API is >= 29
        if(Build.VERSION.SDK_INT>=29)
        {
            UiModeManager uiModeManager = context.getSystemService(UiModeManager.class);
            // Only MODE_NIGHT_YES counts; MODE_NIGHT_AUTO, MODE_NIGHT_NO or a null service return
            // false. On 29+ the system setting decides, not this context's configuration.
            if(uiModeManager!=null && uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES)
                return true;
            else
                return false;
        }
        else
        {
            //If API is <29
            //retrieve value from the resource configuration
            int nightModeFlag =
                    context.getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK;

            //check the night mode flag and return the appropriate value.
            if (nightModeFlag == Configuration.UI_MODE_NIGHT_YES) {
                return true;
            } else {
                return false;
            }
        }

    }
}
