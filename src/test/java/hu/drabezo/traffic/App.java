package hu.drabezo.traffic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import hu.drabezo.traffic.activity.MainActivity;
import hu.drabezo.traffic.util.sharedpreferences.TutorialSharedPreferences;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: starts the app past its first-start tutorial and taps through it as a user does,
 * giving each tap the half second that the app's panels take to slide.
 */
public class App {

    public static MainActivity startMain() {
        TutorialSharedPreferences.tutorialShown(RuntimeEnvironment.getApplication());
        // The lamp list loads in an AsyncTask; running it in place keeps the tests in step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    public static Fragment top(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    public static Fragment open(MainActivity main, int menuItem) {
        tap(top(main), menuItem);
        return top(main);
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static void tap(Fragment screen, int id) {
        tap(screen.getView().findViewById(id));
    }

    public static void pressBack(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    public static void tapItem(Fragment screen, int position) {
        GridView grid = screen.getView().findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    public static View item(Fragment screen, int position) {
        return ((GridView) screen.getView().findViewById(R.id.gridView)).getChildAt(position);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Waits for Glide, which loads pictures on threads of its own. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The colour that a placeholder picture shows, or 0 for none. */
    public static int colorOf(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
    }

    public static int colorOf(int drawableRes) {
        return colorOf(RuntimeEnvironment.getApplication().getDrawable(drawableRes));
    }

    public static int iconColor(View lampItem) {
        ImageView icon = lampItem.findViewById(R.id.icon);
        waitFor(() -> icon.getDrawable() != null);
        return colorOf(icon.getDrawable());
    }

    /**
     * Shows an activity without idling the main looper, which WatchActivity's self-posting timer
     * never lets empty: the steps of ActivityController.visible() but its idle.
     */
    public static <T extends Activity> T startShown(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).create().start().resume().get();
        ReflectionHelpers.setField(Activity.class, activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        return activity;
    }
}
