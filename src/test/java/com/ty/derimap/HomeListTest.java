/*
 * Drives MainActivity's home list against a fresh app server: a logged-in member at a fixed
 * position sees places nearest first, more rows appear when the last row is reached, and the
 * search box filters by name or whole address. It also covers the login prompt, the expired-period
 * payment prompt, and a search made while the list request is still waiting on the server. Each
 * test starts from cleared preferences and a newly started server, which is stopped afterwards.
 * MapPositionTest reuses home() to reach the same starting state.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import appserver.AppServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home list: login and period gates, nearest-first rows, paging and keyword search. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

	/**
	 * The exact dialog text is compared whole, so any change in wording breaks these assertions.
	 */
	static final String EXPIRED = "사용기간이 만료됐어요\n사용기간 연장 결제 후 이용하세요~";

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

	/** A member in the free month, located at 잠실 by the location service, on the home list. */
	static MainActivity home() {
		// Login and position are set before the activity is built, so its first list load already
		// has both.
		signUpAndLogIn("kim", "udid-1");
		locate(37.5113, 127.0980);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/**
	 * Reads only the rows attached as children, so it reflects what is laid out, not the adapter's
	 * full count.
	 */
	static String rows(ListView lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getChildCount(); i++) sb.append(screenText(lv.getChildAt(i)));
		return sb.toString();
	}

	@Test
	public void listsNearestFirstAndAddsFiveAtTheEnd() {
		ListView lv = home().findViewById(R.id.lvSubHome);
		// The place at the user's own position shows 0Km and the next one 4.1Km, which shows the
		// rows are ordered by distance from the located point.
		assertTrue(rows(lv).startsWith("잠실 퀵서비스  [0Km ]\n번지[서울 송파구 올림픽로 240]\n건대 퀵서비스  [4.1Km ]\n번지[서울 광진구 능동로 92]\n"));
		assertEquals(10, lv.getCount());
		// Each jump to the last row adds up to five places: 10 → 15 → 16. A third jump stays at 16
		// because nothing is left to load.
		for (int n : new int[] { 15, 16, 16 }) {
			lv.setSelection(lv.getCount() - 1);
			idle();
			assertEquals(n, lv.getCount());
		}
	}

	@Test
	public void searchesNameOrWholeAddressByButtonAndEnter() {
		MainActivity main = home();
		ListView lv = main.findViewById(R.id.lvSubHome);
		EditText et = main.findViewById(R.id.etSubHomeRegionName);
		et.setText("강남");
		main.findViewById(R.id.btnSubHomeSearch).performClick();
		idle();
		// The keyword matches one place name, so exactly one row remains.
		assertEquals("강남역 퀵서비스  [6.4Km ]\n번지[서울 강남구 강남대로 396]\n", rows(lv));
		et.setText("서울 송파구 올림픽로 240");
		// Enter in the field triggers the same search as the button, and a full address matches.
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
		assertEquals("잠실 퀵서비스  [0Km ]\n번지[서울 송파구 올림픽로 240]\n", rows(lv));
		et.setText("송파구");
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
		// A partial address matches nothing, so addresses are matched only whole.
		assertEquals("", rows(lv));
		et.setText("");
		main.findViewById(R.id.btnSubHomeSearch).performClick();
		idle();
		// An empty keyword restores the unfiltered first page of ten.
		assertEquals(10, lv.getCount());
	}

	@Test
	public void loggedOutAsksToLogInOrEnds() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Id 0 checks the prompt already shown at start. After that, the map menu and the memo
		// button must each raise the same prompt instead of opening anything.
		for (int id : new int[] { 0, R.id.ivSubCommBtm03, R.id.btnSubHomeAddmemo }) {
			if (id != 0) main.findViewById(id).performClick();
			assertEquals("먼저 로그인(가입) 후 이용하세요~\n로그인 계정이 없으시면 가입 후 이용하세요~", dialogMessage());
		}
		assertNull(shadowOf((Application) app()).getNextStartedActivity());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, main.vSubLogin.getVisibility());
		// Back closes the login view and brings the prompt back. Its negative button then finishes
		// the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(main.vSubLogin);
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void expiredPeriodAsksForPayment() {
		signUpAndLogIn("kim", "udid-1");
		// The second account on the same udid gets no free month, so its period is already over
		// when the activity starts.
		signUpAndLogIn("lee", "udid-1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertEquals(EXPIRED, dialogMessage());
		// While the period is over, no places are loaded.
		assertEquals(0, ((ListView) main.findViewById(R.id.lvSubHome)).getCount());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(PaymentSvcActivity.class.getName(), shadowOf((Application) app()).getNextStartedActivity().getComponent().getClassName());
		// After the payment screen, these buttons keep showing the expiry prompt and start
		// nothing.
		for (int id : new int[] { R.id.ivSubCommBtm03, R.id.btnSubHomeAddmemo }) {
			main.findViewById(id).performClick();
			assertEquals(EXPIRED, dialogMessage());
			assertNull(shadowOf((Application) app()).getNextStartedActivity());
		}
	}

	@Test
	public void rowWithoutDistanceShowsNameAndAddress() {
		MainActivity main = home();
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("pos_name", "역삼 퀵서비스");
		row.put("detail_addr", "서울 강남구 테헤란로 1");
		// Swaps the loaded rows for one with no distance value. The empty-keyword search then
		// redraws the list from it, leaving the brackets empty.
		main.vSubHome.arWorkProc = new ArrayList<Object>(Collections.singletonList(row));
		main.findViewById(R.id.btnSubHomeSearch).performClick();
		idle();
		assertEquals("역삼 퀵서비스  []\n번지[서울 강남구 테헤란로 1]\n", rows((ListView) main.findViewById(R.id.lvSubHome)));
	}

	@Test
	public void searchAnswersWhileTheHomeRequestWaitsOnTheServer() throws Exception {
		MainActivity main = home();
		// callWorkProc is held on the server while a search click on the UI side must still
		// return.
		assertUiNotBlockedByRequest(main.vSubHome::callWorkProc, () -> main.findViewById(R.id.btnSubHomeSearch).performClick());
	}
}
