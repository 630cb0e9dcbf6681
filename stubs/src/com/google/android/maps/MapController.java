/*
 * Stand-in for the Google Maps v1 add-on's MapController: it keeps the zoom and the centre of its MapView
 * and lays the map out again; there is no map renderer behind it.
 */
package com.google.android.maps;

public class MapController {

	private final MapView mapView;
	private int iZoom = 1;
	private GeoPoint gpCenter = new GeoPoint(0, 0);

	MapController(MapView parmMapView) {
		mapView = parmMapView;
	}

	public int setZoom(int zoomLevel) {
		iZoom = Math.max(1, Math.min(21, zoomLevel));
		mapView.requestLayout();
		return iZoom;
	}

	public void animateTo(GeoPoint point) {
		// Moves at once, where the add-on animates the pan.
		gpCenter = point;
		mapView.requestLayout();
	}

	int getZoom() { return iZoom; }

	GeoPoint getCenter() { return gpCenter; }
}
