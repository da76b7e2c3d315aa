/*
 * Keeps the list of saved lamp orders as one JSON array string under a single key in a private
 * preferences file, converting with Gson in both directions. getSavedLamps decodes the whole list.
 * putLamp reads it, appends one entry and writes everything back. updateLamps overwrites the
 * stored list with the one given. getSampleSavedLamp builds a fixed example order and stores
 * nothing.
 */
package hu.drabezo.traffic.util.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import hu.drabezo.traffic.model.AvailableLamp;
import hu.drabezo.traffic.model.LampWithSecond;
import hu.drabezo.traffic.model.SavedLamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedLampsSharedPreferences {

    private static final String SP_NAME = "savedLamps";

    private static final String SAVED_LAMPS = "lamps";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static List<SavedLamp> getSavedLamps(Context context) {
        // An absent key yields the empty string, which Gson decodes to null rather than to an
        // array; the null check below turns that into an empty list.
        String lampsString = getSharedPreferences(context).getString(SAVED_LAMPS, "");
        SavedLamp[] lamps = new Gson().fromJson(lampsString, SavedLamp[].class);
        if (lamps == null) {
            return new ArrayList<SavedLamp>();
        }
        // Copying into a new ArrayList matters because Arrays.asList is fixed-size, and putLamp
        // and other callers add to the returned list.
        return new ArrayList<>(Arrays.asList(lamps));
    }

    /**
     * This is a read-modify-write of the whole list with no name check, so the same lamp order can
     * be appended twice.
     */
    public static void putLamp(Context context, SavedLamp lamp) {
        List<SavedLamp> lampList = getSavedLamps(context);
        lampList.add(lamp);
        String lampsString = convertLampsToString(lampList);
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // a following getSavedLamps already sees the new entry.
        getSharedPreferences(context).edit().putString(SAVED_LAMPS, lampsString).apply();
    }

    /**
     * Replaces the stored list as a whole; an empty list is stored as an empty JSON array and
     * reads back as an empty list.
     */
    public static void updateLamps(Context context, List<SavedLamp> lampList) {
        String lampsString = convertLampsToString(lampList);
        getSharedPreferences(context).edit().putString(SAVED_LAMPS, lampsString).apply();
    }

    private static String convertLampsToString(List<SavedLamp> lamps) {
        return new Gson().toJson(lamps);
    }

    /**
     * Ten entries, with the same five-lamp sequence appearing twice; only the first and third
     * seconds differ between the two runs (20 and 15, then 15 and 25).
     */
    public static SavedLamp getSampleSavedLamp() {
        List<LampWithSecond> lampWithSecondList = new ArrayList<>();
        lampWithSecondList.add(new LampWithSecond(new AvailableLamp("fenyjelzo_01_1", true), 20));
        lampWithSecondList.add(new LampWithSecond(new AvailableLamp("fenyjelzo_01_2", true), 2));
        lampWithSecondList.add(new LampWithSecond(new AvailableLamp("fenyjelzo_01_3", true), 15));
        lampWithSecondList.add(new LampWithSecond(new AvailableLamp("fenyjelzo_01_7", true), 4));
        lampWithSecondList.add(new LampWithSecond(new AvailableLamp("fenyjelzo_01_4", true), 3));
        lampWithSecondList.add(new LampWithSecond(new AvailableLamp("fenyjelzo_01_1", true), 15));
        lampWithSecondList.add(new LampWithSecond(new AvailableLamp("fenyjelzo_01_2", true), 2));
        lampWithSecondList.add(new LampWithSecond(new AvailableLamp("fenyjelzo_01_3", true), 25));
        lampWithSecondList.add(new LampWithSecond(new AvailableLamp("fenyjelzo_01_7", true), 4));
        lampWithSecondList.add(new LampWithSecond(new AvailableLamp("fenyjelzo_01_4", true), 3));
        return new SavedLamp(lampWithSecondList, "fenyjelzo_01", "Sample: Vienna", true);
    }

}
