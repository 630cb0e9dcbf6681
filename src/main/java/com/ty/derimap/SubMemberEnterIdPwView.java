/*
 * A sign-up form view that collects an email-style ID, a password with its confirmation and a
 * nickname, asks the server whether the ID and nickname are taken, and then submits the
 * registration. initObjectId must run after the layout's children are attached, because it binds
 * them by id and creates the ServerProcUtil helper; initValue supplies the phone value sent with
 * registration. Each click goes through clickProc, which validates the input and sets iTdProc and
 * the target flags before startThreadWorkProc launches ThreadWorkProc. That task calls
 * stUIWorkProc on the UI thread, then callWorkProc on a worker thread, which fills arWorkProc from
 * the server's XML, then rtUIWorkProc back on the UI thread, which reads the same flags to record
 * the check result or show the outcome. destroyProc cancels the task, detaches the drawables and
 * nulls the view and helper references.
 */
package com.ty.derimap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.global.MyApp;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The view is its own click listener for its three image buttons, and onClick passes every click
 * to clickProc.
 */
public class SubMemberEnterIdPwView extends FrameLayout implements View.OnClickListener
{
	// 내부 시스템 값
	public MyApp aplMy = null;
	/**
	 * Used as the context for every AlertDialog, to reach the input method service, and for
	 * alertCommonMsg and showLogin after registration.
	 */
	MainActivity actMain = null;
	String TAG = "SubMemberEnterIdPwView";
	
	// 코드 유틸리티 클래스
	ServerProcUtil spuMaster = null;
	
	// 스레드
	AsyncTask tdWorkProc = null;
	/**
	 * Selects the server request: 0 is a duplicate check and 1 is registration. clickProc sets it
	 * before starting the task, and rtUIWorkProc reads it again, so both halves of one run see the
	 * same mode.
	 */
	int iTdProc = 0;
	
	// HashMap
	public ArrayList arWorkProc;
	
	// Flag
	boolean bIdWorkProc = false;
	/**
	 * Tells which field a duplicate check targets. callWorkProc and rtUIWorkProc read only
	 * bIdWorkProc, so when it is false the check is treated as a nickname check.
	 */
	boolean bNicknameWorkProc = false;
	/**
	 * These become true only when the server answers "Y" for the current text. The TextWatchers
	 * set them back to false on any edit, and the next button refuses to register until both are
	 * true.
	 */
	boolean bIdWorkProced = false;
	boolean bNicknameWorkProced = false;
	/**
	 * The phone value from initValue, sent as "hp" with the registration request; it stays empty
	 * until initValue is called.
	 */
	String sLcHp = "";
	
	// 오브젝트
	ImageView ibSubNextAct = null;
	ImageView ibSubMemberEnterIdWorkProc = null;
	ImageView ibSubMemberEnterNicknameWorkProc = null;
	ImageView ivSubTopTitle = null;
	ImageView ivSubBodyBg = null;
	EditText etSubMemberEnterId = null;
	EditText etSubMemberEnterPw = null;
	EditText etSubMemberEnterPwConfirm = null;
	EditText etSubMemberEnterNickname = null;
	
	/**
	 * onClick 이벤트
	 * @param v
	 */
	@Override
	public void onClick(View v)
	{
		try
		{
			Log.i(TAG,">onClick start");
			
			// 클릭 처리
			clickProc(v);
		}
		catch(Exception e)
		{
			Log.i(TAG,">onClick error : "+e.toString());
		}
	}
	
	/**
	 * 생성자
	 * @param context
	 */
	public SubMemberEnterIdPwView(Context context)
	{
		super(context);
	}

