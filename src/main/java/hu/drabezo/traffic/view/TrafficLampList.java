/*
 * Grid of available lamps whose display options are held in flags set through the setters. The
 * flags are read only when updateLampList builds a new TrafficLampAdapter, so setters called
 * afterwards have no effect until the next update. The inflated content is attached only by
 * updateLampList, so the view stays empty until that first call. Item taps are forwarded as grid
 * positions to an optional LampSelectedController.
 */
package hu.drabezo.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.adapter.TrafficLampAdapter;
import hu.drabezo.traffic.controller.LampSelectedController;
import hu.drabezo.traffic.model.AvailableLamp;

import java.util.List;

public class TrafficLampList extends LinearLayout {

    private View rootView;
    private GridView gridView;
    private LampSelectedController lampSelectedController;

    private Context context;

    /**
     * The flags all start false.
     */
    private boolean isOrder = false;
    private boolean needAddIcon;
    private boolean isThumbnailForget;
    private boolean needDeleteIcon;
    private boolean needEmptyListItems;

    public TrafficLampList(Context context) {
        super(context);
        init(context);
    }

    public TrafficLampList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrafficLampList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TrafficLampList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        rootView = inflate(context, R.layout.view_traffic_lamp_list, null);
        gridView = rootView.findViewById(R.id.gridView);
        // The listener is installed once and reads the controller at tap time, so the controller
        // may be set later or replaced.
        gridView.setOnItemClickListener(getOnItemClickListener());
    }

    public void updateLampList(List<AvailableLamp> lampList, boolean isOrderThm) {
        // isOrderThm is ORed into two arguments: with isOrder and isThumbnailForget both false and
        // isOrderThm true, the third and sixth adapter arguments are both true.
        TrafficLampAdapter trafficLampAdapter = new TrafficLampAdapter(context, lampList,
                isOrder || isOrderThm, needAddIcon, needDeleteIcon, isThumbnailForget || isOrderThm, needEmptyListItems);
        gridView.setAdapter(trafficLampAdapter);
        // Removing first keeps repeated updates from adding rootView twice; adding a view that
        // already has a parent throws IllegalStateException.
        removeAllViews();
        addView(rootView, new LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (lampSelectedController != null) {
                    // Passes the grid position, not the lamp object; a tap with no controller set
                    // is ignored.
                    lampSelectedController.onItemSelected(position);
                }
            }
        };
    }

    public void setLampSelectedController(LampSelectedController lampSelectedController) {
        this.lampSelectedController = lampSelectedController;
    }

    public void setOrder(boolean order) {
        isOrder = order;
    }

    public void setNeedAddIcon(boolean needAddIcon) {
        this.needAddIcon = needAddIcon;
    }

    public void setNeedDeleteIcon(boolean needDeleteIcon) {
        this.needDeleteIcon = needDeleteIcon;
    }

    public void hide() {
        // INVISIBLE keeps the grid's space in the layout and switches instantly, with no height
        // animation.
        setVisibility(View.INVISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void setThumbnailForget(boolean isThumbnailForget) {
        this.isThumbnailForget = isThumbnailForget;
    }

    public void setNeedEmptyListItems(boolean needEmptyListItems) {
        this.needEmptyListItems = needEmptyListItems;
    }
}
