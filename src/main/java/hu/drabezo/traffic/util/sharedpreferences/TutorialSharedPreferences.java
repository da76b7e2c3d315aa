/*
 * Remembers in a private preferences file whether the tutorial has been shown. The flag starts
 * false, tutorialShown sets it to true, and this class never resets it.
 */
package hu.drabezo.traffic.util.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class TutorialSharedPreferences {

    private static final String SP_NAME = "tutorial";

    private static final String SHOWN = "shown";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }


    public static boolean isTutorialShownBefore(Context context) {
        return getSharedPreferences(context).getBoolean(SHOWN, false);
    }

    public static void tutorialShown(Context context) {
        // apply() is asynchronous on disk but immediate in memory, so a following
        // isTutorialShownBefore already returns true.
        getSharedPreferences(context).edit().putBoolean(SHOWN, true).apply();
    }

}
