/*
 * Runs the app's start screen: it shows a splash image with a loading popup, asks a server whether
 * a newer version exists, offers a desktop shortcut the first time, and after a short wait opens
 * MainActivity. onCreate builds the window and reads the push and device ids. Each onResume either
 * starts the version check (first resume) or asks whether to quit (later resumes, such as on
 * return from the main screen). ThreadAppVersion fills arAppVersion in the background, and
 * rtUIAppVersion then chooses between an update prompt, an error dialog and noUpdate. noUpdate
 * leads through checkFirstShortCutIcon to ThreadPointNamuAsanMst, which waits and then calls
 * goMainPage; settings live in a SharedPreferences file named by aplMy.getSShortCutKey().
 */
package com.ty.derimap;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.global.MyApp;
import com.google.android.gcm.GCMRegistrar;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

	/**
	 * Lifecycle callbacks hand off to the *Proc methods, and nearly every method wraps its body in
	 * a try/catch that only logs, so a failing step does not crash the activity but can leave
	 * later fields unset. The synchronized methods all run on the UI thread, including the
	 * AsyncTask callbacks.
	 */
	public class SvcStartActivity extends Activity{
			public  String 		 TAG =  "SvcStartActivity";											// 태그명
			public MyApp 		 aplMy       = null;													// 공용변수모음
			/**
			 * Rows from the version server, one HashMap per entry. callAppVersion replaces the
			 * list on the worker thread, and rtUIAppVersion reads it on the UI thread after the
			 * task finishes.
			 */
			public ArrayList     arAppVersion;                                                        // 어플리케이션버전 리스트 

		    /**
		     * Push registration id read in createProc and sent to the server as push_reg_id. It
		     * stays empty when the device has no id yet, because GCMRegistrar.register does not
		     * write back into this field.
		     */
		    private String       sLcPushRegId = "";    													// 전역푸시아이디
		    
			/**
			 * Task handles are kept so stopBackgroundProcess can cancel a running task before a
			 * new one starts.
			 */
			AsyncTask         tdPointNamuAsanMst = null;												// 메인화면 이동 대기 스레드
		    AsyncTask         tdAppVersion 	     = null;											// 어플리케이션버전
		  
			FrameLayout        mstLayout   = null;													// 메인레이아웃
			ProgressBar        progressBar;															// 로딩바
			ImageView          ivSurface = null; 													// 이미지뷰
			View               viewProgressPopup = null;											// 로딩팝업
			
			/**
			 * Gate for resumeProc: while false, a resume does nothing at all, not even the wake
			 * mode or the version check.
			 */
			boolean     	   bNetSettingYn  = false;												// 와이파이설정
			/**
			 * Counts resumes since creation. A value of 1 on the first onResume runs the version
			 * check, and 2 or more shows the quit prompt; answering no resets it to 1, so the next
			 * return prompts again.
			 */
			int 			   iProgramExit    = 0;											                // 프로그램종료
			public static Toast mToast;  															// 토스트
			
			@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				try {
					Log.i(TAG, ">onCreate : 생성 ");
					createProc();
				} catch (Exception e) {
					Log.i(TAG, ">onCreate : "+e.toString());
				}
			}
			
			@Override
			public void onResume() {
				super.onResume();
					try {
						resumeProc();
					} catch (Exception e) {
						Log.i(TAG, ">onResume : error : "+e.toString());
					}
			}

			@Override
			public void onStop() {
				try {
					Log.i(TAG, ">onStop : 와이파이와 파워를 재워");
					stopProc();
				} catch (Exception e) {
					Log.i(TAG, ">onStop : error : "+e.toString());
				}
				super.onStop();
			}
			
			@Override
			public void onDestroy() {
				try {
					Log.i(TAG, ">onDestroy 메모리 정리를 ");
					destroyProc();
				} catch (Exception e) {
					Log.i(TAG, ">onDestroy error : "+e.toString());
				}
				super.onDestroy();		
			} 
			
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				try {
					Log.i(TAG, ">onKeyDown");
					switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							// Returning true consumes the back key, so the default handling is
							// skipped and applicationStop closes this activity.
							applicationStop(); // 어플종료
							return true; 
					}
				} catch (Exception e) {
					Log.i(TAG, ">onKeyDown error : "+e.toString());
				}
				return super.onKeyDown(keyCode, event);
			}
			
			public synchronized  void stopProc(){
				try {
					Log.i(TAG, ">stopProc : 와이파이와 파워를 재워준다");
					// Pairs with aplMy.startWakeMode in resumeProc, so the two calls follow the
					// activity's visible period.
					aplMy.stopWakeMode(); // 와이파이와 파워를 재워준다
				} catch (Exception e) {
					Log.i(TAG, ">stopProc : error : "+e.toString());
				}
			}
			
			/**
			 * destroyProc
			 * 제거처리
			 */
			public synchronized  void destroyProc(){
				try {
					Log.i(TAG, ">destroyProc : 제거처리");
					// Detaches the splash drawable's callback before the view reference is
					// dropped. If this throws, the catch skips all the clearing below.
					ivSurface.getDrawable().setCallback(null);
					aplMy.destroyByUser(); // 사용자가 수동으로 종료시 처리해줌
					ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					this.getPackageName();
					 final int sdk = Build.VERSION.SDK_INT;
					 Log.i(TAG, ">onDestroy 메모리 정리를 한다 : onDestroy : "+sdk);
					// From here on no other method of the activity should run, since most of them
					// dereference aplMy.
					TAG = null;
					aplMy = null;												// 공용변수모음
					tdPointNamuAsanMst   = null;		 							// 메인화면 이동 대기 스레드
					tdAppVersion		    = null;								// 어플리케이션버전
					mstLayout   	    		= null;										// 메인레이아웃
					progressBar 	    	= null;											// 로딩바
					ivSurface 		    	= null; 				// 이미지뷰
					viewProgressPopup  = null;												// 로딩팝업
					
					arAppVersion = null;
					
				    sLcPushRegId = null;   														// 전역푸시아이디

					mToast = null;  															// 토스트
				} catch (Exception e) {
					Log.i(TAG, ">destroyProc : "+e.toString());
				}
			}
			
			/**
			 * createProc()
			 * 생성의 모든것을 처리
			 */
			public synchronized  void createProc(){
				try {
					Log.i(TAG, ">createProc : 생성");

					//GCM체크레지스터아이디
					// A device without push support throws here; that is logged and creation goes on.
					try {
						GCMRegistrar.checkDevice(this);
						// checkManifest throws when the manifest lacks the entries push needs,
						// which sends control to the catch just as checkDevice does.
						GCMRegistrar.checkManifest(this);
						sLcPushRegId = GCMRegistrar.getRegistrationId(this);
						Log.i(TAG, "registration id =====&nbsp; " + sLcPushRegId);

						// An empty id means the device is not registered. register only starts the
						// request and this field is not reassigned, so the version request in this
						// run sends an empty push_reg_id.
						if (sLcPushRegId.equals("")) {
							GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
						} else {
							Log.v(TAG, "Already registered");
						}
						Log.i(TAG, "registration id =====&nbsp; " + sLcPushRegId);
					} catch (Exception e) {
						Log.i(TAG, ">createProc : GCM error : "+e.toString());
					}

					// Reset on every creation, so the first onResume increments it to 1 and takes
					// the version-check path.
					iProgramExit = 0;
					mToast = Toast.makeText(this, "", Toast.LENGTH_LONG); 					// 토스트
	
					// The application object must be a MyApp for this cast. Every later step
					// relies on aplMy, so a failure here ends creation with aplMy null.
					aplMy                     = (MyApp) this.getApplicationContext(); 							// 공용변수모음
					arAppVersion  = new ArrayList();                                                            //어플리케이션버전 리스트
					aplMy.setSUdid(aplMy.getDeviceId_2());
					Log.d(TAG,">onCreate>유저의장치아이디 : "+aplMy.getSUdid() );
					bNetSettingYn = true;
					
					// requestWindowFeature is only allowed before setContentView, which is why the
					// title bar is removed first.
					clearTitleBar(); //타이틀 삭제
					aplMy.setScreenSize(); //클라이언트의 기기의 스크린넓이를 계산해서 전역변수에 박는다 타이틀바 제거시 한번해주는게 좋다

					setContentView(R.layout.surface);
					
					// mstLayout must be found before initProgressBar, which adds the loading popup
					// to it.
					mstLayout = (FrameLayout) findViewById(R.id.flSurface);
					ivSurface = (ImageView)findViewById(R.id.ivSurface);
					
				
					
					// FIT_XY stretches the splash image to fill the view regardless of its aspect
					// ratio.
					ivSurface.setScaleType(ImageView.ScaleType.FIT_XY);
					WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					 Display dsp = wm.getDefaultDisplay(); 
					final int height = dsp.getHeight(); 
					final int width = dsp.getWidth();
					Log.d(TAG,">onCreate>윈도우사이즈("+width+","+height+")" );
					
					
					String sDeviceId = aplMy.getDeviceId_2(); // 기기아이디 //등록용
					if(sDeviceId == null ){
			    		Log.d(TAG,">onCreate : 장치아이디가 없다.");
			    	}else{
			    		Log.d(TAG,">onCreate : 장치아이디 : "+sDeviceId);
			    	}

				   
					FrameLayout content = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content); 	// 메인레이아웃영역

					initProgressBar();

					
    			} catch (Exception e) {
    				Log.i(TAG, ">createProc : error : "+e.toString());
    			}
		    }
			

		    
		    
		    /**
		     * goNetConfigurationPage
		     * 와이파이와 gPS 설정 화면으로 호출
		     */
		    public synchronized  void goNetConfigurationPage(){
		    	try {
		    		//와이파이와 gps설정화면으로 호출한다
		    		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		    		// Opens the location settings screen and then finishes this activity at once,
		    		// so the user must start the app again after changing the settings.
		    		startActivityForResult(intent, 0);
		    		Toast.makeText(this, "무선 네트워크 사용, GPS사용을 클릭(체크)해주세요 .", Toast.LENGTH_LONG).show();
		    		applicationStop(); // 어플종료
		    	} catch (Exception e) {
		    		Log.i(TAG, ">goNetConfigurationPage : error : "+e.toString());
				}
		    }		    
		    
		    /**
		     * 로딩바 초기화
		     */
		    public synchronized  void initProgressBar(){
		    	try {
		    		Log.i(TAG, ">initProgressBar : 프로그레스바를 초기화 해");
					// FrameLayout.LayoutParams takes raw pixels, so the 80 by 80 popup looks
					// smaller on denser screens.
					FrameLayout.LayoutParams lpViewProgressBar = new FrameLayout.LayoutParams(80,80);
					viewProgressPopup = getLayoutInflater().inflate(R.layout.progress_popup, null);
					lpViewProgressBar.gravity = Gravity.CENTER;
					// The popup must be attached before the findViewById below, which searches
					// only the activity's view hierarchy.
					mstLayout.addView(viewProgressPopup, lpViewProgressBar);
					progressBar = (ProgressBar) findViewById(R.id.pbProgressPopup);
		    	} catch (Exception e) {
		    		Log.i(TAG, ">initProgressBar : error : "+e.toString());
				}
		    }
		    /**
		     * setVersionCode()
		     * 어플의 버전을 전역변수에 셋팅을 한다.
		     */
		    public synchronized  void setVersionCode(){
		    	try {
		    		Log.i(TAG, ">setVersionCode : versionCode : 어플의 버전을 전역변수에 셋팅");
		    		final PackageInfo pInfo;

					try {
						// Reads the package named by aplMy.getSShortCutKey(). When that package is
						// not found, the stored version becomes "999" and the method returns.
						pInfo = getPackageManager().getPackageInfo(aplMy.getSShortCutKey(), PackageManager.GET_META_DATA);
						
					} catch (PackageManager.NameNotFoundException e) {
						Log.i(TAG, ">setVersionCode : 예외발생"+e.toString());
						aplMy.setSAppVersion("999");
						return;
					}
					// versionCode is an int, so, for example, 12 becomes "12"; rtUIAppVersion
					// later parses this string back to compare it with the server's value.
					String sVersionCode = pInfo.versionCode+"";
					String sVersionName = pInfo.versionName+"";
                    
					sVersionCode = StringUtil.Nvl(sVersionCode);
					
					if (sVersionCode.equals("")) {
						sVersionCode = "999";
					}
					aplMy.setSAppVersion(sVersionCode);
					Log.i(TAG, ">setVersionCode : versionCode : "+sVersionCode);
		    	} catch (Exception e) {
		    		Log.i(TAG, ">setVersionCode : error : "+e.toString());
		    		aplMy.setSAppVersion("999");
				}
		    }
		 

	        /**
	         * checkFirstShortCutIconCreate
	         * 바탕화면에 단축아이콘을 만들고 메인화면으로 진행한다.
	         */
	        public synchronized  void checkFirstShortCutIconCreate(){
	        	try {
	        		Log.i(TAG, ">checkFirstShortCutIconCreate : 단축아이콘 만드는것 생성한다");
	        		
	        		// 바탕화면에 단축아이콘을 만들어준다
					Intent shortcutIntent = new Intent();		
					shortcutIntent.setClassName(aplMy.getSShortCutKey(),".LauncherActivity"); 
					shortcutIntent.setComponent(new ComponentName(this.getPackageName(), aplMy.getSShortCutClassName()));
					shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
					shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					// Asks the home-screen launcher through a broadcast to add an icon with the
					// configured name and start icon. "duplicate" set to false asks it not to add
					// a second icon with the same name.
					Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, aplMy.getSShortCutName());  

					String appClass = this.getPackageName()+aplMy.getSShortCutClassName();

					ComponentName comp = new ComponentName(this.getPackageName(), appClass);
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE
					        , Intent.ShortcutIconResource.fromContext( this, R.drawable.icon_start_everydate ));

					addIntent.putExtra("duplicate", false);
					addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(comp));
					sendBroadcast(addIntent);
	        	    // Startup continues to the timed wait right after the broadcast, whatever the
	        	    // launcher does with it.
	        	    startThreadMainMst();
	        		
	        	} catch (Exception e) {
	        		Log.i(TAG, ">checkFirstShortCutIconCreate : error : "+e.toString());
				}
	        	
	        }
	        /**
	         * checkFirstShortCutIconPass
	         * 단축아이콘을 만들지 않고 메인화면으로 진행한다.
	         */
	        public synchronized  void checkFirstShortCutIconPass(){
	        	try{
	        		Log.i(TAG, ">checkFirstShortCutIconPass : 단축아이콘 만드는것 생성하지 않고 그냥간다");
	                startThreadMainMst();
	        	} catch (Exception e) {
	        		Log.i(TAG, ">checkFirstShortCutIconPass : error : "+e.toString());
				}
	        }
	        
	       
	        /**
	         * checkFirstShortCutIcon()
	         * 어플이 첫번째 실행인지 체크한다.
	         */
	        public synchronized  void checkFirstShortCutIcon(){
	        	try {
	        		Log.i(TAG, ">checkFirstShortCutIcon : 단축아이콘 만드는것 체크");
	        	    // The flag lives in the preferences file named by the shortcut key, under that
	        	    // same key; an empty value means the question has not been asked yet.
	        	    SharedPreferences spSvc = getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
	    			String sShortcutIcon = spSvc.getString(aplMy.getSShortCutKey(), "");
	    			if(StringUtil.Nvl(sShortcutIcon).equals("")){
	    				
	    				new AlertDialog.Builder(this)
	    				.setIcon(android.R.drawable.ic_dialog_alert)
	    				.setTitle("알림")
	    				.setMessage("바탕화면에 빠른 실행 아이콘을 추가하시겠어요?")
	    				.setPositiveButton("네",
	    				new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int whichButton){
	    					checkFirstShortCutIconCreate();
	    				}
	    				})
	    				
	    				.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
	    					public void onClick(DialogInterface dialog, int whichButton){
	    						checkFirstShortCutIconPass();
	    						}
	    				})
	    				.show();
		    						
	    				// show() returns at once, so the flag is saved before the user answers,
	    				// and the next run skips the question whichever button is pressed.
	    				SharedPreferences.Editor ed = this.getSharedPreferences(aplMy.getSShortCutKey(),  Activity.MODE_PRIVATE).edit();
		    		    ed.putString(aplMy.getSShortCutKey(), "Y");
		    		    ed.commit();
	    			}else{
	    				startThreadMainMst();
	    			}
	    			
	    	    	
	    	    	
	    		} catch (Exception e) {
	    			Log.i(TAG, ">checkFirstShortCutIcon : error : "+e.toString());
	    			// A failure still moves on to the main screen through the path that adds no
	    			// shortcut.
	    			checkFirstShortCutIconPass();
	    		}
		    }		    
	    	    
		    /**
		     * resumeProc
		     * 액티비티가 새로 시작했을대 처리함
		     */
		    public synchronized  void resumeProc(){
		    	try {
		    		Log.i(TAG, ">resumeProc : ");
					++iProgramExit;
		    		// bNetSettingYn becomes true in createProc, after the GCM and device-id steps.
		    		if(bNetSettingYn){
		    			aplMy.startWakeMode(); // 와이파이와 파워를 깨운다.
		    			// Example: on first start the counter goes from 0 to 1 and the version
		    			// check runs. On return from MainActivity it goes from 1 to 2 and the quit
		    			// prompt appears.
		    			if(this.iProgramExit < 2){
		    				setVersionCode(); // 현재 어플의 버전을 등록한다
		    				startThreadAppVersion(); 
		    			}else{
		    				new AlertDialog.Builder(this)
		    				.setIcon(android.R.drawable.ic_dialog_alert)
		    				.setTitle("알림")
		    				.setMessage("프로그램을 종료하시겠어요?")
		    				
		    				.setPositiveButton("네",
		    				new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int whichButton){
		    					applicationStop();
		    				}
		    				})
		    				
		    				.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog, int whichButton){
		    						 iProgramExit = 1;
		    						 // Skips the version check and goes straight to the shortcut
		    						 // check and the timed jump to MainActivity.
		    						 checkFirstShortCutIcon();
		    						}
		    				})
		    				.show();
		    			}
		    			
		    		}
				} catch (Exception e) {
					Log.i(TAG, ">resumeProc error : "+e.toString());
				}
		    }	
		    
		    /**
		     * 백그라운드 어플리케이션버전 체크
		     */
		    public synchronized  void startThreadAppVersion(){
		    	try {
		    		// Cancels any running task first, so only the new task reaches its UI
		    		// callbacks.
		    		stopBackgroundProcess();
		    		tdAppVersion = new ThreadAppVersion().execute("987","1589","687","399","1722","50");	
		    	} catch (Exception e) {
		    		Log.i(TAG, ">startThreadAppVersion : error : "+e.toString());
				}
		    }		
		    
		    /**
		     * 서버에서 어플리케이션버전 정보를 가져온다
		     */
		    public void callAppVersion(){
		    	// Runs on the AsyncTask worker thread. It takes no lock, so the activity's
		    	// synchronized UI-thread methods need not wait for this request.
		    	try {
		    		// Refreshes aplMy's connection flag before reading it. With no connection,
		    		// arAppVersion keeps its previous value (the empty list from createProc on a
		    		// first run), and rtUIAppVersion then shows the connection error.
		    		aplMy.setCheckNetConnectStatus();
		    		// login_seq comes from the same preferences file as the other settings here,
		    		// and is "" when it was never stored.
		    		String sUnitLoginSeq    = getSharePreferenceStringValue("loginSeq");
		    		if(this.aplMy.getBNetworkConnect()){
			    		
			        	String sHttpUrl = aplMy.getSContactDomain()+"/mobile_svc/android/app_version_check.php";
			        	ArrayList<NameValuePair> arHttpParams = new ArrayList<NameValuePair>();
			        	arHttpParams.add(new BasicNameValuePair("appid"    , aplMy.getSShortCutKey())); 
			        	arHttpParams.add(new BasicNameValuePair("udid"     , aplMy.getDeviceId_2())); 
			        	arHttpParams.add(new BasicNameValuePair("push_reg_id"     , sLcPushRegId));
			        	arHttpParams.add(new BasicNameValuePair("login_seq"     , sUnitLoginSeq));
			        	
			        	String sData = aplMy.getXMLDataList(sHttpUrl,arHttpParams);		        	
				        
			        	// The reply text becomes the row list that rtUIAppVersion reads through
			        	// the keys android, expire_date and svc_ok.
			        	arAppVersion = aplMy.xml2HashMap(sData);
		    		}
		    		
		    		
		    		
		  	    } catch (Exception e) {
		    		Log.i(TAG, ">callAppVersion : error : "+e.toString());
				}
		    }

		    /**
		     * UI스레드에서 수행될 메소드
		     */
		    public synchronized void stUIAppVersion(){
		    }
		    
		    /**
		     * UI스레드에서 수행될 메소드
		     */
		    public synchronized void rtUIAppVersion(){
		    	try{
		    		Log.i(TAG, ">rtUIAppVersion : 결과UI(이미지처리쓰레드");
		    		// Each row overwrites bUpdate and the two stored preferences, so with several
		    		// rows the last one decides.
		    		boolean bUpdate = false;
		    		if (arAppVersion != null){
		    			if (arAppVersion.size() != 0){
		    				
		    				for (int i1 = 0; i1 < arAppVersion.size(); i1++) {
		    	        		HashMap hmUnit = (HashMap) arAppVersion.get(i1);
		    	        		// Spaces are removed and an empty version becomes "0".
		    	        		// Integer.parseInt below throws on any other non-digit text, which
		    	        		// lands in the catch and continues with noUpdate.
		    	        		String sThisAppVersion = StringUtil.Nvl(aplMy.getSAppVersion());
		    	        		sThisAppVersion = StringUtil.Chg(sThisAppVersion," ","");
		    	        		if(sThisAppVersion.equals("")){
		    	        			sThisAppVersion = "0";
		    	        		}
		    	        		
		    	        		
		    	        		String sUnitAppVersion = StringUtil.Nvl((String)hmUnit.get("android"));
		    	        		String sUnitExpireDate = StringUtil.Nvl((String)hmUnit.get("expire_date")); // 사용만기일
		    	        		String sUnitSvcOk         = StringUtil.Nvl((String)hmUnit.get("svc_ok")); // 서비스상태여부
		    	        		
		    	        		sUnitAppVersion = StringUtil.Chg(sUnitAppVersion," ","");
		    	        		sUnitExpireDate = StringUtil.Chg(sUnitExpireDate," ","");
		    	        		sUnitSvcOk        = StringUtil.Chg(sUnitSvcOk," ","");
		    	        		
		    	        		// These two values are saved before any version parsing, so they
		    	        		// are stored even when the parse below fails.
		    	        		setSharePreferenceStringValue("loginExpireDate",sUnitExpireDate);
		    	        		setSharePreferenceStringValue("loginSvcOk",sUnitSvcOk);
		    	        		
		    	        		if(sUnitAppVersion.equals("")){
		    	        			sUnitAppVersion = "0";
		    	        		}
		    	        		int iThisAppVersion       = Integer.parseInt(sThisAppVersion);
		    	        		int iServerAppVersion = Integer.parseInt(sUnitAppVersion);
		    	        		// A zero on either side disables the prompt. Example: app "12" and
		    	        		// server "13" give 12 < 13 and the update dialog; a server value
		    	        		// of "12" or "" (taken as 0) gives none. The "999" fallback
		    	        		// prompts only for a server version above 999.
		    	        		if(iThisAppVersion == 0 || iServerAppVersion == 0){
		    	        			bUpdate = false;
		    	        		}else{
			    	        		if(iThisAppVersion < iServerAppVersion){
			    	        			bUpdate = true;
			    	        		}else{
			    	        			bUpdate = false;
			    	        		}
		    	        		}
		    				}
		    				
		    				
		    				// Yes opens the store and finishes; no goes on as if no update
		    				// existed.
		    				if(bUpdate){
		    					new AlertDialog.Builder(this)
		    					.setIcon(android.R.drawable.ic_dialog_alert)
		    					.setTitle("알림")
		    					.setMessage("새로운 업데이트가 있어요\n업데이트 하시겠어요?")

		    					.setPositiveButton("네",
		    							new DialogInterface.OnClickListener() {
		    						public void onClick(DialogInterface dialog, int whichButton){
		    							updateGo();
		    						}
		    					})

		    					.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
		    						public void onClick(DialogInterface dialog, int whichButton){
		    							noUpdate();
		    						}
		    					})
		    					.show();
		    				}else{
		    					noUpdate();
		    				}
		    				
		    				
		    				
		    				
		    			}else{
			    			// An empty list, which includes the no-connection case, ends with this
			    			// dialog. Its only button finishes the activity without opening
			    			// MainActivity.
			    			new AlertDialog.Builder(this)
			        		.setIcon(android.R.drawable.ic_dialog_alert)
			        		.setTitle("알림")
			        		.setMessage("WIFI접속오류이거나 WIFI, 3G, LTE 접속이 안됐어요 접속이 되는곳에서 다시실행하세요\n\n그래도 접속이 안되면 서버오류 복구중일수있으니 잠시만 기다리세요")
			        		.setPositiveButton("확인",
			        					new DialogInterface.OnClickListener() {
			        					public void onClick(DialogInterface dialog, int whichButton){
			        						    finish();
			        					}
			        				})
			        		.show();	
		    			}
		    			
		    		}else{
		    			// A null list from xml2HashMap gets the same message and the same ending.
		    			new AlertDialog.Builder(this)
		        		.setIcon(android.R.drawable.ic_dialog_alert)
		        		.setTitle("알림")
		        		.setMessage("WIFI접속오류이거나 WIFI, 3G, LTE 접속이 안됐어요 접속이 되는곳에서 다시실행하세요\n\n그래도 접속이 안되면 서버오류 복구중일수있으니 잠시만 기다리세요")
		        		.setPositiveButton("확인",
		        			new DialogInterface.OnClickListener() {
		        					public void onClick(DialogInterface dialog, int whichButton){
		        						 finish();
		        						}
		        			})
		        		.show();		
		    		}
		    	}catch(Exception e){
		    		Log.i(TAG, ">rtUIAppVersion : error : "+e.toString());
		    		// Failures such as unparsable version text fall back to continuing startup.
		    		noUpdate();
		    	}
		    }
		    
		    public synchronized void updateGo(){
		    	try{
		    		Uri uri = Uri.parse("market://details?id="+aplMy.getSShortCutKey());
		    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		    		startActivity(intent);
		    		finish();
		    	}catch(Exception e){
		    		Log.i(TAG, ">updateGo : error : "+e.toString());
		    	}
		    }
		    
		    public synchronized  void noUpdate(){
		    	try{
			    	// Makes the same choice as resumeProc: a count under 2 continues startup,
			    	// otherwise the user is asked whether to quit.
			    	if ( iProgramExit < 2 ){
			    		 checkFirstShortCutIcon();
					}else{
						new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("알림")
						.setMessage("프로그램을 종료하시겠어요?")

						.setPositiveButton("네",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton){
								applicationStop();
							}
						})

						.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton){
								iProgramExit = 1;
								checkFirstShortCutIcon();
							}
						})
						.show();
					}
			    }catch(Exception e){
			    	Log.i(TAG, ">noUpdate : error : "+e.toString());
			    	checkFirstShortCutIcon();
			    }
		    }
		    
		    /**
		     * 백그라운드 대기 후 메인화면으로 이동
		     */
		    public synchronized  void startThreadMainMst(){
		    	try {
		    		stopBackgroundProcess();
		    		// Starts the timed wait after which goMainPage runs. An earlier pending wait
		    		// is cancelled first, so a second call restarts the wait instead of opening
		    		// MainActivity twice.
		    		tdPointNamuAsanMst = new ThreadPointNamuAsanMst().execute("987","1589","687","399","1722","50");			
		    	} catch (Exception e) {
		    		Log.i(TAG, ">startThreadMainMst : error : "+e.toString());
				}
		    }		
		    		
		    /**
		     * goMainPage
		     * 메인페이지로 이동
		     */
		    public synchronized  void goMainPage(){
		    	try {
		    		// This activity is not finished here and stays under MainActivity. Returning
		    		// to it resumes with iProgramExit reaching 2, which asks whether to quit.
		    		stopBackgroundProcess();
		    		aplMy.setBBackButtonClick(false);
		    		// notiYn from the launching intent is passed on after StringUtil.Nvl, so
		    		// MainActivity receives the flag this activity was started with.
		    		String sUnitNotiYn = this.getIntent().getStringExtra("notiYn");
		 			sUnitNotiYn           = StringUtil.Nvl(sUnitNotiYn);
		 			// Resets the stored menu selection to home before MainActivity starts.
		 			setSharePreferenceStringValue("mainActMenu","home");
		    		Intent intent = new Intent(this, MainActivity.class);   
		    		intent.putExtra("notiYn", sUnitNotiYn);
		    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		    		startActivity(intent);     
		    	} catch (Exception e) {
		    		Log.i(TAG, ">goMainPage : error : "+e.toString());
				}
		    }   
		    
		    /**
		     * 타이틀바 삭제
		     */
		    public synchronized  void clearTitleBar(){
		    	try {
		    		requestWindowFeature(Window.FEATURE_NO_TITLE);
			    } catch (Exception e) {
		    		Log.i(TAG, ">clearTitleBar : error : "+e.toString());
				}
		    }		    
		    

			
			/**
			 * alertMsg()
			 * 알럿팝업 오픈
			 * @param parmStrTitle 제목
			 * @param parmStrContent 메세지내용
			 */
			public synchronized  void alertMsg(String parmStrTitle,String parmStrContent){
				try {

					// Builds a dialog from the alert_msg layout that cannot be cancelled: the
					// title is opaque red (ARGB 0xFFFF0000) at 20dip and the message is at 15dip.
					// Its only button closes it.
					View viewAlert = getLayoutInflater().inflate(R.layout.alert_msg, null);
					TextView txtTitle = (TextView)viewAlert.findViewById(R.id.tvAlertMsgTitle) ;
					txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
					txtTitle.setTextColor(0xFFFF0000);
					txtTitle.setText(parmStrTitle);
					TextView message = (TextView)viewAlert.findViewById(R.id.tvAlertMsgMessage);
					message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
					message.setText(parmStrContent);
					
					AlertDialog.Builder alt = new AlertDialog.Builder(this);
					alt.setView(viewAlert).setCancelable(false)
							.setPositiveButton("확인",new  DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});

					AlertDialog alert = alt.create();
					alert.show();
				} catch (Exception e) {
					Log.i(TAG, ">alertMsg : Exception : "+e.toString());
				}
			}		    
			
			
		    /**
		     * checkNetworkAlertMsg
		     * 네트워크가 접속이 안 되었을때 알럿창 처리
		     */
		    public synchronized  void checkNetworkAlertMsg(){
		    	try {
		    		Log.i(TAG, ">checkNetworkAlertMsg : 네트워크상태를 체크해서 알람창을 띄워준다");
		    		// Refreshes the connection flag first. An exception also shows the network
		    		// error alert, built from the same title and message getters.
		    		aplMy.setCheckNetConnectStatus();
		    		if(!aplMy.getBNetworkConnect()){
		    			alertMsg(aplMy.getSMsgAlertTitle(), aplMy.getSMsgAlertNetError());    			
		    		}
		    	}catch (Exception e) {
		    		Log.i(TAG, ">checkNetworkAlertMsg : Exception : "+e.toString());
		    		alertMsg(aplMy.getSMsgAlertTitle(), aplMy.getSMsgAlertNetError());  
				}		
		    }		    
		    /**
		     * 로딩화면 처리
		     */
		    public synchronized  void startLoading(){
		    	try {
		    		endLoading();
					// Both loading methods tolerate a null popup, so they do nothing if
					// initProgressBar never created it.
					if(viewProgressPopup != null){
						viewProgressPopup.setVisibility(View.VISIBLE);
					}
		    	}catch(Exception e){
		    		Log.i(TAG, ">startLoading error : "+e.toString());
		    	}
		    }
		    
		    /**
		     * 로딩종료
		     */
		    public synchronized  void endLoading(){
		    	try {
					if(viewProgressPopup != null){
						// INVISIBLE keeps the popup's space in the FrameLayout, and since the
						// popup is centered over the splash, nothing moves.
						viewProgressPopup.setVisibility(View.INVISIBLE);
					}
		    	}catch(Exception e){
		    		Log.i(TAG, ">endLoading error : "+e.toString());
		    	}
		    }	
		    
		    /**
		     * stopBackgroundProcess()
		     * 백그라운드 처리를 중단함
		     */
		    public synchronized  void stopBackgroundProcess(){
		    	try {
		    		Log.i(TAG, ">stopBackgroundProcess : 백그라운드 작업을 종료");
		    		if(tdAppVersion != null){
		    			// A cancelled task calls onCancelled, which hides the loading popup,
		    			// instead of onPostExecute, so it no longer opens dialogs or MainActivity.
		    			if(tdAppVersion.getStatus() != AsyncTask.Status.FINISHED){
		    				tdAppVersion.cancel(true);
		    			}
		    		}
		    		
		    		if(tdPointNamuAsanMst != null){
			    		if(tdPointNamuAsanMst.getStatus() != AsyncTask.Status.FINISHED){
			    			tdPointNamuAsanMst.cancel(true);
			    		}
		    		}
		    		
		    	} catch (Exception e) {
		    		Log.i(TAG, ">stopBackgroundProcess : Exception : "+e.toString());
				}
		    } 
		    
		    /**
		     * applicationStop()
		     * 프로그램을 종료한다
		     */
		    public synchronized  void applicationStop(){
		    	try {
		    		Log.i(TAG, ">applicationStop : 어플리케이션 종료하기 시도");
		    		// System.gc() is only a request, and finish() closes this activity alone.
		    		System.gc();
		    		finish();
		    	} catch (Exception e) {
		    		Log.i(TAG, ">applicationStop error : "+e.toString());
				}

		    }
		    
			/**
			 * setSharePreferenceStringValue
			 * 환경변수 값 string으로 저장하기
			 */
		    public synchronized  void setSharePreferenceStringValue(String parmName,String parmValue){
		    	try {
	    		    // All four preference helpers use the one private file named by
	    		    // aplMy.getSShortCutKey(), the same file that holds the shortcut flag.
	    		    // commit() writes synchronously on the calling thread.
	    		    SharedPreferences spSvc = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
	    			SharedPreferences.Editor ed = spSvc.edit();
	    			ed.putString(parmName, parmValue);
	    			ed.commit();
		    	} catch (Exception e) {
		    		Log.i(TAG, ">setSharePreferenceStringValue error : "+e.toString());
				}
		    }
		    /**
		     * getSharePreferenceStringValue
		     * 환경변수 값 string으로 가져오기
		     */
		    public synchronized  String getSharePreferenceStringValue(String parmName){
		    	String sGetValue = "";
		    	try {
	    		    SharedPreferences spSvc = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
	    			// A missing key, like any exception, returns "".
	    			sGetValue            = spSvc.getString(parmName, "");
		    	} catch (Exception e) {
		    		Log.i(TAG, ">getSharePreferenceStringValue error : "+e.toString());
				}
		    	return sGetValue;
		    }
		    
		    
			/**
			 * setSharePreferenceFloatValue
			 * 환경변수 값 float으로 저장하기
			 */
		    public synchronized  void setSharePreferenceFloatValue(String parmName,float parmValue){
		    	try {
	    		    SharedPreferences spSvc = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
	    			SharedPreferences.Editor ed = spSvc.edit();
	    			ed.putFloat(parmName, parmValue);
	    			ed.commit();
		    	} catch (Exception e) {
		    		Log.i(TAG, ">setSharePreferenceStringValue error : "+e.toString());
				}
		    }
		    /**
		     * getSharePreferenceFloatValue
		     * 환경변수 값 float으로 가져오기
		     */
		    public synchronized  float getSharePreferenceFloatValue(String parmName){
		    	float fGetValue =  0;
		    	try {
	    		    SharedPreferences spSvc = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
	    			// A missing key and any exception both return 0.
	    			fGetValue            = spSvc.getFloat(parmName, 0);
		    	} catch (Exception e) {
		    		Log.i(TAG, ">getSharePreferenceStringValue error : "+e.toString());
				}
		    	return fGetValue;
		    }
		    
		    
		    /**
		     * 잠시 대기한 뒤 메인화면으로 이동
		     */
		    private class ThreadPointNamuAsanMst extends AsyncTask<String, Integer, Long> {

		        protected void onPreExecute() {
		        	try {
		        		startLoading();
		        	} catch (Exception e) {
		        		Log.i(TAG, ">onPreExecute error : "+e.toString());
					}
		        	super.onPreExecute();
		        }

		        protected Long doInBackground(String... strData) {
		        	final long totalTimeSpent = 0;
		        	try {
						// Keeps the splash and loading popup up for 3900 ms. SystemClock.sleep
						// ignores interrupts, so cancel(true) does not shorten the wait; it only
						// stops onPostExecute from running.
						SystemClock.sleep(3900);
					} catch (Exception e) {
						Log.i(TAG, ">doInBackground error : "+e.toString());
					}
		            return totalTimeSpent;
		        }

		        protected void onProgressUpdate(Integer... progress) {

		        }

		        /**
		         * Runs on the UI thread only when the task was not cancelled, and then hides the
		         * popup before leaving for the main screen.
		         */
		        protected void onPostExecute(Long result) {
		        	try {
		        		endLoading();
		        		goMainPage();//메인화면으로 이동

		        	} catch (Exception e) {
		        		Log.i(TAG, ">onPostExecute error : "+e.toString());
					}
		        }

		        protected void onCancelled() {
		        	try {
		        		endLoading();
		        	} catch (Exception e) {
		        		Log.i(TAG, ">onCancelled error : "+e.toString());
					}
		        	super.onCancelled();
		        }
		    }
			
			/**
			 * 어플리케이션버전 체크
			 */
			private class ThreadAppVersion extends AsyncTask<String, Integer, Long> {

				protected void onPreExecute() {
					try {
						startLoading();
						stUIAppVersion();
					} catch (Exception e) {
						Log.i(TAG, ">onPreExecute error : "+e.toString());
					}
					super.onPreExecute();
				}

				protected Long doInBackground(String... param) {
					final long totalTimeSpent = 0;
					try {
						// The network request runs here, off the UI thread, while the loading
						// popup from onPreExecute stays visible.
						callAppVersion();
					} catch (Exception e) {
						Log.i(TAG, ">doInBackground error : "+e.toString());
					}
					return totalTimeSpent;
				}

				protected void onProgressUpdate(Integer... progress) {// doInBackground의 publishProgress함수호출에 의해 실행

				}

				/**
				 * The network alert may open first, then the loading popup is hidden, and then
				 * rtUIAppVersion picks the next step from arAppVersion.
				 */
				protected void onPostExecute(Long result) {
					try {
						checkNetworkAlertMsg(); 	// 네트워크상테
						endLoading();
						rtUIAppVersion();
					} catch ( Exception e){
						Log.i(TAG, ">onPreExecute error : "+e.toString());
					}
				}

				@Override
				protected void onCancelled() {
					try {
						Log.i(TAG, ">ThreadStoreListUserInfoSetting>onCancelled");
						endLoading();
					} catch (Exception e) {
						Log.i(TAG, ">onCancelled error : "+e.toString());
					}
					super.onCancelled();
				}
			}	    
		   
		}
