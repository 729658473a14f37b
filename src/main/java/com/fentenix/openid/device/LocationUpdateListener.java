/*
 * A one-shot LocationListener. On the first fix it unregisters itself from the LocationManager
 * obtained through its AppEnv owner and turns off the test provider named by that fix. The
 * provider and status callbacks only log.
 */
package com.fentenix.openid.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

final class LocationUpdateListener implements LocationListener {
	private AppEnv owner = null;

	LocationUpdateListener(AppEnv ctx) {
		owner = ctx;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// 位置更新后，从位置管理器移除本监听
		LocationManager locationManager = (LocationManager) owner.getSystemService(Context.LOCATION_SERVICE);
		locationManager.removeUpdates(this);
		// Sets the test entry for the provider that delivered this fix to disabled.
		locationManager.setTestProviderEnabled(location.getProvider(), false);

	}

	@Override
	public final void onProviderDisabled(String provider) {
		Log.i("onProviderDisabled", "come in");
	}

	@Override
	public final void onProviderEnabled(String provider) {
		Log.i("onProviderEnabled", "come in");
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i("onStatusChanged", "come in");
	}
}
