/*
 * Horizontally scrolling strip of picked lamps with their seconds, followed by a "done" item that
 * calls the PickedLampsDoneController. lampList is the single source of truth, and every change
 * rebuilds all item views from it. Tapping a lamp item removes that entry. The strip opens through
 * the parent animation while the list has entries and closes when it becomes empty.
 * getLampCollection exposes the list itself.
 */
package hu.drabezo.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.controller.PickedLampsDoneController;
import hu.drabezo.traffic.model.LampWithSecond;
import hu.drabezo.traffic.util.LampItemBuild;

import java.util.ArrayList;
import java.util.List;

public class PickedLampsHorizontalScrollView extends CustomViewWithAnimation {

    private View rootView;

    private Context context;

    private HorizontalScrollView lampListScrollView;

    private LinearLayout lampsContainer;

    private PickedLampsDoneController doneController;

    /**
     * Kept in the order lamps were picked; duplicates are allowed.
     */
    private ArrayList<LampWithSecond> lampList;

    @Override
    protected int getLayoutHeight() {
        return (int) getResources().getDimension(R.dimen.picked_lamps_view_height);
    }

    public PickedLampsHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public PickedLampsHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PickedLampsHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PickedLampsHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        lampList = new ArrayList<>();
        rootView = inflate(context, R.layout.view_picked_lamps_horizontal_scroll_view, null);
        lampListScrollView = rootView.findViewById(R.id.hvLampList);
        lampsContainer = rootView.findViewById(R.id.llLampsContainer);

        // With the list still empty, this builds only the done item and calls hide().
        processLampViews();

        addView(rootView, new LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Reuses the lamp item layout. The icon container's children are removed and its background is
     * replaced, and only that container, not the whole item, responds to a tap. doneController
     * must be set before it is tapped.
     */
    private void addOK() {
        View okView = inflate(context, R.layout.view_traffic_lamp_list_item, null);
        RelativeLayout iconContainer = okView.findViewById(R.id.iconContainer);
        TextView titleTextView = okView.findViewById(R.id.title);
        titleTextView.setText(R.string.done);
        iconContainer.removeAllViews();
        iconContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_ok));
        iconContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doneController.done();
            }
        });
        lampsContainer.addView(okView, new LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void updateLampList(LampWithSecond lampWithSecond) {
        // Appends to the end and redraws everything, so the new item appears last, just before the
        // done item.
        lampList.add(lampWithSecond);
        processLampViews();
    }

    // Rebuilds the picked lamp items, followed by the "done" item.
    private void processLampViews() {
        // Rebuilds from scratch each time, so the views always match lampList; the cost grows with
        // the list length.
        clear();
        int margin = (int) getResources().getDimension(R.dimen.picked_lamps_view_item_right_margin);
        for (LampWithSecond lampWithSecond : lampList) {
            View lampListItemView = inflate(context, R.layout.view_traffic_lamp_list_item, null);
            LampItemBuild.buildLampItem(context, lampListItemView, lampWithSecond.getLamp(),
                    true, false, true);
            TextView titleTextView = lampListItemView.findViewById(R.id.title);
            // A LampWithSecond whose second is 15 is labelled "15 s".
            titleTextView.setText(String.valueOf(lampWithSecond.getSecond()).concat(" s"));
            // The listener is on the whole item, so tapping anywhere on it removes this entry.
            lampListItemView.setOnClickListener(getDeleteIconOnClickListener(lampWithSecond));
            // Right padding serves as the gap between consecutive items.
            lampListItemView.setPadding(0, 0, margin, 0);

            lampsContainer.addView(lampListItemView, new LinearLayoutCompat.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Visibility follows the list: removing the last entry triggers the closing animation, and
        // adding the first triggers the opening one.
        if (lampList.isEmpty()) {
            hide();
        } else {
            show();
        }
        addOK();
        // Keeps the newest picks and the done item in view after each rebuild.
        scrollToEnd();
    }

    private View.OnClickListener getDeleteIconOnClickListener(final LampWithSecond lampWithSecond) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) drops the first entry equal to this one by the class's
                // equals, then the strip is redrawn.
                lampList.remove(lampWithSecond);
                processLampViews();
            }
        };
    }

    private void clear() {
        lampsContainer.removeAllViews();
    }

    private void scrollToEnd() {
        // Posting defers the scroll until after the layout just requested, so the newly added
        // items are already measured when scrolling right.
        lampListScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lampListScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        }, 0L);
    }

    public List<LampWithSecond> getLampCollection() {
        // Changes a caller makes to this list are not shown on screen until the next rebuild.
        return lampList;
    }

    public void setDoneController(PickedLampsDoneController doneController) {
        this.doneController = doneController;
    }
}
