/*
 * Robolectric runs both tests against the app's real assets and drawables, so changing lamps.json
 * or the drawable set breaks them. The first test pins the order and fields of the entries that
 * getLamps returns. The second pins how getPictureResource picks a drawable id from a name and two
 * flags, and that it returns 0 when nothing matches.
 */
package hu.drabezo.traffic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import hu.drabezo.traffic.R;
import hu.drabezo.traffic.model.AvailableLamp;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The catalog's rules: lamps.json read in order, and lamp names turned into pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lampsAreReadInTheOrderOfTheAsset() throws Exception {
        List<AvailableLamp> lamps = TrafficHelper.getLamps(context).getAvailableLamps();
        assertEquals(2, lamps.size());
        assertEquals("fenyjelzo_01", lamps.get(0).getId());
        assertTrue(lamps.get(0).isFree());
        // The states are not in numeric order (7 comes before 4), so this checks that the asset's
        // order is kept rather than sorted.
        assertEquals(Arrays.asList("fenyjelzo_01_1", "fenyjelzo_01_2", "fenyjelzo_01_3", "fenyjelzo_01_7",
                "fenyjelzo_01_4"), lamps.get(0).getStates());
        assertEquals("fenyjelzo_02", lamps.get(1).getThumbnail());
        assertEquals(1, lamps.get(1).getIndex());
        assertFalse(lamps.get(1).isFree());
    }

    @Test
    public void pictureNamesMapToDrawables() {
        assertEquals(R.drawable.fenyjelzo_01_3, TrafficHelper.getPictureResource(context, "fenyjelzo_01_3", false, false));
        // A .gif suffix with both flags true still resolves to the full picture, not to the
        // thumbnail chosen in the next assertion.
        assertEquals(R.drawable.fenyjelzo_01_3, TrafficHelper.getPictureResource(context, "fenyjelzo_01_3.gif", true, true));
        assertEquals(R.drawable.fenyjelzo_01_3_thumbnail,
                TrafficHelper.getPictureResource(context, "fenyjelzo_01_3", true, false));
        assertEquals(0, TrafficHelper.getPictureResource(context, "no_such_lamp", false, false));
        assertEquals(0, TrafficHelper.getPictureResource(context, "", true, false));
        assertEquals(0, TrafficHelper.getPictureResource(context, null, true, false));
    }
}
