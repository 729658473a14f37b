package com.fentenix.openid.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUpdateListenerTest {

    /** The listener takes itself off the location manager at the first update it gets. */
    @Test
    public void theFirstUpdateRemovesTheListener() {
        AppEnv env = AppEnv.getInstance();
        env.init(RuntimeEnvironment.getApplication());
        LocationManager manager = (LocationManager) env.getSystemService(Context.LOCATION_SERVICE);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new LocationUpdateListener(env),
                Looper.getMainLooper());

        shadowOf(manager).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }
}
