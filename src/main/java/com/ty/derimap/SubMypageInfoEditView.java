/*
 * A member-info edit screen: after its layout is inflated, initObjectId must run first to find the
 * child views, size their text by screen width, fill the nickname and id fields from stored
 * preferences and register this view as the click listener. A save click checks that the id and
 * password fields are not empty and then starts a ThreadWorkProc task. Its callbacks call the
 * outer methods in turn: stUIWorkProc shows loading, callWorkProc posts the stored login sequence,
 * password and nickname and parses the reply into arWorkProc, and rtUIWorkProc shows the result
 * dialogs. The four bottom-menu buttons hand navigation to MainActivity, and destroyProc cancels
 * the task and drops every reference.
 */
package com.ty.derimap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ScrollView;
import android.widget.TextView;

import com.global.MyApp;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One onClick serves every registered button, and clickProc tells them apart by view id.
 */
public class SubMypageInfoEditView extends FrameLayout implements OnClickListener{
	public MyApp aplMy = null;			//어플리케이션 객체
	MainActivity actMain = null;					//메인 액티비티 클래스
	
	String TAG = "SubMypageInfoEditView";		//로그용 TAG

	ServerProcUtil spuMaster = null;			//백그라운드 요청 관련 util
	/**
	 * Keeps the last started task so stopBackgroundProcess can cancel it before a new run or on
	 * destroy.
	 */
	AsyncTask tdWorkProc = null;				//백그라운드 실제 작업용
	/**
	 * List of HashMaps parsed from the server reply. callWorkProc writes it on the worker thread
	 * and rtUIWorkProc reads it on the UI thread afterwards.
	 */
	public ArrayList arWorkProc;			//백그라운드 작업용 요청 데이터
	/**
	 * saveProc sets this to 0 before each run. callWorkProc and rtUIWorkProc act only when it is
	 * 0, so any other value sends nothing and shows nothing.
	 */
	int iTdProc = 0;							//백그라운드 작업용 시그널
	
	//이미지버튼 
	ImageView ivSubCommBtm02 = null;
	ImageView ivSubCommBtm03 = null;
	ImageView ivSubCommBtm04 = null;
	ImageView ivSubCommBtm05 = null;
	
	ImageView ivSubMypageInfoEditInputTopTitle = null;		//회원정보 수정 타이틀
	ImageView ivSubMypageInfoEditInputTitle = null;			//정보입력 타이틀
	ImageView ivSubMypageInfoEditBgBody = null;				//회원가입 폼 배경	
	
	ImageView btnMypageInfoEditInputSave = null;			//저장 버튼
	
	ScrollView svSubMypageInfoEditInput = null;				//회원정보 수정 입력 스크롤뷰

	TextView tvMypageInfoEditInputNicknameCt = null;				//가입 정보 입력 닉네임 텍스트뷰
	TextView tvMypageInfoEditInputPwd = null;				//회원가입 비밀번호 텍스트뷰
	TextView tvMypageInfoEditInputId = null;				//회원가입 아이디 텍스트뷰
	
	EditText etMypageInfoEditInputNicknameCt = null;				//가입 정보 입력 닉네임 에디트텍스트
	EditText etMypageInfoEditInputPwd = null;				//회원가입 비밀번호 에디트텍스트
	EditText etMypageInfoEditInputId = null;				//회원가입 아이디 에디트텍스트
	
	//생성자
	public SubMypageInfoEditView(Context context){
		super(context);
	}

	/**
	 * Used for XML inflation. Neither constructor looks up children, so initObjectId must run
	 * before any other method here.
	 */
	public SubMypageInfoEditView(Context context, AttributeSet attrs){
	  super(context, attrs); 
	}

	//클릭 이벤트
	public void onClick(View v) {
		try{
			Log.i(TAG, ">onClick start");
			clickProc(v);
		} catch(Exception e){
			Log.i(TAG,">onClick error : " +e.toString());
		}
	}
	
