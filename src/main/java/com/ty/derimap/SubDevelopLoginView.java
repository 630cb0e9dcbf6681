/*
 * A login screen view that checks the typed id and password, sends them with the device id to a
 * server, and then either opens the main activity's service page or shows an alert. initObjectId
 * must run after the layout is inflated and before any tap, because it binds the widgets and
 * creates the helper that shows loading and network messages. A tap on the action button runs
 * ThreadLoginProc. Its onPreExecute starts loading, its worker thread fills arLoginProc through
 * callLoginProc, and rtUILoginProc reads that list back on the UI thread. destroyProc cancels the
 * task and releases everything, so the view is not usable afterwards.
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
import android.widget.TextView;

import com.global.MyApp;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Listens for clicks on its own child image buttons; the layout that holds those children is
 * inflated elsewhere.
 */
public class SubDevelopLoginView extends FrameLayout implements View.OnClickListener{

	public MyApp aplMy = null;
	MainActivity actMain = null;
	String TAG = "SubDevelopLoginView";	
	/**
	 * Loading indicator and network alert helper; created in initObjectId and set to null in
	 * destroyProc.
	 */
	ServerProcUtil spuMaster = null;
	/**
	 * The running or last login task, kept so it can be cancelled before a new one starts or when
	 * the view is destroyed.
	 */
	AsyncTask tdLoginProc = null;
	
	/**
	 * Parsed server reply, one HashMap per row; written on the worker thread and read on the UI
	 * thread after the task ends.
	 */
	public ArrayList arLoginProc;
	
	EditText etSubDevelopLoginId = null;
	EditText etSubDevelopLoginPw = null;	
	ImageView ibSubDevelopLoginAct = null;
	ImageView ivSubDevelopLoginTopTitle = null;
	ImageView ibSubDevelopLoginTopPrev = null;
	ImageView ivSubDevelopLoginTitle = null;
	TextView tvSubDevelopLoginComingSoon = null;
	
	public SubDevelopLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubDevelopLoginView(Context context) {
		super(context);
	}
	
	/**
	 * Every exception from click handling is caught here and only logged, so a bad click never
	 * reaches the framework.
	 */
	public void onClick(View v) {		
		try {
			Log.i(TAG, ">onClick start");
			clickProc(v);
		} catch (Exception e) {
			Log.i(TAG, ">onClick error : "+e.toString());
		}

	}
	
	/**
	 * Fails partway, and only logs, if a widget id is missing from the inflated layout; later
	 * steps then stay unbound.
	 */
	public synchronized void initObjectId(MyApp ma, MainActivity actParmMain) {
		try {
			Log.i(TAG, ">initObjectId start");
			
			aplMy = ma;
			actMain = actParmMain;
			
			// Starts empty so rtUILoginProc sees no rows until a reply arrives.
			arLoginProc = new ArrayList();
			
			spuMaster = new ServerProcUtil(ma, actParmMain, this);
			
			tvSubDevelopLoginComingSoon = (TextView)findViewById(R.id.tvSubDevelopLoginComingSoon);
			
			
			etSubDevelopLoginId = (EditText)findViewById(R.id.etSubDevelopLoginId);
			etSubDevelopLoginPw = (EditText)findViewById(R.id.etSubDevelopLoginPw);
			
			etSubDevelopLoginId.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			etSubDevelopLoginPw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			etSubDevelopLoginId.setSingleLine(true);
			etSubDevelopLoginPw.setSingleLine(true);
			// Masks the password field's text on screen; getText still returns the real characters
			// that are sent.
			PasswordTransformationMethod passwdtm = new PasswordTransformationMethod();
			etSubDevelopLoginPw.setTransformationMethod(passwdtm);
			
			ibSubDevelopLoginAct = (ImageView)findViewById(R.id.ibSubDevelopLoginAct);
			ivSubDevelopLoginTopTitle = (ImageView)findViewById(R.id.ivSubDevelopLoginTopTitle);
			ivSubDevelopLoginTitle = (ImageView)findViewById(R.id.ivSubDevelopLoginTitle);
			ibSubDevelopLoginTopPrev = (ImageView)findViewById(R.id.ibSubDevelopLoginTopPrev);

			ibSubDevelopLoginAct.setScaleType(ScaleType.FIT_XY);
			ivSubDevelopLoginTopTitle.setScaleType(ScaleType.FIT_XY);
			ivSubDevelopLoginTitle.setScaleType(ScaleType.FIT_XY);
			ibSubDevelopLoginTopPrev.setScaleType(ScaleType.FIT_XY);
			
			// Both buttons route to onClick and then clickProc, which tells them apart by view id.
			ibSubDevelopLoginTopPrev.setOnClickListener(this);
			ibSubDevelopLoginAct.setOnClickListener(this);
			
			spuMaster.initProgressBar();
			
		} catch (Exception e) {
			Log.i(TAG, ">initObjectId error : "+e.toString());
		}
	}
	
