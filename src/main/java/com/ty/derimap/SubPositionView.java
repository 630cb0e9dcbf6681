/*
 * Hosts a map view that can be moved to the customer's stored coordinates and marked with a
 * company pin. initObjectId must run first to bind the MapView and its controller from the
 * mvSubPosition child and to refresh the screen size; the other methods use those fields, and each
 * catches and logs its failures. Coordinates become GeoPoint microdegrees by multiplying by one
 * million and truncating to int.
 */
package com.ty.derimap;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.global.MyApp;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

// 위치 화면
public class SubPositionView extends FrameLayout  implements View.OnClickListener {
	public MyApp					aplMy		=	null;
	MainActivity					actMain		=	null;
	String							TAG				=	"SubPositionView";
	
	/**
	 * Both map fields are set in initObjectId and nulled in destroyProc; calls in between rely on
	 * them.
	 */
	MapView mapView;
	MapController mapController;
	
	// 생성자
	public SubPositionView(Context context) {
        super(context);
    }
	
	public SubPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
	}
	
	// 조건리스너 처리
	public void onClick(View actView){
		try{
			Log.i( TAG, ">onClick start" );
			clickProc(actView);
		}catch(Exception IceEx)	{
			Log.i(TAG,">onClick error : "+IceEx.toString());
		}
	}
	// 초기변수 등의 셋팅
	public synchronized void initObjectId(MyApp parmApl, MainActivity parmMain) {
		try{
			Log.i( TAG, ">initObjectId start" );
			aplMy		=	parmApl;
			actMain		=	parmMain;
			mapView		=	(MapView) findViewById(R.id.mvSubPosition);
			mapController	=	mapView.getController();
			
			aplMy.setScreenSize();
			// The device id is read only to be logged.
			String sDeviceId 	= aplMy.getDeviceId_2();
			
			
			if( sDeviceId == null )	{
				Log.d( TAG, ">onCreate : 장치아이디가 없다." );
			}else {
				Log.d( TAG, ">onCreate : 장치아이디 : "+sDeviceId );
			}
			
			
		}catch(Exception IceEx)	{
			Log.i(TAG,">initObjectId error : "+IceEx.toString());
		}
	}
	
	// 고객위치를 표시
	public synchronized void goCustomerPosition() {
		try{
			Log.i( TAG, ">goCustomerPosition start" );
			// The map moves only when both coordinates are above 1, so 0,0 or any negative value
			// leaves it unchanged; otherwise zoom 16 is set before the animated move.
			if( aplMy.getDLatitude() > 1 && aplMy.getDLongitude() > 1){
				mapController.setZoom(16);
				goMapPosition(aplMy.getDLatitude(), aplMy.getDLongitude());
			}
		}catch(Exception IceEx)	{
			Log.i(TAG,">goCustomerPosition error : "+IceEx.toString());
		}
	}
	
	// 자원소멸
	public synchronized void destroyProc() {
		try{
			Log.i( TAG, ">destroyProc start" );
			aplMy		=	null;
			actMain		=	null;
			TAG			=	null;
			mapView = null;
			mapController = null;
		}catch(Exception IceEx)	{
			Log.i(TAG,">destroyProc error : "+IceEx.toString());
		}
	}
	
	// 해당 위치로 이동시킨다.
	public synchronized void goMapPosition( double parmLatitude, double parmLongitude ) {
		try{
			Log.i(TAG,">goMapPosition : 지도를 해당 위치로 이동시켜준다.");

			// Degrees times 1E6, cast to int truncating toward zero: 37.5665 becomes 37566500.
			GeoPoint p = new GeoPoint(
					(int) (parmLatitude * 1E6),
					(int) (parmLongitude * 1E6)
					);
			mapController.animateTo(p);

		}catch(Exception IceEx) 	{
			Log.i(TAG,">goMapPosition error : "+IceEx.toString());
		}
	}
	
	// 회사의 위치를 표기
	public synchronized void showCompanyPosition(String parmLatitude, String parmLongitude) {
		try{
			Log.i(TAG,">showCompanyPosition : 회사의 위치를 표기해준다");
			// A string that fails to parse throws NumberFormatException, which is logged, and no
			// marker is added.
			GeoPoint p = new GeoPoint(
					(int) (Double.parseDouble(parmLatitude) * 1E6),
					(int) (Double.parseDouble(parmLongitude) * 1E6)
					);
			ImageView ivMarker = new ImageView(getContext());
			ivMarker.setImageResource(R.drawable.map_marker);
			// The marker is a child view pinned at p, with BOTTOM_CENTER placing the image's
			// bottom middle on the point; each call adds another marker.
			mapView.addView(ivMarker, new MapView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, p, MapView.LayoutParams.BOTTOM_CENTER));
					
		}catch(Exception IceEx) 	{
			Log.i(TAG,">showCompanyPosition : error msg : "+IceEx.toString());
		}
	}
	
	// 클릭이벤트 처리
	public synchronized void clickProc(View actView) {
	}

}
