/*
 * Runs the tutorial: four TutorialModel pages are shown in a ViewPager through
 * ScreenSlidePagerAdapter. Each page selection moves the Stepper indicator and sets the title and
 * subtitle from the selected model. The skip button just finishes the activity, and the status bar
 * is hidden again on every resume.
 */
package hu.drabezo.traffic.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.adapter.ScreenSlidePagerAdapter;
import hu.drabezo.traffic.model.TutorialModel;
import hu.drabezo.traffic.util.Constants;
import hu.drabezo.traffic.util.TrafficHelper;
import hu.drabezo.traffic.view.stepper.Stepper;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Must match the number of models in getModels, since onPageSelected indexes models by page
     * position; with more pages than models, models.get would throw.
     */
    private static final int NUM_PAGES = 4;
    private ViewPager mPager;
    private TextView skipButton;
    private Stepper stepper;
    private TextView tvTitle;
    private TextView tvSubTitle;

    private List<TutorialModel> models;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tutorial;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideStatusBar();
    }

    @Override
    protected void findViews() {
        mPager = findViewById(R.id.pager);
        stepper = findViewById(R.id.stepper);
        skipButton = findViewById(R.id.skipButton);
        tvTitle = findViewById(R.id.title);
        tvSubTitle = findViewById(R.id.subtitle);
    }

    @Override
    protected void initViews() {
        // The same list is passed to the adapter and kept for title lookups, so page position and
        // model index line up.
        models = getModels();
        PagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager(), models, NUM_PAGES);
        mPager.setOnPageChangeListener(this);
        mPager.setAdapter(pagerAdapter);
        // A limit of NUM_PAGES keeps every tutorial page alive instead of recreating them while
        // swiping.
        mPager.setOffscreenPageLimit(NUM_PAGES);

        // Raises the stepper above the pager so it stays visible over the pages.
        stepper.bringToFront();

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position is zero-based; for the third page, step 2 is shown and the third model's texts
        // are used.
        stepper.stepChanged(position);

        TutorialModel model = models.get(position);
        changeTitle(model.getTitleRes(), model.getSubTitleRes());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private List<TutorialModel> getModels() {
        List<TutorialModel> models = new ArrayList<>();
        models.add(new TutorialModel(R.drawable.tutorial_1, R.string.tutorial_title_1, R.string.tutorial_sub_title_1));
        models.add(new TutorialModel(R.drawable.tutorial_2, R.string.tutorial_title_2, R.string.tutorial_sub_title_2));
        models.add(new TutorialModel(R.drawable.tutorial_3, R.string.tutorial_title_3, R.string.tutorial_sub_title_3));
        models.add(new TutorialModel(R.drawable.tutorial_4, R.string.tutorial_title_4, R.string.tutorial_sub_title_4));
        return models;
    }

    @Override
    public void showSnackbar(int messageResId) {
        // Snackbars are anchored to the stepper view.
        TrafficHelper.showSnackbar(stepper, messageResId);
    }

    /**
     * Both arguments are string resource ids, as stored in TutorialModel.
     */
    public void changeTitle(int title, int subTitle) {
        tvTitle.setText(title);
        tvSubTitle.setText(subTitle);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void changeBackground(Constants.MenuBackground menuBackground) {

    }
}
