/*
 * Drives OrderLampFragment for the free Classic lamp. A state tap opens the 60-cell seconds picker
 * with 20 highlighted, a cell tap moves the highlight, and Select adds the state with its seconds
 * to the picked strip, which ends with a Done item. Done opens the save panel only while the strip
 * holds a lamp. Save checks the name and stores the sequence in SavedLampsSharedPreferences, and
 * Watch starts WatchActivity with the sequence in its intent. The pick and save helpers wrap these
 * taps so each test reads as steps.
 */
package hu.drabezo.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import hu.drabezo.traffic.App;
import hu.drabezo.traffic.R;
import hu.drabezo.traffic.activity.MainActivity;
import hu.drabezo.traffic.activity.WatchActivity;
import hu.drabezo.traffic.model.LampWithSecond;
import hu.drabezo.traffic.model.SavedLamp;
import hu.drabezo.traffic.util.sharedpreferences.SavedLampsSharedPreferences;
import hu.drabezo.traffic.view.PickedLampsHorizontalScrollView;
import hu.drabezo.traffic.view.secondsPicker.SecondsPickerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 9 and 10: composing a sequence from a free lamp's states, and saving it.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {

    private final MainActivity main = App.startMain();
    /**
     * Field order matters: main must exist before openFreeLamp taps into its catalog.
     */
    private final OrderLampFragment composer = openFreeLamp();

    private OrderLampFragment openFreeLamp() {
        App.tapItem(App.open(main, R.id.menuItemNewLamp), 0);
        return (OrderLampFragment) App.top(main);
    }

    private View view(int id) {
        return composer.getView().findViewById(id);
    }

    /**
     * Seconds count from 1, so the cell for second s is child s - 1, and the cell for 60 is child
     * 59.
     */
    private View cell(int second) {
        return ((ViewGroup) view(R.id.secondsContainer)).getChildAt(second - 1);
    }

    private boolean highlighted(int second) {
        return cell(second).findViewById(R.id.selectedBackground).getVisibility() == View.VISIBLE;
    }

    private ViewGroup strip() {
        return (ViewGroup) view(R.id.llLampsContainer);
    }

    /**
     * The default second is already highlighted when the picker opens, so only another second
     * needs a tap, made on the cell's first child.
     */
    private void pick(int state, int second) {
        App.tapItem(composer, state);
        if (second != SecondsPickerView.DEFAULT_SELECTED_SECOND) {
            App.tap(((ViewGroup) cell(second)).getChildAt(0));
        }
        App.tap(composer, R.id.btnSelect);
    }

    private void save(String name) {
        ((EditText) view(R.id.editName)).setText(name);
        App.tap(composer, R.id.btnSave);
    }

    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void pickedStatesFillTheStripAndDoneOpensTheSavePanel() {
        App.tapItem(composer, 0);
        assertEquals(View.VISIBLE, view(R.id.hsvSecondsPickerView).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.trafficLampListView).getVisibility());
        // The picker offers one cell per second, from 1 to 60.
        assertEquals(60, ((ViewGroup) view(R.id.secondsContainer)).getChildCount());
        assertEquals("60", ((TextView) cell(60).findViewById(R.id.tvSecond)).getText().toString());
        assertTrue(highlighted(20));
        App.tap(((ViewGroup) cell(5)).getChildAt(0));
        assertTrue(highlighted(5));
        assertFalse(highlighted(20));
        App.tap(composer, R.id.btnSelect);

        assertEquals(View.GONE, view(R.id.hsvSecondsPickerView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.hsvPickedLamps).getVisibility());
        // The strip holds the picked lamp, then the Done item.
        assertEquals(2, strip().getChildCount());
        assertEquals("5 s", ((TextView) strip().getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(App.colorOf(R.drawable.fenyjelzo_01_1_thumbnail), App.iconColor(strip().getChildAt(0)));

        // The Done item reacts to taps on its icon container, and the save panel it opens takes
        // the state list's place.
        App.tap(strip().getChildAt(1).findViewById(R.id.iconContainer));
        assertEquals(View.VISIBLE, view(R.id.orderSaveView).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.trafficLampListView).getVisibility());
    }

    @Test
    public void pickerResetsToTwentyWhenItCloses() {
        // Back while the picker is open closes only the picker, not the fragment, and resets the
        // highlight to 20, so a later Select uses 20 s rather than the 7 s tapped before.
        App.tapItem(composer, 1);
        App.tap(((ViewGroup) cell(7)).getChildAt(0));
        App.pressBack(main);
        assertEquals(View.GONE, view(R.id.hsvSecondsPickerView).getVisibility());
        assertTrue(App.top(main) instanceof OrderLampFragment);
        assertTrue(highlighted(20));
        assertFalse(highlighted(7));
        App.tapItem(composer, 1);
        App.tap(composer, R.id.btnSelect);
        assertEquals("20 s", ((TextView) strip().getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aTappedStripItemIsRemovedAndAnEmptyStripCannotBeDone() {
        // Three picks give a strip of three lamps and Done. Tapping child 1 removes the 8 s state,
        // leaving the first state at 3 s and the 11 s state, whose title moves to child 1.
        pick(0, 3);
        pick(2, 8);
        pick(4, 11);
        App.tap(strip().getChildAt(1));
        List<LampWithSecond> picked = ((PickedLampsHorizontalScrollView) view(R.id.hsvPickedLamps)).getLampCollection();
        assertEquals(2, picked.size());
        assertEquals("fenyjelzo_01_1", picked.get(0).getLamp().getThumbnail());
        assertEquals(11, picked.get(1).getSecond());
        assertEquals("11 s", ((TextView) strip().getChildAt(1).findViewById(R.id.title)).getText().toString());

        // Two more taps on child 0 empty the strip, which then hides; Done, now child 0, refuses
        // with a snackbar and keeps the save panel shut.
        App.tap(strip().getChildAt(0));
        App.tap(strip().getChildAt(0));
        assertEquals(View.GONE, view(R.id.hsvPickedLamps).getVisibility());
        App.tap(strip().getChildAt(0).findViewById(R.id.iconContainer));
        TextView snackbar = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(main.getString(R.string.required_at_least_one_lamp), snackbar.getText().toString());
        assertEquals(View.GONE, view(R.id.orderSaveView).getVisibility());
    }

    @Test
    public void saveRefusesEmptyAndTakenNamesAndStoresTheSequence() {
        pick(0, 3);
        pick(2, 8);
        // After two picks, child 2 is the Done item.
        App.tap(strip().getChildAt(2).findViewById(R.id.iconContainer));

        save("");
        assertEquals(main.getString(R.string.required_name_field), dialogMessage());
        // The dialog's theme is read by reflection through its context's getThemeResId.
        assertEquals(R.style.AlertDialog, (int) ReflectionHelpers.callInstanceMethod(
                ShadowAlertDialog.getLatestAlertDialog().getContext(), "getThemeResId"));
        assertTrue(SavedLampsSharedPreferences.getSavedLamps(main).isEmpty());

        // A new name is stored with the lamp's thumbnail fenyjelzo_01 and each state with its
        // seconds, and the name field is cleared for the next save; state 2, picked second, is
        // fenyjelzo_01_3 at 8 s.
        save("Morning");
        assertEquals(main.getString(R.string.save_feedback_message), dialogMessage());
        assertEquals("", ((EditText) view(R.id.editName)).getText().toString());
        List<SavedLamp> saved = SavedLampsSharedPreferences.getSavedLamps(main);
        assertEquals(1, saved.size());
        assertEquals("Morning", saved.get(0).getName());
        assertEquals("fenyjelzo_01", saved.get(0).getThumbnail());
        assertEquals("fenyjelzo_01_3", saved.get(0).getLampWithSecondList().get(1).getLamp().getThumbnail());
        assertEquals(8, saved.get(0).getLampWithSecondList().get(1).getSecond());

        // A name already taken is refused, keeps its text and stores nothing more.
        save("Morning");
        assertEquals(main.getString(R.string.invalid_name), dialogMessage());
        assertEquals("Morning", ((EditText) view(R.id.editName)).getText().toString());
        assertEquals(1, SavedLampsSharedPreferences.getSavedLamps(main).size());

        // Watch plays the strip as it stands under the lamp's own name, Classic, not under the
        // saved name.
        App.tap(composer, R.id.btnWatch);
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
        SavedLamp played = watch.getParcelableExtra(WatchActivity.EXTRA_SAVED_LAMP_KEY);
        assertEquals("Classic", played.getName());
        assertEquals(2, played.getLampWithSecondList().size());

        // Back first closes the save panel and keeps the composer; a second Back returns to the
        // catalog.
        App.pressBack(main);
        assertEquals(View.GONE, view(R.id.orderSaveView).getVisibility());
        assertTrue(App.top(main) instanceof OrderLampFragment);
        App.pressBack(main);
        assertTrue(App.top(main) instanceof NewLampFragment);
    }
}
