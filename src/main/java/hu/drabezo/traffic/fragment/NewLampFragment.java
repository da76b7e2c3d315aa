/*
 * Lists purchasable lamps and lets the user open one for ordering or buy all of them through an
 * in-app billing object. initViews sets up the list and hides the buy-all button, then
 * loadInAppInfo clears the ownership flag, shows loading and initializes billing. The ownership
 * flag is read by showLampList to choose the button visibility and how the list is drawn, and by
 * onItemSelected to decide whether a paid lamp may be opened.
 */
package hu.drabezo.traffic.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.model.AvailableLamp;
import hu.drabezo.traffic.util.TrafficHelper;
import hu.drabezo.traffic.view.TrafficLampList;

import java.util.List;

public class NewLampFragment extends BaseFragment {

	private TrafficLampList trafficLampListView;
	private TextView tvError;
	private RelativeLayout buttonBuyAll;

	private List<AvailableLamp> lamps;

	/**
	 * Reset to false on every load; only setIsAllLampIsOwned can set it to true.
	 */
	private boolean isAllLampOwned;

	private MyBillingImpl billing;

	@Override
	public String getFragmentTag() {
		return "NewLampFragment";
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_new_lamp;
	}

	@Override
	protected void findViews(View view) {
		trafficLampListView = view.findViewById(R.id.trafficLampListView);
		tvError = view.findViewById(R.id.tvError);
		buttonBuyAll = view.findViewById(R.id.btnBuyAll);
	}

	@Override
	protected void initViews() {
		updateTitle(getResources().getString(R.string.new_lamp_fragment_title));
		tvError.setVisibility(View.GONE);
		trafficLampListView.setLampSelectedController(this);
		trafficLampListView.setNeedAddIcon(false);
		trafficLampListView.setNeedDeleteIcon(false);
		trafficLampListView.setNeedEmptyListItems(false);
		buttonBuyAll.setVisibility(View.INVISIBLE);
		buttonBuyAll.setOnClickListener(getBuyAllButtonOnClick());

		loadInAppInfo();

	}

	public void setIsAllLampIsOwned(boolean isAllLampOwned) {
		this.isAllLampOwned = isAllLampOwned;
	}

	/**
	 * Reads isAllLampOwned at call time, so the flag must be set before this call for the buy-all
	 * button and the list to match it. The list is kept so onItemSelected can map a position back
	 * to a lamp.
	 */
	public void showLampList(List<AvailableLamp> lampList) {
		buttonBuyAll.setVisibility(isAllLampOwned ? View.INVISIBLE : View.VISIBLE);
		this.lamps = lampList;
		trafficLampListView.updateLampList(lamps, isAllLampOwned);
	}

	@Override
	public void onItemSelected(int position) {
		AvailableLamp selectedLamp = lamps.get(position);
		if (selectedLamp.isEmpty()) {
			return;
		}
		// A free lamp, or any lamp once everything is owned, opens OrderLampFragment with the lamp
		// parcelled under KEY_LAMP; any other lamp only shows a not-owned snackbar.
		if (selectedLamp.isFree() || isAllLampOwned) {
			Bundle bundle = new Bundle();
			bundle.putParcelable(OrderLampFragment.KEY_LAMP, selectedLamp);
			OrderLampFragment orderLampFragment = new OrderLampFragment();
			orderLampFragment.setArguments(bundle);
			fragmentController.replaceFragment(orderLampFragment);
		} else {
			TrafficHelper.showSnackbar(trafficLampListView, R.string.item_not_owned);
		}
	}

	// #region inApp

	private void loadInAppInfo() {
		isAllLampOwned = false;
		showLoading();
		billing = new MyBillingImpl(this);
		billing.initialize();
	}

	private View.OnClickListener getBuyAllButtonOnClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startInAppBilling();
			}
		};
	}

	/**
	 * Relies on the billing object created in loadInAppInfo, which initViews runs while the button
	 * is still invisible.
	 */
	public void startInAppBilling() {
		billing.startPurchase();
	}
	// #endregion

}
