/*
 * Shows the user's saved sequences together with a built-in sample, and either plays or deletes
 * them. The list read from shared preferences gets the sample appended and is sorted with
 * SavedLampComparator, and each entry becomes an AvailableLamp carrying its index, so a grid
 * position indexes lampList directly. An edit button toggles between watch mode and delete mode,
 * redrawing the grid with or without delete icons.
 */
package hu.drabezo.traffic.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.model.AvailableLamp;
import hu.drabezo.traffic.model.SavedLamp;
import hu.drabezo.traffic.util.SavedLampComparator;
import hu.drabezo.traffic.util.TrafficHelper;
import hu.drabezo.traffic.util.sharedpreferences.SavedLampsSharedPreferences;
import hu.drabezo.traffic.view.TrafficLampList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SavedLampsFragment extends BaseFragment {

	private TrafficLampList trafficLampListView;
	private TextView errorTextView;

	/**
	 * Holds the persisted lamps plus sampleLamp, in comparator order.
	 */
	private List<SavedLamp> lampList;

	private boolean isEdit;
	/**
	 * Kept so it can be taken out before persisting and added back afterwards.
	 */
	private SavedLamp sampleLamp;

	@Override
	public String getFragmentTag() {
		return "SavedLampsFragment";
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_saved_lamps;
	}

	@Override
	protected void findViews(View view) {
		trafficLampListView = view.findViewById(R.id.trafficLampListView);
		errorTextView = view.findViewById(R.id.tvError);
	}

	@Override
	protected void initViews() {
		sampleLamp = SavedLampsSharedPreferences.getSampleSavedLamp();
		lampList = SavedLampsSharedPreferences.getSavedLamps(getActivity());
		lampList.add(sampleLamp);
		Collections.sort(lampList, new SavedLampComparator());
		processViews(false);
	}

	/**
	 * Also stores the mode so onItemSelected and the edit toggle see the current one.
	 */
	private void processViews(boolean isEdit) {
		this.isEdit = isEdit;
		trafficLampListView.setLampSelectedController(this);
		trafficLampListView.setOrder(true);
		trafficLampListView.setNeedAddIcon(false);
		trafficLampListView.setNeedDeleteIcon(isEdit);
		trafficLampListView.setThumbnailForget(true);
		updateTitle(getResources().getString(R.string.menu_saved_lamps).replace("\n", " "));

		if (lampList.isEmpty()) {
			trafficLampListView.hide();
			errorTextView.setVisibility(View.VISIBLE);
			errorTextView.setText(R.string.saved_lamps_empty);
		} else {
			errorTextView.setVisibility(View.GONE);
			trafficLampListView.updateLampList(convertSavedLamps(lampList), false);
		}
	}

	private List<AvailableLamp> convertSavedLamps(List<SavedLamp> savedLamps) {
		List<AvailableLamp> convertedLamps = new ArrayList<>();
		for (int i = 0; i < savedLamps.size(); i++) {
			SavedLamp savedLamp = savedLamps.get(i);
			AvailableLamp lamp = new AvailableLamp();
			lamp.setName(savedLamp.getName());
			lamp.setThumbnail(savedLamp.getThumbnail());
			// The index is the entry's position in savedLamps, so the item maps back to the same
			// lampList entry.
			lamp.setIndex(i);
			lamp.setSample(savedLamp.isSample());
			convertedLamps.add(lamp);
		}
		return convertedLamps;
	}

	@Override
	public void onItemSelected(final int position) {
		final SavedLamp selectedLamp = lampList.get(position);
		if (isEdit) {
			// The sample cannot be deleted; tapping it in edit mode does nothing.
			if (selectedLamp.isSample()) {
				return;
			}
			// The lamp name replaces the {1} placeholder in the localized message.
			String alertTextFormat = getResources().getString(R.string.delete_saved_lamp_message).replace("{1}", selectedLamp.getName());
			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// Removes the entry first, then strips the sample so only user lamps are
					// written, then re-adds the sample and re-sorts. For example, with sorted [A,
					// sample, B], deleting position 2 stores [A] and redraws [A, sample] in
					// comparator order.
					lampList.remove(position);
					lampList.remove(sampleLamp);
					SavedLampsSharedPreferences.updateLamps(getActivity(), lampList);
					lampList.add(sampleLamp);
					Collections.sort(lampList, new SavedLampComparator());
					processViews(isEdit);
				}
			};
			TrafficHelper.showAlertDialog(getActivity(), alertTextFormat, R.string.delete_saved_delete_button_text, android.R.string.cancel, onClickListener);
		} else {
			startWatch(selectedLamp);
		}
	}

	@Override
	protected View.OnClickListener getEditOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Flips between watch and delete mode and rebuilds the grid for the new mode.
				processViews(!isEdit);
			}
		};
	}

	@Override
	protected boolean needEditButton() {
		return true;
	}

	private void startWatch(SavedLamp savedLamp) {
		TrafficHelper.startWatchActivity(getActivity(), savedLamp);
	}
}
