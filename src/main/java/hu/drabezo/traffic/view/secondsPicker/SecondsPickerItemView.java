/*
 * Shows one numbered cell of the seconds picker: it inflates its own layout, labels it with its
 * second, and on a click reports that second through a ChangeSecondController rather than changing
 * its own highlight. The owning picker then calls select or deselect on every cell, so highlight
 * state is driven from outside, and the controller has to be set before the first click arrives.
 */
package hu.drabezo.traffic.view.secondsPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.controller.ChangeSecondController;

public class SecondsPickerItemView extends LinearLayout implements View.OnClickListener {
    // context
    private Context context;

    // UI items
    private View rootView;
    private TextView secondTextView;
    private View selectedBackground;
    private View divider;

    // data
    private int second = 1;

    // controller
    private ChangeSecondController changeSecondController;

    public SecondsPickerItemView(Context context, int second) {
        super(context);
        // Assigned before init on purpose, since init reads it for every setup choice.
        this.second = second;
        init(context);
    }

    public SecondsPickerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SecondsPickerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SecondsPickerItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // layout
        rootView = inflate(context, R.layout.view_second_picker_item, null);
        // The listener sits on the inflated root, which fills this view, so a tap anywhere in the
        // cell reaches onClick.
        rootView.setOnClickListener(this);

        // views
        secondTextView = rootView.findViewById(R.id.tvSecond);
        divider = rootView.findViewById(R.id.divider);
        selectedBackground = rootView.findViewById(R.id.selectedBackground);

        // setup
        secondTextView.setText(String.valueOf(second));

        // The last cell the picker builds has no divider after it.
        if (second == SecondsPickerView.SECONDS) {
            divider.setVisibility(View.GONE);
        }

        // The default second starts highlighted, matching the picker's stored selection.
        if (second == SecondsPickerView.DEFAULT_SELECTED_SECOND) {
            select();
        } else {
            deselect();
        }

        // add to view
        addView(rootView, new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void select() {
        // Selected means background shown with black text; deselect hides the background
        // (INVISIBLE keeps its space, so the cell size does not change) and switches the text to
        // white.
        selectedBackground.setVisibility(VISIBLE);
        secondTextView.setTextColor(getResources().getColor(android.R.color.black));
    }

    public void deselect() {
        selectedBackground.setVisibility(INVISIBLE);
        secondTextView.setTextColor(getResources().getColor(android.R.color.white));
    }

    @Override
    public void onClick(View view) {
        // inform other views
        changeSecondController.secondChanged(second);
    }

    // --------------------------- SETTERS ----------------------------------

    public void setChangeSecondController(ChangeSecondController changeSecondController) {
        this.changeSecondController = changeSecondController;
    }
}
