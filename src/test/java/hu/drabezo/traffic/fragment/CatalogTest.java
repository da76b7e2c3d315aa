/*
 * Opens the lamp catalog from the dashboard and checks each grid item by its title, its icon's
 * pixel colour and its icon container's alpha, where 1.0 marks a usable lamp and 0.5 a locked one.
 * Tapping a locked lamp gives a snackbar and stays in the catalog; tapping a free one opens
 * OrderLampFragment with the lamp in its arguments. The purchase test reaches the fragment's
 * private billing listener by reflection and calls onPurchasesUpdated with the results that the
 * billing library delivers.
 */
package hu.drabezo.traffic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import hu.drabezo.traffic.App;
import hu.drabezo.traffic.R;
import hu.drabezo.traffic.activity.MainActivity;
import hu.drabezo.traffic.model.AvailableLamp;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 6, 7 and 8: the lamp catalog behind billing, locked lamps and Buy all.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    private final MainActivity main = App.startMain();
    /**
     * This initializer runs after main's, so each test starts with the catalog on top.
     */
    private final NewLampFragment catalog = (NewLampFragment) App.open(main, R.id.menuItemNewLamp);

    private String title(int position) {
        return ((TextView) App.item(catalog, position).findViewById(R.id.title)).getText().toString();
    }

    private float alpha(int position) {
        return App.item(catalog, position).findViewById(R.id.iconContainer).getAlpha();
    }

    @Test
    public void catalogShowsEveryLampWithLockedOnesDimmed() {
        assertEquals("Classic", title(0));
        assertEquals("Pedestrian", title(1));
        // In all these tests, item 0 is the free Classic lamp and item 1 the locked Pedestrian
        // lamp.
        assertEquals(App.colorOf(R.drawable.fenyjelzo_01), App.iconColor(App.item(catalog, 0)));
        assertEquals(App.colorOf(R.drawable.fenyjelzo_02), App.iconColor(App.item(catalog, 1)));
        assertEquals(1.0f, alpha(0), 0f);
        assertEquals(0.5f, alpha(1), 0f);
        assertEquals(App.colorOf(R.drawable.ic_lamp_background_disabled),
                App.colorOf(App.item(catalog, 1).findViewById(R.id.iconContainer).getBackground()));
        assertEquals(View.VISIBLE, catalog.getView().findViewById(R.id.btnBuyAll).getVisibility());
        // No progress bar stays up once the lamp list has loaded, which startMain runs in place.
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void freeLampOpensComposerAndPaidLampIsRefused() {
        App.tapItem(catalog, 1);
        assertTrue(App.top(main) instanceof NewLampFragment);
        TextView snackbar = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(main.getString(R.string.item_not_owned), snackbar.getText().toString());

        App.tapItem(catalog, 0);
        OrderLampFragment composer = (OrderLampFragment) App.top(main);
        AvailableLamp lamp = composer.getArguments().getParcelable(OrderLampFragment.KEY_LAMP);
        // The Classic lamp carries five states, and the composer's first item shows the first
        // state's thumbnail.
        assertEquals(5, lamp.getStates().size());
        assertEquals(App.colorOf(R.drawable.fenyjelzo_01_1_thumbnail), App.iconColor(App.item(composer, 0)));
    }

    @Test
    public void buyAllIsRefusedByTheStandInUntilAPurchaseGoesThrough() {
        App.tap(catalog, R.id.btnBuyAll);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Before any purchase result has arrived, Buy all refuses with error_inapp_purchase and
        // keeps its button.
        assertEquals(main.getString(R.string.error_inapp_purchase),
                shadowOf(dialog).getMessage().toString());
        assertEquals(View.VISIBLE, catalog.getView().findViewById(R.id.btnBuyAll).getVisibility());

        // Only test code makes a purchase go through: it hands the app what Play would.
        ShadowAlertDialog.reset();
        PurchasesUpdatedListener billing = ReflectionHelpers.getField(catalog, "billing");
        List<Purchase> bought = Collections.singletonList(new Purchase("token-1"));
        // An OK result with one purchase unlocks everything: no dialog, Buy all hidden, the locked
        // item at full alpha and tappable into the composer.
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), bought);
        App.idle();
        // ShadowAlertDialog.reset cleared the earlier refusal, so null here means the OK result
        // raised no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.INVISIBLE, catalog.getView().findViewById(R.id.btnBuyAll).getVisibility());
        assertEquals(1.0f, alpha(1), 0f);
        App.tapItem(catalog, 1);
        assertTrue(App.top(main) instanceof OrderLampFragment);

        // A cancelled purchase shows nothing.
        billing.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED, ""), null);
        // USER_CANCELED with a null purchase list must not raise a dialog either.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
