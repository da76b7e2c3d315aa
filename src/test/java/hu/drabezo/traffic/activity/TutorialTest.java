/*
 * Opens the tutorial the way a user does, by tapping the dashboard's Tutorial item and building
 * TutorialActivity from the intent that the tap queued. It then pages the ViewPager and checks
 * that the Stepper's step, its dots and the title and subtitle texts follow. The fields rebuild
 * the activity for each test, because JUnit makes a new instance per test method.
 */
package hu.drabezo.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import hu.drabezo.traffic.App;
import hu.drabezo.traffic.R;
import hu.drabezo.traffic.adapter.ScreenSlidePagerAdapter;
import hu.drabezo.traffic.view.stepper.Stepper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: the four-page tutorial, opened from the dashboard's Tutorial item.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    private final TutorialActivity tutorial = openTutorial();
    private final ViewPager pager = tutorial.findViewById(R.id.pager);
    private final Stepper stepper = tutorial.findViewById(R.id.stepper);

    private static TutorialActivity openTutorial() {
        MainActivity main = App.startMain();
        App.tap(main.findViewById(R.id.menuItemTutorial));
        return Robolectric.buildActivity(TutorialActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void page(int position) {
        // App.idle gives the page change its slide time before any check reads the stepper.
        pager.setCurrentItem(position);
        App.idle();
    }

    /**
     * Dots are compared by the colour of their background's top-left pixel, so only the dot at the
     * given step may match stepper_selected and every other dot must match stepper_non_selected.
     */
    private void assertOnPage(int step, int title, int subtitle) {
        assertEquals(step, stepper.getCurrentStep());
        LinearLayout dots = stepper.findViewById(R.id.indicators);
        for (int i = 0; i < dots.getChildCount(); i++) {
            int dot = i == step ? R.drawable.stepper_selected : R.drawable.stepper_non_selected;
            assertEquals(App.colorOf(dot), App.colorOf(dots.getChildAt(i).getBackground()));
        }
        assertEquals(tutorial.getString(title), ((TextView) tutorial.findViewById(R.id.title)).getText().toString());
        assertEquals(tutorial.getString(subtitle), ((TextView) tutorial.findViewById(R.id.subtitle)).getText().toString());
    }

    @Test
    public void pagingMovesTheDotAndTitlesAndSkipCloses() {
        int[] pictures = {R.drawable.tutorial_1, R.drawable.tutorial_2, R.drawable.tutorial_3, R.drawable.tutorial_4};
        ScreenSlidePagerAdapter pages = (ScreenSlidePagerAdapter) pager.getAdapter();
        assertEquals(4, pages.getCount());
        // Each page's fragment must show its own picture, tutorial_1 to tutorial_4, in page order.
        for (int i = 0; i < 4; i++) {
            ImageView picture = pages.getFragment(i).getView().findViewById(R.id.imageView);
            assertEquals(App.colorOf(pictures[i]), App.colorOf(picture.getDrawable()));
        }
        assertOnPage(0, R.string.tutorial_title_1, R.string.tutorial_sub_title_1);
        page(1);
        assertOnPage(1, R.string.tutorial_title_2, R.string.tutorial_sub_title_2);
        page(2);
        assertOnPage(2, R.string.tutorial_title_3, R.string.tutorial_sub_title_3);

        // Skip closes the tutorial from a middle page, not only from the last one.
        App.tap(tutorial.findViewById(R.id.skipButton));
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void stepperStaysWithinItsEnds() {
        page(1);
        page(2);
        page(3);
        // On the last page, at step 3, goToNextStep must leave the stepper at 3 with page four's
        // texts; goToPrevStep at step 0 must likewise stay at 0.
        stepper.goToNextStep();
        assertOnPage(3, R.string.tutorial_title_4, R.string.tutorial_sub_title_4);
        page(2);
        page(1);
        page(0);
        stepper.goToPrevStep();
        assertOnPage(0, R.string.tutorial_title_1, R.string.tutorial_sub_title_1);
    }
}
