package hu.drabezo.traffic.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.controller.FragmentController;
import hu.drabezo.traffic.controller.LampSelectedController;
import hu.drabezo.traffic.controller.LoadingController;
import hu.drabezo.traffic.controller.MenuBackgroundController;
import hu.drabezo.traffic.controller.SnackbarController;
import hu.drabezo.traffic.util.Constants;

/**
 * Base fragment.
 */
public abstract class BaseFragment extends Fragment implements LampSelectedController {
    protected FragmentController fragmentController;
    protected SnackbarController snackbarController;
    protected LoadingController loadingController;
    protected TextView timerTextView;
    private MenuBackgroundController menuBackgroundController;
    private TextView barTitle;

    /**
     * @return fragment tag
     */
    public abstract String getFragmentTag();

    /**
     * Initialize the layout views
     */
    protected abstract void initViews();

    /**
     * Find layout view references
     * @param view layout view
     */
    protected abstract void findViews(View view);

    /**
     * @return view layout id
     */
    protected abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), getLayout(), null);
        snackbarController = (SnackbarController) getActivity();
        fragmentController = (FragmentController) getActivity();
        loadingController = (LoadingController) getActivity();
        menuBackgroundController = (MenuBackgroundController) getActivity();

        LinearLayout backButton = view.findViewById(R.id.backButton);
        LinearLayout editButton = view.findViewById(R.id.editButton);
        barTitle = view.findViewById(R.id.barTitle);
        timerTextView = view.findViewById(R.id.tvTimer);

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }

        // Set up edit button if it needs to be set
        if (editButton != null) {
            editButton.setVisibility(needEditButton() ? View.VISIBLE : View.GONE);
            editButton.setOnClickListener(getEditOnClickListener());
        }

        // Set up timerTextView if it needs to be set
        if (timerTextView != null) {
            timerTextView.setVisibility(needTimerTextView() ? View.VISIBLE : View.GONE);
        }

        // default the menu is blue
        menuBackgroundController.changeBackground(getBackgroundType());

        // find views
        findViews(view);
        // initialize views
        initViews();
        return view;
    }

    /**
     * Shows the loading screen
     */
    public void showLoading() {
        loadingController.showLoading();
    }

    /**
     * Hides the loading screen
     */
    public void hideLoading() {
        loadingController.hideLoading();
    }

    protected void updateTitle(String title) {
        if (barTitle != null) {
            barTitle.setText(title);
        }
    }

    @Override
    public void onItemSelected(int position) {

    }

    /**
     * Specify background (default Blue)
     * @return the specified background type
     * @see hu.drabezo.traffic.util.Constants.MenuBackground
     */
    protected Constants.MenuBackground getBackgroundType() {
        return Constants.MenuBackground.Blue;
    }

    /**
     * @return true - need to show the edit button
     */
    protected boolean needEditButton() {
        return false;
    }

    /**
     * @return OnClickListener
     */
    protected View.OnClickListener getEditOnClickListener() { return null; }

    /**
     * @return true - need to show the timer text view
     */
    protected boolean needTimerTextView() {
        return false;
    }
}
