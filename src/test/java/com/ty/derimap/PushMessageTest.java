/*
 * Exercises GCMIntentService, the notification it posts, the lock handled by PushWakeLock and
 * PushShowMsgActivity's dialog, with the test delivering RECEIVE intents itself. A message may
 * contain "|||"; only the part after it appears in the notification and the dialog, otherwise the
 * whole text does. push runs the service's handler on its worker looper and then polls the main
 * looper until a notification appears. reset releases any CPU lock and lengthens the screen-off
 * timeout so an earlier screen's timer cannot release a later lock.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import appserver.AppServer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.util.PushWakeLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/** Push messages: the test plays the push server by handing GCMIntentService a RECEIVE intent. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	private NotificationManager nm;

	@Before
	public void reset() {
		// Releasing first keeps lockHeld from reporting a lock left by a previous test.
		PushWakeLock.releaseCpuLock();
		// the screens' screen-off timers must not let go of a later test's lock
		Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
		clearPrefs();
		nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Hands the service a RECEIVE intent, lets its worker handle it, then waits for the notification it posts. */
	private void push(String msg) throws Exception {
		// The same intent is used to build the service and to start it; the msg extra carries the
		// text.
		Intent in = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", msg);
		GCMIntentService svc = Robolectric.buildService(GCMIntentService.class, in).create().get();
		// The count is taken before delivery, so the loop waits for a new notification rather than
		// any existing one.
		int before = shadowOf(nm).size();
		svc.onStartCommand(in, 0, 1);
		// mServiceLooper is the IntentService worker looper, read by reflection; idling it runs
		// the queued intent's handling.
		shadowOf((Looper) ReflectionHelpers.getField(svc, "mServiceLooper")).idle();
		// Polls up to 200 times at 10 ms, about two seconds, idling the main looper each pass; on
		// timeout it returns quietly and the caller's asserts fail instead.
		for (int i = 0; i < 200 && shadowOf(nm).size() == before; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	@Test
	public void twoPushesBeforeTheHandlerRunsKeepTheirOwnTextAndNotification() throws Exception {
		// Both intents are queued before the worker runs, so each notification must take its text
		// from its own intent; the set must hold both texts.
		GCMIntentService svc = Robolectric.buildService(GCMIntentService.class).create().get();
		for (String msg : new String[] { "a|||하나", "a|||둘" }) {
			svc.onStartCommand(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", msg), 0, 1);
		}
		shadowOf((Looper) ReflectionHelpers.getField(svc, "mServiceLooper")).idle();
		for (int i = 0; i < 200 && shadowOf(nm).size() < 2; i++) {
			Thread.sleep(10);
			idle();
		}
		Set<String> texts = new HashSet<>();
		for (Notification n : shadowOf(nm).getAllNotifications()) texts.add(n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(new HashSet<>(Arrays.asList("하나", "둘")), texts);
	}

	/**
	 * Looks only at the most recent wake lock Robolectric saw created.
	 */
	private static boolean lockHeld() {
		PowerManager.WakeLock wl = ShadowPowerManager.getLatestWakeLock();
		return wl != null && wl.isHeld();
	}

	/**
	 * Starts the dialog activity queued by the push and checks the shown text, prefix included,
	 * and that it is drawn fake-bold; returns the dialog so its buttons can be clicked.
	 */
	private Dialog open(String shown) throws Exception {
		startNext(PushShowMsgActivity.class);
		Dialog d = ShadowDialog.getLatestDialog();
		TextView tv = d.findViewById(R.id.tvUnPushMsg);
		assertEquals(shown, tv.getText().toString());
		assertTrue((tv.getPaintFlags() & Paint.FAKE_BOLD_TEXT_FLAG) != 0);
		return d;
	}

	@Test
	public void pushShowsMessageNotifiesVibratesAndItsButtonsClose() throws Exception {
		push("앞부분|||본문");
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("대리여지도", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("본문", n.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification would start LauncherActivity with notiYn=Y.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(LauncherActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("Y", tap.getStringExtra("notiYn"));
		assertTrue(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		// The lock taken on receive stays held until the dialog closes or its timer fires.
		assertTrue(lockHeld());

		// 보기: notifications gone, the launcher opens with notiYn=Y, the lock goes, the screen closes
		open("[대리여지도]본문").findViewById(R.id.btnPushView).performClick();
		assertEquals(0, shadowOf(nm).size());
		Intent next = shadowOf((Application) app()).getNextStartedActivity();
		assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Y", next.getStringExtra("notiYn"));
		assertFalse(lockHeld());

		// without "|||" the whole text is shown; 닫기 opens nothing
		push("통째로");
		open("[대리여지도]통째로").findViewById(R.id.btnPushClose).performClick();
		assertEquals(0, shadowOf(nm).size());
		assertNull(shadowOf((Application) app()).getNextStartedActivity());
		assertFalse(lockHeld());

		// the image acts as 보기
		push("a|||그림");
		open("[대리여지도]그림").findViewById(R.id.ivPushPresentDog).performClick();
		assertEquals("Y", shadowOf((Application) app()).getNextStartedActivity().getStringExtra("notiYn"));
		assertFalse(lockHeld());

		// left alone, the lock is let go after the screen-off timeout
		Settings.System.putInt(app().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 50);
		push("a|||시간");
		assertTrue(lockHeld());
		open("[대리여지도]시간");
		for (int i = 0; i < 200 && lockHeld(); i++) Thread.sleep(10);
		assertFalse(lockHeld());
	}

	@Test
	public void notificationTapOpensMainWithNoSubScreenAndBackGoesHome() throws Exception {
		// Needs the server because the tap runs through the splash, which makes its version
		// request.
		AppServer server = startServer();
		try {
			push("a|||b");
			Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
			Robolectric.buildActivity(LauncherActivity.class, tap).setup();
			ActivityController<SvcStartActivity> splash = startNext(SvcStartActivity.class);
			assertEquals("Y", splash.getIntent().getStringExtra("notiYn"));
			// Answering the splash's dialog with the negative button moves on to MainActivity.
			clickDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
			MainActivity main = startNext(MainActivity.class).get();
			FrameLayout fl = main.findViewById(R.id.flMain);
			// Opened from a notification, the main frame holds no sub screen; back is consumed and
			// shows home.
			assertEquals(0, fl.getChildCount());
			assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertTrue(main.vSubHome != null && main.vSubHome.isShown());
		} finally {
			server.stop();
		}
	}
}
