/*
 * Walks MainActivity's member sign-up against the test app server: login screen, two terms
 * checkboxes, then id, password and nickname with server duplicate checks. It also walks the
 * business application form. setUp clears preferences, starts the server and builds MainActivity,
 * so every test opens with the login prompt showing. Helpers reach the id/password screen, sign up
 * with both checks passing, pick a business type from its list dialog and fill the whole
 * application. The tests cover the free first month, the order of field checks, duplicates,
 * network failures, and that a check counts only for the text it was run on.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static com.ty.derimap.MemberLoginTest.click;
import static com.ty.derimap.MemberLoginTest.network;
import static com.ty.derimap.MemberLoginTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import appserver.AppServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Member sign-up (login screen → terms → ID/password) and the business application form, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MemberSignUpTest {

	AppServer server;
	MainActivity main;
	SharedPreferences sp;

	@Before
	public void setUp() {
		sp = prefs();
		clearPrefs();
		server = startServer();
		// The activity shows the login prompt on start; tests either answer it or call showLogin
		// directly.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** 로그인 화면의 가입 → 약관 두 개 동의 → 아이디/비밀번호 화면 */
	void toIdPw() {
		main.showLogin();
		// The sign-up button on the login view opens the terms screen; both boxes must be checked
		// before next moves on.
		click(main, R.id.ibSubLoginEnter);
		((CheckBox) main.findViewById(R.id.cbSubMemberEnterYakgwanCheck)).setChecked(true);
		((CheckBox) main.findViewById(R.id.cbSubMemberEnterPrivateCheck)).setChecked(true);
		click(main, R.id.ibSubMemberEnterYakgwanNext);
	}

	/**
	 * Both duplicate checks must report available before next is pressed. The method returns the
	 * final sign-up message.
	 */
	String signUp(String id, String pw, String nick) {
		type(main, R.id.etSubMemberEnterId, id);
		assertEquals("사용가능해요", click(main, R.id.ibSubMemberEnterIdWorkProc));
		type(main, R.id.etSubMemberEnterPw, pw);
		type(main, R.id.etSubMemberEnterPwConfirm, pw);
		type(main, R.id.etSubMemberEnterNickname, nick);
		assertEquals("사용가능해요", click(main, R.id.ibSubMemberEnterNicknameWorkProc));
		return click(main, R.id.ibSubMemberEnterIdPwNext);
	}

	@Test
	public void signUpGivesFreeMonthThenNewAccountLogsIn() {
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		toIdPw();
		assertNotNull(main.vSubMemberEnterIdPw);
		String msg = signUp("lee@mail.example", "pw1", "이기사");
		// The first sign-up on this device gets an expiry one month from today.
		assertTrue(msg, msg.contains("신규가입 (만료일자 : " + LocalDate.now().plusMonths(1) + ")"));
		assertTrue(msg.contains("1달 무료이용 서비스를 받으셨어요"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Confirming returns to the login view, where the new account logs in with service flag Y.
		assertNotNull(main.vSubLogin);

		type(main, R.id.etSubLoginId, "lee@mail.example");
		type(main, R.id.etSubLoginPw, "pw1");
		click(main, R.id.ibSubLoginAct);
		assertEquals("이기사", sp.getString("loginNickname", ""));
		assertEquals("Y", sp.getString("loginSvcOk", ""));
		assertNotNull(main.vSubHome);
	}

	@Test
	public void signUpChecksInOrderAndDuplicates() {
		main.showLogin();
		click(main, R.id.ibSubLoginEnter);
		// The terms are checked one at a time: usage terms first, then the privacy policy.
		assertEquals("이용약관에 동의 체크가 안됐어요", click(main, R.id.ibSubMemberEnterYakgwanNext));
		((CheckBox) main.findViewById(R.id.cbSubMemberEnterYakgwanCheck)).setChecked(true);
		assertEquals("개인정보취급방침에 동의 체크가 안됐어요", click(main, R.id.ibSubMemberEnterYakgwanNext));
		assertNotNull(main.vSubMemberEnterYakgwan);

		// A first account is made here, so the later attempt on the same device meets duplicates
		// and gets no free month.
		toIdPw();
		signUp("lee@mail.example", "pw1", "이기사");
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		toIdPw();

		int next = R.id.ibSubMemberEnterIdPwNext;
		// Next checks in this order: id present, id an e-mail, id checked, password, confirmation
		// present, confirmation equal, nickname present, at least three characters, nickname
		// checked.
		assertEquals("아이디를 입력하세요", click(main, next));
		type(main, R.id.etSubMemberEnterId, "lee");
		assertEquals("아이디로 이메일을 입력하세요", click(main, next));
		assertEquals("아이디로 이메일을 입력하세요", click(main, R.id.ibSubMemberEnterIdWorkProc));
		type(main, R.id.etSubMemberEnterId, "lee@mail.example");
		assertEquals("먼저 아이디 중복체크를 하세요", click(main, next));
		assertEquals("아이디가 중복돼요", click(main, R.id.ibSubMemberEnterIdWorkProc));
		// A check that found a duplicate does not count as a completed check.
		assertEquals("먼저 아이디 중복체크를 하세요", click(main, next));
		type(main, R.id.etSubMemberEnterId, "park@mail.example");
		assertEquals("사용가능해요", click(main, R.id.ibSubMemberEnterIdWorkProc));
		assertEquals("비밀번호를 입력하세요", click(main, next));
		type(main, R.id.etSubMemberEnterPw, "pw2");
		assertEquals("비밀번호확인 정보를 입력하세요", click(main, next));
		type(main, R.id.etSubMemberEnterPwConfirm, "pw3");
		assertEquals("비밀번호와 비밀번호 확인정보가 동일해야 돼요", click(main, next));
		type(main, R.id.etSubMemberEnterPwConfirm, "pw2");
		assertEquals("닉네임을 입력하세요", click(main, next));
		assertEquals("닉네임을 입력하세요", click(main, R.id.ibSubMemberEnterNicknameWorkProc));
		type(main, R.id.etSubMemberEnterNickname, "박기");
		// A two-character nickname falls below the three-character minimum.
		assertEquals("닉네임을 3자리 이상 입력하세요", click(main, next));
		type(main, R.id.etSubMemberEnterNickname, "이기사");
		assertEquals("먼저 닉네임 중복체크를 하세요", click(main, next));
		assertEquals("닉네임이 중복돼요", click(main, R.id.ibSubMemberEnterNicknameWorkProc));
		assertEquals("먼저 닉네임 중복체크를 하세요", click(main, next));
		type(main, R.id.etSubMemberEnterNickname, "박기사");
		assertEquals("사용가능해요", click(main, R.id.ibSubMemberEnterNicknameWorkProc));

		// 같은 단말의 두 번째 가입은 무료 기간 없이
		String msg = click(main, next);
		assertTrue(msg, msg.contains("현재 스마트폰으로 1번이상 가입을 하셔서 1달 무료이용 서비스 대상이 안되셨어요"));
		assertFalse(msg.contains("신규가입"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		type(main, R.id.etSubLoginId, "park@mail.example");
		type(main, R.id.etSubLoginPw, "pw2");
		click(main, R.id.ibSubLoginAct);
		// The account made without a free month logs in with service flag N.
		assertEquals("N", sp.getString("loginSvcOk", ""));
	}

	/** 업소종류 목록에서 하나 고른다 */
	void pickSpecies(int item) {
		// Clicking the business-type field opens a list dialog; item picks an entry by its
		// position.
		click(main, R.id.etMemberEnterInfoInputCpnySpecies);
		shadowOf(dialog().getListView()).performItemClick(item);
		idle();
	}

	/** Opens the business application, checks ID and fills every field. */
	void fillApplication(String sId, int species) {
		main.showMemberEnterInfo();
		type(main, R.id.etMemberEnterInfoInputId, sId);
		assertEquals("사용가능해요", click(main, R.id.btnMemberEnterInfoInputDoubleChk));
		int[] ids = { R.id.etMemberEnterInfoInputPwd, R.id.etMemberEnterInfoInputMasterNm, R.id.etMemberEnterInfoInputCpnyNm,
				R.id.etMemberEnterInfoInputTel, R.id.etMemberEnterInfoInputHp, R.id.etMemberEnterInfoInputSaupNb, R.id.etMemberEnterInfoInputAddress };
		// Each field gets a value built from its own id, so every field is non-empty.
		for (int id : ids) type(main, id, "값" + id);
		pickSpecies(species);
	}

	@Test
	public void businessApplicationIsKeptByServer() {
		fillApplication("shop1", 3);
		assertEquals("제과/케잌", ((TextView) main.findViewById(R.id.etMemberEnterInfoInputCpnySpecies)).getText().toString());

		// Save succeeds and leads home. The id is then taken, so a new application's check reports
		// a duplicate and save still asks for a check.
		assertEquals("신청 완료됐어요\n심사후 이용하실 수 있어요\n심사는 1시간~24시간정도 소요돼요", click(main, R.id.btnMemberEnterInfoInputSave));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(main.vSubHome);

		main.showMemberEnterInfo();
		type(main, R.id.etMemberEnterInfoInputId, "shop1");
		assertEquals("아이디가 중복돼요", click(main, R.id.btnMemberEnterInfoInputDoubleChk));
		assertEquals("먼저 아이디 중복체크하세요", click(main, R.id.btnMemberEnterInfoInputSave));
	}

	@Test
	public void businessApplicationChecksInOrder() {
		main.showMemberEnterInfo();
		int save = R.id.btnMemberEnterInfoInputSave;
		assertEquals("먼저 아이디 중복체크하세요", click(main, save));
		assertEquals("아이디를 입력하세요", click(main, R.id.btnMemberEnterInfoInputDoubleChk));
		type(main, R.id.etMemberEnterInfoInputId, "shop2");
		click(main, R.id.btnMemberEnterInfoInputDoubleChk);
		// 체크 뒤에 고친 아이디는 다시 체크해야 한다
		type(main, R.id.etMemberEnterInfoInputId, "shop9");
		assertEquals("먼저 아이디 중복체크하세요", click(main, save));
		type(main, R.id.etMemberEnterInfoInputId, "shop2");
		click(main, R.id.btnMemberEnterInfoInputDoubleChk);

		// A 0 marks the business-type slot, which is picked from the list instead of typed. Each
		// save must name the next missing field, so ids and msgs are paired by index.
		int[] ids = { R.id.etMemberEnterInfoInputPwd, R.id.etMemberEnterInfoInputMasterNm, R.id.etMemberEnterInfoInputCpnyNm, 0,
				R.id.etMemberEnterInfoInputTel, R.id.etMemberEnterInfoInputHp, R.id.etMemberEnterInfoInputSaupNb, R.id.etMemberEnterInfoInputAddress };
		String[] msgs = { "비밀번호를 입력하세요", "대표자명을 입력하세요", "업소명을 입력하세요", "업소종류를 선택하세요",
				"업소전화번호를 입력하세요", "대표자폰번호를 입력하세요", "사업자등록번호를 입력하세요", "업소주소를 입력하세요" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(msgs[i], click(main, save));
			if (ids[i] == 0) pickSpecies(0);
			else type(main, ids[i], "v" + i);
		}
		assertEquals("한식", ((TextView) main.findViewById(R.id.etMemberEnterInfoInputCpnySpecies)).getText().toString());
		// Once every field is filled, with list position 0 as the type, save succeeds.
		assertTrue(click(main, save).startsWith("신청 완료됐어요"));
	}

	static final String NET = "네트워크 미접속(Wifi,Lte,3G를 확인하세요)";

	@Test
	public void signUpRequestsDoNotHoldTheScreensLock() throws Exception {
		toIdPw();
		SubMemberEnterIdPwView p = main.vSubMemberEnterIdPw;
		// Each screen's request is held on the server while stopBackgroundProcess is called from
		// the UI side.
		assertUiNotBlockedByRequest(p::callWorkProc, p::stopBackgroundProcess);
		main.showMemberEnterInfo();
		SubMemberEnterInfoView f = main.vSubMemberEnterInfo;
		assertUiNotBlockedByRequest(f::callWorkProc, f::stopBackgroundProcess);
	}

	@Test
	public void signUpUsesOnlyTheCheckItJustRanOnWhatIsTyped() {
		toIdPw();
		int next = R.id.ibSubMemberEnterIdPwNext, idChk = R.id.ibSubMemberEnterIdWorkProc, nickChk = R.id.ibSubMemberEnterNicknameWorkProc;
		type(main, R.id.etSubMemberEnterId, "lee@mail.example");
		assertEquals("사용가능해요", click(main, idChk));
		type(main, R.id.etSubMemberEnterPw, "pw1");
		type(main, R.id.etSubMemberEnterPwConfirm, "pw1");
		type(main, R.id.etSubMemberEnterNickname, "이기사");
		network(false);
		// An offline nickname check fails and does not count, so next still asks for a nickname
		// check.
		assertEquals(NET, click(main, nickChk));
		assertEquals("먼저 닉네임 중복체크를 하세요", click(main, next));
		network(true);
		assertEquals("사용가능해요", click(main, nickChk));
		// Going offline after a successful check makes the sign-up itself fail, and the
		// id/password screen stays.
		network(false);
		assertFalse(click(main, next).contains("가입됐어요"));
		assertNotNull(main.vSubMemberEnterIdPw);
		network(true);

		type(main, R.id.etSubMemberEnterId, "park@mail.example");
		// Changing the id after its check voids that check; every check applies only to the text
		// it was run on.
		assertEquals("먼저 아이디 중복체크를 하세요", click(main, next));
		assertEquals("사용가능해요", click(main, idChk));
		type(main, R.id.etSubMemberEnterNickname, "박기사");
		assertEquals("먼저 닉네임 중복체크를 하세요", click(main, next));
		assertEquals("사용가능해요", click(main, nickChk));
		assertTrue(click(main, next).contains("가입됐어요"));
	}

	@Test
	public void businessApplicationFailureIsNotShownAsDone() {
		fillApplication("shop3", 0);
		network(false);
		// An offline save shows only the network message and applies nothing.
		assertEquals(NET, click(main, R.id.btnMemberEnterInfoInputSave));
		network(true);

		// 그 사이 같은 아이디로 먼저 신청이 들어가면 서버는 yn=N 을 돌려준다
		app().getXMLDataList(server.getBaseUrl() + "/mobile_svc/android/act_company_cpny_info_enter.php",
				new ArrayList<BasicNameValuePair>(Arrays.asList(new BasicNameValuePair("id", "shop3"))));
		// When the server refuses the save, the form reports it as not applied and stays open.
		assertEquals("신청되지 않았어요", click(main, R.id.btnMemberEnterInfoInputSave));
		assertNotNull(main.vSubMemberEnterInfo);
	}
}
