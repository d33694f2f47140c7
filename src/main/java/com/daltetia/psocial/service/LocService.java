// Keeps F.latitude, F.longitude and F.locationAddress from Android's LocationManager.
package com.daltetia.psocial.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.daltetia.psocial.F;

import java.util.List;
import java.util.Locale;

/**
 * Runs as a started service: onCreate fills the shared fields from the newest cached fix, then
 * each provider's updates overwrite them. onBind returns null, so binding to it yields no
 * interface.
 */
public class LocService extends Service implements LocationListener {

	private LocationManager mLocationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		for (String provider : mLocationManager.getAllProviders()) {
			// Each provider is tried on its own. A missing permission (SecurityException) or a
			// provider that cannot be used (IllegalArgumentException) skips only that provider,
			// and the others still register.
			try {
				Location l = mLocationManager.getLastKnownLocation(provider);
				// Keeps the newest cached fix across all providers; e.g. a gps fix at time 1000
				// and a network fix at time 1500 leave the network fix.
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
				// Asks for updates every 60000 ms (one minute) with no minimum distance; each
				// update arrives in onLocationChanged.
				mLocationManager.requestLocationUpdates(provider, 60000, 0, this);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// With no cached fix anywhere, the fields keep their old values until the first update
		// arrives.
		if (last != null) {
			onLocationChanged(last);
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters from every provider at once, so no callback writes the fields after the
		// service is gone.
		mLocationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(Location location) {
		F.latitude = location.getLatitude();
		F.longitude = location.getLongitude();
		// The Geocoder lookup runs on the caller's thread and can block while it waits for an
		// answer.
		F.locationAddress = address(location);
	}

	/** The place's address line from the Geocoder when it has one, else "lat,lng". */
	private String address(Location location) {
		if (Geocoder.isPresent()) {
			try {
				List<Address> list = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(),
						location.getLongitude(), 1);
				// Needs at least one address with at least one line; getMaxAddressLineIndex is -1
				// when the address has none.
				if (list != null && list.size() > 0 && list.get(0).getMaxAddressLineIndex() >= 0) {
					return list.get(0).getAddressLine(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Used when there is no geocoder, no usable address, or the lookup throws; e.g.
		// "31.23,121.47".
		return location.getLatitude() + "," + location.getLongitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
