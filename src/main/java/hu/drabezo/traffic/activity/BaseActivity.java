/*
 * Provides the common startup for the app's screens. onCreate inflates the subclass layout, lets
 * the subclass look up its views, optionally makes the status bar translucent, wraps the container
 * FrameLayout in a FrameHelper and only then calls initViews. Fragment replacement and
 * top-fragment lookup both go through that FrameHelper, so subclasses can navigate from initViews
 * onward but not earlier.
 */
package hu.drabezo.traffic.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.controller.FragmentController;
import hu.drabezo.traffic.controller.FrameHelper;
import hu.drabezo.traffic.controller.LoadingController;
import hu.drabezo.traffic.controller.MenuBackgroundController;
import hu.drabezo.traffic.controller.SnackbarController;
import hu.drabezo.traffic.fragment.BaseFragment;

public abstract class BaseActivity extends AppCompatActivity implements FragmentController, SnackbarController, LoadingController, MenuBackgroundController {

    private FrameHelper frameHelper;

    protected abstract int getLayoutResource();

    protected abstract void findViews();

    protected abstract void initViews();

    protected boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * The order matters: findViews and the container lookup need the inflated layout, and
     * initViews comes last because subclasses call replaceFragment there, which needs frameHelper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResource());
        findViews();

        if (isTransparentStatusBar()) {
            setStatusBarTransparent();
        }

        FrameLayout fl = findViewById(R.id.container);
        frameHelper = new FrameHelper(this, fl);

        initViews();
    }

    /**
     * FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices keep an opaque status
     * bar.
     */
    private void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void replaceFragment(BaseFragment baseFragment) {
        frameHelper.replaceFragment(baseFragment);
    }

    @Override
    public void replaceFragment(BaseFragment baseFragment, Bundle param) {
        frameHelper.replaceFragment(baseFragment, param);
    }

    @Override
    public void onBackPressed() {
        // Closing the last fragment closes the activity
        if (getFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    protected BaseFragment getCurrentFragment() {
        // Casts whatever fragment the FrameHelper reports as topmost to BaseFragment.
        return (BaseFragment) frameHelper.getTopFragment();
    }

    protected void hideStatusBar() {
        View decorView = getWindow().getDecorView();
        // Replaces all system UI flags with just the fullscreen flag; TutorialActivity calls this
        // on every resume.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

}
