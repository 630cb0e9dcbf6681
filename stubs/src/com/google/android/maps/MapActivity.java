/*
 * Stand-in for the Google Maps v1 add-on's MapActivity (the add-on is not to be had here): a plain Activity
 * whose subclasses say whether they show a route.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