	//객체 할당-> 값 셋팅까지 일괄처리
	public synchronized void initObjectId(MyApp ma, MainActivity actParmMain){
		try{
			Log.i(TAG, ">initObjectId start");
			aplMy = ma;
			actMain = actParmMain;
			spuMaster = new ServerProcUtil(ma, actParmMain, this);
			arWorkProc = new ArrayList();	
			
			ivSubCommBtm02 = (ImageView)findViewById(R.id.ivSubCommBtm02);
			ivSubCommBtm03 = (ImageView)findViewById(R.id.ivSubCommBtm03);
			ivSubCommBtm04 = (ImageView)findViewById(R.id.ivSubCommBtm04);
			ivSubCommBtm05 = (ImageView)findViewById(R.id.ivSubCommBtm05);
			
			btnMypageInfoEditInputSave = (ImageView)findViewById(R.id.btnMypageInfoEditInputSave);
			btnMypageInfoEditInputSave.setAdjustViewBounds(true);
			
			svSubMypageInfoEditInput = (ScrollView)findViewById(R.id.svSubMypageInfoEditInput);
			tvMypageInfoEditInputNicknameCt = (TextView)findViewById(R.id.tvMypageInfoEditInputNicknameCt);
			tvMypageInfoEditInputPwd = (TextView)findViewById(R.id.tvMypageInfoEditInputPwd);
			tvMypageInfoEditInputId = (TextView)findViewById(R.id.tvMypageInfoEditInputId);
			
			etMypageInfoEditInputNicknameCt = (EditText)findViewById(R.id.etMypageInfoEditInputNicknameCt);
			etMypageInfoEditInputPwd = (EditText)findViewById(R.id.etMypageInfoEditInputPwd);
			etMypageInfoEditInputId = (EditText)findViewById(R.id.etMypageInfoEditInputId);
			
			/************************************************************
			 * 텍스트뷰, 에디트텍스트 폰트 사이즈 조정
			 ***********************************************************/
			//FullHD 스마트폰
			if(aplMy.getIScreenWidth() >= 1200){
				tvMypageInfoEditInputNicknameCt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
				tvMypageInfoEditInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
				tvMypageInfoEditInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
				
				etMypageInfoEditInputNicknameCt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
				etMypageInfoEditInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
				etMypageInfoEditInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
			} else if(aplMy.getIScreenWidth() >= 800){				//HD 스마트폰
				tvMypageInfoEditInputNicknameCt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
				tvMypageInfoEditInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
				tvMypageInfoEditInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
				
				etMypageInfoEditInputNicknameCt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
				etMypageInfoEditInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
				etMypageInfoEditInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
			} else if(aplMy.getIScreenWidth() > 480){					//WVGA 스마트폰
				tvMypageInfoEditInputNicknameCt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
				tvMypageInfoEditInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
				tvMypageInfoEditInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
				
				etMypageInfoEditInputNicknameCt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
				etMypageInfoEditInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
				etMypageInfoEditInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
			}else{													
				tvMypageInfoEditInputNicknameCt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
				tvMypageInfoEditInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
				tvMypageInfoEditInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
				
				etMypageInfoEditInputNicknameCt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
				etMypageInfoEditInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
				etMypageInfoEditInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
			}
			etMypageInfoEditInputNicknameCt.setSingleLine(true);
			etMypageInfoEditInputPwd.setSingleLine(true);
			etMypageInfoEditInputId.setSingleLine(true);
			
			ivSubMypageInfoEditInputTopTitle = (ImageView)findViewById(R.id.ivSubMypageInfoEditInputTopTitle);
			ivSubMypageInfoEditInputTitle = (ImageView)findViewById(R.id.ivSubMypageInfoEditInputTopTitle);
			ivSubMypageInfoEditBgBody = (ImageView)findViewById(R.id.ivSubMypageInfoEditBgBody);
			
			ivSubCommBtm02.setScaleType(ScaleType.FIT_XY);
			ivSubCommBtm03.setScaleType(ScaleType.FIT_XY);
			ivSubCommBtm04.setScaleType(ScaleType.FIT_XY);
			ivSubCommBtm05.setScaleType(ScaleType.FIT_XY);
			
			ivSubCommBtm02.setImageResource(R.drawable.btn_bottom_menu_02_off);
			ivSubCommBtm03.setImageResource(R.drawable.btn_bottom_menu_03_off);
			ivSubCommBtm04.setImageResource(R.drawable.btn_bottom_menu_04);
			ivSubCommBtm05.setImageResource(R.drawable.btn_bottom_menu_05_off);
			
			ivSubMypageInfoEditInputTopTitle.setScaleType(ScaleType.FIT_XY);		
			ivSubMypageInfoEditInputTitle.setScaleType(ScaleType.FIT_XY);				
			ivSubMypageInfoEditBgBody.setScaleType(ScaleType.FIT_XY);			

			ivSubCommBtm02.setOnClickListener(this);
			ivSubCommBtm03.setOnClickListener(this);
			ivSubCommBtm04.setOnClickListener(this);
			ivSubCommBtm05.setOnClickListener(this);
			
			btnMypageInfoEditInputSave.setOnClickListener(this);
			
			// The progress bar is prepared here so stUIWorkProc can start loading on the first
			// save.
			spuMaster.initProgressBar();
			
			// Runs last because it needs actMain and the edit texts assigned above.
			initValue();
		} catch(Exception e){
			Log.i(TAG,">initObjectId error : " +e.toString());
		}
	}
	
