/*
 * Drives PaymentSvcActivity under Robolectric against a local AppServer, with BillingService's
 * paid answer switched on only inside the test. Each test starts from cleared preferences and a
 * running server in setUp, and tearDown switches paid answers off again and stops the server. The
 * first test follows an expired member from MainActivity's expiry dialog into the payment screen
 * and buys coins. It then checks the result in three places: the preferences, the server's charge
 * history and the local purchase database. The second test walks the screen's bottom buttons while
 * logged out, logged in and expired, then counts restore completions in the log.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.ListView;

import appserver.AppServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The payment screen on the billing stand-in, which answers paid only after this test's own call. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	/**
	 * Started fresh for each test; chargeHistory builds its URL from this server's base URL, so
	 * the server must stay up until tearDown.
	 */
	private AppServer server;
	private SharedPreferences sp;

	@Before
	public void setUp() {
		// The paid switch is static, so it is reset at both ends of every test and never leaks
		// from one test into the next.
		BillingService.setAnswerPaidForTest(false);
		clearPrefs();
		sp = prefs();
		server = startServer();
	}

	@After
	public void tearDown() {
		BillingService.setAnswerPaidForTest(false);
		server.stop();
	}

	/**
	 * Fetches member seq's charge history through the app's own XML request with no parameters;
	 * the tests only search the returned text for substrings.
	 */
	private String chargeHistory(String seq) {
		return app().getXMLDataList(server.getBaseUrl() + "/mobile_svc/android/web_charge_history.php?seq=" + seq, new ArrayList<NameValuePair>());
	}

	/**
	 * Takes the next activity start recorded by the application shadow, or null when none is
	 * queued; each call consumes one entry.
	 */
	private static Intent next() {
		return shadowOf((Application) app()).getNextStartedActivity();
	}

	@Test
	public void expiredMemberBuysThroughExpiryDialogAndGetsServiceBack() throws Exception {
		// The second account shares device-1 with the first and starts with loginSvcOk N, which is
		// why MainActivity opens on the expiry dialog.
		signUpAndLogIn("free", "device-1");
		signUpAndLogIn("late", "device-1");
		assertEquals("N", sp.getString("loginSvcOk", ""));
		Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		assertTrue(dialogMessage().startsWith("사용기간이 만료됐어요"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Accepting the expiry dialog must start PaymentSvcActivity; the test keeps that screen to
		// buy with.
		PaymentSvcActivity pay = startNext(PaymentSvcActivity.class).get();

		// the stand-in as it is: nothing bought, sent or stored
		pay.coinBuy("50");
		idle();
		assertEquals("", sp.getString("remainCoin", ""));
		assertTrue(chargeHistory("2").contains("no history"));

		// From here BillingService answers paid, so each coinBuy should add its amount to
		// remainCoin.
		BillingService.setAnswerPaidForTest(true);
		// Seven different amounts whose running totals are 50, 300, 800, 1800, 2150, 2900 and
		// 2910; each total is compared after its purchase.
		String[] divs = { "50", "250", "500", "1000", "350", "750", "10" };
		int coins = 0;
		for (String div : divs) {
			pay.coinBuy(div);
			idle();
			coins += Integer.parseInt(div);
			// The div label in the failure message names the purchase that broke the running
			// total.
			assertEquals(div, "" + coins, sp.getString("remainCoin", ""));
		}
		// Only the shapes of the expiry date and time are checked, because their values depend on
		// the clock.
		assertTrue(sp.getString("limitDate", "").matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(sp.getString("limitHms", "").matches("\\d{6}"));
		assertTrue(chargeHistory("2").contains("com.bogorelation.150000"));
		assertEquals("발급건수가 충전됐어요\n이용해 주셔서 감사해요", dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(pay.isFinishing());

		// Product ids go into a set, so the count of 7 requires seven distinct ids for the seven
		// purchases; any repeated id would shrink it.
		Set<String> bought = new HashSet<String>();
		PaymentPurchaseDatabase db = new PaymentPurchaseDatabase(app());
		Cursor c = db.queryAllPurchasedItems();
		while (c.moveToNext()) bought.add(c.getString(0));
		c.close();
		db.close();
		assertEquals(7, bought.size());
		// One of the stored ids is the platform's static test product.
		assertTrue(bought.contains("android.test.purchased"));

		// the next version check gives the service back, and the home list loads
		Robolectric.buildActivity(SvcStartActivity.class).setup();
		idle();
		assertEquals("Y", sp.getString("loginSvcOk", ""));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertTrue(((ListView) main.findViewById(R.id.lvSubHome)).getAdapter().getCount() > 0);
	}

	@Test
	public void bottomButtonsMyListHelpAndRestoreOnce() throws Exception {
		// logged out: 지도 → MainActivity's login prompt, MY → login first, 50 coins → not yet
		PaymentSvcActivity pay = Robolectric.buildActivity(PaymentSvcActivity.class).setup().get();
		idle();
		pay.findViewById(R.id.ivSubCommBtm04).performClick();
		assertEquals("먼저 로그인 후 이용하세요", dialogMessage());
		pay.findViewById(R.id.btnSubPaymentSvc50coin).performClick();
		assertEquals("준비중~", dialogMessage());
		// While logged out, the map button finishes the payment screen and starts MainActivity,
		// which shows its own login prompt.
		pay.findViewById(R.id.ivSubCommBtm03).performClick();
		assertTrue(pay.isFinishing());
		startNext(MainActivity.class);
		assertTrue(dialogMessage().startsWith("먼저 로그인(가입) 후 이용하세요~"));

		// logged in, from MainActivity's MY list
		signUpAndLogIn("member", "device-1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		// Menu 4 opens the MY list, and item 0 leads back to the payment screen.
		main.bottomMenuGoSvc(4);
		shadowOf(dialog()).clickOnItem(0);
		pay = startNext(PaymentSvcActivity.class).get();
		pay.findViewById(R.id.ivSubCommBtm03).performClick();
		assertEquals(MapPositionActivity.class.getName(), next().getComponent().getClassName());
		pay.findViewById(R.id.ivSubCommBtm04).performClick();
		shadowOf(dialog()).clickOnItem(1);
		assertEquals(WebActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("/mobile_svc/android/web_charge_history.php?seq=1", sp.getString("webContentUrl", ""));
		// A package that isn't installed goes to its market page; for this app's own package no
		// activity start is recorded.
		pay.appExecute("com.kakao.talk");
		assertEquals("market://details?id=com.kakao.talk", next().getDataString());
		pay.appExecute("com.ty.derimap");
		assertNull(next());
		pay.goOutSiteCall("http://example.com/a");
		assertEquals("http://example.com/a", next().getDataString());
		// The settings button stores config as the menu that MainActivity should open.
		pay.findViewById(R.id.ivSubCommBtm05).performClick();
		assertEquals("config", sp.getString("mainActMenu", ""));
		assertTrue(startNext(MainActivity.class).get().vSubConfiguration.isShown());

		// A new screen is built so the home button can be tested; it stores home, starts
		// MainActivity and finishes.
		pay = Robolectric.buildActivity(PaymentSvcActivity.class).setup().get();
		idle();
		pay.findViewById(R.id.ivSubCommBtm02).performClick();
		assertEquals("home", sp.getString("mainActMenu", ""));
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(pay.isFinishing());

		// over the period, 지도 shows the expiry dialog
		sp.edit().putString("loginSvcOk", "N").commit();
		pay = Robolectric.buildActivity(PaymentSvcActivity.class).setup().get();
		idle();
		pay.findViewById(R.id.ivSubCommBtm03).performClick();
		assertTrue(dialogMessage().startsWith("사용기간이 만료됐어요"));

		// four openings, one restore
		int restored = 0;
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("PaymentSvcActivity")) {
			if (l.msg.equals("completed RestoreTransactions request")) restored++;
		}
		assertEquals(1, restored);
	}
}
