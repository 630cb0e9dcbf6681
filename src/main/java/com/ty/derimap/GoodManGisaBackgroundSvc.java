/*
 * Background service that keeps the device's latest latitude and longitude in SharedPreferences.
 * onStart picks a location provider, registers the service as a LocationListener and starts a
 * polling thread. Each pass of that thread calls setGpsPosition, which reads the last known fix,
 * passes it to locationChangedProc for storing and re-picks the provider; live updates also reach
 * locationChangedProc. The counters iLoopValue and iGpsProcess, shared by the thread and the
 * callbacks, set how long the loop sleeps and whether the network provider is forced. onDestroy
 * clears bThreadGo to end the loop and unregisters the listener.
 */
package com.ty.derimap;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class GoodManGisaBackgroundSvc extends Service implements LocationListener {

	private String TAG = "GoodManGisaBackgroundSvc";
	private String sPackageName = "com.ty.derimap";
	/**
	 * Lets clients in the same process bind and get this service object directly.
	 */
	private final IBinder mBinder = new LocalBinder();


	LocationManager locationMgr;
	/**
	 * Counts passes since the last missing or rejected fix; while it is below 5, the network
	 * provider overrides GPS.
	 */
	int iGpsProcess = 0;
	/**
	 * Counts passes since onStart and decides when to re-register and when to lengthen the sleep.
	 */
	int iLoopValue = 0;
	/**
	 * Sleep between passes, in ms. It starts at 3 s and is only ever raised by setGpsPosition.
	 */
	int iThreadInterval = 3000;
	boolean bThreadGo = true;
	String sBestGpsProvider = "";
	Thread tdGpsLoop = null;


	public class LocalBinder extends Binder {
		GoodManGisaBackgroundSvc getService() {
			return GoodManGisaBackgroundSvc.this;
		}
	}

	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG,"onStart : 서비스가 시작된다.");
		super.onStart(intent, startId);
		bThreadGo = true;
		
		try {
			locationMgr = (LocationManager) getSystemService(LOCATION_SERVICE);
	    	
	    	// Uses GPS when it is enabled and falls back to the network provider otherwise.
	    	if( !( (LocationManager)getSystemService(LOCATION_SERVICE) ).isProviderEnabled(LocationManager.GPS_PROVIDER) ) sBestGpsProvider = LocationManager.NETWORK_PROVIDER;
	    	else sBestGpsProvider = LocationManager.GPS_PROVIDER;				    	
	    	
	    	// On a freshly created service iGpsProcess is 0 here, so the network provider is used
	    	// until five passes have succeeded.
	    	if( iGpsProcess < 5 ) sBestGpsProvider = LocationManager.NETWORK_PROVIDER;
	    	
	    	setGpsPosition();
			// A minimum time of 100 ms and a minimum distance of 0.01 m let nearly every update
			// through.
			locationMgr.requestLocationUpdates(sBestGpsProvider, 100, (float)0.01, this);
	    	setGpsPosition();
			// Restarts the pass count, so re-registration and the interval thresholds apply again
			// from the first pass.
			iLoopValue = 0;
	    	// A later start while the loop runs starts no second loop.
	    	if( tdGpsLoop == null || !tdGpsLoop.isAlive() ){ tdGpsLoop = new Thread( mRun ); tdGpsLoop.start(); }
		} catch (Exception e) {
			Log.i(TAG,">onStart : " +e.toString() );
		}	    	    
	    
	}

	public void onDestroy() {		
		try {			
			Log.i(TAG,"onDestroy : 서비스 종료");
			// The loop sees this only after its current sleep ends, which can take up to 31 s.
			bThreadGo = false;
			if( this != null && locationMgr != null ){
				locationMgr.removeUpdates( this );
			}			
			
			// After this, setGpsPosition does nothing, because it first checks that locationMgr is
			// not null.
			TAG = null; sBestGpsProvider = null; locationMgr = null; mRun = null;
		} catch( Exception e ){ 
			Log.i(TAG,">onDestroy : " +e.toString() );
			
		} 
	    super.onDestroy();	    
	}

	@Override
	public void onLocationChanged(Location location) { 
		try {
			Log.i(TAG,">onLocationChanged : 위치가 변경되었을때 처리");
			locationChangedProc(location);
		} catch ( Exception e ) {
			Log.i(TAG,">onLocationChanged : " +e.toString() );
		}
	}


	Runnable mRun = new Runnable() {
		public void run() {
			try {
				while (bThreadGo) { // bThreadGo 값이 false 가 되면 반복을 멈춘다

					Log.i(TAG,">mRun : 이거를 계속 탄다 : setGpsPosition 호출");			    	       
					
					// The first pass runs at once; every later pass waits iThreadInterval first.
					if (iLoopValue > 0 ) {
						Thread.sleep(iThreadInterval);
					}
					iLoopValue++;
					iGpsProcess++;
					// Both counters wrap from 100001 to 0. After a wrap, iLoopValue is at most 10
					// again, so re-registration resumes, and an iGpsProcess of 0 forces the
					// network provider for the next passes.
					if (iLoopValue > 100000 ) {
						iLoopValue = 0;
					}
					if (iGpsProcess > 100000 ) {
						iGpsProcess = 0;
					}
					setGpsPosition();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void onStatusChanged(String provider, int status, Bundle extras) {}
    public void onProviderEnabled(String provider) {}
    public void onProviderDisabled(String provider) {}

    /**
     * Synchronized on the service, like locationChangedProc and the preference helpers, so the
     * loop thread and the callbacks never run these at the same time.
     */
    public synchronized void setGpsPosition() {  // 위치를 셋팅
		try {			    	
			Log.i(TAG,">setGpsPosition : 위치를 셋팅");				    	        	
			
			if( locationMgr != null ){			
				// Can be null when the provider has no cached fix; locationChangedProc then resets
				// iGpsProcess.
				final Location lcPosition = locationMgr.getLastKnownLocation(sBestGpsProvider);
				locationChangedProc(lcPosition);

		    	// The fix above was already read with the previous provider, so this choice only
		    	// takes effect on the next pass.
		    	if( !( (LocationManager)getSystemService(LOCATION_SERVICE) ).isProviderEnabled(LocationManager.GPS_PROVIDER) ){
		    		Log.i(TAG,">locationChangedProc sBestGpsProvider : " +sBestGpsProvider );						     			    		
		    		sBestGpsProvider = LocationManager.NETWORK_PROVIDER;
		    	}
				else {
					Log.i(TAG,">locationChangedProc sBestGpsProvider : " +sBestGpsProvider );						     
					sBestGpsProvider = LocationManager.GPS_PROVIDER;
				}				    	
		    	
		    	if( iGpsProcess < 5 ) sBestGpsProvider = LocationManager.NETWORK_PROVIDER;
		    	// Passes 0 to 10 re-register the listener. Each threshold is an exact match: pass
		    	// 31 sets 5 s, 51 sets 11 s, 71 sets 21 s and 91 sets 31 s. For example, the sleep
		    	// before pass 32 lasts 5 s.
		    	if( iLoopValue <= 10 ){
					locationMgr.requestLocationUpdates(sBestGpsProvider, 100, (float)0.01, this);			    							
				}
		    	else if( iLoopValue == 31 ){ iThreadInterval = 5000; }
		    	else if( iLoopValue == 51 ){ iThreadInterval = 11000; }
		    	else if( iLoopValue == 71 ){ iThreadInterval = 21000; }
		    	else if( iLoopValue == 91 ){ iThreadInterval = 31000; }
			}
		} catch( Exception e ){ 
			Log.i(TAG,">setGpsPosition : error : " + e.toString() );
		}
	}
    
    public synchronized void locationChangedProc( Location location ) {
    	try {

    		Log.i(TAG,">locationChangedProc : 위치가 변경되었을때 처리");
    		
    		// A missing fix resets iGpsProcess, which forces the network provider for at least
    		// five more passes.
    		if( location == null ) { Log.i(TAG,">locationChangedProc : 위치값이 널이다"); iGpsProcess = 0; }
    		else {    			    			
    			final double lat = location.getLatitude();			    	
    			final double lon = location.getLongitude();		
    			// Both values must exceed 1 degree: 37.5, 127.0 is stored, while 0.0, 0.0 or any
    			// point with a latitude or longitude at or below 1 is logged and resets
    			// iGpsProcess.
    			if( lat > (double)1 && lon > (double)1 ) {
    				
    				// Stored as float, which keeps about seven significant digits, so 37.1234567
    				// is kept within about 0.000004.
    				setSharePreferenceFloatValue( "dUserContactLatitude", (float)lat );
    				setSharePreferenceFloatValue( "dUserContactLongitude", (float)lon );
    				Log.i(TAG,">locationChangedProc : 위도(" + lat + ") 경도(" + lon + ") " );
    				
    			} else { 
    				Log.i(TAG,">locationChangedProc : gps 오류 : " + lon );
    				iGpsProcess = 0;
    			}
    		}
    	} catch (Exception e) {
    		Log.i(TAG,">locationChangedProc : " +e.toString() );
        }
    }
    
    /**
     * Writes to a private preferences file named after sPackageName; commit writes synchronously
     * and its result is ignored.
     */
    public synchronized void setSharePreferenceStringValue( String parmName, String parmValue ) {
		try {
            SharedPreferences spSvc = getApplicationContext().getSharedPreferences(sPackageName, MODE_PRIVATE); 
            SharedPreferences.Editor ed = spSvc.edit();
            ed.putString(parmName, parmValue);
            ed.commit();
		} catch( Exception e ){ 
			Log.i(TAG,">setSharePreferenceStringValue error : " + e.toString() );
		}
	}
		
	/**
	 * Returns "" when the key is missing or reading fails.
	 */
	public synchronized String getSharePreferenceStringValue( String parmName  ) {
		String sReturn = "";
		try {
			SharedPreferences spSvc = getApplicationContext().getSharedPreferences(sPackageName, MODE_PRIVATE); 
			sReturn = spSvc.getString(parmName, "");	        
		} catch( Exception e ){ 
			Log.i(TAG,">getSharePreferenceStringValue error : " + e.toString() );
		}	
		return sReturn;
	}
    
    /**
     * Same file and commit behaviour as the string setter, for float values.
     */
    public synchronized void setSharePreferenceFloatValue( String parmName, float parmValue ) {
		try {
            SharedPreferences spSvc = getApplicationContext().getSharedPreferences(sPackageName, MODE_PRIVATE); 
            SharedPreferences.Editor ed = spSvc.edit();
            ed.putFloat(parmName, parmValue);
            ed.commit();
		} catch( Exception e ){ 
			Log.i(TAG,">setSharePreferenceStringValue error : " + e.toString() );
		}
	}
		
	/**
	 * Returns 0 when the key is missing or reading fails, so 0 can also mean that no value is
	 * stored.
	 */
	public synchronized float getSharePreferenceFloatValue( String parmName  ) {
		float fReturn = 0;
		try {
			SharedPreferences spSvc = getApplicationContext().getSharedPreferences(sPackageName, MODE_PRIVATE); 
			fReturn = spSvc.getFloat(parmName, (float)0.0);	        
		} catch( Exception e ){ 
			Log.i(TAG,">getSharePreferenceStringValue error : " + e.toString() );
		}	
		return fReturn;
	}
}
