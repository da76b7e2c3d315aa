/*
 * Loads the lamp configuration off the main thread for a NewLampFragment. The fragment's loading
 * indicator is shown before the work starts, and the data is read through TrafficHelper.getLamps
 * in the background. Back on the main thread, the indicator is hidden and a non-empty lamp list is
 * handed to showLampList.
 */
package hu.drabezo.traffic.asynctask;

import android.os.AsyncTask;

import hu.drabezo.traffic.fragment.NewLampFragment;
import hu.drabezo.traffic.model.AvailableLampsContainer;
import hu.drabezo.traffic.util.TrafficHelper;

import java.io.IOException;

import org.json.JSONException;

/**
 * AsyncTask to load the traffic lamp configuration from json asynchron.
 */
public class LoadLampsFromFileAsyncTask extends AsyncTask<Void, Void, AvailableLampsContainer> {

    private NewLampFragment newLampFragment;

    public LoadLampsFromFileAsyncTask(NewLampFragment newLampFragment) {
        this.newLampFragment = newLampFragment;
    }

    @Override
    protected void onPreExecute() {
        newLampFragment.showLoading();
    }

    @Override
    protected AvailableLampsContainer doInBackground(Void... params) {
        return loadJson();
    }

    @Override
    protected void onPostExecute(AvailableLampsContainer availableLampsContainer) {
        newLampFragment.hideLoading();
        // A null or empty container skips the list update; the loading indicator has already been
        // hidden at this point.
        if (availableLampsContainer == null || availableLampsContainer.getAvailableLamps().size() == 0) {
            return;
        }

        newLampFragment.showLampList(availableLampsContainer.getAvailableLamps());
    }

    private AvailableLampsContainer loadJson() {
        AvailableLampsContainer availableLampsContainer;
        try {
            availableLampsContainer = TrafficHelper.getLamps(newLampFragment.getActivity());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            // Read or JSON errors yield an empty container rather than null, so onPostExecute
            // simply shows nothing.
            availableLampsContainer = new AvailableLampsContainer();
        }

        return availableLampsContainer;
    }
}