	//초기값 설정
	public synchronized void initValue(){
		//preference 정보 가져오기
		String sUnitUserId = actMain.getSharePreferenceStringValue("loginId");
		String sUnitUserNickname = actMain.getSharePreferenceStringValue("loginNickname");
		
		etMypageInfoEditInputNicknameCt.setText(sUnitUserNickname);
		etMypageInfoEditInputId.setText(sUnitUserId);
	}
	
	//메모리 할당 해제 및 백그라운드 작업 등 해제/ 종료용
	public synchronized void destroyProc(){
		try{
			Log.i(TAG, ">destroyProc start");
			
			// Background work is torn down and a running task cancelled before views are removed.
			// If any getDrawable() below returns null, the exception skips all remaining releases
			// and nulling.
			spuMaster.destroyProc();
			stopBackgroundProcess();
			
			removeAllViews();
			
			ivSubMypageInfoEditInputTopTitle.getDrawable().setCallback(null);	
			ivSubMypageInfoEditInputTitle.getDrawable().setCallback(null);	
			ivSubMypageInfoEditBgBody.getDrawable().setCallback(null);		
			
			btnMypageInfoEditInputSave.getDrawable().setCallback(null);		
			
			ivSubCommBtm02.getDrawable().setCallback(null);
			ivSubCommBtm03.getDrawable().setCallback(null);
			ivSubCommBtm04.getDrawable().setCallback(null);
			ivSubCommBtm05.getDrawable().setCallback(null);
			
			ivSubCommBtm02.setImageBitmap(null);
			ivSubCommBtm03.setImageBitmap(null);
			ivSubCommBtm04.setImageBitmap(null);
			ivSubCommBtm05.setImageBitmap(null);
			
			ivSubMypageInfoEditInputTopTitle.setImageBitmap(null);	
			ivSubMypageInfoEditInputTitle.setImageBitmap(null);	
			ivSubMypageInfoEditBgBody.setImageBitmap(null);		

			btnMypageInfoEditInputSave.setImageBitmap(null);		
			
			// Once these are null, a late task callback such as rtCancelWorkProc throws a
			// NullPointerException, which its own catch logs.
			aplMy = null;
			actMain = null;			
			spuMaster = null;
			tdWorkProc = null;
			arWorkProc = null;
			
			ivSubMypageInfoEditInputTopTitle = null;	
			ivSubMypageInfoEditInputTitle = null;	
			ivSubMypageInfoEditBgBody = null;		

			btnMypageInfoEditInputSave = null;		
			
			svSubMypageInfoEditInput = null;					
			
			tvMypageInfoEditInputPwd = null;	
			tvMypageInfoEditInputId = null;
			tvMypageInfoEditInputNicknameCt = null;	

			etMypageInfoEditInputPwd = null;
			etMypageInfoEditInputId = null;

			etMypageInfoEditInputNicknameCt = null;	
			
			ivSubCommBtm02 = null;
			ivSubCommBtm03 = null;
			ivSubCommBtm04 = null;
			ivSubCommBtm05 = null;
			
			// Only asks the VM to collect garbage. Memory is not guaranteed to be freed at once.
			System.gc();
		}catch(Exception e){
			Log.i(TAG, ">destroyProc error : " +e.toString());
		}
	}
	
