/*
 * Handles cloud push messages for the app when the intent's action is the RECEIVE action. Each
 * such message is split on a "|||" marker, and its body is both shown at once in
 * PushShowMsgActivity and raised, through a handler, as a vibrating status-bar notification.
 * onMessage writes the body and a rotating notification id into the shared fields c2dm_msg and
 * iNotiId. GET_GCM then copies both into a Message, so the handler and setNotification work from
 * that copy. Tapping the notification opens LauncherActivity with notiYn set to "Y".
 */
package com.ty.derimap;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.global.MyApp;
import com.google.android.gcm.GCMBaseIntentService;
import com.util.PushWakeLock;
import com.util.StringUtil;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "===GCMIntentService===";

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "unregistered = " + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "CONTEXT : = " + context);
		Log.i(TAG, "new message= ");

		// Only RECEIVE broadcasts are handled; any other action reaching onMessage does nothing.
		if (intent.getAction().equals(
				"com.google.android.c2dm.intent.RECEIVE")) {
			
			c2dm_msg = intent.getExtras().getString("msg");

				// 메시지 형식: "앞부분|||본문"
				c2dm_msg = StringUtil.Nvl(c2dm_msg);
				// split takes a regex, so each pipe is escaped: "code|||hello" gives
				// ["code","hello"] and the body becomes "hello". Text without the marker yields
				// one element and stays whole.
				String[] sMltValue = c2dm_msg.split("\\|\\|\\|");
				if (sMltValue.length > 0) {
					String sFirstValue = sMltValue[0];
				}
				if (sMltValue.length > 1) {
					c2dm_msg = sMltValue[1];
				}
			// Ids run 1 to 999 and then wrap: 999 becomes 1000, which resets to 0. After 1000
			// pushes an id is reused, and notify with that id replaces the older notification.
			iNotiId++;
			if( iNotiId > 999 ){ iNotiId = 0; }
			// GET_GCM must run after both the body and the id are set, because it captures them at
			// this moment.
			GET_GCM();
			Log.i(TAG, c2dm_msg);
			MyApp aplMy = (MyApp) getApplicationContext();
			PushWakeLock.acquireCpuWakeLock(context);
			
			Intent showMessage = new Intent(context, PushShowMsgActivity.class);
			Bundle b = new Bundle();
			b.putString("title", "예시체육관");
			// The shortcut name from MyApp is prefixed in brackets, e.g. "[name]hello".
			b.putString("msg", "["+aplMy.getSShortCutName()+"]"+c2dm_msg);
			showMessage.putExtras(b);
			// NEW_TASK is needed because the activity is started from a service context rather
			// than from an activity.
			showMessage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(showMessage);
		}
	}

	/**
	 * The handler runs on the thread that created the service. The text and notification id go
	 * with its message, so each push keeps its own even when several arrive before it runs.
	 */
	public void GET_GCM() {
		// The id goes in arg1 and the text in obj; arg2 is unused and set to 0.
		final Message mGcm = handler.obtainMessage(0, iNotiId, 0, c2dm_msg);
		// The thread only sends; vibration and notification work never run on it.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				handler.sendMessage(mGcm);
			}
		});
		thread.start();
	}

	/**
	 * Written by onMessage and read by GET_GCM. iNotiId keeps counting only for as long as this
	 * service instance lives.
	 */
	String c2dm_msg = null;
	int iNotiId = 0;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) { // GET_GCM() 에서 보낸 메시지 수신
			Context context = GCMIntentService.this.getApplicationContext();
			final Vibrator mVibe = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			MyApp aplMy = (MyApp) getApplicationContext();
			Log.d(TAG, "GCMReceiver Message");
			// Any exception from vibrating or notifying is logged and swallowed here.
			try {
				mVibe.vibrate(1000);
				// msg.arg1 carries the id captured for this push, not the current value of
				// iNotiId.
				setNotification(context, aplMy.getSShortCutName(), (String) msg.obj, msg.arg1);
				Log.d(TAG, aplMy.getSShortCutName() + ":" + msg.obj);
			} catch (Exception te) {
				Log.e(TAG, "[onMessage] Exception : " + te.getMessage());
			}
		}
	};

	/**
	 * option is passed as the Toast duration, so it should be Toast.LENGTH_SHORT or
	 * Toast.LENGTH_LONG.
	 */
	public void showMsg(String msg, int option) {
		Toast.makeText(this, msg, option).show();
	}

	/**
	 * The id serves both as the notify id and as the PendingIntent request code, so each id keeps
	 * its own pending intent. On any failure the error is logged and nothing is shown.
	 */
	private void setNotification(Context context, String title, String message, int parmINotiId) {
		String ns = Context.NOTIFICATION_SERVICE;
		Intent msgIntent;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);
		Notification notification = new Notification();
		try {
			msgIntent = new Intent(context, LauncherActivity.class);
			
			msgIntent.putExtra("notiYn","Y");
			
			// CLEAR_TOP removes activities above an existing LauncherActivity, and SINGLE_TOP
			// reuses that instance instead of creating another.
			msgIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// FLAG_UPDATE_CURRENT refreshes the extras of a pending intent already held under a
			// reused id.
			PendingIntent pending = PendingIntent.getActivity(context, parmINotiId,
					msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.icon = R.drawable.icon_start57; // 상단상태바에 보여질 아이콘.
			notification.tickerText = title;
			notification.when = System.currentTimeMillis();
			
			// Values alternate between waiting and vibrating, in ms: wait 500, vibrate 100, wait
			// 500, vibrate 100.
			notification.vibrate = new long[] { 500, 100, 500, 100, }; // 진동
			notification.flags = Notification.FLAG_AUTO_CANCEL; // 선택하면 알림 삭제
			notification.setLatestEventInfo(context, title, message, pending);

			mNotificationManager.notify(parmINotiId, notification);
		} catch (Exception e) {
			Log.e(TAG, "[setNotification] Exception : " + e.getMessage());
		}
	}

	public void onReceive(Context context, Intent intent) {
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.d(TAG, "onRecoverableError: " + errorId);
		// Leaves the retry decision to the base class.
		return super.onRecoverableError(context, errorId);
	}
}