	/**
	 * 생성자
	 * @param context
	 * @param attrs
	 */
	public SubMemberEnterIdPwView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * 오브젝트에 ID 할당 및 값 초기화
	 * @param ma
	 * @param actParmMain
	 */
	public synchronized void initObjectId(MyApp ma, MainActivity actParmMain)
	{
		try
		{
			Log.i(TAG,">initObjectId start");
			
			aplMy = ma;
			actMain = actParmMain;
			
			// HashMap 초기화
			arWorkProc = new ArrayList();
			
			// 코드 유틸리티 클래스 생성 할당
			spuMaster = new ServerProcUtil(ma, actParmMain, this);
				
			// 오브젝트 ID 할당
			ibSubNextAct = (ImageView)findViewById(R.id.ibSubMemberEnterIdPwNext);
			// If a child id is missing from the inflated layout, findViewById returns null, the
			// next call on it throws, and the catch logs the error and skips the rest of the
			// setup.
			ibSubMemberEnterIdWorkProc = (ImageView)findViewById(R.id.ibSubMemberEnterIdWorkProc);
			ibSubMemberEnterNicknameWorkProc = (ImageView)findViewById(R.id.ibSubMemberEnterNicknameWorkProc);
			ibSubMemberEnterIdWorkProc.setAdjustViewBounds(true);
			ibSubMemberEnterNicknameWorkProc.setAdjustViewBounds(true);
			ivSubTopTitle = (ImageView)findViewById(R.id.ivSubMemberEnterIdPwTopTitle);
			ivSubBodyBg = (ImageView)findViewById(R.id.ivSubMemberEnterIdPwBgBody);
			etSubMemberEnterId = (EditText)findViewById(R.id.etSubMemberEnterId);
			etSubMemberEnterPw = (EditText)findViewById(R.id.etSubMemberEnterPw);
			etSubMemberEnterPwConfirm = (EditText)findViewById(R.id.etSubMemberEnterPwConfirm);
			etSubMemberEnterNickname = (EditText)findViewById(R.id.etSubMemberEnterNickname);
			
			// The 13dip set here is the default; the width tiers below always overwrite it.
			etSubMemberEnterId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			etSubMemberEnterPw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			etSubMemberEnterPwConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			etSubMemberEnterNickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			
			etSubMemberEnterId.setSingleLine(true);
			etSubMemberEnterPw.setSingleLine(true);
			etSubMemberEnterPwConfirm.setSingleLine(true);
			etSubMemberEnterNickname.setSingleLine(true);

			// Tiers by getIScreenWidth: 1200 or more and 800 or more both give 17dip, above 480
			// gives 15dip, and anything else gives 13dip. For example, 720 gives 15, while exactly
			// 480 falls through to 13 because that test is strict.
			if( aplMy.getIScreenWidth()>=1200 )
			{
				etSubMemberEnterId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etSubMemberEnterPw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etSubMemberEnterPwConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etSubMemberEnterNickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			}
			else if( aplMy.getIScreenWidth()>=800 )
			{
				etSubMemberEnterId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etSubMemberEnterPw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etSubMemberEnterPwConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etSubMemberEnterNickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			}
			else if( aplMy.getIScreenWidth()>480 )
			{				
				etSubMemberEnterId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				etSubMemberEnterPw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				etSubMemberEnterPwConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				etSubMemberEnterNickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			}
			else
			{
				etSubMemberEnterId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				etSubMemberEnterPw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				etSubMemberEnterPwConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				etSubMemberEnterNickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			}
			// 비밀번호 입력만 마스킹 처리
			PasswordTransformationMethod passwdtm = new PasswordTransformationMethod();
			// One PasswordTransformationMethod instance masks both password fields; the ID and
			// nickname fields stay readable.
			etSubMemberEnterPw.setTransformationMethod(passwdtm);
			etSubMemberEnterPwConfirm.setTransformationMethod(passwdtm);
			
			// 오브젝트 속성 설정
			ibSubNextAct.setScaleType(ImageView.ScaleType.FIT_XY);
			// CENTER_INSIDE keeps the aspect ratio of the check-button images and only scales them
			// down when they are larger than the view.
			ibSubMemberEnterIdWorkProc.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			ibSubMemberEnterNicknameWorkProc.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			ivSubTopTitle.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubBodyBg.setScaleType(ImageView.ScaleType.FIT_XY);
					
			// 오브젝트 클릭 리스너 설정
			ibSubNextAct.setOnClickListener(this);
			// All three buttons share this listener, and clickProc tells them apart by comparing
			// view ids.
			ibSubMemberEnterIdWorkProc.setOnClickListener(this);
			ibSubMemberEnterNicknameWorkProc.setOnClickListener(this);
			
			// 중복체크 뒤에 고친 아이디, 닉네임은 다시 체크해야 한다
			etSubMemberEnterId.addTextChangedListener(new TextWatcher() {
				// afterTextChanged runs for every change, typing or setText alike, so any change
				// clears the check. The password fields need no watcher because they are never
				// checked on the server.
				public void afterTextChanged(Editable s) { bIdWorkProced = false; }
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
			});
			etSubMemberEnterNickname.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) { bNicknameWorkProced = false; }
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
			});
			
			// 프로그레스 바 초기화
			spuMaster.initProgressBar();
			
		}
		catch(Exception e)
		{
			Log.i(TAG,">initObjectId error : "+e.toString());
		}
	}
	
	/**
	 * 변수값 초기화
	 * @param parmHp
	 */
	public synchronized void initValue(String parmHp)
	{
		// The value is stored without a check; destroyProc later sets it to null.
		sLcHp = parmHp;
	}
	
	/**
	 * 프로그램 종료시 처리 작업
	 */
	public synchronized void destroyProc()
	{
		try
		{
			// The order matters: hiddenKeyboard still needs actMain and the EditTexts, so it runs
			// before those fields are nulled below. Cancelling the task first stops a later
			// onPostExecute from running rtUIWorkProc.
			Log.i(TAG,">destroyProc start");
			
			// 프로세스 유틸리티 객체 해제
			spuMaster.destroyProc();
			
			// 실행 중인 작업 취소
			stopBackgroundProcess();
			
			// 키보드 않보이게 처리
			hiddenKeyboard();
			
			// 화면 빼기
			removeAllViews();
			
			// Clearing the drawable callbacks means the drawables no longer point back at these
			// ImageViews, so the views can be freed even if a drawable outlives them.
			if((BitmapDrawable)ibSubNextAct.getDrawable() != null)
			{
				((BitmapDrawable)ibSubNextAct.getDrawable()).setCallback(null);
			}
			if((BitmapDrawable)ivSubTopTitle.getDrawable() != null)
			{
				((BitmapDrawable)ivSubTopTitle.getDrawable()).setCallback(null);
			}
			if((BitmapDrawable)ivSubBodyBg.getDrawable() != null)
			{
				((BitmapDrawable)ivSubBodyBg.getDrawable()).setCallback(null);
			}
			if((BitmapDrawable)ibSubMemberEnterIdWorkProc.getDrawable() != null)
			{
				((BitmapDrawable)ibSubMemberEnterIdWorkProc.getDrawable()).setCallback(null);
			}
			if((BitmapDrawable)ibSubMemberEnterNicknameWorkProc.getDrawable() != null)
			{
				((BitmapDrawable)ibSubMemberEnterNicknameWorkProc.getDrawable()).setCallback(null);
			}
			
			// The images are cleared only after their callbacks have been detached above.
			if((BitmapDrawable)ibSubNextAct.getDrawable() != null)
			{
				ibSubNextAct.setImageBitmap(null);
			}
			if((BitmapDrawable)ivSubTopTitle.getDrawable() != null)
			{
				ivSubTopTitle.setImageBitmap(null);
			}
			if((BitmapDrawable)ivSubBodyBg.getDrawable() != null)
			{
				ivSubBodyBg.setImageBitmap(null);
			}
			if((BitmapDrawable)ibSubMemberEnterIdWorkProc.getDrawable() != null)
			{
				ibSubMemberEnterIdWorkProc.setImageBitmap(null);
			}
			if((BitmapDrawable)ibSubMemberEnterNicknameWorkProc.getDrawable() != null)
			{
				ibSubMemberEnterNicknameWorkProc.setImageBitmap(null);
			}
			// After this point every synchronized method on this view hits a null field, and its
			// own catch only logs the error.
			ibSubNextAct = null;
			ibSubMemberEnterIdWorkProc = null;
			ibSubMemberEnterNicknameWorkProc = null;
			ivSubTopTitle = null;
			ivSubBodyBg = null;
			
			aplMy = null;
			actMain = null;
			sLcHp = null;
			tdWorkProc = null;
			spuMaster = null;
			arWorkProc = null;
			etSubMemberEnterId = null;
			etSubMemberEnterPw = null;
			etSubMemberEnterPwConfirm = null;
			etSubMemberEnterNickname = null;
		}
		catch(Exception e)
		{
			Log.i(TAG,">destroyProc error : "+e.toString());
		}
	}
	
	/**
	 * 아이디,비밀번호,비밀번호 확인정보,닉네임 입력 키보드 숨김
	 */
	public synchronized void hiddenKeyboard()
	{
		try
		{
			Log.i(TAG,">hiddenKeyboard ");
			
			// Hides the soft keyboard once for each input field's window token, with flag 0. It is
			// called from dialog buttons and destroyProc and needs actMain, which initObjectId
			// sets.
			InputMethodManager imm = (InputMethodManager)actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSubMemberEnterId.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(etSubMemberEnterPw.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(etSubMemberEnterPwConfirm.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(etSubMemberEnterNickname.getWindowToken(), 0);
		}
		catch(Exception e)
		{
			Log.i(TAG,">hiddenKeyboard error : "+e.toString());
		}
	}
	
	/**
	 * 실행 중인 백그라운드 쓰레드 작업 취소
	 */
	public synchronized void stopBackgroundProcess()
	{
		try
		{
			Log.i(TAG,">stopBackgroundProcess");
			
			// 이전쓰레드 종료상태 체크
			if( tdWorkProc!=null )
			{
				// 쓰레드가 작업중이라면 취소 명령을 내림
				if( tdWorkProc.getStatus()!=AsyncTask.Status.FINISHED )
				{
					// cancel(true) may interrupt the worker thread. AsyncTask then calls
					// onCancelled instead of onPostExecute, so rtCancelWorkProc closes the loading
					// indicator and rtUIWorkProc is not run for that task.
					tdWorkProc.cancel(true);
				}
			}
		}
		catch( Exception e )
		{
			Log.i(TAG,">stopBackgroundProcess : Exception : "+e.toString());
		}		
	}
	
	/**
	 * 비동기 쓰레드로 처리할 별도의 프로세스 시작
	 */
	public synchronized void startThreadWorkProc()
	{
		try
		{
			Log.i(TAG,">startThreadWorkProc : 시작");
			
			// Any unfinished previous task is cancelled before a new one starts. A new
			// ThreadWorkProc is created each time because an AsyncTask instance can execute only
			// once.
			stopBackgroundProcess();
			// 쓰레드 시작
			tdWorkProc = new ThreadWorkProc().execute("987","1589","687","399","1722","50");			
		}
		catch(Exception e)
		{
			Log.i(TAG,">startThreadWorkProc : error : "+e.toString());
		}		
	}
	
	/**
	 * 작업 스레드 처리 - 시작
	 */
	public synchronized void stUIWorkProc()
	{
		try
		{
			// Called from onPreExecute on the UI thread, before callWorkProc starts on the worker.
			Log.i(TAG,">stUIWorkProc : 시작");
			
			// 로딩 시작
			spuMaster.startLoading();
			
		}
		catch(Exception e )
		{
			Log.i(TAG,">stUIWorkProc : error : "+e.toString());
		}
	}
	
	/**
	 * 작업 스레드 처리 - 백그라운드 작업
	 */
	public void callWorkProc()
	{
		// This runs on the AsyncTask worker thread. It is not synchronized, so
		// stopBackgroundProcess, clickProc and the other synchronized methods do not wait for the
		// server call.
		try
		{
			Log.i(TAG,">callWorkProc : 시작");
			// 이전 결과 비우기: 보내지 못한 요청은 빈 결과로 끝난다
			arWorkProc = new ArrayList();
			// The coordinates are only logged; neither request sends them.
			Log.i(TAG,">callWorkProc : 위도("+aplMy.getDLatitude()+")");
			Log.i(TAG,">callWorkProc : 경도("+aplMy.getDLongitude()+")");
			
			// 네트워크 연결 상태 체크
			aplMy.setCheckNetConnectStatus();
			
			// iTdProc was set by clickProc on the UI thread before execute() and is read here on
			// the worker thread.
			if( iTdProc==0 )
			{
				// With no connection nothing is sent, and arWorkProc stays empty.
				if( aplMy.getBNetworkConnect() )	// 네트워크가 연결되어 있다면
				{
					// 입력값
					String sId = etSubMemberEnterId.getText().toString();
					// Field text is read here, on the worker thread, at the moment the request is
					// built, so it can differ from what clickProc validated if the user edits it
					// meanwhile.
					String sNickname = etSubMemberEnterNickname.getText().toString();
					
					sId = StringUtil.Nvl(sId);
					sNickname = StringUtil.Nvl(sNickname);
					
					// HTTP 서버 주소
					String sHttpUrl = "";
					// The endpoint depends only on bIdWorkProc, but both user_id and nickname are
					// sent whichever check runs.
					if( bIdWorkProc )		// 아이디 중복검사라면
					{
						sHttpUrl = aplMy.getSContactDomain()+"/mobile_svc/android/get_id_double_check.php";
					}
					else
					{
						sHttpUrl = aplMy.getSContactDomain()+"/mobile_svc/android/get_nickname_double_check.php";
					}
					
					// 파라미터
					ArrayList<NameValuePair> arHttpParams = new ArrayList<NameValuePair>();
					// Parameters are handed to getXMLDataList, and its response text is parsed by
					// xml2HashMap into the list of HashMap rows that rtUIWorkProc reads.
					arHttpParams.add( new BasicNameValuePair("user_id",sId) );
					arHttpParams.add( new BasicNameValuePair("nickname",sNickname) );
					
					// 서버프로세스 처리
					String sData = aplMy.getXMLDataList(sHttpUrl,arHttpParams);
					
					// XML 처리
					arWorkProc = aplMy.xml2HashMap(sData);					
				}
			}
			else if( iTdProc==1 )
			{
				if( aplMy.getBNetworkConnect() )	// 네트워크가 연결되어 있다면
				{
					String sId = etSubMemberEnterId.getText().toString();
					String sPw = etSubMemberEnterPw.getText().toString();
					String sNickname = etSubMemberEnterNickname.getText().toString();
					
					sId = StringUtil.Nvl(sId);
					sNickname = StringUtil.Nvl(sNickname);
					
					// The registration request sends the device id, the ID, the password as typed,
					// the nickname and sLcHp.
					String sHttpUrl = aplMy.getSContactDomain()+"/mobile_svc/android/act_member_enter.php";
					
					ArrayList<NameValuePair> arHttpParams = new ArrayList<NameValuePair>();
					arHttpParams.add( new BasicNameValuePair("udid",aplMy.getDeviceId_2()) );
					arHttpParams.add( new BasicNameValuePair("user_id",sId) );
					arHttpParams.add( new BasicNameValuePair("user_pw",sPw) );
					arHttpParams.add( new BasicNameValuePair("nickname",sNickname) );
					arHttpParams.add( new BasicNameValuePair("hp",sLcHp) );

					// 서버프로세스 처리
					String sData = aplMy.getXMLDataList(sHttpUrl,arHttpParams);
					
					// XML 처리
					arWorkProc = aplMy.xml2HashMap(sData);					
				}
			}
		}
		catch(Exception e)
		{
			// If getXMLDataList or xml2HashMap throws, arWorkProc keeps the empty list created at
			// the top, and rtUIWorkProc then handles it as a response with no rows.
			Log.i(TAG,">callWorkProc : error : "+e.toString());
		}
	}
	
	/**
	 * 작업 스레드 처리 - UI 작업
	 */
	public synchronized void rtUIWorkProc()
	{
		try
		{
			// The loading indicator is closed first, and any network alert is shown, before the
			// result dialogs.
			Log.i(TAG,">rtUIWorkProc : 시작");
			
			// 프로그레스바 종료
			spuMaster.endLoading();
			
			// 네트워크 에러로 연결되지 못했을때 메세지 처리
			spuMaster.checkNetworkAlertMsg();
			
			// In check mode, the outcome is recorded in whichever flag bIdWorkProc selects, so
			// bIdWorkProc must not change while the task runs.
			if( iTdProc==0 )
			{
				if( arWorkProc!=null )
				{
					// With no rows the flag is cleared and no dialog appears, because the loop
					// below does not run.
					if( arWorkProc.size()==0 )	//결과값이 없다면
					{
						if( bIdWorkProc )
						{
							bIdWorkProced = false;
						}
						else
						{
							bNicknameWorkProced = false;
						}					
					}
					
					HashMap hmUnit;
					// One dialog is shown for each row, so a usual single-row answer produces
					// exactly one dialog.
					for (int i = 0; i < arWorkProc.size(); i++)
					{
						hmUnit = (HashMap) arWorkProc.get(i);
						
						// Only an exact "Y" in the "yn" field counts as available; any other value
						// is handled as a duplicate.
						if( !StringUtil.Nvl((String) hmUnit.get("yn")).equals("Y") )
						{
							if( bIdWorkProc )
							{
								bIdWorkProced = false;
								
								// The button hides the keyboard, moves focus back to the ID field
								// and forces the keyboard open so the user can edit it; that edit
								// also keeps the flag false through the TextWatcher.
								new AlertDialog.Builder(actMain)
								.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
								.setMessage("아이디가 중복돼요")
								.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// 키보드 않보이게 처리
										hiddenKeyboard();
										
										etSubMemberEnterId.requestFocus();
										InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
										imm.toggleSoftInputFromWindow(etSubMemberEnterId.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
									}
								}).show();	
							}
							else
							{
								bNicknameWorkProced = false;
								
								new AlertDialog.Builder(actMain)
								.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
								.setMessage("닉네임이 중복돼요")
								.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// 키보드 않보이게 처리
										hiddenKeyboard();
										
										etSubMemberEnterNickname.requestFocus();
										
										InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
										imm.toggleSoftInputFromWindow(etSubMemberEnterNickname.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
									}
								}).show();	
							}
							
						}
						else
						{
							// This is the only place the checked flags become true.
							if( bIdWorkProc )
							{
								bIdWorkProced = true;
							}
							else
							{
								bNicknameWorkProced = true;
							}
							
							new AlertDialog.Builder(actMain)
							.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
							.setMessage("사용가능해요")
							.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// 키보드 않보이게 처리
									hiddenKeyboard();
								}
							}).show();							
						}
					}
				}
				else
				{
					// A null list is handled like an empty one, by clearing the flag for the
					// checked field.
					if( bIdWorkProc )
					{
						bIdWorkProced = false;
					}
					else
					{
						bNicknameWorkProced = false;
					}					
				}
			}
			else if( iTdProc==1 )
			{
				// In registration mode, an empty list shows a failure message and each row shows a
				// success dialog.
				if( arWorkProc!=null )
				{
					if( arWorkProc.size()==0 )	//결과값이 없다면
					{
						actMain.alertCommonMsg("가입되지 않았어요");
					}
					
					HashMap hmUnit;
					String sUnitNewYn = "";
					for (int i = 0; i < arWorkProc.size(); i++)
					{
						hmUnit = (HashMap) arWorkProc.get(i);
						
						StringUtil.Nvl((String) hmUnit.get("user_id"));
						String sUnitExpireDate = StringUtil.Nvl((String) hmUnit.get("expire_date"));
						// new_yn picks the message: "Y" adds the expiry date and the free-month
						// notice, and any other value, such as "N", gets the paid-use explanation.
						sUnitNewYn = StringUtil.Nvl((String) hmUnit.get("new_yn"));
						
						String sMsg = "";
						sMsg += "축하해요"+"\n";
						sMsg += "가입됐어요"+"\n\n";
						
						if( sUnitNewYn.equals("Y") )
						{
							sMsg += "신규가입 (만료일자 : "+sUnitExpireDate+")"+"\n\n";
							sMsg += "1달 무료이용 서비스를 받으셨어요"+"\n";
						}
						else
						{
							sMsg += "추가 회원가입하셔서 결제 후 이용하실수 있으세요~"+"\n\n";
							sMsg += "현재 스마트폰으로 1번이상 가입을 하셔서 1달 무료이용 서비스 대상이 안되셨어요"+"\n\n";
							sMsg += "사용 스마트폰으로 최초 가입시 그 가입회원에게만  1달 무료이용 서비스를 제공해드려요~"+"\n";
						}						
						
						new AlertDialog.Builder(actMain)
						.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
						.setMessage(sMsg)
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								// Confirming the success dialog moves to the login screen through
								// showLogin.
								actMain.showLogin();
								
							}
						}).show();
						
					}
				}
			}
		}
		catch(Exception e )
		{
			Log.i(TAG,">rtUIWorkProc : error : "+e.toString());
		}
	}
	
	/**
	 * 중단 시 현재 상태를 해제
	 */
	public synchronized void rtCancelWorkProc()
	{
		try
		{
			// Only the loading indicator is closed. The flags stay as clickProc left them; for
			// example, a cancelled ID check leaves bIdWorkProced false, because clickProc cleared
			// it before starting.
			Log.i(TAG,">rtCancelWorkProc : 시작");
			
			// 프로그레스바 종료
			spuMaster.endLoading();
		}
		catch(Exception e )
		{
			Log.i(TAG,">rtCancelWorkProc : error : "+e.toString());
		}
	}
	
	/**
	 * 클릭 프로세스 일반
	 * View v
	 */
	public synchronized void clickProc(View v)
	{
		try
		{
			// The next button's rules are checked in order: ID present, ID contains '@', ID
			// checked, password present, confirmation present, both equal, nickname present,
			// nickname at least 3 characters, nickname checked. The first failure shows one dialog
			// and stops.
			if( v.getId() == ibSubNextAct.getId() )//회원가입 다음 액션이 클릭되면
			{
				Log.i(TAG,">onClick : 회원가입 다음 액션이 클릭");
				
				// 입력값
				String sId = etSubMemberEnterId.getText().toString();
				String sPw = etSubMemberEnterPw.getText().toString();
				String sPwConfirm = etSubMemberEnterPwConfirm.getText().toString();
				String sNickname = etSubMemberEnterNickname.getText().toString();
				
				sId = StringUtil.Nvl(sId);
				sPw = StringUtil.Nvl(sPw);
				sPwConfirm = StringUtil.Nvl(sPwConfirm);
				sNickname = StringUtil.Nvl(sNickname);
					
				if( sId.equals("") )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("아이디를 입력하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 키보드 않보이게 처리
							hiddenKeyboard();
							
							etSubMemberEnterId.requestFocus();
							InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubMemberEnterId.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						}
					}).show();		
				}
				else if( sId.indexOf("@") < 0 )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("아이디로 이메일을 입력하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 키보드 않보이게 처리
							hiddenKeyboard();
							
							etSubMemberEnterId.requestFocus();
							InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubMemberEnterId.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						}
					}).show();		
				}
				else if( !bIdWorkProced )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("먼저 아이디 중복체크를 하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();		
				}
				else if( sPw.equals("") )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("비밀번호를 입력하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							// 키보드 않보이게 처리
							hiddenKeyboard();
							
							etSubMemberEnterPw.requestFocus();
							InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubMemberEnterPw.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						}
					}).show();		
				}
				else if( sPwConfirm.equals("") )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("비밀번호확인 정보를 입력하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							// 키보드 않보이게 처리
							hiddenKeyboard();
							
							etSubMemberEnterPwConfirm.requestFocus();
							InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubMemberEnterPwConfirm.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						}
					}).show();
				}
				else if( !sPw.equals(sPwConfirm) )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("비밀번호와 비밀번호 확인정보가 동일해야 돼요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 키보드 않보이게 처리
							hiddenKeyboard();
							
							etSubMemberEnterPwConfirm.requestFocus();
							InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubMemberEnterPwConfirm.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						}
					}).show();
				}
				else if( sNickname.equals("") )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("닉네임을 입력하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 키보드 않보이게 처리
							hiddenKeyboard();
							
							etSubMemberEnterNickname.requestFocus();
							InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubMemberEnterNickname.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						}
					}).show();
				}		
				else if( sNickname.length() < 3 )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("닉네임을 3자리 이상 입력하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 키보드 않보이게 처리
							hiddenKeyboard();
							
							etSubMemberEnterNickname.requestFocus();
							InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubMemberEnterNickname.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						}
					}).show();
				}	
				else if( !bNicknameWorkProced )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("먼저 닉네임 중복체크를 하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();		
				}
				else
				{
					// Registration starts only after every rule above passes, with both checked
					// flags already true.
					iTdProc = 1;
					startThreadWorkProc();
				}
			}
			else if( v.getId() == ibSubMemberEnterIdWorkProc.getId() )//아이디 중복확인 버튼이 클릭되면
			{
				Log.i(TAG,">onClick : 아이디 중복확인 버튼이 클릭");
				
				// 입력값
				String sId = etSubMemberEnterId.getText().toString();
								
				sId = StringUtil.Nvl(sId);
								
				// The ID check button applies the same two ID rules as the next button before it
				// contacts the server.
				if( sId.equals("") )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("아이디를 입력하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 키보드 않보이게 처리
							hiddenKeyboard();
							
							etSubMemberEnterId.requestFocus();
							InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubMemberEnterId.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						}
					}).show();		
				}
				else if( sId.indexOf("@") < 0 )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("아이디로 이메일을 입력하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 키보드 않보이게 처리
							hiddenKeyboard();
							
							etSubMemberEnterId.requestFocus();
							InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubMemberEnterId.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						}
					}).show();		
				}
				else
				{
					// bIdWorkProced is cleared before the request, so the ID stays unchecked until
					// a "Y" answer arrives. A cancelled or failed check therefore never leaves a
					// stale approval.
					bIdWorkProc = true;
					bIdWorkProced = false;
					bNicknameWorkProc = false;
					iTdProc = 0;
					startThreadWorkProc();
				}
			}
			else if( v.getId() == ibSubMemberEnterNicknameWorkProc.getId() )//닉네임 중복확인 버튼이 클릭되면
			{
				Log.i(TAG,">onClick : 닉네임 중복확인 버튼이 클릭");
				
				// 입력값
				String sNickname = etSubMemberEnterNickname.getText().toString();
				
				sNickname = StringUtil.Nvl(sNickname);
				
				// The nickname check button requires only non-empty text; the 3-character minimum
				// is enforced only by the next button.
				if( sNickname.equals("") )
				{
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림")
					.setMessage("닉네임을 입력하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 키보드 않보이게 처리
							hiddenKeyboard();
							
							etSubMemberEnterNickname.requestFocus();
							InputMethodManager imm = (InputMethodManager) actMain.getSystemService(actMain.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubMemberEnterNickname.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						}
					}).show();		
				}
				else
				{
					// This mirrors the ID branch: bIdWorkProc false selects the nickname endpoint
					// and the nickname flag in both callWorkProc and rtUIWorkProc.
					bIdWorkProc = false;
					bNicknameWorkProc = true;
					bNicknameWorkProced = false;
					iTdProc = 0;
					
					startThreadWorkProc();
				}
			}
		}
		catch( Exception e )
		{
			Log.i(TAG,">clickProc error : "+e.toString());
		}
	}
	
	/**
	 * 백그라운드 스레드 작업 클래스
	 */
	private class ThreadWorkProc extends AsyncTask<String,Integer,Long>
	{
		/**
		 * Runs on the UI thread before doInBackground, so the loading indicator is showing before
		 * the request begins.
		 */
		protected void onPreExecute()
		{
			try
			{
				stUIWorkProc();
			}
			catch(Exception e)
			{
				Log.i(TAG,">onPreExecute error : "+e.toString());
			}
			super.onPreExecute();
		}
		
		@Override
		protected Long doInBackground(String... strData)
		{
			// doInBackground only calls callWorkProc, which leaves its result in the shared
			// arWorkProc instead of returning it through the task.
			long totalTimeSpent = 0;  
			
			try
			{
				callWorkProc();
			}
			catch(Exception e)
			{
				Log.i(TAG,">doInBackground error : "+e.toString());
			}
			
			return totalTimeSpent;
		}
		
		protected void onProgressUpdate(Integer... progress)
		{    
		}
		
		/**
		 * AsyncTask runs this on the UI thread only when the task was not cancelled, and only then
		 * is the result handled.
		 */
		@Override
		protected void onPostExecute(Long result)
		{ 	
			try
			{
				rtUIWorkProc();
			}
			catch(Exception e)
			{
				Log.i(TAG,">onPostExecute error : "+e.toString());
			}
		}
		
		/**
		 * Runs on the UI thread in place of onPostExecute after cancel(), so only the loading
		 * indicator is cleared.
		 */
		@Override
		protected void onCancelled()
		{
			try
			{
				rtCancelWorkProc();
			}
			catch(Exception e)
			{
				Log.i(TAG,">onCancelled error : "+e.toString());
			}
			super.onCancelled();
		}		
	}
}
