package hu.drabezo.traffic;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test host setting: Robolectric's own Activity.onBackPressed only finishes the activity, where a
 * phone first pops the fragment back stack, as this does.
 */
@Implements(Activity.class)
public class PhoneBackShadow extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        if (!activity.getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
