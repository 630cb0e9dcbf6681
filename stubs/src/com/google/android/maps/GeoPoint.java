/*
 * Stand-in for the Google Maps v1 add-on's GeoPoint (the add-on, a map renderer, is not to be had here):
 * a latitude and longitude in microdegrees, only the members the app calls.
 */
package com.google.android.maps;

public class GeoPoint {

	private final int iLatitudeE6;
	private final int iLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		iLatitudeE6 = latitudeE6;
		iLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() { return iLatitudeE6; }

	public int getLongitudeE6() { return iLongitudeE6; }

	@Override
	public boolean equals(Object o) {
		return o instanceof GeoPoint && ((GeoPoint) o).iLatitudeE6 == iLatitudeE6 && ((GeoPoint) o).iLongitudeE6 == iLongitudeE6;
	}

	@Override
	public int hashCode() { return iLatitudeE6 * 31 + iLongitudeE6; }
}