	/**
	 * Order matters: spuMaster is used before it is set to null, and the keyboard is hidden while
	 * the edit texts still have window tokens.
	 */
	public synchronized void destroyProc() {
		try {
			Log.i(TAG, ">destroyProc start");
			
			spuMaster.destroyProc();
						
			// Cancelling here makes a running task end in onCancelled rather than open the service
			// page on a torn-down view.
			stopBackgroundProcess();
			hiddenKeyboard();
			
			// Detaches the children, but the fields still hold the ImageViews, so their drawables
			// can be cleared below.
			removeAllViews();
			
			// Clearing each drawable's callback drops its reference back to the view; the drawable
			// stays set, so the next group of checks still passes.
			if((BitmapDrawable)ibSubDevelopLoginAct.getDrawable() != null) {
				ibSubDevelopLoginAct.getDrawable().setCallback(null);
			}
			
			if((BitmapDrawable)ivSubDevelopLoginTopTitle.getDrawable() != null) {
				ivSubDevelopLoginTopTitle.getDrawable().setCallback(null);
			}
			
			if((BitmapDrawable)ivSubDevelopLoginTitle.getDrawable() != null) {
				ivSubDevelopLoginTitle.getDrawable().setCallback(null);
			}
			
			if((BitmapDrawable)ibSubDevelopLoginTopPrev.getDrawable() != null) {
				ibSubDevelopLoginTopPrev.getDrawable().setCallback(null);
			}
			
			// Removes the image itself once its callback is cleared.
			if((BitmapDrawable)ibSubDevelopLoginAct.getDrawable() != null) {
				ibSubDevelopLoginAct.setImageBitmap(null);
			}
			
			if((BitmapDrawable)ivSubDevelopLoginTopTitle.getDrawable() != null) {
				ivSubDevelopLoginTopTitle.setImageBitmap(null);
			}
			
			if((BitmapDrawable)ivSubDevelopLoginTitle.getDrawable() != null) {
				ivSubDevelopLoginTitle.setImageBitmap(null);
			}
			
			if((BitmapDrawable)ibSubDevelopLoginTopPrev.getDrawable() != null) {
				ibSubDevelopLoginTopPrev.setImageBitmap(null);
			}
			
			// Nulls every reference so the activity and app objects are not kept alive; any later
			// call into this view fails and is only logged.
			tvSubDevelopLoginComingSoon = null;
			ibSubDevelopLoginAct = null;
			ivSubDevelopLoginTopTitle = null;
			ivSubDevelopLoginTitle = null;
			ibSubDevelopLoginTopPrev = null;
			aplMy = null;
			actMain = null;
			tdLoginProc = null;
			arLoginProc = null;
			spuMaster = null;
			
			etSubDevelopLoginId = null;
			etSubDevelopLoginPw = null;	
			
		} catch (Exception e) {
			Log.i(TAG, ">destroyProc error : "+e.toString());
		}
	}
	
/**
 * Hides the keyboard for both fields, since either one may hold focus.
 */
public synchronized void hiddenKeyboard() {
		
		try {
			Log.i(TAG, ">hiddenKeyboard 키보드를 닫아");
			InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSubDevelopLoginId.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(etSubDevelopLoginPw.getWindowToken(), 0);
		} catch (Exception e) {
			Log.i(TAG, ">hiddenKeyboard error : "+e.toString());
		}
	}
	
	/**
	 * A task already FINISHED is left alone; a pending or running one is cancelled with
	 * interruption, which routes it to onCancelled.
	 */
	public synchronized void stopBackgroundProcess() {
		try {
			Log.i(TAG, ">stopBackgroundProcess : 백그라운드 작업을 종료");
			
			if(tdLoginProc != null ) {
				if(tdLoginProc.getStatus() != AsyncTask.Status.FINISHED) {
					tdLoginProc.cancel(true);
				}
			}			
		} catch (Exception e) {
			Log.i(TAG, ">stopBackgroundProcess : Exception : "+e.toString());	
		}
	}
	
