/*
 * Shows a horizontally scrolling row of cells numbered 1 to SECONDS plus a select button, and
 * tracks which second is chosen. Each cell reports taps through secondChanged, which stores the
 * second and highlights only the matching cell; the button hands the stored second to a
 * SecondsPickerSelectController if one is set. hide resets the highlight and the stored second to
 * DEFAULT_SELECTED_SECOND and scrolls the row back toward it after a delay.
 */
package hu.drabezo.traffic.view.secondsPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.controller.ChangeSecondController;
import hu.drabezo.traffic.controller.SecondsPickerSelectController;
import hu.drabezo.traffic.view.CustomViewWithAnimation;

import java.util.ArrayList;
import java.util.List;

public class SecondsPickerView extends CustomViewWithAnimation implements ChangeSecondController {

    // context
    private Context context;

    // UI items
    private View rootView;
    private Button buttonSelect;
    private HorizontalScrollView secondsScrollView;
    private LinearLayout secondsContainer;

    // data
    public static final int SECONDS = 60;
    /**
     * Each cell also reads this to pick its starting highlight, so view and cells agree without a
     * call to secondChanged.
     */
    public static final int DEFAULT_SELECTED_SECOND = 20;
    private int selectedSecond = DEFAULT_SELECTED_SECOND;

    // items
    private List<SecondsPickerItemView> secondsPickerItemViews;

    // controllers
    private SecondsPickerSelectController secondsPickerSelectController;

    public SecondsPickerView(Context context) {
        super(context);
        init(context);
    }

    public SecondsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecondsPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SecondsPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // layout
        rootView = inflate(context, R.layout.view_seconds_picker, null);

        // views
        secondsContainer = rootView.findViewById(R.id.secondsContainer);
        buttonSelect = rootView.findViewById(R.id.btnSelect);
        secondsScrollView = rootView.findViewById(R.id.hsvSeconds);

        // UI setup
        buttonSelect.setOnClickListener(getSelectButtonOnClickListener());

        // add to view
        addSeconds();

        addView(rootView, new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void addSeconds() {
        secondsPickerItemViews = new ArrayList<>();
        for (int i = 0; i < SECONDS; i++) {
            // i + 1 starts the labels at 1; the cell holding SECONDS is the last one and hides its
            // divider.
            SecondsPickerItemView secondsPickerItemView = new SecondsPickerItemView(context, i + 1);
            // Every cell reports back to this picker, which alone keeps the selection.
            secondsPickerItemView.setChangeSecondController(this);
            secondsPickerItemViews.add(secondsPickerItemView);
            secondsContainer.addView(secondsPickerItemView);
        }
    }

    public void hide() {
        super.hide();

        // deselect all and select default
        secondsScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < secondsPickerItemViews.size(); i++) {
                    // Same index-to-second mapping as in secondChanged: index 19 holds second 20.
                    if (i+1 == DEFAULT_SELECTED_SECOND) {
                        secondsPickerItemViews.get(i).select();
                    } else {
                        secondsPickerItemViews.get(i).deselect();
                    }
                }
                // Reset so a later press of the select button reports the default unless another
                // cell is tapped first.
                selectedSecond = DEFAULT_SELECTED_SECOND;

                scrollToDefaultValue();
            }
        }, 500);
    }

    @Override
    protected int getLayoutHeight() {
        // The dimension is returned in pixels and truncated to int for the base class.
        return (int) getResources().getDimension(R.dimen.seconds_picker_view_height);
    }

    private void scrollToDefaultValue() {
        // Posted with zero delay, so it runs on the UI thread after messages already queued for
        // the view.
        secondsScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With DEFAULT_SELECTED_SECOND at 20 this is child index 16, the cell for second
                // 17; scrolling to its x puts that cell at the row's left, leaving three cells
                // before the default one.
                View childView = secondsContainer.getChildAt(DEFAULT_SELECTED_SECOND - 4);
                int x= (int) childView.getX();

                secondsScrollView.scrollTo(x, 0);
            }
        }, 0);
    }

    // --------------------------- SETTERS ----------------------------------

    public void setSecondsPickerSelectController(SecondsPickerSelectController secondsPickerSelectController) {
        this.secondsPickerSelectController = secondsPickerSelectController;
    }

    // --------------------------- LISTENERS ----------------------------------

    private View.OnClickListener getSelectButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A press with no controller set does nothing.
                if (secondsPickerSelectController != null) {
                    secondsPickerSelectController.secondSelected(selectedSecond);
                }
            }
        };
    }

    // --------------------------- ChangeSecondController ----------------------------------

    @Override
    public void secondChanged(int second) {
        // Stored first so the select button reports it; the loop then highlights exactly one cell
        // when second is 1 to SECONDS, and none otherwise.
        selectedSecond = second;
        for (int i = 0; i < secondsPickerItemViews.size(); i++) {
            if (i + 1 == second) {
                secondsPickerItemViews.get(i).select();
            } else {
                secondsPickerItemViews.get(i).deselect();
            }
        }
    }
}
