/*
 * Stores two one-state sequences through SavedLampsSharedPreferences before MainActivity starts,
 * then opens Saved lamps. The grid must list them by name around the built-in Sample: Vienna, and
 * a tap must start WatchActivity with the tapped sequence. In edit mode, stored items show a
 * delete icon and ask before deleting, while the sample has no icon and ignores taps; leaving edit
 * mode makes taps play again.
 */
package hu.drabezo.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import hu.drabezo.traffic.App;
import hu.drabezo.traffic.R;
import hu.drabezo.traffic.activity.MainActivity;
import hu.drabezo.traffic.activity.WatchActivity;
import hu.drabezo.traffic.model.AvailableLamp;
import hu.drabezo.traffic.model.LampWithSecond;
import hu.drabezo.traffic.model.SavedLamp;
import hu.drabezo.traffic.util.sharedpreferences.SavedLampsSharedPreferences;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 12 and 13: the saved sequences beside the built-in sample, and their deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedLampsTest {

    /**
     * Each stored sequence holds a single 7 s state and the thumbnail fenyjelzo_01, and differs
     * from the other only by its name and state picture.
     */
    private static void store(String name, String state) {
        List<LampWithSecond> states = Collections.singletonList(new LampWithSecond(new AvailableLamp(state, false), 7));
        SavedLampsSharedPreferences.putLamp(RuntimeEnvironment.getApplication(), new SavedLamp(states, "fenyjelzo_01", name));
    }

    private MainActivity main;

    /** Two stored sequences, then Saved lamps from the dashboard. */
    private Fragment openSaved() {
        // The sequences are stored before startMain, so they are already in storage when the
        // screen first loads.
        store("Zebra", "fenyjelzo_01_3");
        store("Alpha", "fenyjelzo_01_4");
        main = App.startMain();
        return App.open(main, R.id.menuItemSavedLamps);
    }

    private static String title(Fragment saved, int position) {
        return ((TextView) App.item(saved, position).findViewById(R.id.title)).getText().toString();
    }

    private static int deleteIcon(Fragment saved, int position) {
        return App.item(saved, position).findViewById(R.id.icDelete).getVisibility();
    }

    @Test
    public void savedSequencesShowSortedBesideTheSampleAndATapPlaysOne() {
        Fragment saved = openSaved();
        // Names come sorted whatever the storing order: Alpha, then Sample: Vienna, then Zebra, so
        // Zebra is item 2.
        assertEquals("Alpha", title(saved, 0));
        assertEquals("Sample: Vienna", title(saved, 1));
        assertEquals("Zebra", title(saved, 2));
        assertEquals(App.colorOf(R.drawable.fenyjelzo_01), App.iconColor(App.item(saved, 2)));

        App.tapItem(saved, 2);
        SavedLamp played = shadowOf(main).getNextStartedActivity().getParcelableExtra(WatchActivity.EXTRA_SAVED_LAMP_KEY);
        assertEquals("Zebra", played.getName());
        assertEquals("fenyjelzo_01_3", played.getLampWithSecondList().get(0).getLamp().getThumbnail());
    }

    @Test
    public void editModeDeletesStoredSequencesButNeverTheSample() {
        Fragment saved = openSaved();
        App.tap(saved, R.id.editButton);
        assertEquals(View.VISIBLE, deleteIcon(saved, 0));
        assertEquals(View.GONE, deleteIcon(saved, 1));
        assertEquals(View.VISIBLE, deleteIcon(saved, 2));

        // In edit mode a tap on the sample does nothing: it shows no dialog and starts no
        // activity.
        App.tapItem(saved, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(main).getNextStartedActivity());

        App.tapItem(saved, 2);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Zebra?", shadowOf(ask).getMessage().toString());
        // Confirming removes Zebra from storage; the grid keeps the sample at position 1, and
        // Alpha's delete icon stays visible because edit mode is still on.
        App.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        List<SavedLamp> stored = SavedLampsSharedPreferences.getSavedLamps(main);
        assertEquals(1, stored.size());
        assertEquals("Alpha", stored.get(0).getName());
        assertEquals("Sample: Vienna", title(saved, 1));
        assertEquals(View.VISIBLE, deleteIcon(saved, 0));

        // The edit button toggles edit mode; with it off, item 0 plays instead of asking to
        // delete.
        App.tap(saved, R.id.editButton);
        assertEquals(View.GONE, deleteIcon(saved, 0));
        App.tapItem(saved, 0);
        assertEquals(WatchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
