/*
 * Opens the hometown picker as HometownTasteActivity would, waits for the server's open cities,
 * then picks a province and, in the city screen it starts for a result, a city. The city result is
 * handed back to the picker by hand, and the picker's own result must carry both names and both
 * ids.
 */
package com.obsalia.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.obberex.obsalia.Screens;
import com.obsalia.activity.Forms;
import com.obsalia.activity.R;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The hometown picker shows the server's open cities and returns the province and city picked. */
@RunWith(RobolectricTestRunner.class)
public class LocationHometownActivityTest {
    private ObsaliaServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Clears saved shared data so no earlier choice affects what the picker shows.
        SharedUtil.clearData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickProvinceThenCity() throws Exception {
        Forms.loadRegions();
        // the intent HometownTasteActivity starts for result
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationHometownActivity.class);
        // The starting city extra passed in the intent is 全国.
        intent.putExtra("city", "全国");
        LocationHometownActivity hometown = Robolectric.buildActivity(LocationHometownActivity.class, intent).setup().get();
        GridView openCities = hometown.findViewById(R.id.gv_operating_cities);
        // Polls up to 100 times at 50 each until the open-cities grid has items; if it stays
        // empty, the count check below fails.
        for (int i = 0; i < 100 && openCities.getAdapter().getCount() == 0; i++) {
            Screens.settle(50);
        }
        assertEquals(4, openCities.getAdapter().getCount());

        ListView provinces = hometown.findViewById(R.id.nmr_list_view);
        // Taps province row 1; the city screen it starts for a result is read from the shadow.
        provinces.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult cityPick = shadowOf(hometown).getNextStartedActivityForResult();
        LocationCityActivity city = Robolectric.buildActivity(LocationCityActivity.class, cityPick.intent).setup().get();
        ((ListView) city.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        // The result is passed back to the picker by hand, since the city screen is built
        // separately rather than launched from it.
        shadowOf(hometown).receiveResult(cityPick.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(hometown).getResultCode());
        Intent result = shadowOf(hometown).getResultIntent();
        assertEquals("广州市", result.getStringExtra("selectName"));
        // The extra key is proviceName, spelled as the picker writes it.
        assertEquals("广东省", result.getStringExtra("proviceName"));
        assertEquals("2", result.getStringExtra("proviceid"));
        assertEquals("2", result.getStringExtra("cityid"));
    }
}
