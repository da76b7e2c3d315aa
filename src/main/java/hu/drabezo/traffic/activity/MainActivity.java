/*
 * Hosts the app's fragment screens, starting on the dashboard, and gives fragments a snackbar, a
 * progress bar and a switchable menu background through the controller interfaces. On first launch
 * it also opens the tutorial once, and the back key can be intercepted by an order screen.
 */
package hu.drabezo.traffic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.controller.LoadingController;
import hu.drabezo.traffic.controller.MenuBackgroundController;
import hu.drabezo.traffic.controller.SnackbarController;
import hu.drabezo.traffic.fragment.BaseFragment;
import hu.drabezo.traffic.fragment.DashboardFragment;
import hu.drabezo.traffic.fragment.NewLampFragment;
import hu.drabezo.traffic.fragment.OrderLampFragment;
import hu.drabezo.traffic.util.Constants;
import hu.drabezo.traffic.util.TrafficHelper;
import hu.drabezo.traffic.util.sharedpreferences.TutorialSharedPreferences;

public class MainActivity extends BaseActivity implements SnackbarController, LoadingController, MenuBackgroundController {

    private ConstraintLayout constraintLayout;
    private ProgressBar progressBar;
    private RelativeLayout parentWithBackground;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void findViews() {
        constraintLayout = findViewById(R.id.constraintLayout);
        progressBar = findViewById(R.id.progressBar);
        parentWithBackground = findViewById(R.id.parentWithBackground);
    }

    @Override
    protected void initViews() {
        // Safe to call here because BaseActivity creates the FrameHelper before initViews runs.
        replaceFragment(new DashboardFragment());
        hideLoading();

        if (!TutorialSharedPreferences.isTutorialShownBefore(this)) {
            // The tutorial is marked as shown right after starting it, so it is not shown again
            // even if the user skips it or leaves early.
            TrafficHelper.startTutorialActivity(this);
            TutorialSharedPreferences.tutorialShown(this);
        }

    }

    @Override
    public void showSnackbar(int messageResId) {
        // Snackbars are anchored to the root ConstraintLayout.
        TrafficHelper.showSnackbar(constraintLayout, messageResId);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // An OrderLampFragment on top can veto the back press by returning false; otherwise the
        // base logic runs, finishing the activity when only one fragment is left.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof OrderLampFragment) {
            boolean shouldClose = ((OrderLampFragment) currentFragment).onBackPressed();
            if (!shouldClose) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void changeBackground(Constants.MenuBackground menuBackground) {
        // Any value other than Main, including null, selects the second background.
        if (menuBackground == Constants.MenuBackground.Main) {
            parentWithBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_background));
        } else {
            parentWithBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_background_2));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isNewLampFragment = getCurrentFragment() instanceof NewLampFragment;
        super.onActivityResult(requestCode, resultCode, data);
    }
}