	public synchronized void startThreadLoginProc() {
		try {
			Log.i(TAG, ">startThreadMainMst : 시작");
			
			// Keeps at most one login request active; a second tap cancels the first before
			// starting anew.
			stopBackgroundProcess();
			tdLoginProc = new ThreadLoginProc().execute("987","1589","687","399","1722","50");
			
		} catch (Exception e) {
			Log.i(TAG, ">startThreadMainMst : error : "+e.toString());
		}
	}
	
	/**
	 * Called from onPreExecute on the UI thread, before the worker starts.
	 */
	public synchronized void stUILoginProc() {
		try {
			Log.i(TAG, ">stUILoginProc : 시작");
			
			spuMaster.startLoading();
			
		} catch (Exception e) {
			Log.i(TAG, ">stUILoginProc : error : "+e.toString());
		}
	}
	
	/**
	 * Runs on the AsyncTask worker thread. It is not synchronized, so clicks and destroyProc on
	 * the UI thread do not wait for the request.
	 */
	public void callLoginProc() {
		try {
			Log.i(TAG, ">callLoginProc : 시작");
			// An earlier reply is dropped first, so an attempt that sends nothing ends as a failure.
			arLoginProc = new ArrayList();
			Log.i(TAG, ">callLoginProc : 위도("+aplMy.getDLatitude()+")");
			Log.i(TAG, ">callLoginProc : 경도("+aplMy.getDLongitude()+")");
			Log.i(TAG, ">callLoginProc : 장치아이디("+aplMy.getDeviceId_2()+")");
			
			// Refreshes the connection flag so the check below reflects the current network state.
			aplMy.setCheckNetConnectStatus();
			
			// When offline, nothing is sent and arLoginProc stays empty.
			if(aplMy.getBNetworkConnect() == true) {
								
				String sId = etSubDevelopLoginId.getText().toString();
				String sPw = etSubDevelopLoginPw.getText().toString();
				
				sId = StringUtil.Nvl(sId);
				sPw = StringUtil.Nvl(sPw);
				
				// The request goes to a fixed path under the app's configured domain.
				String sHttpUrl = aplMy.getSContactDomain()+"/mobile_svc/android/get_login_yn_info.php";
				
				ArrayList<NameValuePair> arHttpParams = new ArrayList<NameValuePair>();
				arHttpParams.add(new BasicNameValuePair("udid", aplMy.getDeviceId_2()));
				arHttpParams.add(new BasicNameValuePair("user_id", sId));
				arHttpParams.add(new BasicNameValuePair("user_pw", sPw));
				
				// Blocks this worker thread until the reply text returns, which is then parsed
				// into rows of field maps.
				String sData = aplMy.getXMLDataList(sHttpUrl, arHttpParams);
				arLoginProc = aplMy.xml2HashMap(sData);
				
			}
			
		} catch (Exception e) {
			Log.i(TAG, ">callLoginProc : error : "+e.toString());
		}
		
		
	}
	
