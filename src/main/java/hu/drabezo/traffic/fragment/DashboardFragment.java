/*
 * Shows the main menu, where four tappable items lead to the tutorial activity, to the new-lamp
 * and saved-lamps fragments through the hosting FragmentController, or to another app by its
 * package name. It also shows the installed version name. Until the user has tapped the fourth
 * item once, a flag kept in SettingsSharedPreferences makes that item's icon play a flip one
 * second after the views are set up. findViews has to run before initViews, because initViews uses
 * the views it finds; BaseFragment.onCreateView calls them in that order.
 */
package hu.drabezo.traffic.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.util.Constants;
import hu.drabezo.traffic.util.TrafficHelper;
import hu.drabezo.traffic.util.sharedpreferences.SettingsSharedPreferences;

/**
 * Fragment to display the main menu items.
 */
public class DashboardFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout menuItemTutorial;
    private RelativeLayout menuItemNewLamp;
    private RelativeLayout menuItemSavedLamps;
    private RelativeLayout menuItemLookForward;
    private TextView versionText;
    private ImageView menuItemLookForwardIcon;
    /**
     * Length in milliseconds of each half of the icon flip, so a whole flip takes 800 ms.
     */
    private static final int ANIMATION_DURATION = 400;

    @Override
    protected void findViews(View view) {
        menuItemTutorial = view.findViewById(R.id.menuItemTutorial);
        menuItemNewLamp = view.findViewById(R.id.menuItemNewLamp);
        menuItemSavedLamps = view.findViewById(R.id.menuItemSavedLamps);
        menuItemLookForward = view.findViewById(R.id.menuItemLookForward);
        versionText = view.findViewById(R.id.version);
        menuItemLookForwardIcon = view.findViewById(R.id.menuItemLookForwardIcon);
    }

    @Override
    protected void initViews() {
        menuItemTutorial.setOnClickListener(this);
        menuItemNewLamp.setOnClickListener(this);
        menuItemSavedLamps.setOnClickListener(this);
        menuItemLookForward.setOnClickListener(this);

        setVersionText();

        // Before the first tap, the flip is posted on the menu item with a 1000 ms delay. After
        // it, the final icon is set directly, with no animation.
        if (!SettingsSharedPreferences.isLearnToParkIconClickedBefore(getActivity())) {
            menuItemLookForward.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startFlipAnimation();
                }
            }, 1000);
        } else {
            menuItemLookForwardIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_ltp));
        }
    }

    private void setVersionText() {
        try {
            // Reads this app's own package info; a flags value of 0 asks for only the basic
            // fields, which include versionName.
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

            // For example, a versionName of 1.2 is shown as v1.2.
            versionText.setText("v" + info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
            // If the lookup throws, the version label is hidden.
            versionText.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuItemTutorial:
                TrafficHelper.startTutorialActivity(getActivity());
                break;
            case R.id.menuItemNewLamp:
                // Navigation goes through the activity, which BaseFragment casts to
                // FragmentController; each tap creates a fresh fragment instance.
                fragmentController.replaceFragment(new NewLampFragment());
                break;

            case R.id.menuItemSavedLamps:
                fragmentController.replaceFragment(new SavedLampsFragment());
                break;
            case R.id.menuItemLookForward:
                // The flag is stored before the launch, so the flip is not played again on later
                // visits.
                SettingsSharedPreferences.learnToParkIconClicked(getActivity());
                startNewActivity(getActivity(), "hu.drabezo.learntopark.free");
                break;
        default:
            break;
        }
    }

    @Override
    public String getFragmentTag() {
        return "DashboardFragment";
    }

    @Override
    protected Constants.MenuBackground getBackgroundType() {
        return Constants.MenuBackground.Main;
    }

    private void startNewActivity(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when no launchable app with that package is
        // installed.
        if (intent == null) {
            // app is not installed: open its store page instead
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        // NEW_TASK lets the other app's activity start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void startFlipAnimation() {
        // Checked again because the flag may have been set during the one-second delay, for
        // example by tapping the item right away.
        if (SettingsSharedPreferences.isLearnToParkIconClickedBefore(getActivity())) {
            menuItemLookForwardIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_ltp));
            return;
        }

        // The icon shrinks horizontally from full width to zero, then the second animator widens
        // it back, which gives a card-flip effect.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(menuItemLookForwardIcon, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(menuItemLookForwardIcon, "scaleX", 0f, 1f);
        oa1.setDuration(ANIMATION_DURATION);
        oa2.setDuration(ANIMATION_DURATION);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The image is swapped at the midpoint, while the icon has zero width, so the
                // change happens out of sight.
                menuItemLookForwardIcon.setImageResource(R.drawable.ic_ltp);
                oa2.start();
            }
        });
        oa2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        oa1.start();
    }
}
