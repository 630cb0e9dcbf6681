/*
 * Checks MainActivity's public methods that hand work to other apps or show dialogs, by reading
 * the intents Robolectric records instead of starting them. Each test gets a fresh server and
 * cleared app preferences, then a main activity built and idled after both, so the screen starts
 * logged out. install fakes a package with a launcher entry so that the activity's installed-app
 * checks find it.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** MainActivity's public contact calls and hand-offs to other apps. */
@RunWith(RobolectricTestRunner.class)
public class ContactCallsTest {
	AppServer server;
	MainActivity main;

	@Before
	public void start() {
		server = startServer();
		// Cleared before the activity is built, so it reads empty preferences.
		app().getSharedPreferences("com.ty.derimap", 0).edit().clear().commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	@After
	public void stop() {
		server.stop();
	}

	static Intent next() {
		// Consumes the next recorded start and gives null when nothing was started.
		return shadowOf((Application) app()).getNextStartedActivity();
	}

	/** Installs a package with a launcher activity, as the market would. */
	static void install(String pkg) {
		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		pm.installPackage(info);
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".Main";
		// Registering the package's launcher intent is what lets a lookup of that package's launch
		// intent find an activity.
		pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
	}

	@Test
	public void masterCallDialogCallsOrTextsTheOffice() {
		main.callPhoneConfirmMaster();
		assertEquals("친절하게 상담해드려요\n편하게 문의주세요", dialogMessage());
		// The positive button places a call, and the negative one opens a text message with a
		// ready body.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02-555-0100", call.getDataString());

		// The dialog is shown again because the click closed it.
		main.callPhoneConfirmMaster();
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		Intent sms = next();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:010-5555-0100", sms.getDataString());
		assertEquals("태권도 상담요청드려요 연락주세요~", sms.getStringExtra("sms_body"));
	}

	@Test
	public void customerCallAndOutsideSiteOpenTheirIntents() {
		main.callSvcCallToCustomer("010-1234-5678");
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-1234-5678", call.getDataString());
		main.goOutSiteCall("http://company.example/");
		assertEquals("http://company.example/", next().getDataString());
	}

	@Test
	public void messengerLaunchesWhenInstalledElseMarket() {
		main.callkakaoTalkExecute();
		// Without the messenger installed, its market page opens instead.
		assertEquals("market://details?id=com.kakao.talk", next().getDataString());
		install("com.kakao.talk");
		main.callkakaoTalkExecute();
		Intent launch = next();
		assertEquals("com.kakao.talk", launch.getComponent().getPackageName());
		// The launch intent has to carry NEW_TASK.
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void appExecuteLaunchesFirstInstalledListedAppElseNothing() {
		// The argument does not choose the app; the outcome depends only on which of these
		// packages are installed.
		main.appExecute("com.ty.derimap");
		// With none of them installed, nothing starts.
		assertNull(next());
		install("com.vtron.subway");
		main.appExecute("com.ty.derimap");
		assertEquals("com.vtron.subway", next().getComponent().getPackageName());
		install("net.orizinal.subway");
		main.appExecute("com.ty.derimap");
		// With several installed, the test expects the one installed last of these three.
		assertEquals("net.orizinal.subway", next().getComponent().getPackageName());
		install("com.whitecrow.metroid");
		main.appExecute("com.ty.derimap");
		assertEquals("com.whitecrow.metroid", next().getComponent().getPackageName());
	}

	@Test
	public void pushConfigAndNetworkErrorShowTheirDialogs() {
		main.setPushConfig();
		assertEquals("푸시알림을 사용하시겠어요?", dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The click dismisses the dialog, so no message shows afterwards.
		assertNull(dialogMessage());
		main.alertCheckNetworkMsg();
		assertEquals("네트워크 접속오류\nWIFI, 3G, LTE 네트워크를 점검한후 다시 하세요", dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertNull(dialogMessage());
	}
}
