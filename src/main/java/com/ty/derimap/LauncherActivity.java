/*
 * Entry activity that restarts the background location service and then hands off to
 * SvcStartActivity, passing on whether it was opened from a push notification.
 */
package com.ty.derimap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.util.StringUtil;

public class LauncherActivity extends Activity {

	public String TAG = "LauncherActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG,">onCreate : 생성");

		try {
			// Stopping first ends any running, unbound instance, so the start that follows creates
			// a fresh service whose counters begin at zero. setPackage keeps the action within
			// this app.
			stopService(new Intent("com.ty.derimap.background_position_send").setPackage(getPackageName())); // 백그라운드
			startService(new Intent("com.ty.derimap.background_position_send").setPackage(getPackageName())); // 백그라운드
		} catch (Exception e) {
			Log.i(TAG,">onCreate error : " + e.toString());
		}

		// Notifications from GCMIntentService set this to "Y"; normal launches carry no such
		// extra.
		String sUnitNotiYn = getIntent().getStringExtra("notiYn");
		sUnitNotiYn = StringUtil.Nvl(sUnitNotiYn);
		

		Intent intent = new Intent(this, SvcStartActivity.class);
		intent.putExtra ("notiYn", sUnitNotiYn ); 
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ); // 기존 화면 위에 쌓인 액티비티를 정리한다.
		startActivity(intent);
		// Finishing removes this activity from the back stack, so Back does not return to it.
		finish();
	}

	public void onResume() {
		super.onResume();
		Log.i(TAG,">onResume : 되돌아왔다.");
	}

	public void onStop() {
		super.onStop();
	}

	public void onDestroy() {
		Log.i(TAG,">onDestroy : 메모리에서 해제");
		super.onDestroy();
	}
}
