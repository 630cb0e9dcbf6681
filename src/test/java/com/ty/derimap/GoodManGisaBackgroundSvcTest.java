/*
 * Checks that the background service answers the package's background_position_send action and
 * saves a location fix into shared preferences only when it is not at 0,0. The fix can arrive
 * through a direct onLocationChanged call or be simulated through the LocationManager. The 0,0 fix
 * is checked first so that a later stored value can only have come from the second fix.
 */
package com.ty.derimap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class GoodManGisaBackgroundSvcTest {

	/**
	 * Builds a network-provider fix stamped with the current time.
	 */
	private static Location fix(double lat, double lon) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	@Test
	public void storesFixAboveOneDegreeOnly() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.ty.derimap.background_position_send").setPackage(app.getPackageName());
		ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
		// Resolving the action first proves the manifest routes it to this service before the test
		// drives the service directly.
		assertEquals(GoodManGisaBackgroundSvc.class.getName(), ri.serviceInfo.name);

		ServiceController<GoodManGisaBackgroundSvc> sc = Robolectric.buildService(GoodManGisaBackgroundSvc.class, intent).create().startCommand(0, 1);
		SharedPreferences sp = app.getSharedPreferences("com.ty.derimap", 0);

		sc.get().onLocationChanged(fix(0, 0));
		// A fix at exactly 0,0 must leave no latitude key at all.
		assertFalse(sp.contains("dUserContactLatitude"));

		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix(37.5665, 126.978));
		// The simulated fix reaches the service's listener only after queued main-looper work has
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		// The values are read back as floats, so they are compared with a 0.0001 tolerance instead
		// of exactly.
		assertEquals(37.5665f, sp.getFloat("dUserContactLatitude", 0), 0.0001f);
		assertEquals(126.978f, sp.getFloat("dUserContactLongitude", 0), 0.0001f);
		sc.destroy();
	}
}
