/*
 * Checks what the map and web activities show when they are opened from the home list. Tapping one
 * row gives a single marker centred at zoom 16. The map menu marks every listed place and centres
 * on the user's stored fix. The memo button loads the nearby-stores page with that fix in its
 * query. Each step reads the activity the previous click started.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import appserver.AppServer;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the home list to the map (one row, or every listed place) and to the nearby-stores web page. */
@RunWith(RobolectricTestRunner.class)
public class MapPositionTest {

	AppServer server;

	@Before
	public void setUp() {
		clearPrefs();
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Starts the activity the previous click launched and returns its map view.
	 */
	static MapView map() throws Exception {
		return startNext(MapPositionActivity.class).get().findViewById(R.id.mvSubPosition);
	}

	/**
	 * Markers are the map's child views; each marker's position is the geo point in its layout
	 * params.
	 */
	static GeoPoint point(MapView mv, int i) {
		return ((MapView.LayoutParams) mv.getChildAt(i).getLayoutParams()).point;
	}

	@Test
	public void rowTapMarksThatPlaceAtZoom16() throws Exception {
		ListView lv = HomeListTest.home().findViewById(R.id.lvSubHome);
		View row = lv.getChildAt(1).findViewById(R.id.llUnitHomeMain);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same time and spot on the row's inner layout count as a tap.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		MapView mv = map();
		// The coordinates are in E6 units: 37.5403 × 10^6 = 37540300, which is the place on the
		// second row.
		GeoPoint konkuk = new GeoPoint(37540300, 127070000);
		assertEquals(1, mv.getChildCount());
		assertEquals(konkuk, point(mv, 0));
		assertEquals(konkuk, mv.getMapCenter());
		assertEquals(16, mv.getZoomLevel());
	}

	@Test
	public void mapMenuMarksEveryListedPlaceAroundTheUser() throws Exception {
		MainActivity main = HomeListTest.home();
		main.findViewById(R.id.ivSubCommBtm03).performClick();
		MapView mv = map();
		// Sixteen markers, one for each place loaded in the list, with the user's own place first.
		assertEquals(16, mv.getChildCount());
		assertEquals(new GeoPoint(37511300, 127098000), point(mv, 0));
		// The centre is allowed to differ by 1 in E6 units.
		assertEquals(37511300, mv.getMapCenter().getLatitudeE6(), 1);
		assertEquals(127098000, mv.getMapCenter().getLongitudeE6(), 1);
		assertEquals(16, mv.getZoomLevel());

		((EditText) main.findViewById(R.id.etSubHomeRegionName)).setText("강남");
		main.findViewById(R.id.btnSubHomeSearch).performClick();
		main.findViewById(R.id.ivSubCommBtm03).performClick();
		mv = map();
		// After a search, the map marks only the filtered place.
		assertEquals(1, mv.getChildCount());
		assertEquals(new GeoPoint(37497900, 127027600), point(mv, 0));

		// without a stored fix the map is not moved to the user
		prefs().edit().remove("dUserContactLatitude").remove("dUserContactLongitude").commit();
		main.findViewById(R.id.ivSubCommBtm03).performClick();
		mv = map();
		assertEquals(1, mv.getChildCount());
		// The remaining place is still marked, but the zoom stays at 1 instead of 16.
		assertEquals(1, mv.getZoomLevel());
	}

	@Test
	public void memoOpensNearbyStoresAtStoredPosition() throws Exception {
		HomeListTest.home().findViewById(R.id.btnSubHomeAddmemo).performClick();
		WebView wv = startNext(WebActivity.class).get().findViewById(R.id.wvWMMaster);
		String url = shadowOf(wv).getLastLoadedUrl();
		// Prefixes are used so the stored 37.5113 and 127.0980 match however many digits follow.
		assertTrue(url, url.startsWith(server.getBaseUrl() + "/mobile_svc/android/web_nexquick_memo.php?latitude=37.511"));
		assertTrue(url, url.contains("&longitude=127.09"));
	}
}
