/*
 * Opens Saved lamps from the dashboard, taps a sequence and starts WatchActivity from the intent
 * that the tap queued, shown without idling the looper. Time is moved by hand: playUntil advances
 * the shadow clock to a point measured from when the first frame ran, then runs a bounded number
 * of main-looper tasks. assertShows then checks the lamp picture by its pixel colour together with
 * the countdown text.
 */
package hu.drabezo.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import hu.drabezo.traffic.App;
import hu.drabezo.traffic.R;
import hu.drabezo.traffic.model.AvailableLamp;
import hu.drabezo.traffic.model.LampWithSecond;
import hu.drabezo.traffic.model.SavedLamp;
import hu.drabezo.traffic.util.sharedpreferences.SavedLampsSharedPreferences;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Job 11: the watch screen plays a sequence, each state for its seconds with a countdown, looping.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    private WatchActivity watch;
    /**
     * Uptime at which the sequence first showed; 0 means it has not been taken yet, so the first
     * playUntil call sets it.
     */
    private long start;

    /** Saved lamps, then a tap on an item; on a new install the built-in sample is the only one. */
    private static WatchActivity openSaved(int position) {
        MainActivity main = App.startMain();
        App.tapItem(App.open(main, R.id.menuItemSavedLamps), position);
        return App.startShown(WatchActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Lets the sequence play until the given time after it first showed. The timer reposts itself
     * at once, so the looper is run task by task.
     */
    private void playUntil(long millis) {
        if (start == 0) {
            runTasks();
            start = SystemClock.uptimeMillis();
        }
        // Math.max keeps the step from going negative when the clock is already past the target.
        // For example, with start 1000, millis 5500 and uptime 1200, the clock advances by 5300,
        // to 6500.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, start + millis - SystemClock.uptimeMillis())));
        runTasks();
    }

    private static void runTasks() {
        // A fixed count of ten tasks bounds each run, since the looper never empties while the
        // timer is running.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private void assertShows(int picture, String countdown) {
        assertEquals(App.colorOf(picture), App.colorOf(((ImageView) watch.findViewById(R.id.ivLamp)).getDrawable()));
        assertEquals(countdown, timer());
    }

    private String timer() {
        return ((TextView) watch.findViewById(R.id.tvTimer)).getText().toString();
    }

    @Test
    public void sequencePlaysEachStateForItsSecondsAndLoops() {
        watch = openSaved(0);
        playUntil(500);
        assertEquals("Sample: Vienna", ((TextView) watch.findViewById(R.id.barTitle)).getText().toString());
        // The countdown shows the seconds left, rounded up: at 0.5 s into the 20 s first state,
        // 19.5 s remain, shown as 00:20; at 5.5 s, 14.5 s remain, shown as 00:15.
        assertShows(R.drawable.fenyjelzo_01_1, "00:20");
        playUntil(5500);
        assertShows(R.drawable.fenyjelzo_01_1, "00:15");
        playUntil(20500);
        // At 20.5 s the 2 s state began 0.5 s ago, so 1.5 s remain, shown as 00:02.
        assertShows(R.drawable.fenyjelzo_01_2, "00:02");
        playUntil(22500);
        assertShows(R.drawable.fenyjelzo_01_3, "00:15");
        playUntil(37500);
        assertShows(R.drawable.fenyjelzo_01_7, "00:04");
        playUntil(41500);
        assertShows(R.drawable.fenyjelzo_01_4, "00:03");
        playUntil(44500);
        assertShows(R.drawable.fenyjelzo_01_1, "00:15");
        // 93 s in all: then the sequence starts again.
        playUntil(90000);
        assertShows(R.drawable.fenyjelzo_01_4, "00:03");
        playUntil(92500);
        // At 92.5 s, 0.5 s remain of the final 3 s state, shown as 00:01.
        assertShows(R.drawable.fenyjelzo_01_4, "00:01");
        playUntil(93500);
        // At 93.5 s the loop has restarted, 0.5 s into the first 20 s state again.
        assertShows(R.drawable.fenyjelzo_01_1, "00:20");
    }

    @Test
    public void backLeavesTheScreenAndStopsTheTimer() {
        watch = openSaved(0);
        playUntil(3500);
        App.pressBack(watch);
        assertTrue(watch.isFinishing());
        // Back at 3.5 s leaves 16.5 s, shown as 00:17; the text must not change afterwards, which
        // shows that the timer stopped.
        assertEquals("00:17", timer());
        playUntil(100000);
        assertEquals("00:17", timer());
    }

    @Test
    public void countdownOfAPhaseLongerThanAMinute() {
        // A single 90 s state: at 70.5 s, 19.5 s remain, so the display must read 00:20.
        List<LampWithSecond> phases = Arrays.asList(new LampWithSecond(new AvailableLamp("fenyjelzo_01_3", false), 90));
        SavedLampsSharedPreferences.putLamp(RuntimeEnvironment.getApplication(), new SavedLamp(phases, "fenyjelzo_01", "Long red"));
        watch = openSaved(0);
        playUntil(70500);
        assertShows(R.drawable.fenyjelzo_01_3, "00:20");
    }
}
