/*
 * Runs the app's start end to end against AppServer with native graphics, so the screenshots hold
 * real pixels. It launches LauncherActivity, checks that it finishes and starts the location
 * service, and runs that service. It then follows each started activity in turn. The splash
 * screen's shortcut question is confirmed, which has to broadcast a shortcut install, and the main
 * screen of a fresh install has to ask the user to log in. The server is stopped in finally even
 * when an assertion fails.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as its users start it: the launcher icon, the location service, the splash screen with its
 * version check and shortcut question, then the main screen. It prints what each screen shows and saves a
 * screenshot of each under target/screens/ (README: "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	private static void show(String title, String text) {
		System.out.println("== " + title + " ==\n" + text);
	}

	@Test
	public void startsFromLauncherToHomeLoginPrompt() throws Exception {
		AppServer server = startServer();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.ty.derimap", LauncherActivity.class.getName());
			ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
			// The launcher screen only hands off: it is already finishing when setup returns.
			assertTrue(launcher.get().isFinishing());

			Intent svc = shadowOf((Application) app()).getNextStartedService();
			// The intent is resolved through the package manager, so this also checks that the
			// manifest maps it to the location service.
			assertEquals(GoodManGisaBackgroundSvc.class.getName(), app().getPackageManager().resolveService(svc, 0).serviceInfo.name);
			ServiceController<GoodManGisaBackgroundSvc> location = Robolectric.buildService(GoodManGisaBackgroundSvc.class, svc).create().startCommand(0, 1);
			show("location service", "started by " + svc.getAction());

			// startNext fails unless the next started activity is the splash screen.
			ActivityController<SvcStartActivity> splash = startNext(SvcStartActivity.class);
			screenshot(splash.get(), "01-splash");
			show("splash", screenText(splash.get().getWindow().getDecorView()) + "dialog: " + dialogMessage());
			assertEquals("바탕화면에 빠른 실행 아이콘을 추가하시겠어요?", dialogMessage());
			clickDialog(DialogInterface.BUTTON_POSITIVE);
			// The shortcut install has to be the first broadcast sent.
			assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf((Application) app()).getBroadcastIntents().get(0).getAction());

			ActivityController<MainActivity> main = startNext(MainActivity.class);
			screenshot(main.get(), "02-home");
			show("main", screenText(main.get().getWindow().getDecorView()) + "dialog: " + dialogMessage());
			assertTrue(dialogMessage().startsWith("먼저 로그인(가입) 후 이용하세요~"));

			// The service is destroyed before the server stops.
			location.destroy();
		} finally {
			server.stop();
		}
	}
}
