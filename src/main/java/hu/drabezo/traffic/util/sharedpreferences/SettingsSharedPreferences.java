/*
 * Stores a single boolean flag in a private preferences file. It reads false until
 * learnToParkIconClicked sets it to true, and nothing in this class clears it again.
 */
package hu.drabezo.traffic.util.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsSharedPreferences {

    private static final String SP_NAME = "settings";

    private static final String LTP_ICON_CLICKED = "ltp_icon_clicked";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }


    public static boolean isLearnToParkIconClickedBefore(Context context) {
        return getSharedPreferences(context).getBoolean(LTP_ICON_CLICKED, false);
    }

    public static void learnToParkIconClicked(Context context) {
        // apply() persists asynchronously, but the in-memory value updates at once, so an
        // immediate isLearnToParkIconClickedBefore returns true.
        getSharedPreferences(context).edit().putBoolean(LTP_ICON_CLICKED, true).apply();
    }

}