	//저장 프로세스
	public synchronized void saveProc(){
		// The id field is validated here, but callWorkProc identifies the member by the stored
		// login sequence, not by this text.
		String sUnitInputPwd = etMypageInfoEditInputPwd.getText().toString();		//비밀번호
		String sUnitId = etMypageInfoEditInputId.getText().toString();		//아이디
		sUnitInputPwd = StringUtil.Nvl(sUnitInputPwd);
		sUnitId = StringUtil.Nvl(sUnitId);

		// Id is checked before password, so at most one alert appears. For example, id "abc" with
		// an empty password alerts for the password and focuses that field. Nickname is not
		// checked and may be sent empty.
		if(!inputObjCheck(sUnitId, etMypageInfoEditInputId)){
			//아이디를 입력하세요.
			actMain.alertCommonMsg("아이디를 입력하세요");
		}else if(!inputObjCheck(sUnitInputPwd, etMypageInfoEditInputPwd)){
			//비밀번호를 입력하세요.
			actMain.alertCommonMsg("비밀번호를 입력하세요");
		}else{
			// Reset so that callWorkProc and rtUIWorkProc take the request path.
			iTdProc = 0;
			startThreadWorkProc();
		}
	}

	//입력 오브젝트용 체크
	public synchronized boolean inputObjCheck(String parmObj, EditText etObj){
		boolean bReturn = true;
		if(parmObj.equals("")){
			bReturn = false;
			hiddenKeyboard();
			etObj.requestFocus();
			InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE); 
            imm.toggleSoftInputFromWindow(etObj.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0); 
		}
		return bReturn;
	}
	
	//입력 오브젝트용 체크
	public synchronized boolean selectObjCheck(String parmObj, EditText etObj){
		boolean bReturn = true;
		if(parmObj.equals("")){
			bReturn = false;
			hiddenKeyboard();
		}
		return bReturn;
	}
	
	//키보드 비활성화
	public synchronized void hiddenKeyboard(){
		// Needs actMain and all three edit texts. After destroyProc these are null, and the
		// exception is logged.
		try{
			Log.i(TAG, ">hiddenKeyboard 키보드를 닫아준다");
			
			InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(etMypageInfoEditInputNicknameCt.getWindowToken(), 0); 
			imm.hideSoftInputFromWindow(etMypageInfoEditInputPwd.getWindowToken(), 0); 
			imm.hideSoftInputFromWindow(etMypageInfoEditInputId.getWindowToken(), 0); 

		} catch(Exception e){
			Log.i(TAG,">hiddenKeyboard error : " +e.toString());
		}
	}

	//작업 중지용
	public synchronized void stopBackgroundProcess(){
		// Finished tasks are skipped. cancel(true) may interrupt the worker thread, and a
		// cancelled task gets onCancelled, which ends loading, instead of onPostExecute.
		try{
			Log.i(TAG, ">stopBackgroundProcess");
			
			if(tdWorkProc != null && tdWorkProc.getStatus() != Status.FINISHED){
				tdWorkProc.cancel(true);
			}
		}catch(Exception e){
			Log.i(TAG, ">stopBackgroundProcess : Exception : " +e.toString());
		}
	}

	//작업 스레드 시작
	public synchronized void startThreadWorkProc(){
		try{
			Log.i(TAG, ">startThreadWorkProc : 시작");
			// Cancelling first keeps at most one task from this view running and writing
			// arWorkProc.
			stopBackgroundProcess();
			
			// doInBackground does not read these six arguments.
			tdWorkProc = new ThreadWorkProc().execute("987", "1589", "687", "399", "1722", "50");
		} catch(Exception e){
			Log.i(TAG,">startThreadWorkProc : error : " +e.toString());
		}
	}

	//작업 스레드 > UI 작업 프로세스 (프리 프로세스)
	public synchronized void stUIWorkProc(){
		// Reached through onPreExecute on the UI thread, before any server call.
		try{
			Log.i(TAG, ">stUIWorkProc : 시작");
			
			spuMaster.startLoading();
		} catch(Exception e){
			Log.i(TAG,">stUIWorkProc : error : " +e.toString());
		}
	}

	//작업 스레드 > 서버 작업 프로세스 (핵심 프로세스)
	public void callWorkProc(){
		try{
			Log.i(TAG, ">callWorkProc : 시작");
			// Replaced before the request, so offline, a non-zero iTdProc or an exception all
			// leave an empty list rather than the previous run's result.
			arWorkProc = new ArrayList();
			
			// Refreshes the connection status so the test below and the later network alert use
			// current state.
			aplMy.setCheckNetConnectStatus();
			
			// The request is sent only when iTdProc is 0 and the refreshed network status reports
			// a connection. Otherwise arWorkProc stays empty.
			if(iTdProc == 0 && aplMy.getBNetworkConnect()){
				// Runs on the AsyncTask worker thread. This method is not synchronized, so UI-thread
				// calls such as clicks do not wait for the request.
				String sUnitLoginSeq = actMain.getSharePreferenceStringValue("loginSeq");		//로그인 회원 일련번호 가져오기
				// Reads the password and nickname text on the worker thread, so the values are
				// those at the moment the task runs, not at the click.
				String sUnitInputPwd = etMypageInfoEditInputPwd.getText().toString();			//입력 비밀번호
				String sUnitInputNicknameCt = etMypageInfoEditInputNicknameCt.getText().toString();		//입력 닉네임
				String sHttpUrl = aplMy.getSContactDomain() + "/mobile_svc/android/act_member_info_update.php";	
				ArrayList<NameValuePair> arHttpParams = new ArrayList<NameValuePair>();	
				
				arHttpParams.add(new BasicNameValuePair("login_seq", sUnitLoginSeq));		
				arHttpParams.add(new BasicNameValuePair("pwd", sUnitInputPwd));		
				arHttpParams.add(new BasicNameValuePair("nickname", sUnitInputNicknameCt));			
				
				// The reply is XML text, which xml2HashMap turns into the list of maps that
				// rtUIWorkProc reads by the key "yn".
				String sData = aplMy.getXMLDataList(sHttpUrl, arHttpParams);	
				arWorkProc = aplMy.xml2HashMap(sData);		
			}
		} catch(Exception e){
			Log.i(TAG,">callWorkProc : error : " +e.toString());
		}
	}

	//작업 스레드 > UI 작업 프로세스 (포스트 프로세스)
	public synchronized void rtUIWorkProc(){
		try{
			Log.i(TAG, ">rtUIWorkProc : 시작");
			
			// Loading ends before any dialog, so the result is not shown behind the progress bar.
			spuMaster.endLoading();
			spuMaster.checkNetworkAlertMsg();
			
			// Shows one dialog per entry in the parsed result. An empty list shows nothing, and a
			// null list (a destroyed view) is skipped. An entry with yn "Y" shows the success
			// dialog, whose button returns to the home screen; any other entry says the update
			// failed and leaves the form open.
			if(iTdProc == 0 && arWorkProc != null){
				for(int i1 = 0 ;  i1 < arWorkProc.size() ; i1++){
					// An entry that is not a HashMap throws ClassCastException, which the catch
					// logs, and the remaining entries are not shown.
					HashMap hmUnitWorkProc = (HashMap)arWorkProc.get(i1);
					
					//넘어오는 불린 값 
					String sUnitYn = (String)hmUnitWorkProc.get("yn");
					sUnitYn = StringUtil.Nvl(sUnitYn);

					if(!sUnitYn.equals("Y")){
						actMain.alertCommonMsg("수정되지 않았어요");
					}else{
						new AlertDialog.Builder(actMain)
					     .setIcon(android.R.drawable.ic_dialog_alert)
					     .setTitle("알림")
					     .setMessage("수정됐어요")
					     .setPositiveButton("확인",new DialogInterface.OnClickListener(){              
					    	 public void onClick(DialogInterface dialog, int which) {  
					    		 // Leaves the edit screen only after the user confirms the success
					    		 // dialog.
					    		 actMain.showHome();
					    	 }  
					   	}).show();
					}
				}	
			}
		} catch(Exception e){
			Log.i(TAG,">rtUIWorkProc : error : " +e.toString());
		}
	}

	//작업 스레드 취소 > 서버 작업 프로세스
	public synchronized void rtCancelWorkProc(){
		// Only ends loading. No message is shown and arWorkProc is not read.
		try{
			Log.i(TAG, ">rtCancelWorkProc : 시작");
			
			spuMaster.endLoading();
		} catch(Exception e){
			Log.i(TAG,">rtCancelWorkProc : error : " +e.toString());
		}
	}

	
	//클릭 이벤트 처리
	public synchronized void clickProc(View v){
	 // Every click hides the keyboard first, even one that matches no button.
	 try{
		//키보드 닫기용
		hiddenKeyboard();
		
		// 사용자가 버튼을 눌렀을 경우
		if(v.getId() == ivSubCommBtm02.getId()){
			Log.i(TAG, ">onClick : 하단메뉴 홈(만남).");
			actMain.bMainPageYn = false;
			actMain.bottomMenuGoSvc(1);
		} else if(v.getId() == ivSubCommBtm03.getId()){
			Log.i(TAG, ">onClick : 하단메뉴 보고팅앱으로 이동.");
			actMain.bMainPageYn = false;
			actMain.bottomMenuGoSvc(3);
		} else if(v.getId() == ivSubCommBtm04.getId()){
			Log.i(TAG, ">onClick : 하단메뉴 코인충전.");
			actMain.bMainPageYn = false;
			actMain.bottomMenuGoSvc(4);
		} else if(v.getId() == ivSubCommBtm05.getId()){
			Log.i(TAG, ">onClick : 하단메뉴 환경설정");
			actMain.bMainPageYn = false;
			actMain.bottomMenuGoSvc(5);
			
		/********************************************************
		 * 회원정보 수정 처리
		 *******************************************************/
		} else if(v.getId() == btnMypageInfoEditInputSave.getId()){
			Log.i(TAG, ">onClick : 저장");
			saveProc();
		}
	 } catch(Exception e){
		 Log.i(TAG,">clickProc error : " +e.toString());
	 }
	}
	
	//스레드 작업용
	private class ThreadWorkProc extends AsyncTask<String, Integer, Long> {
		protected void onPreExecute() {
			try{
				stUIWorkProc();
			} catch(Exception e){
				Log.i(TAG,">onPreExecute error : " +e.toString());
			}
			super.onPreExecute();
		}

		/**
		 * Always returns 0, and onPostExecute ignores the result.
		 */
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0;
			
			try{
				callWorkProc();
			} catch(Exception e){
				Log.i(TAG,">doInBackground error : " +e.toString());
			}

			return totalTimeSpent;
		}
		
		/**
		 * Left empty because nothing calls publishProgress.
		 */
		protected void onProgressUpdate(Integer... values) {
		}

		protected void onPostExecute(Long result) {
			try{
				rtUIWorkProc();
			} catch(Exception e){
				Log.i(TAG,">onPostExecute error : " +e.toString());
			}
		}
		
		/**
		 * Runs instead of onPostExecute when stopBackgroundProcess cancelled the task, so loading
		 * still ends.
		 */
		protected void onCancelled() {
			try{
				rtCancelWorkProc();
			} catch(Exception e){
				Log.i(TAG,">onCancelled error : " +e.toString());
			}
			super.onCancelled();
		}
	}
}
