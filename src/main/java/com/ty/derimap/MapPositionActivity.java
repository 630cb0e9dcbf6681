/*
 * Shows a full-screen map with no title bar. Its content view is an inflated SubPositionView, and
 * on creation it reads positions that another screen saved into preferences and marks them on that
 * view. The preference file name comes from MyApp.getSShortCutKey(), and list mode reads the
 * latitude and longitude string lists through MainActivity.getStringArrayPref. onDestroy hands
 * cleanup to the view's destroyProc before the activity itself is destroyed.
 */
package com.ty.derimap;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.global.MyApp;
import com.google.android.maps.MapActivity;

import java.util.ArrayList;

// 지도 화면 : 호출한 화면이 저장해 둔 위치(한곳 또는 목록)를 지도에 표시한다
public class MapPositionActivity extends MapActivity {

	String TAG = "MapPositionActivity";
	MyApp aplMy = null;
	SubPositionView vSubPosition = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		aplMy = (MyApp) getApplicationContext();
		vSubPosition = (SubPositionView) getLayoutInflater().inflate(R.layout.sub_position_view, null);
		setContentView(vSubPosition);
		// The view receives the application object and no main activity.
		vSubPosition.initObjectId(aplMy, null);
		showPositionProc();
	}

	@Override
	protected void onDestroy() {
		vSubPosition.destroyProc();
		super.onDestroy();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	// 저장된 위치를 표시 : map_view_arr_yn "Y" 는 목록 전체(고객 위치 중심), 아니면 한곳(줌 16)
	public synchronized void showPositionProc() {
		try{
			Log.i(TAG, ">showPositionProc start");
			SharedPreferences sp = getSharedPreferences(aplMy.getSShortCutKey(), 0);
			if( sp.getString("map_view_arr_yn", "").equals("Y") ){
				ArrayList<String> arLatitude = MainActivity.getStringArrayPref(this, "map_pos_latitude");
				ArrayList<String> arLongitude = MainActivity.getStringArrayPref(this, "map_pos_longitude");
				// Pairs are taken by index and stop at the shorter list, so 3 latitudes and 2
				// longitudes mark 2 places.
				for( int i = 0; i < arLatitude.size() && i < arLongitude.size(); i++ ){
					vSubPosition.showCompanyPosition(arLatitude.get(i), arLongitude.get(i));
				}
				// The stored contact position is set on MyApp before goCustomerPosition is called;
				// a missing key gives 0.
				aplMy.setDLatitude(sp.getFloat("dUserContactLatitude", 0));
				aplMy.setDLongitude(sp.getFloat("dUserContactLongitude", 0));
				vSubPosition.goCustomerPosition();
			} else {
				String sLatitude = sp.getString("map_one_pos_latitude", "");
				String sLongitude = sp.getString("map_one_pos_longitude", "");
				vSubPosition.showCompanyPosition(sLatitude, sLongitude);
				// The zoom is set before moving to the single place.
				vSubPosition.mapController.setZoom(16);
				vSubPosition.goMapPosition(Double.parseDouble(sLatitude), Double.parseDouble(sLongitude));
			}
		}catch(Exception e){
			// Any failure, such as a coordinate string that is not a number, is only logged and
			// the map is left as it is.
			Log.i(TAG, ">showPositionProc error : " + e.toString());
		}
	}
}
