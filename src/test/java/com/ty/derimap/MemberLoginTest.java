/*
 * Runs login, logout, member info edit and developer login through MainActivity against the test
 * app server. setUp seeds the server with one member through the sign-up endpoint. Results are
 * read from the dialog message, from the login keys in shared preferences, and from which of
 * MainActivity's sub view fields are non-null. Helpers click and idle, type into fields, search
 * all shown dialogs for a message, and turn the three network types off or on together. The lock
 * tests hold each screen's request on the server and check that the UI-side call still returns.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import appserver.AppServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Login, logout, info edit and developer login, run through MainActivity against the app server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginTest {

	AppServer server;
	MainActivity main;
	SharedPreferences sp;

	@Before
	public void setUp() {
		sp = prefs();
		clearPrefs();
		server = startServer();
		// 서버에 회원 하나 (가입 화면은 MemberSignUpTest 가 돈다)
		ArrayList<BasicNameValuePair> p = new ArrayList<BasicNameValuePair>(Arrays.asList(new BasicNameValuePair("udid", "d1"),
				new BasicNameValuePair("user_id", "kim@mail.example"), new BasicNameValuePair("user_pw", "pw1"), new BasicNameValuePair("nickname", "김기사")));
		// Posting straight to the endpoint creates the member without going through the sign-up
		// screens.
		app().getXMLDataList(server.getBaseUrl() + "/mobile_svc/android/act_member_enter.php", p);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns the dialog message shown after the click and idle, so callers can assert what the
	 * click produced.
	 */
	static String click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
		return dialogMessage();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Matches only AlertDialogs whose message equals msg exactly, anywhere among the dialogs shown
	 * so far.
	 */
	static boolean shown(String msg) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && msg.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) return true;
		}
		return false;
	}

	/** 앱이 읽는 세 종류 네트워크를 모두 끊거나 잇는다 */
	static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State st = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState ds = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		// Every type gets a NetworkInfo in the same state, so no type is left connected when going
		// offline.
		for (int t : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX }) {
			shadowOf(cm).setNetworkInfo(t, ShadowNetworkInfo.newInstance(ds, t, 0, on, st));
		}
	}

	/** 답하지 않는 서버에 call 의 요청이 걸려 있는 동안, 다른 스레드의 ui 호출이 기다리지 않고 끝나는지 본다 */
	MainActivity startMain() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/**
	 * Fills both fields, clicks login and returns the resulting dialog message.
	 */
	String login(String id, String pw) {
		type(main, R.id.etSubLoginId, id);
		type(main, R.id.etSubLoginPw, pw);
		return click(main, R.id.ibSubLoginAct);
	}

	@Test
	public void loginFromHomePromptStoresLoginAndShowsHome() {
		startMain();
		assertTrue(dialogMessage().startsWith("먼저 로그인(가입) 후 이용하세요~"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(main.vSubLogin);

		login("kim@mail.example", "pw1");
		// The server reply's seq, id, nickname, expiry one month from today and service flag Y are
		// all stored.
		assertEquals("1", sp.getString("loginSeq", ""));
		assertEquals("kim@mail.example", sp.getString("loginId", ""));
		assertEquals("김기사", sp.getString("loginNickname", ""));
		assertEquals(java.time.LocalDate.now().plusMonths(1).toString(), sp.getString("loginExpireDate", ""));
		assertEquals("Y", sp.getString("loginSvcOk", ""));
		// A successful login replaces the login view with home and marks the main page as shown.
		assertNull(main.vSubLogin);
		assertNotNull(main.vSubHome);
		assertTrue(main.bMainPageYn);
	}

	@Test
	public void loginFromSettingsChecksFieldsPasswordAndNetwork() {
		startMain();
		click(main, R.id.ivSubCommBtm05);
		assertEquals("로그인", ((Button) main.findViewById(R.id.ibSubConfigLogin)).getText().toString());
		click(main, R.id.ibSubConfigLogin);
		assertNotNull(main.vSubLogin);

		// The fields are checked in order: empty id, empty password, then a wrong password. None
		// of these failures stores a login or leaves the login view.
		assertEquals("아이디를 입력하세요", login("", "pw1"));
		assertEquals("비밀번호를 입력하세요", login("kim@mail.example", ""));
		assertEquals("아이디와 비밀번호를 확인하세요", login("kim@mail.example", "wrong"));
		assertEquals("", sp.getString("loginSeq", ""));
		assertNotNull(main.vSubLogin);

		// Offline, the network message appears among the shown dialogs and nothing is stored.
		network(false);
		login("kim@mail.example", "pw1");
		assertTrue(shown("네트워크 미접속(Wifi,Lte,3G를 확인하세요)"));
		assertEquals("", sp.getString("loginSeq", ""));
	}

	@Test
	public void logoutFromSettingsClearsLoginAndGoesHome() {
		startMain();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		login("kim@mail.example", "pw1");
		click(main, R.id.ivSubCommBtm05);
		assertEquals("로그아웃", ((Button) main.findViewById(R.id.ibSubConfigLogin)).getText().toString());

		// Cancelling the logout keeps the stored login.
		assertEquals("로그아웃하시겠어요?", click(main, R.id.ibSubConfigLogin));
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("1", sp.getString("loginSeq", ""));

		click(main, R.id.ibSubConfigLogin);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("로그아웃됐어요", dialogMessage());
		// Logout stores each key as an empty string rather than removing it; otherwise the x
		// default would come back.
		for (String k : new String[] { "loginSeq", "loginId", "loginNickname", "loginExpireDate", "loginSvcOk" }) {
			assertEquals(k, "", sp.getString(k, "x"));
		}
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(main.vSubHome);
		// The confirmation leads home, and home at once asks for login again.
		assertTrue(dialogMessage().startsWith("먼저 로그인(가입) 후 이용하세요~"));

		click(main, R.id.ivSubCommBtm05);
		assertEquals("로그인", ((Button) main.findViewById(R.id.ibSubConfigLogin)).getText().toString());
	}

	@Test
	public void infoEditFromMyMenuSavesNewPassword() throws Exception {
		startMain();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		login("kim@mail.example", "pw1");

		click(main, R.id.ivSubCommBtm04);
		// The third item of the MY menu list opens info edit by finishing MainActivity and
		// starting a new one.
		shadowOf(dialog().getListView()).performItemClick(2);
		assertTrue(main.isFinishing());
		MainActivity edit = startNext(MainActivity.class).get();
		assertNotNull(edit.vSubMypagePrivateInfoSetting);
		assertEquals("kim@mail.example", ((TextView) edit.findViewById(R.id.etMypageInfoEditInputId)).getText().toString());
		assertEquals("김기사", ((TextView) edit.findViewById(R.id.etMypageInfoEditInputNicknameCt)).getText().toString());

		// The id and nickname come prefilled. Save checks the password first, then the id.
		assertEquals("비밀번호를 입력하세요", click(edit, R.id.btnMypageInfoEditInputSave));
		type(edit, R.id.etMypageInfoEditInputId, "");
		type(edit, R.id.etMypageInfoEditInputPwd, "pw2");
		assertEquals("아이디를 입력하세요", click(edit, R.id.btnMypageInfoEditInputSave));
		type(edit, R.id.etMypageInfoEditInputId, "kim@mail.example");
		type(edit, R.id.etMypageInfoEditInputNicknameCt, "김대리");
		assertEquals("수정됐어요", click(edit, R.id.btnMypageInfoEditInputSave));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(edit.vSubHome);

		main = edit;
		// Clearing preferences and logging in again shows the server kept the new password and
		// nickname, and the old password now fails.
		sp.edit().clear().commit();
		main.showLogin();
		assertEquals("아이디와 비밀번호를 확인하세요", login("kim@mail.example", "pw1"));
		login("kim@mail.example", "pw2");
		assertEquals("김대리", sp.getString("loginNickname", ""));
		assertNotNull(main.vSubHome);
	}

	@Test
	public void developerLoginOpensHomeMenuOnlyForRightAccount() {
		// mainActMenu starts at config, so its later change to home shows that only the successful
		// developer login rewrites it.
		sp.edit().putString("mainActMenu", "config").commit();
		startMain();
		main.showDevelopLogin();
		assertEquals("아이디를 입력하세요", click(main, R.id.ibSubDevelopLoginAct));
		type(main, R.id.etSubDevelopLoginId, "kim@mail.example");
		assertEquals("비밀번호를 입력하세요", click(main, R.id.ibSubDevelopLoginAct));
		type(main, R.id.etSubDevelopLoginPw, "wrong");
		assertEquals("아이디와 비밀번호를 확인하세요", click(main, R.id.ibSubDevelopLoginAct));
		// The failed attempts leave the saved menu unchanged and the developer login view open.
		assertEquals("config", sp.getString("mainActMenu", ""));
		assertNotNull(main.vSubDevelopLogin);

		type(main, R.id.etSubDevelopLoginPw, "pw1");
		click(main, R.id.ibSubDevelopLoginAct);
		assertEquals("home", sp.getString("mainActMenu", ""));
		assertNull(main.vSubDevelopLogin);
		assertNotNull(main.vSubHome);
	}

	@Test
	public void loginAndInfoEditRequestsDoNotHoldTheScreensLock() throws Exception {
		startMain();
		main.showLogin();
		SubLoginView l = main.vSubLogin;
		// For each screen, its request is held on a silent server while stopBackgroundProcess is
		// called from the UI side and must return.
		assertUiNotBlockedByRequest(l::callLoginProc, l::stopBackgroundProcess);
		main.showDevelopLogin();
		SubDevelopLoginView d = main.vSubDevelopLogin;
		assertUiNotBlockedByRequest(d::callLoginProc, d::stopBackgroundProcess);
		main.showMypagePrivateInfoSetting();
		SubMypageInfoEditView e = main.vSubMypagePrivateInfoSetting;
		assertUiNotBlockedByRequest(e::callWorkProc, e::stopBackgroundProcess);
	}

	@Test
	public void developerLoginOfflineDoesNotReuseEarlierReply() {
		startMain();
		main.showDevelopLogin();
		SubDevelopLoginView d = main.vSubDevelopLogin;
		type(main, R.id.etSubDevelopLoginId, "kim@mail.example");
		type(main, R.id.etSubDevelopLoginPw, "pw1");
		// The first call succeeds online. The second runs offline with a wrong password, and
		// rtUILoginProc must report failure instead of the earlier success.
		d.callLoginProc();
		type(main, R.id.etSubDevelopLoginPw, "wrong");
		network(false);
		d.callLoginProc();
		d.rtUILoginProc();
		assertEquals("아이디와 비밀번호를 확인하세요", dialogMessage());
		assertNotNull(main.vSubDevelopLogin);
	}

	@Test
	public void infoEditFailureOnServerIsNotShownAsSaved() {
		startMain();
		// 서버에 없는 회원 번호로 저장하면 서버는 yn=N 을 돌려준다
		sp.edit().putString("loginSeq", "99").putString("loginId", "kim@mail.example").commit();
		main.showMypagePrivateInfoSetting();
		type(main, R.id.etMypageInfoEditInputPwd, "pw2");
		assertEquals("수정되지 않았어요", click(main, R.id.btnMypageInfoEditInputSave));
		// The edit view stays open when the server refuses the save.
		assertNotNull(main.vSubMypagePrivateInfoSetting);
	}
}