	/**
	 * Runs from onPostExecute on the UI thread and turns arLoginProc into one outcome: open the
	 * service page or show an alert.
	 */
	public synchronized void rtUILoginProc() {
		HashMap hmUnit = null;
		String sSeq = "";
		String sLoginYn = "";
		String sUserId = "";
		
		try {
			Log.i(TAG, ">rtUILoginProc : 시작");
			
			// Loading is stopped first so the alert or the page change is not covered by the
			// indicator.
			if(spuMaster != null) {
				spuMaster.endLoading();
			}
			if(spuMaster != null) {
				spuMaster.checkNetworkAlertMsg();
			}
			
			boolean bLogined = false;
			
			if(arLoginProc != null) {
				if(arLoginProc.size() == 0) {
					bLogined = false;
				}
				
				// Each row overwrites bLogined, so only the last row decides. For example, rows
				// with login_yn N then Y give true, and Y then N give false.
				for(int i=0;i<arLoginProc.size();i++) {
					hmUnit = (HashMap)arLoginProc.get(i);
	
					sSeq = StringUtil.Nvl((String)hmUnit.get("seq"));
					sLoginYn = StringUtil.Nvl((String)hmUnit.get("login_yn"));
					
					// Only the exact value "Y" counts as a login, matched case-sensitively.
					if(!sLoginYn.equals("Y")) {
						bLogined = false;
					} else {
						bLogined = true;
						sUserId = etSubDevelopLoginId.getText().toString();
					}
				}
			} else {
				bLogined = false;
			}
			
			if(bLogined == true) {
				// a login confirmed by the server opens the main service page
				actMain.bMainPageYn = true;
				actMain.bottomMenuGoSvc(1);
			}
			
			// Covers an empty reply, an offline attempt and a refused login alike with one alert.
			if(bLogined == false) {
				new AlertDialog.Builder(actMain)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("알림")
				.setMessage("아이디와 비밀번호를 확인하세요")
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Hides the keyboard and then force-shows it on the id field, so typing
						// resumes there.
						hiddenKeyboard();
						
						etSubDevelopLoginId.requestFocus();
						InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInputFromWindow(etSubDevelopLoginId.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);						
					}
				}).show();
			}
						
		} catch (Exception e) {
			Log.i(TAG, ">rtUILoginProc : error : "+e.toString());
		}
	}
		
	/**
	 * Cancellation only stops the loading indicator; no alert is shown and no page opens.
	 */
	public synchronized void rtCancelLoginProc() {
		try {
			Log.i(TAG, ">rtCancelLoginProc : 시작");
			
			if(spuMaster != null) {
				spuMaster.endLoading();
			}
			
		} catch (Exception e) {
			Log.i(TAG, ">rtCancelLoginProc : error : "+e.toString());
		}
	}
	
	/**
	 * Runs on the UI thread and only starts the request after both fields pass the checks.
	 */
	public synchronized void clickProc(View v) {
		
		try {
			if(v.getId() == ibSubDevelopLoginAct.getId()) {
				Log.i(TAG, ">onClick : 로그인 액션이 클릭되었다.");
				
				String sId = etSubDevelopLoginId.getText().toString();
				String sPw = etSubDevelopLoginPw.getText().toString();
				
				sId = StringUtil.Nvl(sId);
				sPw = StringUtil.Nvl(sPw);
				
				// The id is checked first, so when both fields are empty only the id alert appears
				// and focus returns to the id field.
				if(sId.equals("")) {
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("알림")
					.setMessage("아이디를 입력하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {			
						@Override
						public void onClick(DialogInterface dialog, int which) {
							hiddenKeyboard();
							
							etSubDevelopLoginId.requestFocus();
							InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubDevelopLoginId.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);						
						}
					}).show();
				} else if(sPw.equals("")) {
					new AlertDialog.Builder(actMain)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("알림")
					.setMessage("비밀번호를 입력하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {			
						@Override
						public void onClick(DialogInterface dialog, int which) {
							hiddenKeyboard();
							
							etSubDevelopLoginPw.requestFocus();
							InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInputFromWindow(etSubDevelopLoginPw.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);						
						}
					}).show();
				} else {
					// the server checks the account before the main service page opens
					startThreadLoginProc();
				}
				
			} else if(v.getId() == ibSubDevelopLoginTopPrev.getId()) {
				// The back button only logs; it leaves the view and fields as they are.
				Log.i(TAG, ">onClick : 이전으로 가기 버튼이 클릭되었다.");
			}
			
			
		} catch (Exception e) {
			Log.i(TAG, ">clickProc error : "+e.toString());
		}
	}
	
	/**
	 * Links the three steps across threads: loading starts on the UI thread, the request runs on a
	 * worker, and the result is shown back on the UI thread.
	 */
	private class ThreadLoginProc extends AsyncTask<String, Integer, Long> {

		protected void onPreExecute() {			
			try {
				stUILoginProc();
			} catch (Exception e) {
				Log.i(TAG,">onPreExecute error : "+e.toString());
			}
			super.onPreExecute();
		}

		/**
		 * The string arguments are not read; callLoginProc takes its input from the fields and app
		 * state.
		 */
		@Override
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0;
			try {
				callLoginProc();
			} catch (Exception e) {
				Log.i(TAG,">doInBackground error : "+e.toString());
			}
			// Always returns 0; onPostExecute ignores the value and reads arLoginProc instead.
			return totalTimeSpent;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(Long result) {
			try {
				rtUILoginProc();
			} catch (Exception e) {
				Log.i(TAG,">onPostExecute error : "+e.toString());
			}		
		}
		
		/**
		 * Runs instead of onPostExecute once cancel has been called, so rtUILoginProc is skipped.
		 */
		protected void onCancelled() {
			try {
				rtCancelLoginProc();
			} catch (Exception e) {
				Log.i(TAG,">onCancelled error : "+e.toString());
			}		
			super.onCancelled();
		}
	}
	
}
