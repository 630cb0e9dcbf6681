/*
 * Tests the settings sub screen inside MainActivity against a local AppServer. It covers the
 * notice and FAQ boards, hand-offs to mail, messenger and market apps, the shared bottom menu, and
 * the MY menu. openSettings starts the server, clears the app's preferences file, builds
 * MainActivity and taps bottom button 5, so every test begins on vSubConfiguration. logIn fakes a
 * member by writing the login preferences directly. board drives the list-to-detail-to-list round
 * trip used by both notice and FAQ.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Settings (bottom menu 5): notices, FAQ, hand-offs to other apps, its bottom menu; and the MY menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	AppServer server;
	MainActivity main;

	@Before
	public void openSettings() {
		server = startServer();
		// The preferences file is cleared by name before MainActivity reads it, so every test
		// starts logged out.
		app().getSharedPreferences("com.ty.derimap", 0).edit().clear().commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		click(main.vSubHome, R.id.ivSubCommBtm05);
		assertEquals(View.VISIBLE, main.vSubConfiguration.getVisibility());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Clicks and then idles, so any posted work or started request has run before the asserts.
	 */
	static void click(View screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static Intent next() {
		return shadowOf((Application) app()).getNextStartedActivity();
	}

	/**
	 * Writes the three preferences the screens check for a member; no server login takes place.
	 */
	void logIn() {
		main.setSharePreferenceStringValue("loginSeq", "1");
		main.setSharePreferenceStringValue("loginId", "tester");
		main.setSharePreferenceStringValue("loginSvcOk", "Y");
	}

	/** Opens the board, taps its second row, checks the detail (its title, date and content), then the list button. */
	void board(int button, int listButton, String content) {
		click(main.vSubConfiguration, button);
		// The board screen is found by which sub view is non-null, and its row container id
		// follows from that choice.
		View screen = main.vSubNotice != null ? main.vSubNotice : main.vSubFaq;
		ViewGroup rows = screen.findViewById(main.vSubNotice != null ? R.id.llSubNoticeBody : R.id.llSubFaqBody);
		// The server's list gives three rows, and the second one is tapped.
		assertEquals(3, rows.getChildCount());
		View row = rows.getChildAt(1);
		String rowText = screenText(row);
		// A touch down followed by a touch up at the origin serves as the row's tap.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// While the detail is shown, the list container is hidden.
		assertEquals(View.INVISIBLE, ((View) rows.getParent()).getVisibility());
		String detail = screenText(screen);
		// The detail text must begin with the row's own text and end with the expected content
		// plus a trailing newline.
		assertTrue(detail, detail.startsWith(rowText) && detail.endsWith(content + "\n"));
		click(screen, listButton);
		assertEquals(View.VISIBLE, ((View) rows.getParent()).getVisibility());
		// Back on the list, the detail-only part must be gone from the screen text.
		assertFalse(screenText(screen).contains(detail.substring(rowText.length())));
	}

	@Test
	public void noticeAndFaqShowServerListRowDetailAndBackToList() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// All three network types report disconnected, so the notice button must stop before any
		// request: error dialog and no rows.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		click(main.vSubConfiguration, R.id.ibSubConfigNotice);
		assertEquals("네트워크 미접속(Wifi,Lte,3G를 확인하세요)", dialogMessage());
		assertEquals(0, ((ViewGroup) main.vSubNotice.findViewById(R.id.llSubNoticeBody)).getChildCount());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Button 5 returns to settings so the board can be opened again, now with Wi-Fi connected.
		click(main.vSubNotice, R.id.ivSubCommBtm05);

		board(R.id.ibSubConfigNotice, R.id.ibSubNoticeList, "4월 20일 새벽 2시부터 4시까지 서버 점검이 있습니다.");
		// The notice list row shows the title line followed by the date line.
		assertTrue(screenText(main.vSubNotice).contains("서버 점검 안내\n2013-04-15\n"));
		click(main.vSubNotice, R.id.ivSubCommBtm05);
		board(R.id.ibSubConfigFaq, R.id.ibSubFaqList, "처음 가입하시면 한 달 동안 무료로 이용할 수 있습니다.");
		assertTrue(screenText(main.vSubFaq).contains("무료 기간은 얼마인가요?\n2013-03-05\n"));
	}

	@Test
	public void tellFriendSendsMessengerLinkElseMarketPage() {
		// With no app handling the messenger's link, the button falls back to the messenger's
		// market page.
		click(main.vSubConfiguration, R.id.ibSubConfigKakaotalk);
		assertEquals("market://details?id=com.kakao.talk", next().getDataString());

		ComponentName messenger = new ComponentName("com.kakao.talk", "com.kakao.talk.Link");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("kakaolink");
		// Registering an activity for ACTION_SEND on the link scheme makes the same button send a
		// link intent whose data carries the message.
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(messenger);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(messenger, filter);
		click(main.vSubConfiguration, R.id.ibSubConfigKakaotalk);
		Intent link = next();
		assertEquals(Intent.ACTION_SEND, link.getAction());
		assertTrue(link.getDataString(), link.getDataString().startsWith("kakaolink://sendurl?msg="));
	}

	@Test
	public void mailButtonsOpenChooserAndGooglePlayOpensMarket() {
		click(main.vSubConfiguration, R.id.ibSubConfigCustomer);
		// The button starts a chooser; the mail intent itself is its EXTRA_INTENT.
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("고객의소리/아이디어입니다."));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("고객의소리/아이디어 내용 입력"));
		click(main.vSubConfiguration, R.id.ibSubConfigAdvertize);
		mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("광고안내/문의 메일입니다."));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("광고안내/문의 내용 입력"));

		// The market button opens this app's own market page.
		click(main.vSubConfiguration, R.id.ibSubConfigGooglePlay);
		assertEquals("market://details?id=com.ty.derimap", next().getDataString());
	}

	@Test
	public void bottomMenuButtonsLeadWhereTheirNumbersSay() {
		// While logged out, map (3) shows the login prompt; home (2) shows vSubHome and stores
		// home as the menu.
		click(main.vSubConfiguration, R.id.ivSubCommBtm03);
		assertTrue(dialogMessage().startsWith("먼저 로그인(가입) 후 이용하세요~"));
		click(main.vSubConfiguration, R.id.ivSubCommBtm02);
		assertEquals(View.VISIBLE, main.vSubHome.getVisibility());
		assertEquals("home", main.getSharePreferenceStringValue("mainActMenu"));
		click(main.vSubHome, R.id.ivSubCommBtm05);
		// Back in settings and logged in, map starts MapPositionActivity and MY opens a list
		// dialog titled MY.
		logIn();
		click(main.vSubConfiguration, R.id.ivSubCommBtm03);
		assertEquals(MapPositionActivity.class.getName(), next().getComponent().getClassName());
		click(main.vSubConfiguration, R.id.ivSubCommBtm04);
		assertEquals("MY", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void myMenuAsksMembersToLogInElseListsChargeHistoryAndInfoEdit() throws Exception {
		// While logged out, MY shows the members-only dialog and switches to the login screen.
		click(main.vSubConfiguration, R.id.ivSubCommBtm04);
		assertEquals("회원만 이용하실 수 있어요\n먼저 로그인 후 이용하세요", dialogMessage());
		assertEquals(View.VISIBLE, main.vSubLogin.getVisibility());

		logIn();
		String[] expected = { PaymentSvcActivity.class.getName(), WebActivity.class.getName(), MainActivity.class.getName() };
		// Each pass reopens the MY list and checks its three labels before choosing item 0, 1 or
		// 2, which should start payment, web and main respectively.
		for (int item = 0; item < 3; item++) {
			main.bottomMenuGoSvc(4);
			AlertDialog my = dialog();
			assertEquals("충전,충전내역,정보수정", my.getListView().getAdapter().getItem(0) + "," + my.getListView().getAdapter().getItem(1) + "," + my.getListView().getAdapter().getItem(2));
			shadowOf(my).clickOnItem(item);
			idle();
			// peek leaves the start recorded; only the web start is taken with next(), so the URL
			// preference check follows it.
			Intent started = shadowOf((Application) app()).peekNextStartedActivity();
			assertEquals(expected[item], started.getComponent().getClassName());
			if (item == 1) {
				next();
				assertEquals("/mobile_svc/android/web_charge_history.php?seq=1", main.getSharePreferenceStringValue("webContentUrl"));
			}
		}
		// The info-edit item starts a new MainActivity and finishes this one; the new one shows
		// the private-info screen.
		MainActivity again = startNext(MainActivity.class).get();
		assertTrue(main.isFinishing());
		assertEquals(View.VISIBLE, again.vSubMypagePrivateInfoSetting.getVisibility());
	}

	@Test
	public void noticeAndFaqLoadedAgainShowEachRowOnce() {
		click(main.vSubConfiguration, R.id.ibSubConfigNotice);
		// Calling initValueApply a second time reloads the board; the count stays at three, so
		// rows aren't appended twice.
		main.vSubNotice.initValueApply();
		idle();
		assertEquals(3, ((ViewGroup) main.vSubNotice.findViewById(R.id.llSubNoticeBody)).getChildCount());
		click(main.vSubNotice, R.id.ivSubCommBtm05);
		click(main.vSubConfiguration, R.id.ibSubConfigFaq);
		main.vSubFaq.initValueApply();
		idle();
		assertEquals(3, ((ViewGroup) main.vSubFaq.findViewById(R.id.llSubFaqBody)).getChildCount());
	}

	@Test
	public void noticeAndFaqListButtonsAnswerWhileTheirRequestWaitsOnTheServer() throws Exception {
		click(main.vSubConfiguration, R.id.ibSubConfigNotice);
		// callWorkProc is the request side and the list-button click is the UI side; the click
		// must complete while the request waits on the server.
		assertUiNotBlockedByRequest(main.vSubNotice::callWorkProc, () -> main.vSubNotice.findViewById(R.id.ibSubNoticeList).performClick());
		click(main.vSubNotice, R.id.ivSubCommBtm05);
		click(main.vSubConfiguration, R.id.ibSubConfigFaq);
		assertUiNotBlockedByRequest(main.vSubFaq::callWorkProc, () -> main.vSubFaq.findViewById(R.id.ibSubFaqList).performClick());
	}
}
