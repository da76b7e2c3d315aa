/*
 * Checks the dashboard of a started MainActivity: its version text and background, that each menu
 * item opens its fragment on a second background and Back returns, and that Back on the dashboard
 * itself finishes the app. It also checks the companion-app link, whose icon flips after a second
 * and which, once tapped, is recorded in SettingsSharedPreferences and opens the store page.
 * Finally, it checks that replacing with a fragment type already in the back stack returns to that
 * same instance.
 */
package hu.drabezo.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import hu.drabezo.traffic.App;
import hu.drabezo.traffic.R;
import hu.drabezo.traffic.activity.MainActivity;
import hu.drabezo.traffic.util.sharedpreferences.SettingsSharedPreferences;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 4 and 5: the main menu and its link to the companion app.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final MainActivity main = App.startMain();

    private int background() {
        return App.colorOf(main.findViewById(R.id.parentWithBackground).getBackground());
    }

    /**
     * This helper is static and takes the activity as a parameter, so it can also read a second
     * MainActivity started in the same test.
     */
    private static int linkIcon(MainActivity main) {
        return App.colorOf(((ImageView) main.findViewById(R.id.menuItemLookForwardIcon)).getDrawable());
    }

    @Test
    public void menuOpensEachScreenOnItsBackgroundAndBackClosesTheApp() {
        assertEquals("v1.2.2", ((TextView) main.findViewById(R.id.version)).getText().toString());
        assertEquals(App.colorOf(R.drawable.menu_background), background());

        assertTrue(App.open(main, R.id.menuItemNewLamp) instanceof NewLampFragment);
        assertEquals(App.colorOf(R.drawable.menu_background_2), background());
        App.pressBack(main);
        assertTrue(App.top(main) instanceof DashboardFragment);
        assertEquals(App.colorOf(R.drawable.menu_background), background());

        assertTrue(App.open(main, R.id.menuItemSavedLamps) instanceof SavedLampsFragment);
        assertEquals(App.colorOf(R.drawable.menu_background_2), background());
        App.pressBack(main);

        // After returning from Saved lamps the activity still runs; only Back on the dashboard
        // finishes it.
        assertFalse(main.isFinishing());
        App.pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void companionLinkFlipsUntilTappedOnceThenOpensTheStorePage() {
        assertEquals(App.colorOf(R.drawable.fenyjelzo_01), linkIcon(main));
        // One second on the looper flips the link icon from the lamp picture to the companion
        // icon.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(App.colorOf(R.drawable.ic_ltp), linkIcon(main));

        App.tap(main.findViewById(R.id.menuItemLookForward));
        assertTrue(SettingsSharedPreferences.isLearnToParkIconClickedBefore(main));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=hu.drabezo.learntopark.free", store.getDataString());

        // Once the link has been tapped, a fresh start shows the companion icon straight away
        // instead of the lamp.
        assertEquals(App.colorOf(R.drawable.ic_ltp), linkIcon(App.startMain()));
    }

    @Test
    public void reopeningAScreenInTheBackStackReturnsToIt() {
        Fragment catalog = App.open(main, R.id.menuItemNewLamp);
        App.tapItem(catalog, 0);
        assertTrue(App.top(main) instanceof OrderLampFragment);

        // Replacing with a new NewLampFragment while a catalog sits below the composer brings back
        // that same catalog instance, and one Back from it reaches the dashboard.
        main.replaceFragment(new NewLampFragment());
        App.idle();
        assertSame(catalog, App.top(main));
        assertEquals(2, main.getFragmentManager().getBackStackEntryCount());
        App.pressBack(main);
        assertTrue(App.top(main) instanceof DashboardFragment);
    }
}
