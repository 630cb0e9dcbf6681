/*
 * Covers SvcStartActivity's start-up branches against a local AppServer. These include push
 * registration, the Wi-Fi and power locks held on the application while the splash is in front,
 * the shortcut question, the update offer and the quit question. Also covered are the
 * network-error path and a version request that must not hold the screen. reset clears the app's
 * preferences and the GCM preferences file, so each test registers afresh and is asked about the
 * shortcut again.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;

import appserver.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The splash screen's branches: push registration, version check, update, shortcut, quit, wake mode, errors. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Before
	public void reset() {
		clearPrefs();
		// The GCM preferences are cleared too, so registration state does not carry over between
		// tests.
		app().getSharedPreferences("com.google.android.gcm", 0).edit().clear().commit();
	}

	/**
	 * Reads a lock field on the application by reflection. A Wi-Fi lock is checked directly;
	 * anything else is treated as a wake lock, and a null field counts as not held.
	 */
	private static boolean held(String field) {
		Object lock = ReflectionHelpers.getField(app(), field);
		return lock instanceof WifiManager.WifiLock ? ((WifiManager.WifiLock) lock).isHeld() : lock != null && ((PowerManager.WakeLock) lock).isHeld();
	}

	private static Intent next() {
		return shadowOf((Application) app()).getNextStartedActivity();
	}

	@Test
	public void splashRegistersChecksVersionAsksShortcutOnceOffersUpdateAndAsksToQuit() throws Exception {
		AppServer server = startServer();
		try {
			ActivityController<SvcStartActivity> splash = Robolectric.buildActivity(SvcStartActivity.class).setup();
			idle();
			// The first started service must be the push REGISTER request.
			assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf((Application) app()).getNextStartedService().getAction());
			assertTrue(held("wlWifi") && held("wlPower"));
			assertEquals("바탕화면에 빠른 실행 아이콘을 추가하시겠어요?", dialogMessage());
			clickDialog(DialogInterface.BUTTON_POSITIVE);
			// Accepting the question sends the shortcut broadcast and goes on to MainActivity.
			assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf((Application) app()).getBroadcastIntents().get(0).getAction());
			assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

			// Stopping the splash releases both locks; restarting takes them again and, with the
			// shortcut already answered, asks to quit.
			splash.pause().stop();
			assertFalse(held("wlWifi") || held("wlPower"));
			splash.restart().resume();
			idle();
			assertEquals("프로그램을 종료하시겠어요?", dialogMessage());
			assertTrue(held("wlWifi") && held("wlPower"));
			// Back is consumed and finishes the splash.
			assertTrue(splash.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertTrue(splash.get().isFinishing());

			// a newer version on the server: 아니오 goes on, without the shortcut question asked again
			ReflectionHelpers.setField(server, "sVersion", "28");
			Robolectric.buildActivity(SvcStartActivity.class).setup();
			idle();
			assertEquals("새로운 업데이트가 있어요\n업데이트 하시겠어요?", dialogMessage());
			clickDialog(DialogInterface.BUTTON_NEGATIVE);
			assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

			// 네 opens the market page and closes
			SvcStartActivity third = Robolectric.buildActivity(SvcStartActivity.class).setup().get();
			idle();
			clickDialog(DialogInterface.BUTTON_POSITIVE);
			assertEquals("market://details?id=com.ty.derimap", next().getDataString());
			assertTrue(third.isFinishing());
		} finally {
			server.stop();
		}
	}

	@Test
	public void noServerReplyShowsConnectionErrorAndSettingsPageCloses() throws Exception {
		// Starting and stopping at once leaves nothing answering, so the version request fails.
		startServer().stop();
		SvcStartActivity splash = Robolectric.buildActivity(SvcStartActivity.class).setup().get();
		idle();
		assertTrue(dialogMessage().startsWith("WIFI접속오류이거나"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());

		SvcStartActivity other = Robolectric.buildActivity(SvcStartActivity.class).setup().get();
		idle();
		// Opens the location source settings, shows the instruction toast and finishes the splash.
		other.goNetConfigurationPage();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());
		assertEquals("무선 네트워크 사용, GPS사용을 클릭(체크)해주세요 .", ShadowToast.getTextOfLatestToast());
		assertTrue(other.isFinishing());
	}

	@Test
	public void versionRequestWaitingOnTheServerDoesNotHoldTheScreen() throws Exception {
		SvcStartActivity splash = Robolectric.buildActivity(SvcStartActivity.class).create().get();
		// Only create has run; callAppVersion is the waiting request, while showing the version UI
		// and reading the shortcut key must not wait for it.
		assertUiNotBlockedByRequest(splash::callAppVersion, () -> { splash.stUIAppVersion(); app().getSShortCutKey(); });
	}
}
