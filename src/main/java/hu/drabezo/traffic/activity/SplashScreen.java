/*
 * Shows the splash layout for one second, then opens MainActivity with a fade and finishes itself,
 * so going back from the main screen does not return here. The controller callbacks do nothing on
 * this screen.
 */
package hu.drabezo.traffic.activity;

import android.content.Intent;
import android.os.Handler;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.util.Constants;

public class SplashScreen extends BaseActivity {

    private static final String TAG = SplashScreen.class.getSimpleName();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {
        runHandler();
    }

    private void startApp() {
        startActivity(new Intent(this, MainActivity.class));
        // The fade transition is set both after starting MainActivity and after finish, so both
        // the entering and the closing screen fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void runHandler() {
        // The Handler is created on the main thread during onCreate, so startApp runs on that
        // thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startApp();
            }
        }, 1000);
    }

    @Override
    public void showSnackbar(int messageResId) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Ignoring back keeps the splash on screen until the delayed start fires.
     */
    @Override
    public void onBackPressed() {
        //DISABLED
    }

    @Override
    public void changeBackground(Constants.MenuBackground menuBackground) {

    }
}
