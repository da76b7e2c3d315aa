/*
 * Runs a first start from the launcher: a Back press must neither finish the splash screen nor
 * start anything early. Past the one-second wait, the splash finishes and starts MainActivity,
 * whose dashboard then starts the tutorial. A second MainActivity built later in the same test
 * starts nothing. Screen.print shows each screen on the way.
 */
package hu.drabezo.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import hu.drabezo.traffic.Screen;
import hu.drabezo.traffic.fragment.DashboardFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the launcher activity hands over to MainActivity after a second, which shows the
 * dashboard and, on the first start only, the tutorial. Run alone, it prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensDashboardAndTutorialOnFirstStartOnly() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Screen.print(splash.get());
        // An immediate Back must not cut the wait short, so 800 ms later nothing has started.
        splash.get().onBackPressed();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertFalse(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // 800 + 300 = 1100 ms in all, past the one-second hand-over, so the splash has finished
        // and queued MainActivity.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        Screen.print(main);
        assertTrue(main.getCurrentFragment() instanceof DashboardFragment);
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        Screen.print(Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get());

        // This test never called App.startMain, so no tutorial flag was set by hand; a missing
        // tutorial intent here shows that the first start recorded the tutorial as shown.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
