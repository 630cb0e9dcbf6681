/*
 * Holds one process-wide wake lock that turns the screen on and keeps the device awake when a push
 * arrives, until releaseCpuLock is called. Both methods are synchronized on the class and share
 * the static lock field, and errors are only logged.
 */
package com.util;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

// 푸시 메시지가 왔을때 단말을 깨우는 wake lock
public class PushWakeLock {

	private static String TAG = "PushWakeLock";
	private static PowerManager.WakeLock wlCpu = null;

	public static synchronized void acquireCpuWakeLock( Context context ) {
		try {
			Log.i(TAG, ">acquireCpuWakeLock");
			// An acquire while a lock is already held does nothing, so acquires are not counted
			// and one release ends them.
			if( wlCpu != null ) return;
			PowerManager pm = (PowerManager) context.getSystemService( Context.POWER_SERVICE );
			wlCpu = pm.newWakeLock( PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "derimap:push" );
			wlCpu.acquire();
		} catch( Exception e ) {
			Log.i(TAG, ">acquireCpuWakeLock : error : " + e.toString() );
		}
	}

	public static synchronized void releaseCpuLock() {
		try {
			Log.i(TAG, ">releaseCpuLock");
			if( wlCpu != null && wlCpu.isHeld() ) wlCpu.release();
			// The field is cleared even if the lock was no longer held, so the next acquire
			// creates a new lock.
			wlCpu = null;
		} catch( Exception e ) {
			Log.i(TAG, ">releaseCpuLock : error : " + e.toString() );
		}
	}
}
