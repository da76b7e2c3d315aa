/*
 * Plays a saved lamp sequence: each LampWithSecond in the SavedLamp passed in the intent is shown
 * for its number of seconds, then the whole cycle starts over. Delayed Runnables posted on the
 * root layout switch the image and reset the phase state (startTime and currentLampSecond). A
 * separate Handler loop keeps redrawing the seconds left in the current phase as mm:ss. The screen
 * stays on while this runs, and the timer loop is removed on back and on destroy.
 */
package hu.drabezo.traffic.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.controller.LoadingController;
import hu.drabezo.traffic.controller.SnackbarController;
import hu.drabezo.traffic.model.LampWithSecond;
import hu.drabezo.traffic.model.SavedLamp;
import hu.drabezo.traffic.util.Constants;
import hu.drabezo.traffic.util.TrafficHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import pl.droidsonroids.gif.GifImageView;

public class WatchActivity extends BaseActivity implements SnackbarController, LoadingController {

    /**
     * Key of the intent extra that carries the SavedLamp; its value is cast to SavedLamp on read.
     */
    public static final String EXTRA_SAVED_LAMP_KEY = "savedLamp";

    private LinearLayout backButton;
    private LinearLayout editButton;
    private TextView barTitle;
    private ConstraintLayout constraintLayout;
    private GifImageView lampImageView;
    private TextView timerTextView;
    private SavedLamp lamp;

    /**
     * Uptime in ms when the current phase began, reset by startTimer and by each phase switch.
     */
    private long startTime = 0L;
    private int pauseTime = 0;
    private Handler myHandler = new Handler();
    private long timeInMillies = 0L;
    private long timeSwap = 0L;
    private long finalTime = 0L;

    /**
     * Length in seconds of the phase now shown; the timer counts down from it.
     */
    private int currentLampSecond = 0;

    // Shows the remaining seconds of the current lamp phase
    private Runnable updateTimerMethod = new Runnable() {

        public void run() {

            // Worked example: in a 5-second phase, 2300 ms after the switch, seconds is 2 and time
            // is 3, shown as 00:03.
            timeInMillies = SystemClock.uptimeMillis() - startTime;

            finalTime = timeSwap + timeInMillies;

            int seconds = (int) (finalTime / 1000);
            int time = currentLampSecond - seconds;

            Date date = new Date(time * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
            // GMT keeps the local time zone offset from shifting the mm:ss of a duration formatted
            // as a Date.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String dateFormatted = sdf.format(date);
            timerTextView.setText(dateFormatted);

            // Reposting with no delay makes the loop run again on each pass of the message queue
            // until removeCallbacks stops it.
            myHandler.postDelayed(this, 0);
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_watch;
    }

    @Override
    protected void findViews() {
        constraintLayout = findViewById(R.id.constraintLayout);
        backButton = findViewById(R.id.backButton);
        editButton = findViewById(R.id.editButton);
        barTitle = findViewById(R.id.barTitle);
        lampImageView = findViewById(R.id.ivLamp);
        timerTextView = findViewById(R.id.tvTimer);
    }

    @Override
    protected void initViews() {
        // Keeps the display awake while the sequence plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        editButton.setVisibility(View.GONE);
        timerTextView.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Without extras or a SavedLamp, the title stays unset and nothing is animated.
        if (bundle != null) {
            lamp = (SavedLamp) bundle.get(EXTRA_SAVED_LAMP_KEY);
            if (lamp != null) {
                barTitle.setText(lamp.getName());
                startAnimate();
            }
        }
    }

    @Override
    public void showSnackbar(int messageResId) {
        TrafficHelper.showSnackbar(constraintLayout, messageResId);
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

    /**
     * Delays add up, so each phase starts when the previous one ends. For phases of 3, 2 and 5
     * seconds, the switches are posted at 0, 3000 and 5000 ms, and the restart at 10000 ms.
     */
    private void startAnimate() {
        startTimer();
        int delay = 0;
        for (final LampWithSecond lampWithSecond : lamp.getLampWithSecondList()) {
            int milliseconds = lampWithSecond.getSecond() * 1000;

            constraintLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // These posts on the layout are never removed, so the isFinishing check stops
                    // them from updating a closing screen.
                    if (!isFinishing()) {
                        startTime = SystemClock.uptimeMillis();
                        currentLampSecond = lampWithSecond.getSecond();
                        int pictureRes = TrafficHelper.getPictureResource(WatchActivity.this,
                                lampWithSecond.getLamp().getThumbnail(),
                                false, false);
                        // A picture resource of 0 means none was found, so the picture is
                        // cleared instead.
                        if (pictureRes != 0) {
                            lampImageView.setImageResource(pictureRes);
                        } else {
                            lampImageView.setImageDrawable(null);
                        }
                    }
                }
            }, delay);
            delay += milliseconds;
        }

        // Restart the sequence once every lamp has been shown, unless the screen was left
        constraintLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    startAnimate();
                }
            }
        }, delay);
    }

    public void startTimer() {
        // Needs at least one LampWithSecond, since get(0) throws on an empty list.
        currentLampSecond = lamp.getLampWithSecondList().get(0).getSecond();
        startTime = SystemClock.uptimeMillis();
        // Removing first means only one timer loop runs, even though startAnimate calls this again
        // on every cycle.
        myHandler.removeCallbacks(updateTimerMethod);
        myHandler.postDelayed(updateTimerMethod, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer loop so it does not keep posting after the activity is gone.
        myHandler.removeCallbacks(updateTimerMethod);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also removes the timer loop as soon as back is pressed, before onDestroy.
        myHandler.removeCallbacks(updateTimerMethod);
    }
}
