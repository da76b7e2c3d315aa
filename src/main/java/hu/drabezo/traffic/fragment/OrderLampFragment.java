/*
 * Builds a timed sequence from one lamp's states and then saves it or plays it. The lamp arrives
 * in the arguments under KEY_LAMP, and each of its state strings becomes a grid item. Picking an
 * item remembers it and swaps the grid for the seconds picker; choosing a second pairs the two
 * into a LampWithSecond for the picked strip and restores the grid. done opens the save panel once
 * the strip holds at least one entry, from which save stores the sequence under a name and watch
 * plays it without storing it.
 */
package hu.drabezo.traffic.fragment;

import android.os.Bundle;
import android.view.View;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.controller.OrderSaveController;
import hu.drabezo.traffic.controller.PickedLampsDoneController;
import hu.drabezo.traffic.controller.SecondsPickerSelectController;
import hu.drabezo.traffic.model.AvailableLamp;
import hu.drabezo.traffic.model.LampWithSecond;
import hu.drabezo.traffic.model.SavedLamp;
import hu.drabezo.traffic.util.TrafficHelper;
import hu.drabezo.traffic.util.sharedpreferences.SavedLampsSharedPreferences;
import hu.drabezo.traffic.view.OrderSaveView;
import hu.drabezo.traffic.view.PickedLampsHorizontalScrollView;
import hu.drabezo.traffic.view.TrafficLampList;
import hu.drabezo.traffic.view.secondsPicker.SecondsPickerView;

import java.util.ArrayList;
import java.util.List;

public class OrderLampFragment extends BaseFragment implements SecondsPickerSelectController, PickedLampsDoneController, OrderSaveController {

	/**
	 * Bundle key under which the caller parcels the AvailableLamp to order, as NewLampFragment
	 * does.
	 */
	public static final String KEY_LAMP = "key_lamp";

	private AvailableLamp lamp;
	private List<AvailableLamp> lampList;
	/**
	 * Set when a grid item is picked and read by secondSelected; cleared whenever a panel is
	 * closed.
	 */
	private AvailableLamp currentSelectedLamp;

	private TrafficLampList trafficLampListView;
	private SecondsPickerView secondsPickerView;
	private PickedLampsHorizontalScrollView pickedLampsHorizontalScrollView;
	private OrderSaveView orderSaveView;

	@Override
	public String getFragmentTag() {
		return "OrderLampFragment";
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_order_lamp;
	}

	@Override
	protected void findViews(View view) {
		trafficLampListView = view.findViewById(R.id.trafficLampListView);
		secondsPickerView = view.findViewById(R.id.hsvSecondsPickerView);
		pickedLampsHorizontalScrollView = view.findViewById(R.id.hsvPickedLamps);
		orderSaveView = view.findViewById(R.id.orderSaveView);
	}

	@Override
	protected void initViews() {
		Bundle arg = getArguments();
		// Without this argument the title and the grid stay unset.
		if (arg != null && arg.containsKey(KEY_LAMP)) {
			lamp = (AvailableLamp) arg.get(KEY_LAMP);
			updateTitle(lamp.getName());
			processLampGrid();
		}

		pickedLampsHorizontalScrollView.setDoneController(this);
		secondsPickerView.setSecondsPickerSelectController(this);
		orderSaveView.setOrderSaveController(this);

		secondsPickerView.hide();
		orderSaveView.hide();
	}

	private void processLampGrid() {
		lampList = convertLampStates(lamp.getStates());
		trafficLampListView.setLampSelectedController(this);
		trafficLampListView.setOrder(true);
		trafficLampListView.setNeedAddIcon(true);
		trafficLampListView.setNeedDeleteIcon(false);
		trafficLampListView.updateLampList(lampList, false);
		trafficLampListView.setLampSelectedController(this);
	}

	/**
	 * Each state string becomes the thumbnail of a new AvailableLamp, in order, so states ["a",
	 * "b"] give two items and grid position 1 is the one with thumbnail "b".
	 */
	private List<AvailableLamp> convertLampStates(List<String> states) {
		List<AvailableLamp> convertedLamps = new ArrayList<>();
		for (String state : states) {
			AvailableLamp availableLamp = new AvailableLamp();
			availableLamp.setThumbnail(state);
			convertedLamps.add(availableLamp);
		}
		return convertedLamps;
	}

	// #region pickedLampGrid

	@Override
	public void onItemSelected(int position) {
		currentSelectedLamp = lampList.get(position);
		pickedLampsHorizontalScrollView.hide();
		trafficLampListView.hide();
		secondsPickerView.show();
	}

	@Override
	public void secondSelected(int second) {
		secondsPickerView.hide();
		trafficLampListView.show();
		pickedLampsHorizontalScrollView.show();
		// For example, picking position 0 and then 5 seconds hands LampWithSecond(item 0, 5) to
		// the strip.
		pickedLampsHorizontalScrollView.updateLampList(new LampWithSecond(currentSelectedLamp, second));
	}

	@Override
	public void done() {
		// An empty strip keeps the user in picking mode with a snackbar instead of opening the
		// save panel.
		if (pickedLampsHorizontalScrollView.getLampCollection().isEmpty()) {
			TrafficHelper.showSnackbar(trafficLampListView, R.string.required_at_least_one_lamp);
		} else {
			pickedLampsHorizontalScrollView.hide();
			trafficLampListView.hide();
			secondsPickerView.hide();
			orderSaveView.show();
		}
	}

	// #endregion

	// #region saveWatch

	@Override
	public void save(String name) {
		SavedLamp savedLamp = createSavedLamp(name);
		SavedLampsSharedPreferences.putLamp(getActivity(), savedLamp);
		TrafficHelper.showAlertDialog(getActivity(), R.string.save_feedback_title, R.string.save_feedback_message, android.R.string.ok, null);
	}

	private SavedLamp createSavedLamp(String name) {
		List<LampWithSecond> lampCollection = pickedLampsHorizontalScrollView.getLampCollection();
		// The stored sequence takes the thumbnail of the ordered lamp, not of its individual
		// states.
		return new SavedLamp(lampCollection, lamp.getThumbnail(), name);
	}

	@Override
	public void watch() {
		// Uses the lamp's own name and only starts the watch activity; nothing is written to
		// shared preferences.
		SavedLamp savedLamp = createSavedLamp(lamp.getName());
		TrafficHelper.startWatchActivity(getActivity(), savedLamp);
	}

	@Override
	public void cancel() {
		closeSavePanel();
	}

	// #endregion

	// #region Backpress

	public boolean onBackPressed() {
		if (orderSaveView.isOpen()) {
			closeSavePanel();
			return false;
		} else if (secondsPickerView.isOpen()) {
			closeSecondsPicker();
			return false;
		}
		return true;
	}

	/**
	 * Restores the picking layout and forgets the pending selection; entries already in the picked
	 * strip are not touched.
	 */
	private void closeSavePanel() {
		orderSaveView.hide();
		secondsPickerView.hide();
		trafficLampListView.show();
		pickedLampsHorizontalScrollView.show();
		currentSelectedLamp = null;
	}

	private void closeSecondsPicker() {
		orderSaveView.hide();
		secondsPickerView.hide();
		trafficLampListView.show();
		pickedLampsHorizontalScrollView.show();
		currentSelectedLamp = null;
	}

	// #endregion
}
