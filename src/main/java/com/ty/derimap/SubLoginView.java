/*
 * Runs a login screen held in a FrameLayout. initObjectId binds the child views and a
 * ServerProcUtil. Clicks go through onClick to clickProc, and a login with both fields filled
 * starts a ThreadLoginProc task. The task starts loading on the UI thread and then calls
 * callLoginProc on a worker thread, which posts the device id, id and password and parses the XML
 * reply into arLoginProc. rtUILoginProc then reads that list back on the UI thread, saves the
 * matching row to shared preferences, and either shows home or shows an alert. arLoginProc is the
 * only hand-off between the two threads, and destroyProc must come last because it nulls every
 * field the other methods read.
 */
package com.ty.derimap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.global.MyApp;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SubLoginView extends FrameLayout implements View.OnClickListener {

	public MyApp			aplMy			= null;
	MainActivity	actMain		= null;
	
	String			TAG				= "SubLoginView";
	/**
	 * Loading indicator helper, created in initObjectId, so every method that calls it depends on
	 * that call having run first.
	 */
	ServerProcUtil	spuMaster 		= null;
	/**
	 * Holds the latest login task so stopBackgroundProcess can cancel it before a new one starts
	 * or when the view is torn down.
	 */
	AsyncTask		tdLoginProc		= null;
	/**
	 * Result of the last request; rtUILoginProc casts each element to a HashMap and reads the keys
	 * seq, user_id, user_nickname, expire_date and svc_ok from it.
	 */
	public ArrayList arLoginProc;
	
	EditText		etSubLoginId			= null;
	EditText		etSubLoginPw			= null;
	ImageView		ivSubLoginBgBody		= null;
	ImageView		ibSubLoginAct			= null;
	ImageView		ivSubLoginTopTitle		= null;
	ImageView		ibSubLoginEnter			= null;
	ImageView		ivSubLoginInputBgBody	= null;
	
	// 생성자 View
	public SubLoginView(Context context) {
		super(context);
	}

	// Look up 수행 및 View 생성...
	public SubLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	// 클릭 이벤트로 들어옴 
	public void onClick(View v) {
		// Any exception from clickProc, for instance after destroyProc has nulled the views, is
		// only logged here.
		try{
			Log.i(this.TAG, ">onClick start");

			clickProc(v);
		} catch (Exception e) {
			Log.i(this.TAG, ">onClick error : " + e.toString());
		}
	}
	
	// 객체 id 및 전역변수 셋팅
	public synchronized void initObjectId(MyApp ma, MainActivity actParmMain){
		// Must run after the layout's children exist, since every findViewById below searches
		// them, and before any click, because clickProc and the task methods read these fields; a
		// missing view or a null ma throws, and the catch only logs, leaving the later fields
		// null.
		try {
			Log.i(this.TAG, ">initObjectId start");

			this.aplMy			= ma;
			this.actMain		= actParmMain;
			// Starts empty. callLoginProc empties it again before each attempt and fills it only
			// when the network check passes, so an attempt that sends nothing reads an empty list.
			this.arLoginProc		= new ArrayList();
			
			this.spuMaster = new ServerProcUtil(ma, actParmMain, SubLoginView.this);

			this.ibSubLoginEnter	= (ImageView) findViewById(R.id.ibSubLoginEnter);
			this.etSubLoginId		= (EditText) findViewById(R.id.etSubLoginId);
			this.etSubLoginPw		= (EditText) findViewById(R.id.etSubLoginPw);
			
			// Text size steps by screen width: 800 or more gives 17dip, 481 to 799 gives 15dip,
			// 480 or less gives 13dip; a 720-wide screen takes the middle branch.
			if(this.aplMy.getIScreenWidth() >= 800){
				this.etSubLoginId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				this.etSubLoginPw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			}else if(this.aplMy.getIScreenWidth() > 480){
				this.etSubLoginId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				this.etSubLoginPw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			}else{
				this.etSubLoginId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				this.etSubLoginPw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			}
			
			this.etSubLoginId.setSingleLine(true);
			this.etSubLoginPw.setSingleLine(true);
			
			// Masks the password on screen only; getText in callLoginProc still returns the typed
			// characters.
			PasswordTransformationMethod passwdtm = new PasswordTransformationMethod();
			this.etSubLoginPw.setTransformationMethod(passwdtm);
			
			this.ibSubLoginAct		= (ImageView) findViewById(R.id.ibSubLoginAct);
			this.ivSubLoginTopTitle		= (ImageView) findViewById(R.id.ivSubLoginTopTitle);
			this.ivSubLoginBgBody		= (ImageView) findViewById(R.id.ivSubLoginBgBody);
			this.ivSubLoginInputBgBody	= (ImageView) findViewById(R.id.ivSubLoginInputBgBody);

			ibSubLoginAct.setScaleType(ScaleType.FIT_XY);
			this.ibSubLoginEnter.setScaleType(ScaleType.FIT_XY);
			this.ivSubLoginTopTitle.setScaleType(ScaleType.FIT_XY);
			this.ivSubLoginBgBody.setScaleType(ScaleType.FIT_XY);
			this.ivSubLoginInputBgBody.setScaleType(ScaleType.FIT_XY);
			
			// Only these two images get this listener, so clickProc only has to tell their ids
			// apart.
			ibSubLoginAct.setOnClickListener(this);
			this.ibSubLoginEnter.setOnClickListener(this);
			
			// Called last, once spuMaster exists and all views are bound.
			this.spuMaster.initProgressBar();
		} catch (Exception e) {
			Log.i(this.TAG, ">initObjectId error : " + e.toString());
		}
	}

	// 종료시 메모리 해제 
	public synchronized void destroyProc() {
		try {
			Log.i(this.TAG, ">destroyProc start");

			this.spuMaster.destroyProc();
			
			// The task is cancelled and the keyboard hidden while actMain and both EditTexts are
			// still set, since hiddenKeyboard reads them and they are nulled further down.
			this.stopBackgroundProcess();
			this.hiddenKeyboard();
			
			this.removeAllViews();
			// Detaching each drawable's callback stops it from holding a reference to its
			// ImageView; the null checks skip images that have no drawable.
			if ((BitmapDrawable) this.ibSubLoginAct.getDrawable() != null) this.ibSubLoginAct.getDrawable().setCallback(null);
			if ((BitmapDrawable) this.ibSubLoginEnter.getDrawable() != null) this.ibSubLoginEnter.getDrawable().setCallback(null);
			if ((BitmapDrawable) this.ivSubLoginTopTitle.getDrawable() != null) this.ivSubLoginTopTitle.getDrawable().setCallback(null);
			if ((BitmapDrawable) this.ivSubLoginBgBody.getDrawable() != null) this.ivSubLoginBgBody.getDrawable().setCallback(null);
			if ((BitmapDrawable) this.ivSubLoginInputBgBody.getDrawable() != null) this.ivSubLoginInputBgBody.getDrawable().setCallback(null);
			
			if ((BitmapDrawable) this.ibSubLoginAct.getDrawable() != null) this.ibSubLoginAct.setImageBitmap(null);
			if ((BitmapDrawable) this.ibSubLoginEnter.getDrawable() != null) this.ibSubLoginEnter.setImageBitmap(null);
			if ((BitmapDrawable) this.ivSubLoginTopTitle.getDrawable() != null) this.ivSubLoginTopTitle.setImageBitmap(null);
			if ((BitmapDrawable) this.ivSubLoginBgBody.getDrawable() != null) this.ivSubLoginBgBody.setImageBitmap(null);
			if ((BitmapDrawable) this.ivSubLoginInputBgBody.getDrawable() != null) this.ivSubLoginInputBgBody.setImageBitmap(null);
			
			this.ibSubLoginAct			= null;
			this.ivSubLoginTopTitle		= null;
			this.ivSubLoginBgBody	    = null;
			this.ivSubLoginInputBgBody	= null;
			this.ibSubLoginEnter		= null;
			
			// From here on every field is null, so the view must not be reused; later calls throw
			// inside their try blocks and only log.
			this.aplMy			= null;
			this.actMain		= null;
			this.tdLoginProc	= null;
			this.arLoginProc	= null;
			this.spuMaster		= null;
			this.etSubLoginId  = null;
			this.etSubLoginPw  = null;
		} catch (Exception e) {
			Log.i(this.TAG, ">destroyProc error : " + e.toString());
		}
	}
	
	// 키패드 안보이게 처리 
	public synchronized void hiddenKeyboard(){
		try{
			Log.i(this.TAG, ">hiddenKeyboard 키보드를 닫아");
			// Both fields are handled because either may hold focus; this needs actMain and both
			// EditTexts, so after destroyProc it only logs an error.
			InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.etSubLoginId.getWindowToken(),0);
			imm.hideSoftInputFromWindow(this.etSubLoginPw.getWindowToken(),0);
		}catch(Exception e){
			Log.i(this.TAG, ">hiddenKeyboard error : " + e.toString());
		}
	}

	// ! 백그라운드 멈춤 
	public synchronized void stopBackgroundProcess() {
		try {
			Log.i(this.TAG, ">stopBackgroundProcess : 백그라운드 작업을 종료");
			// A null task means none was started and a finished one has nothing to stop.
			// cancel(true) makes AsyncTask run onCancelled, which calls rtCancelLoginProc, in
			// place of onPostExecute, so a cancelled attempt shows no login result.
			if (this.tdLoginProc != null && this.tdLoginProc.getStatus() != AsyncTask.Status.FINISHED) {
				this.tdLoginProc.cancel(true);
			}
		} catch (Exception e) {
			Log.i(this.TAG, ">stopBackgroundProcess : Exception : " + e.toString());
		}
	}

	// ! 스레드 작업수행 
	public synchronized void startThreadLoginProc() {
		try {
			Log.i(this.TAG, ">startThreadMainMst : 시작");			
			// Cancelling first keeps at most one tracked login task; a second tap while one runs
			// replaces it. execute calls onPreExecute at once on this UI thread, which enters the
			// synchronized stUILoginProc; Java locks are reentrant, so the lock already held by
			// clickProc does not block it.
			this.stopBackgroundProcess();
			this.tdLoginProc = new ThreadLoginProc().execute("987", "1589", "687", "399", "1722", "50");
		} catch (Exception e) {
			Log.i(this.TAG, ">startThreadMainMst : error : " + e.toString());
		}
	}
	
	// ! 스레드 작업수행  : 시작 
	public synchronized void stUILoginProc() {
		try {
			Log.i(this.TAG, ">stUILoginProc : 시작");			
			// Reached from onPreExecute on the UI thread, before the request begins.
			this.spuMaster.startLoading();
		} catch (Exception e) {
			Log.i(this.TAG, ">stUILoginProc : error : " + e.toString());
		}
	}

	// ! 스레드 작업수행  : 실행 
	public void callLoginProc() {
		// Runs inside doInBackground. It is not synchronized, so the UI thread's synchronized
		// methods do not wait for the request.
		try {
			Log.i(this.TAG, ">callLoginProc : 시작");			
			this.arLoginProc = new ArrayList();
			
			// 네트워크 연결 체크 ==========================================
			this.aplMy.setCheckNetConnectStatus();
			if(this.aplMy.getBNetworkConnect()){

				// The fields are read here on the worker thread, after clickProc has already
				// checked on the UI thread that both are non-empty.
				String sId = this.etSubLoginId.getText().toString();
				String sPw = this.etSubLoginPw.getText().toString();
				
				sId = StringUtil.Nvl(sId);
				sPw = StringUtil.Nvl(sPw);
				
				// The request carries three parameters: udid from getDeviceId_2, id and pw. The
				// XML text returned is parsed by xml2HashMap into the list that rtUILoginProc
				// reads.
				String sHttpUrl		= this.aplMy.getSContactDomain() + "/mobile_svc/android/get_login_yn_info.php";
				ArrayList<NameValuePair> arHttpParams   = new ArrayList<NameValuePair>();
				arHttpParams.add(new BasicNameValuePair("udid", this.aplMy.getDeviceId_2()));	
				arHttpParams.add(new BasicNameValuePair("id", sId));	
				arHttpParams.add(new BasicNameValuePair("pw", sPw));

				String sData = this.aplMy.getXMLDataList(sHttpUrl, arHttpParams);
				
				this.arLoginProc = this.aplMy.xml2HashMap(sData);
			}
		} catch (Exception e) {
			Log.i(this.TAG, ">callLoginProc : error : " + e.toString());
		}
	}

	// ! 스레드 작업수행  : 종료 
	public synchronized void rtUILoginProc() {
		try {
			Log.i(this.TAG, ">rtUILoginProc : 시작");
			// spuMaster is null after destroyProc, hence the checks; loading ends before the
			// result is judged, so the indicator closes on success and failure alike.
			if(this.spuMaster != null )this.spuMaster.endLoading();
			if(this.spuMaster != null )this.spuMaster.checkNetworkAlertMsg();
			
			boolean bLogined = false;
			
			// Login succeeds only when some row has a non-empty seq; a null or empty list, or rows
			// whose seq are all empty, lead to the alert below.
			if( this.arLoginProc != null ){
				
				if( arLoginProc.size() == 0 ){
					bLogined = false;
				}
				
				// Each visited row is written to shared preferences, so a row with an empty seq is
				// overwritten by the next one. Example: rows [seq empty, seq 12] are stored in
				// turn, the stored values end as row 2's, and bLogined becomes true.
				for(int i1 = 0; i1 < this.arLoginProc.size(); i1++){
					
					HashMap hmUnit = (HashMap) this.arLoginProc.get(i1);
					
					String sUnitSeq				= StringUtil.Nvl((String)hmUnit.get("seq"));
					String sUnitUserId			= StringUtil.Nvl((String)hmUnit.get("user_id"));
					String sUnitUserNickname	= StringUtil.Nvl((String)hmUnit.get("user_nickname"));
					String sUnitExpireDate		= StringUtil.Nvl((String)hmUnit.get("expire_date"));
					String sUnitSvcOk			= StringUtil.Nvl((String)hmUnit.get("svc_ok"));
					
					sUnitExpireDate				= StringUtil.Chg(sUnitExpireDate, " ", "");
					sUnitSvcOk					= StringUtil.Chg(sUnitSvcOk, " ", "");
					
					this.actMain.setSharePreferenceStringValue("loginSeq", 		 sUnitSeq);
					this.actMain.setSharePreferenceStringValue("loginId", 		 sUnitUserId);
					this.actMain.setSharePreferenceStringValue("loginNickname",  sUnitUserNickname);
					this.actMain.setSharePreferenceStringValue("loginExpireDate",sUnitExpireDate);
					this.actMain.setSharePreferenceStringValue("loginSvcOk", 	 sUnitSvcOk);
					
					if( sUnitSeq.equals("")){
						bLogined 	= false;
					}else{
						// Pushing i1 past the size stops the loop at the first row with a seq, so
						// later rows don't overwrite the stored login: with 3 rows and a hit at
						// row 0, i1 becomes 4, then 5 after the increment, and the loop test
						// fails.
						i1 			= arLoginProc.size()+1; 
						bLogined 	= true;
					}
				}
			}else{
				bLogined = false;
			}
			
			if( bLogined ){
				this.actMain.showHome();
			}else{

	    		// The alert's button hides the keyboard, focuses the id field and forces the
	    		// keyboard open so the user can type again.
	    		new AlertDialog.Builder(this.actMain)
	    		.setIcon(android.R.drawable.ic_dialog_alert)
	    		.setTitle("알림")
	    		.setMessage("아이디와 비밀번호를 확인하세요")
	    		.setPositiveButton("확인",
	    			new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int which) {
	    					hiddenKeyboard();
	    					etSubLoginId.requestFocus();
	    					InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
	    					imm.toggleSoftInputFromWindow(etSubLoginId.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
	    				}
	    			}
	    		).show();
			}
		} catch (Exception e) {
			Log.i(this.TAG, ">rtUILoginProc : error : " + e.toString());
		}
	}

	// ! 스레드 작업수행  : 스레드 실행취소 
	public synchronized void rtCancelLoginProc() {
		try {
			Log.i(this.TAG, ">rtCancelLoginProc : 시작");
			// Only the loading indicator is closed; arLoginProc and stored preferences stay as
			// they were.
			if(this.spuMaster != null ) this.spuMaster.endLoading();
		} catch (Exception e) {
			Log.i(this.TAG, ">rtCancelLoginProc : error : " + e.toString());
		}
	}
	
	// ! 클릭 이벤트 
	public synchronized void clickProc(View v) {
		try {
			// The id is checked before the password, so only one alert shows at a time; a task
			// starts only when both are non-empty.
			if(v.getId() == this.ibSubLoginAct.getId()){
				Log.i(this.TAG, ">onClick : 로그인 액션이 클릭되었다.");

				String sId = this.etSubLoginId.getText().toString();
				String sPw = this.etSubLoginPw.getText().toString();
				
				sId = StringUtil.Nvl(sId);
				sPw = StringUtil.Nvl(sPw);
				
				if(sId.equals("")){
		    		new AlertDialog.Builder(this.actMain)
		    		.setIcon(android.R.drawable.ic_dialog_alert)
		    		.setTitle("알림")
		    		.setMessage("아이디를 입력하세요")
		    		.setPositiveButton("확인",
		    			new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {
		    					hiddenKeyboard();
		    					etSubLoginId.requestFocus();
		    					InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
		    					imm.toggleSoftInputFromWindow(etSubLoginId.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		    				}
		    			}
		    		).show();
				}else if(sPw.equals("")){
		    		new AlertDialog.Builder(this.actMain)
		    		.setIcon(android.R.drawable.ic_dialog_alert)
		    		.setTitle("알림")
		    		.setMessage("비밀번호를 입력하세요")
		    		.setPositiveButton("확인",
		    			new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {
		    					hiddenKeyboard();
		    					etSubLoginPw.requestFocus();
		    					InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
		    					imm.toggleSoftInputFromWindow(etSubLoginPw.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		    				}
		    			}
		    		).show();
				}else{
					this.startThreadLoginProc();
				}
			}
			else if(v.getId() == this.ibSubLoginEnter.getId()){
				Log.i(this.TAG, ">onClick : 가입하기 버튼이 클릭되었다.");
				// Set before calling showMemberEnterYakgwan; that screen's next step sets it to
				// false.
				this.actMain.bMainPageYn = true;
				this.actMain.showMemberEnterYakgwan();
			}
		} catch (Exception e) {
			Log.i(this.TAG, ">clickProc error : " + e.toString());
		}
	}
	
	// 스레드 작업 수행 
	private class ThreadLoginProc extends AsyncTask<String, Integer, Long> {
		// 작업 전 
		protected void onPreExecute() {
			try{
				stUILoginProc();
			}catch(Exception e){
				Log.i(TAG, ">onPreExecute error : " + e.toString());
			}
			
            super.onPreExecute();
        }
        // 작업 시작 
        protected Long doInBackground(String... strData) {
            	long totalTimeSpent = 0;

	            try {
	            	callLoginProc();
	            } catch (Exception e) {
					Log.i(TAG, ">doInBackground error : " + e.toString());
				}
            // The login result travels through arLoginProc, not through this return value.
            return totalTimeSpent;
        }
        protected void onProgressUpdate(Integer... progress) {}
        // 작업완료후 
        protected void onPostExecute(Long result) {
        	try{
        		rtUILoginProc();
			}catch(Exception e){
				Log.i(TAG, ">onPostExecute error : " + e.toString());
			}
        }
        // 작업취소코드 
        protected void onCancelled() {
        	try{
        		rtCancelLoginProc();
			}catch(Exception e){
				Log.i(TAG, ">onCancelled error : " + e.toString());
			}
        	super.onCancelled();
        }
    }
}
