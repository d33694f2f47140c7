/*
 * Checks that LocService copies positions from Android's LocationManager into F.latitude and
 * F.longitude and fills F.locationAddress, and that the posting screen shows that address and
 * opens the address chooser only once a position exists. The @Before step clears those fields,
 * grants both location permissions and enables the GPS provider on Robolectric's shadow, so each
 * test starts with no position. The first test seeds a last known fix, starts the service,
 * simulates a newer fix and follows the posting screen into the chooser. The second opens posting
 * with no fix and expects a toast instead of a new screen.
 */
package com.daltetia.psocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.TestApp;
import com.daltetia.psocial.fragment.FraAddressChoose;
import com.daltetia.psocial.fragment.FraFaBu;
import com.daltetia.psocial.service.LocService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** LocService keeps the position from Android's LocationManager; posting's address chooser uses it. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest extends Social {
    /**
     * Shadow of the application's LocationManager, set before each test; fixes are fed through it
     * with setLastKnownLocation and simulateLocation.
     */
    private ShadowLocationManager locations;

    @Before
    public void noPositionYet() {
        // A zero position with an empty address is the state noPositionNoChooser expects, so it is
        // reset here before every test.
        F.latitude = 0.0;
        F.longitude = 0.0;
        F.locationAddress = "";
        Context app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before any service is built, so the service can read
        // locations.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Every fix from at() names this same provider.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * The time lets a simulated fix (2000) count as newer than the seeded last known one (1000).
     */
    private static Location at(double lat, double lng, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(time);
        return l;
    }

    /**
     * FraFaBu in friend-circle mode 1, the form whose address row leads to the chooser.
     */
    private static Activity posting() {
        return Social.open(FraFaBu.class, "form", "FraPengYouQuan", "mode", 1);
    }

    /** The last known position at start, then each new one; the chooser lists the places nearest to it. */
    @Test
    public void keepsThePositionThatTheAddressChooserUses() {
        // Seeded before the service starts, so startCommand alone yields 31.0, 121.0 with no
        // update delivered.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(31.0, 121.0, 1000));
        Robolectric.buildService(LocService.class, new Intent()).create().startCommand(0, 1);
        assertEquals(31.0, F.latitude, 1e-9);
        assertEquals(121.0, F.longitude, 1e-9);
        // 肯德基(人民广场店) stands at 31.2331,121.4827
        locations.simulateLocation(at(31.2331, 121.4827, 2000));
        // Runs the pending location callback and whatever fills F.locationAddress before the
        // checks.
        TestApp.idleFor(10);
        assertEquals(31.2331, F.latitude, 1e-9);
        assertEquals(121.4827, F.longitude, 1e-9);
        assertFalse(F.locationAddress.isEmpty());

        Activity post = posting();
        assertEquals(F.locationAddress, ((TextView) post.findViewById(R.id.mTextView_address)).getText().toString());
        Social.click(post.getWindow().getDecorView(), R.id.mLinearLayout_address);
        // The chooser runs in a generic host activity; its className extra names the fragment
        // shown.
        Activity chooser = Social.next(post);
        assertEquals(FraAddressChoose.class.getName(), chooser.getIntent().getStringExtra("className"));
        ListView places = (ListView) chooser.findViewById(R.id.mListView);
        // Waits until the place at the simulated fix appears as a row.
        Social.row(places, "肯德基(人民广场店)");
        // The place at the fix is item 0, so the list is ordered nearest first.
        assertEquals("肯德基(人民广场店)", ((com.daltetia.psocial.model.ModelAddress) places.getAdapter().getItem(0)).getName());
    }

    @Test
    public void noPositionNoChooser() {
        Activity post = posting();
        Social.click(post.getWindow().getDecorView(), R.id.mLinearLayout_address);
        // With the position still 0,0 the click only shows this toast; a null next intent proves
        // no chooser was started.
        assertEquals("未获取到本地信息", ShadowToast.getTextOfLatestToast());
        assertEquals(null, TestApp.nextIntent(post));
    }
}
