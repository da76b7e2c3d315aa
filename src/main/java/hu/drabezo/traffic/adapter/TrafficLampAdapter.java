package hu.drabezo.traffic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.model.AvailableLamp;
import hu.drabezo.traffic.util.LampItemBuild;

import java.util.List;

/**
 * Simple list adapter to display the traffic lamps.
 */
public class TrafficLampAdapter extends BaseAdapter {
    private Context context;
    private List<AvailableLamp> lamps;
    private boolean isOrderOrPurchasedAll;
    private boolean needAddIcon;
    private boolean needDeleteIcon;
    private boolean isThumbnailForget;

    /**
     * Creates the adapter
     * @param context context
     * @param lamps traffic lamps
     * @param isOrderOrPurchasedAll true - every lamp is drawn as usable: the states of an order, or all lamps once bought
     * @param needAddIcon true - display an add icon on all items
     * @param needDeleteIcon true - display a delete icon on all items
     * @param isThumbnailForget true - need to forget the previous state of the photo (need for the thumbnail)
     * @param needEmptyItems true - append empty placeholder items to the list
     */
    public TrafficLampAdapter(Context context, List<AvailableLamp> lamps, boolean isOrderOrPurchasedAll, boolean needAddIcon, boolean needDeleteIcon, boolean isThumbnailForget, boolean needEmptyItems) {
        this.context = context;
        this.lamps = lamps;
        this.isOrderOrPurchasedAll = isOrderOrPurchasedAll;
        this.needAddIcon = needAddIcon;
        this.needDeleteIcon = needDeleteIcon;
        this.isThumbnailForget = isThumbnailForget;

        if (needEmptyItems) {
            AvailableLamp lamp = new AvailableLamp();
            lamp.setEmpty(true);
            int numberOfEmptyItems = getEmptyItemCount();
            for (int i = 0; i < numberOfEmptyItems; ++i) {
                this.lamps.add(lamp);
            }
        }
    }

    @Override
    public int getCount() {
        return lamps.size();
    }

    @Override
    public AvailableLamp getItem(int i) {
        return lamps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return lamps.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.view_traffic_lamp_list_item, null);
        }

        AvailableLamp lamp = lamps.get(i);
        LampItemBuild.buildLampItem(context, view, lamp, isOrderOrPurchasedAll, needAddIcon, needDeleteIcon, isThumbnailForget);
        return view;
    }

    private int getEmptyItemCount() {
        int columnNumber = context.getResources().getInteger(R.integer.number_of_columns);
        return columnNumber + 1;
    }
}
