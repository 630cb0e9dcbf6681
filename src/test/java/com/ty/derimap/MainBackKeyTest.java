/*
 * Exercises MainActivity's back key and restart behaviour. Back from a sub screen returns home,
 * and back on home asks to quit; confirming finishes the activity and stops the background
 * service. Destroying the activity leaves its package as the background package. A restarted
 * MainActivity reopens the menu saved under mainActMenu only while the login keys are stored.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** MainActivity's back key and the menu it restores on a restart. */
@RunWith(RobolectricTestRunner.class)
public class MainBackKeyTest {

	AppServer server;

	@Before
	public void setUp() {
		clearPrefs();
		server = startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Builds a MainActivity through full startup and lets queued work run. Calling it again stands
	 * for a restart.
	 */
	static MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	static void back(MainActivity main) {
		// onKeyDown must report the back key as handled.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
	}

	@Test
	public void backGoesHomeFromSubScreenAndAsksToQuitOnHome() {
		signUpAndLogIn("kim", "udid-1");
		MainActivity main = start();
		main.findViewById(R.id.ivSubCommBtm05).performClick();
		assertEquals(View.VISIBLE, main.vSubConfiguration.getVisibility());
		back(main);
		assertNull(main.vSubConfiguration);
		assertEquals(View.VISIBLE, main.vSubHome.getVisibility());
		// Leaving a sub screen goes home without showing any dialog.
		assertNull(dialogMessage());

		back(main);
		assertEquals("프로그램을 종료하시겠어요?", dialogMessage());
		// No keeps the activity open; a later back followed by yes finishes it.
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		back(main);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		// Quitting stops exactly the service that the background_position_send action resolves to.
		Intent stopped = shadowOf((Application) app()).getNextStoppedService();
		assertEquals(GoodManGisaBackgroundSvc.class.getName(), app().getPackageManager().resolveService(stopped, 0).serviceInfo.name);
	}

	@Test
	public void destroyReleasesTheAppAndItsPackage() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		main.pause().stop().destroy();
		assertEquals(app().getPackageName(), shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
	}

	@Test
	public void restartRestoresSavedMenuWhenLoggedIn() {
		signUpAndLogIn("kim", "udid-1");
		// Opening settings saves it as the current menu, so the next start shows settings instead
		// of home.
		start().findViewById(R.id.ivSubCommBtm05).performClick();
		MainActivity main = start();
		assertEquals(View.VISIBLE, main.vSubConfiguration.getVisibility());
		assertNull(main.vSubHome);

		// Choosing the home menu saves home again for the next start.
		main.findViewById(R.id.ivSubCommBtm02).performClick();
		assertNotNull(start().vSubHome);

		// MY > 정보수정 stores my_private_info and restarts MainActivity
		prefs().edit().putString("mainActMenu", "my_private_info").commit();
		main = start();
		assertEquals(View.VISIBLE, main.vSubMypagePrivateInfoSetting.getVisibility());
		assertNull(main.vSubHome);

		// Without loginSeq and loginId, the saved config menu is ignored: home is shown along with
		// the login prompt.
		prefs().edit().putString("mainActMenu", "config").remove("loginSeq").remove("loginId").commit();
		main = start();
		assertNull(main.vSubConfiguration);
		assertNotNull(main.vSubHome);
		assertTrue(dialogMessage().startsWith("먼저 로그인(가입) 후 이용하세요~"));
	}
}
