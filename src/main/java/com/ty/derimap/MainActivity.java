/*
 * Hosts one map-capable screen that swaps one of twelve inflated sub views in and out of the
 * flMain FrameLayout, keeps the chosen menu and login state in shared preferences, and launches
 * other activities, apps, calls and messages from dialogs. createProc reads the saved menu and
 * login keys to pick the first view. Each show method first removes every sub view, then inflates
 * its own one hidden, makes it visible and sets bMainPageYn, which keyDownProc uses to decide
 * whether back asks to quit or returns home. A picked picture goes through ThreadInfoProc, which
 * calls stUIInfoProc, callInfoProc and rtUIInfoProc in turn; they share uriLc and the two upload
 * bitmaps. Most methods are synchronized on the activity, so while the background decode runs,
 * UI-thread calls to them wait.
 */
package com.ty.derimap;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dto.MemberEnterInfo;
import com.global.MyApp;
import com.google.android.maps.MapActivity;
import com.util.ImageUtil;
import com.util.KakaoLink;
import com.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends MapActivity implements View.OnClickListener {

    // constant -----------------------------------
    private static final int ACT_TAKE_PIC = 1;    
    /**
     * Request code checked in onActivityResult; a result for it starts the background image decode
     * through actResultGetPictureProc.
     */
    private static final int GET_PICTURE = 2;    
    
    /**
     * Log tag used by every method; destroyProc sets it to null, so any logging after that point
     * passes a null tag.
     */
    public String TAG = "MainActivity";
    
    /**
     * Application object cast in createProc; the preference helpers take the file name from it and
     * each sub view receives it in initObjectId, so it must be set before any of them run.
     */
    public MyApp aplMy = null;    
    int iSelectPhotoWorkIndex = 0;
    /**
     * Latest ThreadInfoProc; stopBackgroundProcess cancels it if it has not finished before
     * startThreadInfoProc replaces it.
     */
    AsyncTask tdInfoProc = null;
    
    /**
     * Location of the chosen picture, read by stUIInfoProc, callInfoProc and rtUIInfoProc;
     * rtUIInfoProc and rtCancelInfoProc set it back to null.
     */
    public Uri uriLc = null;
    
    /**
     * Container flMain from R.layout.main; every create method adds its view here and every delete
     * method removes it, so it must be non-null whenever either runs.
     */
    FrameLayout mstLayout = null;
    
    MemberEnterInfo meiEnterInfo = null;
    
	/**
	 * Each sub view field holds at most one inflated instance; null means that view is not
	 * attached to mstLayout, and the matching delete method returns the field to that state.
	 */
	SubNoticeView vSubNotice = null;
	SubFaqView vSubFaq = null;
	SubConfigurationView vSubConfiguration = null;
	SubPushAlimView vSubPushAlim = null;
	SubPushWriteView vSubPushWrite = null;
    SubLoginView vSubLogin = null;
	SubDevelopLoginView vSubDevelopLogin = null;
    SubMemberEnterYakgwanView vSubMemberEnterYakgwan = null;
    SubMemberEnterIdPwView vSubMemberEnterIdPw = null;
    SubMemberEnterInfoView vSubMemberEnterInfo = null;
    SubHomeView vSubHome = null;
    SubMypageInfoEditView vSubMypagePrivateInfoSetting = null;

    /**
     * True while home is current, or after the call and message helpers set it; keyDownProc shows
     * the quit dialog only when it is true and otherwise sends back to home.
     */
    public boolean bMainPageYn =  true;
    
    /**
     * Thumbnail and larger upload bitmaps, built off the UI thread by callInfoProc; rtUIInfoProc
     * needs both to be non-null before it marks an image as selected.
     */
    public Bitmap bmpUploadImg150 = null;
    public Bitmap bmpUploadImg640 = null;
    
    /**
     * Set true only by rtUIInfoProc when both upload bitmaps exist; set false by
     * releaseUploadBitmap and when the picked file cannot be found.
     */
    public boolean bImageSelected = false;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class must run first; createProc then does all window and content setup.
        super.onCreate(savedInstanceState);
        
        // createProc has its own catch, so this handler only logs failures raised outside it.
        try {
            // 화면을 생성한다.
            Log.i( TAG, ">onCreate : 생성을 "                );
            
            // 생성 처리
            createProc();
			
        	} catch(Exception e) {
        	Log.i( TAG, ">onCreate : " + e.toString() );
        }                
    }
    
    
    /**
     * 액티비티를 다시 시작한다.
     */    
    @Override
    public void onResume() {        
		
    	super.onResume();
    
    	// resumeProc only writes a log line, so resuming changes no state.
    	try {
    		resumeProc();
		} catch (Exception e) {
			Log.i(TAG, ">onResume : error : " + e.toString());
		}
    }

    
    /**
     * 다른 액티비티로 이동될때 처리
     */
    @Override
    public void onStop() {
        
    	// stopProc only writes a log line; it runs before super.onStop, while the activity is
    	// still fully started.
    	try {
    		// 와이파이와 파워를 재워준다.
    		Log.i( TAG, ">onStop : 와이파이와 파워를 재워준다");
    		
    		stopProc();
    	} catch(Exception e) {
    		Log.i( TAG, ">onStop : error : " + e.toString() );
    	}
        
        super.onStop();
    }
    
    
    /**
     * 뒤로가기로 종료되는 경우 처리
     */
    @Override
    public void onDestroy() {
    
    	// Cleanup runs before super.onDestroy so views and bitmaps are released while mstLayout
    	// and aplMy can still be reached.
    	try {
    		// 메모리 정리
    		Log.i(TAG, ">onDestroy 메모리 정리");
    		
    		destroyProc();
    		
    	} catch (Exception e) {
    		Log.i(TAG, ">onDestroy error : " + e.toString());
    	}
    	
        
        super.onDestroy();
    }
    
    
    /**
     * 키 눌럿을 때 처리
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    
    	try {
    		// keyDownProc returns true only for the back key, which consumes it; any other key, or
    		// an exception, falls through to the default handling below.
    		if(keyDownProc(keyCode, event) == true) {
    			return true;
    		}
		} catch (Exception e) {
			Log.i(TAG, ">onKeyDown error : " + e.toString());
		}
    	
    	return super.onKeyDown(keyCode, event);
    }
    
    
    /**
     * 화면 클릭시 처리
     */
	public void onClick(View v) {
		
		try {
			clickProc(v);
		} catch (Exception e) {
			Log.i(TAG, ">onClick error : " + e.toString());
		}
	}

	/**
	 * MapActivity requires this override; false reports that no route is being drawn on the map.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	// 이하 프로시져 모음
	/**
	 * 다른 액티비티로 수행될때 백그라운드로 전환된다.
	 */
	public synchronized void stopProc() {
		try {
			
    		// 와이파이와 파워를 재워준다.
    		Log.i( TAG, ">stopProc : 와이파이와 파워를 재워");
			
		} catch (Exception e) {
			Log.i(TAG, ">stopProc : error : " + e.toString());
		}
	}


	/**
	 * 뒤로가기로 완전히 종료되는 경우 동작
	 */
	public synchronized void destroyProc() {
	
		try {
			Log.i(TAG, ">destroyProc : 제거처리");

			// Both upload bitmaps are recycled to free their pixel memory before the references
			// are dropped.
			if(bmpUploadImg150 != null) {
				bmpUploadImg150.recycle();
				bmpUploadImg150 = null;
			}
			
			if(bmpUploadImg640 != null) {
				bmpUploadImg640.recycle();
				bmpUploadImg640 = null;
			}
			
			// Views are removed while mstLayout is still set, because every delete method calls
			// mstLayout.removeView; clearing mstLayout first would throw on the first attached
			// view and skip the remaining deletes inside deleteAllView's single try.
			deleteAllView();
			
			// From here on the preference helpers and sub views can no longer rely on these
			// fields; aplMy is cleared last because destroyByUser below still needs it.
			TAG = null;
			mstLayout = null;
			tdInfoProc = null;
			uriLc = null;
			meiEnterInfo = null;
			
			try {
				
				// Runs while aplMy is still set. If anything in this inner block throws, the
				// package restart is skipped, but aplMy is still cleared after the catch.
				aplMy.destroyByUser();				
				
				ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE); 
				
				String name = getPackageName(); 
				
				int sdkVersion = Build.VERSION.SDK_INT; 
				Log.i( TAG, ">onDestroy 메모리 정리 : onDestroy : " + sdkVersion); 
				
				// Chooses a path by API level: from FROYO on, the running process list is searched
				// for this package's process name before restartPackage is called; below FROYO
				// restartPackage is called straight away.
				if(sdkVersion >= Build.VERSION_CODES.FROYO) {
					List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses(); 
					for (ActivityManager.RunningAppProcessInfo processInfo : list) { 
					
						// Only a process whose name equals the package name matches; processes
						// with a suffixed name such as package:worker do not.
						if (processInfo.processName.equals(name)) {
							processInfo.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY; 
							am.restartPackage(name); 
							super.onDestroy(); 
							break;
						} 
					}
					
				} else {
					am.restartPackage(name); 
					
				}
				
			} catch (Exception e) {
				Log.i(TAG, ">destroyProc (package): " + e.toString());
			} 
			aplMy = null;
			
		} catch (Exception e) {
			Log.i(TAG, ">destroyProc : " + e.toString());
		} 
		
	}


	/**
	 * 사진을 모두 날려준다.
	 */
	public synchronized void releaseUploadBitmap() {
		
		try {
			// Clears the selection flag and drops both upload references, so a later pick starts
			// from an empty state; rtUIInfoProc sets the flag again only after a new decode.
			bImageSelected = false;
			if(bmpUploadImg150 != null) {
				bmpUploadImg150.isRecycled();
				bmpUploadImg150 = null;
			}

			if(bmpUploadImg640 != null) {
				bmpUploadImg640.isRecycled();
				bmpUploadImg640 = null;
			}

		} catch (Exception e) {
			Log.i(TAG, ">releaseUploadBitmap : " + e.toString());
		}
		
	}
	
	
	/**
	 * 네트워크 접속중 오류가 생겼을때 알람을 띄워준다.
	 */
	public synchronized void alertCheckNetworkMsg() {
		
		// Shows a one-button dialog whose button only dismisses it; a failure to build or show it
		// is logged instead of thrown.
		try {
			// 팝업 메시지를 보여준다.
			Log.i( TAG, ">alertCheckNetworkMsg 안내창 : 네트워크를 점검");
			
			// 다이얼로그 값을 설정한다.
		    new AlertDialog.Builder(this)
		    .setIcon(android.R.drawable.ic_dialog_alert)
		    .setTitle("알림")
		    .setMessage(
		    		"네트워크 접속오류\n" +
			    	"WIFI, 3G, LTE 네트워크를 점검한후 다시 하세요"
		    )
		    .setPositiveButton("확인", new DialogInterface.OnClickListener(){
		        public void onClick(DialogInterface dialog, int which) {}
		    }).show();
		    
		} catch (Exception e) {
			Log.i(TAG, ">alertCheckNetworkMsg error : " + e.toString());
		}
	}
	

	/**
     * 공통 알람 창을 보여준다.
     * @param parmMsg
     */
    public synchronized void alertCommonMsg(String parmMsg) {
    	
    	// Not wrapped in a try, so an exception while building or showing the dialog reaches the
    	// caller.
    	StringBuffer sbMsg = new StringBuffer();
    	sbMsg.append(parmMsg);

        new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle("알림")
        .setMessage(
        		sbMsg.toString()
        )
        .setPositiveButton("확인", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {}
        }).show();
            	
	}
    
    
	/**
	 * 백그라운드 작업 쓰레드 종료
	 */
	public synchronized void stopBackgroundProcess() {
	
		try {
			Log.i(TAG, ">stopBackgroundProcess : 백그라운드 작업을 종료");
			// Cancels a task only while it is pending or running. cancel(true) also interrupts the
			// worker thread, and AsyncTask then calls onCancelled instead of onPostExecute, which
			// clears uriLc.
			if(tdInfoProc != null && tdInfoProc.getStatus() != AsyncTask.Status.FINISHED) {
				tdInfoProc.cancel(true);
			}
			
		} catch (Exception e) {
			Log.i(TAG, ">stopBackgroundProcess : Exception : " + e.toString());
		}
	}


	/**
	 * 백그라운드 쓰레드 메인 정보 처리
	 */
	public synchronized void startThreadInfoProc() {
		
		try {
			Log.i( TAG, ">startThreadMainMst : 시작");
			
			// 백그라운드 종료
			this.stopBackgroundProcess();			
			
			// execute runs onPreExecute at once on this thread and then callInfoProc on a worker
			// thread. Because this method and callInfoProc are both synchronized on the activity,
			// the worker waits until this method returns.
			tdInfoProc = new ThreadInfoProc().execute(
					"987",
					"1589",
					"687",
					"399",
					"1722",
					"50"
			);
			
		} catch (Exception e) {
			Log.i(TAG, ">startThreadMainMst : error : " + e.toString());
		}
	}


	/**
	 * 화면에 대한 정보처리
	 */
	public synchronized void stUIInfoProc() {
	
		// Runs on the UI thread from onPreExecute. A null uriLc makes getPath throw, which the
		// catch logs; a missing file skips the please-wait toast.
		try {
			Log.i( TAG, ">stUIInfoProc : 시작");
			
			String filePath = uriLc.getPath();
			
			Log.i(TAG, ">actResultGetPictureProc : path : " + filePath);
			
			// getPath is used as a filesystem path, so only URIs whose path names an existing
			// file, such as file: URIs, pass this check; callInfoProc and rtUIInfoProc repeat the
			// same test.
			File fileObj = new File(filePath);
			
			if(!fileObj.exists()) {
				Log.i(TAG, ">actResultGetPictureProc : 파일이 존재하지 않아서 바로 나가준다");
			} else {
				
				// 이미지 작업중을 알려준다.
				Toast.makeText(this, "이미지 작업중.... 잠시만 기다리세요" , Toast.LENGTH_LONG).show();
				
			}
			
		} catch (Exception e) {
			Log.i(TAG, ">stUIInfoProc : error : " + e.toString());
		}		
	}


	/**
	 * 동작부분(작업부분)
	 */
	public synchronized void callInfoProc() {
	
		// Runs on the worker thread from doInBackground and does all the decoding. It returns
		// early without touching the upload bitmaps when uriLc is null, the file is missing or no
		// stream can be opened.
		try {
			Log.i(TAG, ">callInfoProc : 시작");			
			
			
			if(uriLc != null) {
				// data 가 있다.
				
				String filePath = uriLc.getPath();				
				Log.i(TAG, ">actResultGetPictureProc : path : " + filePath);
				
				File fileObj = new File(filePath);
				
				if(!fileObj.exists()) {
					Log.i(TAG, ">actResultGetPictureProc : 파일이 존재하지 않아서 바로 나가준다");
				} else {
					
					InputStream isImage = null;
					
	        		Bitmap bmpTemp = null;
	        		
	        		Bitmap bmpReady = null;
	        		
	        		Bitmap  bmpSource = null;
					
			        try {
			        	
			        	// The content resolver opens the URI itself, while the check above looked
			        	// only at its path; if opening fails the method logs and returns.
			        	isImage = getContentResolver().openInputStream(uriLc);
			            
			            if( isImage == null )
			                return;
			            
			        } catch (Exception e) {
			        	e.printStackTrace();
			            Log.i(TAG, ">onActivityResult(GET_PICTURE) error1 : " + e.toString() );
			            return;
			        }
			        
			        // 비트맵 bitmap 생성
			        bmpTemp = BitmapFactory.decodeStream(isImage);	        		        
			        // The stream is closed right after decoding because only the decoded bitmap is
			        // used from here on; a failure to close is logged and ignored.
			        try { isImage.close(); } catch(Exception e) { Log.i( TAG, ">callInfoProc isImage error1 : " + e.toString() ); }
			        
			        // 사진을 800 으로 줄여준다.
			        bmpReady = ImageUtil.resizeBitmapImage(bmpTemp, 800);
			        
			        // 회전 방향을 지정한다.
			        bmpSource = ImageUtil.GetRotatedBitmap(bmpReady, 0);
			        
			        // 썸네일을 생성한다.
			        bmpUploadImg150 = ImageUtil.resizeBitmapImage(bmpSource, 180);  
			        
			        // Every branch passes 800, so the larger upload size does not depend on the
			        // source width: a width of 700 and a width of 1200 both end in
			        // resizeBitmapImage(bmpSource, 800).
			        if(bmpSource.getWidth() >= 640) {
			        	bmpUploadImg640 = ImageUtil.resizeBitmapImage(bmpSource, 800);         
			        } else if(bmpSource.getWidth() >= 800) {
			        	bmpUploadImg640 = ImageUtil.resizeBitmapImage(bmpSource, 800);
			        } else {
			        	bmpUploadImg640 = ImageUtil.resizeBitmapImage(bmpSource, 800);
			        }
			        
			        // The full decode and the first resized copy are recycled once both upload
			        // bitmaps have been made from bmpSource, which frees their pixel memory.
			        if(bmpTemp != null) {
			            try { bmpTemp.recycle(); } catch(Exception e) { Log.i( TAG, ">callInfoProc bmpTemp error1 : " + e.toString() ); }
			        }
			        
			        if(bmpReady != null) {
			        	try { bmpReady.recycle(); } catch(Exception e) { Log.i( TAG, ">callInfoProc bmpReady error1 : " + e.toString() ); }
			        }
			        
				}
			} else {
				Log.i(TAG, ">callInfoProc : 데이타가 없다.");
			}
			
		} catch (Exception e) {
			// An exception at any step, such as a null bitmap reaching getWidth, is logged here,
			// and any upload bitmaps already assigned stay as they are.
			Log.i(TAG, ">callInfoProc : error : " + e.toString());
		}
	}


	/**
	 * 화면에 대한 정보처리
	 */
	public synchronized void rtUIInfoProc() {
	
		// Runs on the UI thread from onPostExecute after callInfoProc ends. Example: the file
		// exists and both bitmaps were made, so bImageSelected becomes true, the selected toast
		// shows and uriLc is cleared; if either bitmap is null, the select-again toast shows and
		// bImageSelected keeps its old value.
		try {
			Log.i( TAG, ">rtUIInfoProc : 시작");
			
			String filePath = uriLc.getPath();
			
			Log.i(TAG, ">actResultGetPictureProc : path : " + filePath);
			
			File fileObj = new File(filePath);
			
			// When the file is missing uriLc is left as it was; only the found-file branch clears
			// it.
			if(!fileObj.exists()) {
				Log.i(TAG, ">actResultGetPictureProc : 파일이 존재하지 않아서 바로 나가준다");
				Toast.makeText(this, "이미지를 선택하세요 " , Toast.LENGTH_LONG).show();
				bImageSelected = false;
			} else {
				if(bmpUploadImg150 != null && bmpUploadImg640 != null) {
					if("".equals("")) { }
					bImageSelected = true;
					Toast.makeText(this, "이미지가 선택 됐어요 " , Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "이미지를 선택하세요 " , Toast.LENGTH_LONG).show();
				}
				
				uriLc = null;
			}
			
		} catch (Exception e) {
			Log.i(TAG, ">rtUIInfoProc : error : " + e.toString());
		}		
	}


	/**
	 * 취소 정보처리
	 */
	public synchronized void rtCancelInfoProc() {
	
		try {
			Log.i(TAG, ">rtCancelInfoProc : 시작");
			
			// Only uriLc is reset; upload bitmaps already assigned by a cancelled callInfoProc
			// stay in place.
			uriLc = null;
			
		} catch (Exception e) {
			Log.i(TAG, ">rtCancelInfoProc : error : " + e.toString());
		}
		
	}


	/**
	 * 화면을 생성한다.
	 */
	public synchronized void createProc() {
	
		// Picks the first screen. Example: no notiYn extra and both loginSeq and loginId empty, so
		// showHome runs whatever mainActMenu holds; with loginSeq set and mainActMenu config,
		// bottomMenuGoSvc(5) shows the configuration view.
		try {
			Log.i( TAG, ">createProc : 생성");
			
			// 어플리케이션 객체를 가져온다.
			aplMy = (MyApp) getApplicationContext();
			// clearTitleBar below must run before setContentView, because requestWindowFeature is
			// rejected once content has been set.
			meiEnterInfo = new MemberEnterInfo();
			
			// 타이틀바를 제거한다.
			this.clearTitleBar();
			
			// 화면 크기를 설정한다.
			aplMy.setScreenSize();
			
			// 메인 화면을 생성한다.
			setContentView(R.layout.main);
			
			// Must come after setContentView, since flMain can only be found once R.layout.main is
			// inflated; every sub view is added to this container.
			mstLayout = (FrameLayout) findViewById(R.id.flMain);
			
			// 알림을 클릭한 경우에는 메인페이지가 아니다.
			String sUnitNotiYn = getIntent().getStringExtra("notiYn");
			
			// Only a notiYn extra equal to Y after StringUtil.Nvl takes this branch; it marks the
			// screen as not main and shows no sub view, leaving mstLayout empty.
			if(StringUtil.Nvl(sUnitNotiYn).equals("Y")) {
				bMainPageYn = false;
				
			} else {
				
				String sUnitMainActMenu = getSharePreferenceStringValue("mainActMenu");
				// On a first run home is stored, but the local sUnitMainActMenu stays empty, so a
				// logged-in user then reaches the final else, which calls bottomMenuGoSvc(1) and
				// stores home again.
				if(sUnitMainActMenu.equals("")) {
					this.setSharePreferenceStringValue("mainActMenu", "home");
				}
				
				// 로그인 처리
		    	String sUnitLoginSeq = getSharePreferenceStringValue("loginSeq");
		    	String sUnitLoginId = getSharePreferenceStringValue("loginId");
		    	getSharePreferenceStringValue("loginName");
				
		    	// The user counts as logged out only when both loginSeq and loginId are empty;
		    	// either one alone is enough to restore the saved menu.
		    	if(sUnitLoginSeq.equals("") && sUnitLoginId.equals("")) {
		    		
		    		bMainPageYn = true;
		    		
	    			this.showHome();
		    		
		    	} else {
		    		
		    		bMainPageYn = false;

					// 저장된 메뉴로 이동한다.
	    			
	    			if(sUnitMainActMenu.equals("home")) {
    					this.bottomMenuGoSvc(1);
    				} else if(sUnitMainActMenu.equals("nosun")) {
    					
    					// checkPaymentForSvc returns false when loginSvcOk is Y; then home is
    					// shown and bottomMenuGoSvc(2) checks again and starts the map activity.
    					// When loginSvcOk is not Y, no home view is shown and each of the two
    					// checks shows the expiry dialog.
    					if(this.checkPaymentForSvc() == false) {
    						
    						this.showHome();
       					
    					}
    					
						this.bottomMenuGoSvc(2);
						
					} else if(sUnitMainActMenu.equals("my")) {
						
						// Home is placed first; bottomMenuGoSvc(3) then calls appExecute, which
						// starts another app instead of changing this screen.
						this.showHome();
						this.bottomMenuGoSvc(3);
						
    				} else if(sUnitMainActMenu.equals("my_private_info")) {

						// Reached after the third item of the MY dialog stored my_private_info and
						// restarted this activity.
						this.showMypagePrivateInfoSetting();
						
    				} else if(sUnitMainActMenu.equals("config")) {
    					
    					this.bottomMenuGoSvc(5);
					
    				} else {
	    				// Any other stored value, including coin written by bottomMenuGoSvc(4),
	    				// ends here and opens home.
	    				this.bottomMenuGoSvc(1);
	    			}
		    	}
			}			
			
		} catch (Exception e) {
			Log.i(TAG, ">createProc : error : " + e.toString());
		}
	}


	/**
	 * 사용기간 여부를 체크한다.
	 * @return
	 */
	public synchronized boolean checkPaymentForSvc() {
	
		// Returns true when loginSvcOk is anything other than Y, including empty, after showing a
		// dialog whose button opens PaymentSvcActivity; returns false with no dialog when it is Y,
		// so callers go ahead only on false.
		boolean bReturnYn = false;
		
		this.getSharePreferenceStringValue("loginExpireDate");
		String sUnitLoginSvcOk = this.getSharePreferenceStringValue("loginSvcOk");
		
		Log.i(TAG, ">goPaymentForSvc : loginSvcOk : ");
		
		if(sUnitLoginSvcOk.equals("Y") == false) {

		    new AlertDialog.Builder(this)
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setTitle("알림")
	        .setMessage(
	        		"사용기간이 만료됐어요\n" +
	        		"사용기간 연장 결제 후 이용하세요~"
	        )
	        .setPositiveButton("확인", new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            	Intent IntentSvc = new Intent(MainActivity.this, PaymentSvcActivity.class);
	            	// CLEAR_TOP brings an existing PaymentSvcActivity in this task forward and
	            	// finishes the activities above it, instead of stacking another copy on top.
	            	IntentSvc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					MainActivity.this.startActivity(IntentSvc);
	            	
	            }
	        }).show();
		    
		    bReturnYn = true;
		    
		}
		
		return bReturnYn;
	}


	/**
	 * 푸시관련 설정값 입력
	 */
	public synchronized void setPushConfig() {
		
	    new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle("알림")
        .setMessage(
        		"푸시알림을 사용하시겠어요?"
        )
        .setPositiveButton("네", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
            	// 푸시 사용하기
            	
            	
            }
        }).setNegativeButton("아니오", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
            	// 푸시사용 하지 않기
            	
            	
            }
        }).show();
	}
	

	/**
	 * 키 이벤트 발생시 처리
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public synchronized boolean keyDownProc(int keyCode, KeyEvent event) {
	
		// Handles only KEYCODE_BACK and returns true for it. Example: on home, back clears
		// actMainSelectedVw and asks whether to quit; on any other view it shows home and sets
		// bMainPageYn, so a second back then asks to quit.
		boolean bReturnYn = false;
		
		try {
			
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				
				Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
				
				if(bMainPageYn == true) {
					Log.i( TAG, ">keyDownProc : bMainPageYn 메인" );
					
					this.setSharePreferenceStringValue("actMainSelectedVw", "");
					
				    new AlertDialog.Builder(this)
		            .setIcon(android.R.drawable.ic_dialog_alert)
		            .setTitle("알림")
		            .setMessage(
		            		"프로그램을 종료하시겠어요?"
		            )
		            .setPositiveButton("네", new DialogInterface.OnClickListener(){
		                public void onClick(DialogInterface dialog, int which) {
		                	
		                	// Quitting goes through programEnd so the background service is
		                	// stopped before the activity finishes.
		                	MainActivity.this.programEnd();
		                	
		                }
		            }).setNegativeButton("아니오", new DialogInterface.OnClickListener(){
		                public void onClick(DialogInterface dialog, int which) {}
		            }).show();
						            
				    
				    
				} else {
	        		
					Log.i( TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
					
					this.showHome();
					bMainPageYn = true;
					
				}
				
				bReturnYn = true;
				
			}

		} catch (Exception e) {
			Log.i(TAG, ">onKeyDown error : " + e.toString());
		}
		
		return bReturnYn;
	}
	
	
	public synchronized void programEnd() {
		
		// 서비스를 제거한다.
		try {
        	
        	// setPackage ties the action to this app, which newer Android versions require for
        	// service intents; stopService does nothing when no matching service is running.
        	Intent service = new Intent("com.ty.derimap.background_position_send").setPackage(getPackageName());
        	stopService(service);
        	
		} catch (Exception e) {
			Log.i(TAG, ">keyDownProc (service) : " + e.toString());
		} 
		
		// finish ends only this activity; onDestroy then runs destroyProc.
		this.finish();
	}

	/**
	 * 공지 화면을 보여준다.
	 */
	public synchronized void showNotice() {
		
		// 모든 뷰를 지운다.
		this.showCommonDeleteView();

		// 뷰를 생성한다.
		this.createSubNotice();
		
		// 화면을 보여준다.
		vSubNotice.setVisibility(View.VISIBLE);
		
		// 값을 설정한다.
		vSubNotice.initValueApply();
		
		// 메인페이지가 아니다.
		bMainPageYn = false;

	}
	
	
	/**
	 * Follows the same order as the other show methods: remove all sub views, inflate the
	 * requested one hidden, make it visible, run its init call where it has one, and mark the
	 * screen as not main.
	 */
	public synchronized void showFaq() {
		
		// 모든 뷰를 지운다.
		this.showCommonDeleteView();

		// 뷰를 생성한다.
		this.createSubFaq();
		
		// 화면을 보여준다.
		vSubFaq.setVisibility(View.VISIBLE);
		
		// 값을 설정한다.
		vSubFaq.initValueApply();

		// 메인페이지가 아니다.
		bMainPageYn = false;
		
	}
	
	
	/**
	 * Unlike the notice and FAQ views, this view gets no init call after it is made visible.
	 */
	public synchronized void showConfiguration() {
		
		// 모든 뷰를 지운다.
		this.showCommonDeleteView();

		// 뷰를 생성한다.
		this.createSubConfiguration();
		
		// 화면을 보여준다.
		vSubConfiguration.setVisibility(View.VISIBLE);
		
		// 메인페이지가 아니다.
		bMainPageYn = false;
		
	}
	
	
	public synchronized void showPushAlim() {
		
		// 모든 뷰를 지운다.
		this.showCommonDeleteView();

		// 뷰를 생성한다.
		this.createSubPushAlim();
		
		// 화면을 보여준다.
		vSubPushAlim.setVisibility(View.VISIBLE);
		
		// 메인페이지가 아니다.
		bMainPageYn = false;
		
	}
	
	
	public synchronized void showPushWrite() {
		
		// 모든 뷰를 지운다.
		this.showCommonDeleteView();

		// 뷰를 생성한다.
		this.createSubPushWrite();
		
		// 화면을 보여준다.
		vSubPushWrite.setVisibility(View.VISIBLE);
		
		// 메인페이지가 아니다.
		bMainPageYn = false;
		
	}
	
	
	/**
	 * Also reached from bottomMenuGoSvc(4) when no loginSeq is stored, just after the members-only
	 * message dialog is shown.
	 */
	public synchronized void showLogin() {
	
		// 모든 뷰를 지운다.
		this.showCommonDeleteView();

		// 뷰를 생성한다.
		this.createSubLogin();
		
		// 화면을 보여준다.
		vSubLogin.setVisibility(View.VISIBLE);
		
		// 메인페이지가 아니다.
		bMainPageYn = false;
		
	}
	

	/**
	 * Same delete, create and show sequence as showLogin, using the develop login layout.
	 */
	public synchronized void showDevelopLogin() {
		
		// 모든 뷰를 지운다.
		this.showCommonDeleteView();

		// 뷰를 생성한다.
		this.createSubDevelopLogin();
		
		// 화면을 보여준다.
		vSubDevelopLogin.setVisibility(View.VISIBLE);
		
		// 메인페이지가 아니다.
		bMainPageYn = false;
		
	}
	
	
	public synchronized void showMemberEnterYakgwan() {
		
		// 모든 뷰를 지운다.
		this.showCommonDeleteView();

		// 뷰를 생성한다.
		this.createSubMemberEnterYakgwan();
		
		// 화면을 보여준다.
		vSubMemberEnterYakgwan.setVisibility(View.VISIBLE);
		
		// 메인페이지가 아니다.
		bMainPageYn = false;
		
	}
	
	
	/**
	 * ID와 비밀번호 설정 화면을 보여준다.
	 */
	public synchronized void showMemberEnterIdPw(String parmHp) {
		
		// 모든 뷰를 지운다.
		this.showCommonDeleteView();

		// 뷰를 생성한다.
		this.createSubMemberEnterIdPw();
	
		// 화면을 보여준다.
		vSubMemberEnterIdPw.setVisibility(View.VISIBLE);
		
		// 값을 설정한다.
		vSubMemberEnterIdPw.initValue(parmHp);
		
		// 메인페이지가 아니다.
		bMainPageYn = false;
		
	}
	
	
	/**
	 * 회원정보 입력 화면을 보여준다.
	 */
	public synchronized void showMemberEnterInfo() {
		
		// 모든 뷰를 지운다.
		this.showCommonDeleteView();

		// 뷰를 생성한다.
		this.createSubMemberEnterInfo();
	
		// 화면을 보여준다.
		vSubMemberEnterInfo.setVisibility(View.VISIBLE);
		
		// 값을 설정한다.
		vSubMemberEnterInfo.initValue();
		
		// 메인페이지가 아니다.
		bMainPageYn = false;
		
	}


	/**
	 * 홈뷰를 보여준다.
	 */
	public synchronized void showHome() {
		
		// The only show method that sets bMainPageYn to true, so home is the one view where back
		// offers to quit; errors are logged rather than thrown.
		try {
			
			Log.i(TAG, ">showHome : 홈뷰 호출");
			
			// 모든 뷰를 지운다.
			this.showCommonDeleteView();

			// 뷰를 생성한다.
			this.createSubHome();
			
			// 화면을 보여준다.
			vSubHome.setVisibility(View.VISIBLE);
			
			// 메인페이지
			bMainPageYn = true;
		
		} catch (Exception e) {
			Log.i(TAG, ">showHome : error : " + e.toString());
		}
	}

	
	/**
	 * 마이페이지 개인설정 화면을 보여준다.
	 */
	public synchronized void showMypagePrivateInfoSetting() {
		
		// Shown at startup when mainActMenu holds my_private_info; unlike the member entry views,
		// no init value call follows.
		try {
			
			Log.i(TAG, ">showMypagePrivateInfoSetting : 마이페이지>개인설정뷰 호출");
			
			// 모든 뷰를 지운다.
			this.showCommonDeleteView();

			// 뷰를 생성한다.
			this.createSubMypagePrivateInfoSetting();
			
			// Visibility is set only after showCommonDeleteView, so this view is the only sub view
			// left attached.
			vSubMypagePrivateInfoSetting.setVisibility(View.VISIBLE);
			
			// 메인페이지가 아니다.
			bMainPageYn = false;
		
		} catch (Exception e) {
			Log.i(TAG, ">showMypage : error : " + e.toString());
		}
	}


	/**
	 * 화면을 생성한다.
	 */
	public synchronized void createSubNotice() {
	
		// 공지를 생성한다.
		if(vSubNotice != null) {
			// An existing view is only hidden here. From a show method this branch is reached only
			// if showCommonDeleteView stopped early on an exception, since otherwise it has just
			// set every field to null.
			vSubNotice.setVisibility(View.INVISIBLE);
		} else {
			
			// Fill-parent parameters stretch the view over the whole container; it is added hidden
			// so the caller decides when to show it.
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// Inflated with no parent, so its size comes from lpView in addView instead of the
			// container; the cast throws ClassCastException if the layout root is not a
			// SubNoticeView.
			vSubNotice = (SubNoticeView) getLayoutInflater().inflate( R.layout.sub_notice_view, null);
			
			mstLayout.addView(vSubNotice, lpView);
			
			vSubNotice.setVisibility(View.INVISIBLE);
			
			// Runs after addView, so the view is already attached when it receives aplMy and this
			// activity.
			vSubNotice.initObjectId(aplMy, this);
			
		}
	}

	
	public synchronized void deleteSubNotice() {
	
		if(vSubNotice != null) {
			// The view is detached before its own destroyProc runs, and the field is set to null
			// last so the next createSubNotice inflates a fresh instance.
			mstLayout.removeView(vSubNotice);
			
			if(vSubNotice != null) {
				vSubNotice.destroyProc();
			}
			
			vSubNotice = null;
		}
	}

	
	public synchronized void createSubFaq() {
	
		// 뷰를 생성한다.
		if(vSubFaq != null) {
			vSubFaq.setVisibility(View.INVISIBLE);
		} else {
			
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// Same hidden-inflate pattern as createSubNotice; the layout root must be a SubFaqView
			// for the cast to succeed.
			vSubFaq = (SubFaqView) getLayoutInflater().inflate( R.layout.sub_faq_view, null);
			mstLayout.addView(vSubFaq, lpView);
			vSubFaq.setVisibility(View.INVISIBLE);
			
			vSubFaq.initObjectId(aplMy, this);
			
			
		}
	}

	
	public synchronized void deleteSubFaq() {
	
		if(vSubFaq != null) {
			// Detach, destroy, then set to null, in the same order as deleteSubNotice.
			mstLayout.removeView(vSubFaq);
			
			if(vSubFaq != null) {
				vSubFaq.destroyProc();
			}
			
			vSubFaq = null;
		}
	}


	public synchronized void createSubMypagePrivateInfoSetting() {
	
		// 뷰를 생성한다.		
		if(vSubMypagePrivateInfoSetting != null) {
			vSubMypagePrivateInfoSetting.setVisibility(View.INVISIBLE);
		} else {
			
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// The layout root of sub_mypage_info_edit_view must be a SubMypageInfoEditView, or the
			// cast throws and showMypagePrivateInfoSetting logs the error.
			vSubMypagePrivateInfoSetting = (SubMypageInfoEditView) getLayoutInflater().
					inflate( R.layout.sub_mypage_info_edit_view, null);
			
			mstLayout.addView(vSubMypagePrivateInfoSetting, lpView);
			
			vSubMypagePrivateInfoSetting.setVisibility(View.INVISIBLE);
			
			vSubMypagePrivateInfoSetting.initObjectId(aplMy, this);
			
		}
	}

	
	public synchronized void deleteSubMypagePrivateInfoSetting() {
	
		if(vSubMypagePrivateInfoSetting != null) {
			mstLayout.removeView(vSubMypagePrivateInfoSetting);
			
			if(vSubMypagePrivateInfoSetting != null) {
				vSubMypagePrivateInfoSetting.destroyProc();
			}
			
			vSubMypagePrivateInfoSetting = null;
		}
	}


	public synchronized void createSubConfiguration() {
	
		// 뷰를 생성한다.		
		if(vSubConfiguration != null) {
			vSubConfiguration.setVisibility(View.INVISIBLE);
		} else {
			
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// Inflated only when no configuration view exists yet; its init is handed aplMy and
			// this activity like the others.
			vSubConfiguration = (SubConfigurationView) getLayoutInflater().
					inflate( R.layout.sub_configuration_view, null);
			
			mstLayout.addView(vSubConfiguration, lpView);
			
			vSubConfiguration.setVisibility(View.INVISIBLE);
			
			vSubConfiguration.initObjectId(aplMy, this);
			
		}
	}

	
	public synchronized void deleteSubConfiguration() {
	
		if(vSubConfiguration != null) {
			mstLayout.removeView(vSubConfiguration);
			
			if(vSubConfiguration != null) {
				vSubConfiguration.destroyProc();
			}
			
			vSubConfiguration = null;
		}
	}
	

	public synchronized void createSubPushAlim() {
	
		// 뷰를 생성한다.		
		if(vSubPushAlim != null) {
			vSubPushAlim.setVisibility(View.INVISIBLE);
		} else {
			
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// Same hidden-inflate pattern; the push list view stays hidden until showPushAlim sets
			// it visible.
			vSubPushAlim = (SubPushAlimView) getLayoutInflater().
					inflate( R.layout.sub_push_alim_view, null);
			
			mstLayout.addView(vSubPushAlim, lpView);
			
			vSubPushAlim.setVisibility(View.INVISIBLE);
			
			vSubPushAlim.initObjectId(aplMy, this);
			
		}
	}

	
	public synchronized void deleteSubPushAlim() {
	
		if(vSubPushAlim != null) {
			mstLayout.removeView(vSubPushAlim);
			
			if(vSubPushAlim != null) {
				vSubPushAlim.destroyProc();
			}
			
			vSubPushAlim = null;
		}
	}
	

	public synchronized void createSubPushWrite() {
	
		// 뷰를 생성한다.		
		if(vSubPushWrite != null) {
			vSubPushWrite.setVisibility(View.INVISIBLE);
		} else {
			
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// Same hidden-inflate pattern for the push write view, shown only by showPushWrite.
			vSubPushWrite = (SubPushWriteView) getLayoutInflater().
					inflate( R.layout.sub_push_write_view, null);
			
			mstLayout.addView(vSubPushWrite, lpView);
			
			vSubPushWrite.setVisibility(View.INVISIBLE);
			
			vSubPushWrite.initObjectId(aplMy, this);
			
		}
	}

	
	public synchronized void deleteSubPushWrite() {
	
		if(vSubPushWrite != null) {
			mstLayout.removeView(vSubPushWrite);
			
			if(vSubPushWrite != null) {
				vSubPushWrite.destroyProc();
			}
			
			vSubPushWrite = null;
		}
	}
	

	public synchronized void createSubLogin() {
	
		// 뷰를 생성한다.		
		if(vSubLogin != null) {
			vSubLogin.setVisibility(View.INVISIBLE);
		} else {
			
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// The login view is inflated hidden; showLogin makes it visible right after this
			// returns.
			vSubLogin = (SubLoginView) getLayoutInflater().
					inflate( R.layout.sub_login_view, null);
			
			mstLayout.addView(vSubLogin, lpView);
			
			vSubLogin.setVisibility(View.INVISIBLE);
			
			vSubLogin.initObjectId(aplMy, this);
			
		}
	}

	
	public synchronized void deleteSubLogin() {
	
		if(vSubLogin != null) {
			mstLayout.removeView(vSubLogin);
			
			if(vSubLogin != null) {
				vSubLogin.destroyProc();
			}
			
			vSubLogin = null;
		}
	}


	public synchronized void createSubDevelopLogin() {
	
		// 뷰를 생성한다.		
		if(vSubDevelopLogin != null) {
			vSubDevelopLogin.setVisibility(View.INVISIBLE);
		} else {
			
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// Same pattern for the develop login view; its layout root must be a
			// SubDevelopLoginView.
			vSubDevelopLogin = (SubDevelopLoginView) getLayoutInflater().
					inflate( R.layout.sub_develop_login_view, null);
			
			mstLayout.addView(vSubDevelopLogin, lpView);
			
			vSubDevelopLogin.setVisibility(View.INVISIBLE);
			
			vSubDevelopLogin.initObjectId(aplMy, this);
			
		}
	}

	
	public synchronized void deleteSubDevelopLogin() {
	
		if(vSubDevelopLogin != null) {
			mstLayout.removeView(vSubDevelopLogin);
			
			if(vSubDevelopLogin != null) {
				vSubDevelopLogin.destroyProc();
			}
			
			vSubDevelopLogin = null;
		}
	}
	

	public synchronized void createSubMemberEnterYakgwan() {
	
		// 뷰를 생성한다.		
		if(vSubMemberEnterYakgwan != null) {
			vSubMemberEnterYakgwan.setVisibility(View.INVISIBLE);
		} else {
			
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// Same pattern for the terms view used at the start of member sign-up.
			vSubMemberEnterYakgwan = (SubMemberEnterYakgwanView) getLayoutInflater().
					inflate( R.layout.sub_member_enter_yakgwan_view, null);
			
			mstLayout.addView(vSubMemberEnterYakgwan, lpView);
			
			vSubMemberEnterYakgwan.setVisibility(View.INVISIBLE);
			
			vSubMemberEnterYakgwan.initObjectId(aplMy, this);
			
		}
	}

	
	public synchronized void deleteSubMemberEnterYakgwan() {
	
		if(vSubMemberEnterYakgwan != null) {
			mstLayout.removeView(vSubMemberEnterYakgwan);
			
			if(vSubMemberEnterYakgwan != null) {
				vSubMemberEnterYakgwan.destroyProc();
			}
			
			vSubMemberEnterYakgwan = null;
		}
	}


	/**
	 * 생성해주는 부분
	 */
	public synchronized void createSubMemberEnterIdPw() {
	
		// 뷰를 생성한다.		
		if(vSubMemberEnterIdPw != null) {
			vSubMemberEnterIdPw.setVisibility(View.INVISIBLE);
		} else {
			
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// Inflated hidden; showMemberEnterIdPw then shows it and passes the phone value to
			// initValue.
			vSubMemberEnterIdPw = (SubMemberEnterIdPwView) getLayoutInflater().
					inflate( R.layout.sub_member_enter_idpw_view, null);
			
			mstLayout.addView(vSubMemberEnterIdPw, lpView);
			
			vSubMemberEnterIdPw.setVisibility(View.INVISIBLE);
			
			vSubMemberEnterIdPw.initObjectId(aplMy, this);
			
		}
	}

	
	public synchronized void deleteSubMemberEnterIdPw() {
	
		if(vSubMemberEnterIdPw != null) {
			mstLayout.removeView(vSubMemberEnterIdPw);
			
			if(vSubMemberEnterIdPw != null) {
				vSubMemberEnterIdPw.destroyProc();
			}
			
			vSubMemberEnterIdPw = null;
		}
	}


	/**
	 * 생성해주는 부분 
	 */
	public synchronized void createSubMemberEnterInfo() {
	
		// 뷰를 생성한다.		
		if(vSubMemberEnterInfo != null) {
			vSubMemberEnterInfo.setVisibility(View.INVISIBLE);
		} else {
			
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// Inflated hidden; showMemberEnterInfo shows it and then calls initValue with no
			// arguments.
			vSubMemberEnterInfo = (SubMemberEnterInfoView) getLayoutInflater().
					inflate( R.layout.sub_member_enter_info_view, null);
			
			mstLayout.addView(vSubMemberEnterInfo, lpView);
			
			vSubMemberEnterInfo.setVisibility(View.INVISIBLE);
			
			vSubMemberEnterInfo.initObjectId(aplMy, this);
			
		}
	}

	
	public synchronized void deleteSubMemberEnterInfo() {
	
		if(vSubMemberEnterInfo != null) {
			mstLayout.removeView(vSubMemberEnterInfo);
			
			if(vSubMemberEnterInfo != null) {
				vSubMemberEnterInfo.destroyProc();
			}
			
			vSubMemberEnterInfo = null;
		}
	}


	public synchronized void createSubHome() {
	
		// 뷰를 생성한다.		
		if(vSubHome != null) {
			vSubHome.setVisibility(View.INVISIBLE);
		} else {
			
			FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			
			// The home view is inflated hidden; showHome shows it and marks the screen as main.
			vSubHome = (SubHomeView) getLayoutInflater().
					inflate( R.layout.sub_home_view, null);
			
			mstLayout.addView(vSubHome, lpView);
			
			vSubHome.setVisibility(View.INVISIBLE);
			
			vSubHome.initObjectId(aplMy, this);
			
		}
	}

	
	public synchronized void deleteSubHome() {
	
		if(vSubHome != null) {
			mstLayout.removeView(vSubHome);
			
			if(vSubHome != null) {
				vSubHome.destroyProc();
			}
			
			vSubHome = null;
		}
	}




	/**
	 * 하나의 뷰를 보여주기 위해서 다른 뷰를 사라지게 한다.
	 */
	public synchronized void showCommonDeleteView() {
		
		try {
			
			Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
			
			// Each delete skips a null field, so calling this with nothing attached changes
			// nothing; an exception in one delete skips all the deletes after it, because they
			// share this single try.
			this.deleteSubNotice();
			this.deleteSubFaq();
			this.deleteSubLogin();
			this.deleteSubMemberEnterYakgwan();
			this.deleteSubMemberEnterIdPw();
			this.deleteSubMemberEnterInfo();
			this.deleteSubDevelopLogin();
			this.deleteSubConfiguration();
			this.deleteSubPushAlim();
			this.deleteSubPushWrite();
			this.deleteSubHome();
			this.deleteSubMypagePrivateInfoSetting();
			
		} catch (Exception e) {
			Log.i(TAG, ">showCommonDeleteView : error : " + e.toString());
		}
		
	}

	
   /**
    * 모든 뷰를 지운다.
    */
   public synchronized void deleteAllView() {
   
      try {
         
         Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워");
         
         // The same twelve deletes as showCommonDeleteView in a different order; the order does
         // not matter because each one touches only its own field and mstLayout.
         this.deleteSubNotice();
         this.deleteSubFaq();
         this.deleteSubConfiguration();
         this.deleteSubLogin();
         this.deleteSubMemberEnterYakgwan();
         this.deleteSubMemberEnterIdPw();
         this.deleteSubMemberEnterInfo();
         this.deleteSubDevelopLogin();
         this.deleteSubPushAlim();
         this.deleteSubPushWrite();
         this.deleteSubHome();
         this.deleteSubMypagePrivateInfoSetting();         
         
      } catch (Exception e) {
         Log.i(TAG, ">deleteAllView : error : " + e.toString());
      }
   }
	
	
	public synchronized void resumeProc() {
	
		try {
			
			Log.i(TAG, ">resumeProc : ");
			
		} catch (Exception e) {
			Log.i(TAG, ">resumeProc error : " + e.toString());
		}
			
	}
	
	
	public synchronized void clearTitleBar() {
	
		try {
			// Throws if content has already been set; the catch turns that into a log line and the
			// title bar stays.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
		} catch (Exception e) {
			Log.i(TAG, ">clearTitleBar : error : " + e.toString());
		}
		
	}
	
	
	/**
	 * 외부사이트로 호출한다.
	 * @param parmUrl
	 */
	public synchronized void goOutSiteCall(String parmUrl) {
		
		// Any scheme is accepted; if no app can view the URI, startActivity throws
		// ActivityNotFoundException, which reaches the caller because nothing here catches it.
		Intent intent= new Intent(android.content.Intent.ACTION_VIEW,
			Uri.parse(
					parmUrl
			)
		);
		
		startActivity(intent);		
	}
	
	
	/**
	 * 하단 메뉴 처리
	 * @param parmIntNum
	 */
	public synchronized void bottomMenuGoSvc(int parmIntNum) {
		
		// Maps menu numbers to actions: 1 home, 2 map after the service check, 3 external app, 4
		// MY dialog for logged-in users, 5 configuration. Only 1, 4 and 5 store mainActMenu, and
		// any other number does nothing.
		if(parmIntNum == 1) {
			
			this.setSharePreferenceStringValue("mainActMenu", "home");
			
			this.showHome();
			
		} else if(parmIntNum == 2) {
			
			if(this.checkPaymentForSvc() == false) {				
				
				// Set to Y only when the service check passes, right before MapPositionActivity
				// starts.
				this.setSharePreferenceStringValue("map_view_arr_yn", "Y");
				
				Intent IntentSvc = new Intent(this, MapPositionActivity.class);
				IntentSvc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(IntentSvc);
				
			}			
			
		} else if(parmIntNum == 3) {
			
			// appExecute receives this app's own package name, which matches neither of the two
			// names it tests, so it takes its fallback branch and starts the first of three other
			// packages it finds installed.
			appExecute("com.ty.derimap");
			
		} else if(parmIntNum == 4) {

			// 로그인 유무 체크
	    	String sUnitLoginSeq = this.getSharePreferenceStringValue("loginSeq");
			
	    	// An empty loginSeq both shows the members-only message and switches to the login view
	    	// underneath the dialog.
	    	if(sUnitLoginSeq.equals("")) {
		    
	        	this.alertCommonMsg(
	        			"회원만 이용하실 수 있어요\n" + 
	        			"먼저 로그인 후 이용하세요" );
	        	
	    		this.showLogin();
	    		
	    	} else {
	    		this.setSharePreferenceStringValue("mainActMenu", "coin");

	    		CharSequence[] PhoneModels ={"충전","충전내역","정보수정"};
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
				
				alt_bld.setCancelable(true);
				alt_bld.setIcon(R.drawable.icon_start57);
				alt_bld.setTitle("MY");
				// -1 starts with no item checked; tapping an item acts at once and then closes the
				// dialog through dialog.cancel.
				alt_bld.setSingleChoiceItems(PhoneModels,-1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
						if(item == 0){
							
							Intent IntentSvc = new Intent(MainActivity.this, PaymentSvcActivity.class);
			            	IntentSvc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							MainActivity.this.startActivity(IntentSvc);
							
						} else if(item == 1){
							
							MainActivity.this.goHelp("give_history");	
							
						} else if(item == 2){
							
							// The menu is stored before the activity restarts itself with
							// CLEAR_TOP and finishes, so the new createProc opens the private info
							// view.
							MainActivity.this.setSharePreferenceStringValue("mainActMenu", "my_private_info");
							
							Intent intent = new Intent(MainActivity.this, MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							
							MainActivity.this.finish();
							
						}
			            dialog.cancel();
					}
				});
				
				AlertDialog alert = alt_bld.create();
				alert.show();
	    		
	    	}
    		
		} else if(parmIntNum == 5) {

			this.setSharePreferenceStringValue("mainActMenu", "config");
		
			this.showConfiguration();
			
		}
	}


	/**
	 * 도움말 관련 웹페이지를 보여준다.
	 * @param parmDiv
	 */
	public synchronized void goHelp(String parmDiv) {
	
		// Stores a server path in webContentUrl and always starts WebActivity; an unknown parmDiv
		// leaves the previous webContentUrl in place. Example: give_history with loginSeq 12
		// stores the charge history path ending in ?seq=12.
		if(parmDiv.equals("use_merit")) {
			
			this.setSharePreferenceStringValue("webContentUrl", "/mobile_svc/android/help/use_merit_relation.php");						
			
		} else if(parmDiv.equals("give_history")) {
			
			String sUnitLoginSeq = this.getSharePreferenceStringValue("loginSeq");
			
			this.setSharePreferenceStringValue("webContentUrl", "/mobile_svc/android/web_charge_history.php?seq=" + sUnitLoginSeq);
			
		} else if(parmDiv.equals("charge_history")) {
			
			String sUnitLoginSeq = this.getSharePreferenceStringValue("loginSeq");
			
			this.setSharePreferenceStringValue("webContentUrl", "/mobile_svc/android/help/charge_history_relation.php?seq=" + sUnitLoginSeq);
			
		} else if(parmDiv.equals("nexquick_memo")) {
			
			// Stored floats are widened to double before concatenation; with nothing stored both
			// read 0, which gives latitude=0.0 and longitude=0.0 in the query.
			double dLatitude = this.getSharePreferenceFloatValue("dUserContactLatitude");
			double dLongitude = this.getSharePreferenceFloatValue("dUserContactLongitude");
			
			this.getSharePreferenceStringValue("loginSeq");
			
			this.setSharePreferenceStringValue("webContentUrl", 
					"/mobile_svc/android/web_nexquick_memo.php?latitude=" + dLatitude + "&longitude=" + dLongitude) ;
			
		}
	
		Intent IntentSvc = new Intent(this, WebActivity.class);
		IntentSvc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(IntentSvc);
		
	}


	/**
	 * 이벤트 처리
	 * @param v
	 */
	public synchronized void clickProc(View v) {
	
	}


	/**
	 * 어플 실행한다.
	 * @param parmPackageNm
	 */
	public synchronized void appExecute(String parmPackageNm) {
	
		try {
			Log.i(TAG, ">appExecute : 앱실행");
			
			// For either of the two named packages, the installed list is scanned and the app
			// started if present, otherwise its store page is opened. Any other argument is not
			// used further: metroidPackage, orizinalPackage and vtronPackage are tried in that
			// order and the first installed one is started.
			if(parmPackageNm.equals("com.kakao.talk") == true 
			|| parmPackageNm.equals("com.hjh.everydate") == true) {
				
				boolean bAppExist = false;
				
				// Flag 0 lists installed packages without extra detail; the loop compares package
				// names only.
				List<PackageInfo> appinfo = getPackageManager().getInstalledPackages(0);
				
				for(int i = 0; i < appinfo.size(); i++) {
		        
					PackageInfo packageInfo = appinfo.get(i);
					
					String appname = StringUtil.Nvl(packageInfo.packageName);
					Log.i(TAG, "appname : " + appname);
					
					if(appname.equals(parmPackageNm)) {
						bAppExist = true;
						// Moving i past the end stops the scan at the first match.
						i = appinfo.size() + 1;
					}
				}
				
				if(bAppExist == true) {
					PackageManager pm = getPackageManager();
					Intent launch = pm.getLaunchIntentForPackage(parmPackageNm);
					// NEW_TASK starts the other app in its own task. getLaunchIntentForPackage
					// returns null for a package with no launcher entry, in which case setFlags
					// throws and the outer catch logs it.
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(launch);
				} else {
		        
					// A market: URI opens the store listing; if no app handles it, startActivity
					// throws and the outer catch logs it.
					Uri uri = Uri.parse("market://details?id=" + parmPackageNm);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);				
				}
				
			} else {
				
				String metroidPackage = "com.whitecrow.metroid";
				String orizinalPackage = "net.orizinal.subway";
				String vtronPackage = "com.vtron.subway";
				
				// 메투이드 체크
				boolean bAppExist = false;		
				List<PackageInfo> appinfo = getPackageManager().getInstalledPackages(0);
				for(int i = 0; i < appinfo.size(); i++) {
		
					PackageInfo packageInfo = appinfo.get(i);
					
					String appname = StringUtil.Nvl(packageInfo.packageName);
					Log.i(TAG, "appname : " + appname);
					
					if(appname.equals(metroidPackage)) {
						bAppExist = true;
						i = appinfo.size() + 1;
					}
				}				
				
				if(bAppExist == true) {
					PackageManager pm = this.getPackageManager();
					Intent launch = pm.getLaunchIntentForPackage(metroidPackage);
					launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(launch);
				} else {
					
					// 오리지널 체크
					bAppExist = false;		
					// The list fetched above is scanned again for each fallback name, with
					// bAppExist reset first.
					for(int i = 0; i < appinfo.size(); i++) {
			
						PackageInfo packageInfo = appinfo.get(i);
						
						String appname = StringUtil.Nvl(packageInfo.packageName);
						Log.i(TAG, "appname : " + appname);
						
						if(appname.equals(orizinalPackage)) {
							bAppExist = true;
							i = appinfo.size() + 1;
						}
					}
					
					if(bAppExist == true) {
						PackageManager pm = this.getPackageManager();
						Intent launch = pm.getLaunchIntentForPackage(orizinalPackage);
						launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(launch);
					} else {
						
						// 브이트론 체크
						bAppExist = false;		
						for(int i = 0; i < appinfo.size(); i++) {
				
							PackageInfo packageInfo = appinfo.get(i);
							
							String appname = StringUtil.Nvl(packageInfo.packageName);
							Log.i(TAG, "appname : " + appname);
							
							if(appname.equals(vtronPackage)) {
								bAppExist = true;
								i = appinfo.size() + 1;
							}
						}
						
						// If none of the three packages is installed, nothing is started and no
						// message is shown.
						if(bAppExist == true) {
							PackageManager pm = this.getPackageManager();
							Intent launch = pm.getLaunchIntentForPackage(vtronPackage);
							launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(launch);
						}
						
					}
					
				}
				
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, ">appExecute 에러 : " + e.toString());
		}
	}
	
	
	/**
	 * 사진 선택 결과를 처리한다.
	 */
	public synchronized void actResultGetPictureProc() {
		
		// 파일 정보를 파악한다.
		this.startThreadInfoProc();		
		
	}	
	
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		
		// Only the two request codes are handled; any other code falls through the switch after
		// this base call.
		super.onActivityResult(requestCode, resultCode, data); 
		
		try {
		
			Log.i( TAG, ">onActivityResult 이거를 탄다.");
			
		    switch(requestCode){
		        case ACT_TAKE_PIC:
		            // A cancelled camera returns RESULT_CANCELED and leaves everything unchanged.
		            if(resultCode != RESULT_OK)
		                return;
		            
		            // Bundle 에 넣어주기때문에 Uri 로는 정보를 얻을수 없다.
		            Bitmap bitmap = null;
		            
		            try{
		                // The camera's small preview comes back in the data extra; null data or a
		                // missing extra is swallowed by the empty catch.
		                bitmap = (Bitmap) data.getExtras().get("data");
		            } catch(Exception e){};
		            
		            break;
		            
		        case GET_PICTURE:
		            Log.i( TAG, ">onActivityResult 사진이 선택되었다.");
		            
		            // Unlike ACT_TAKE_PIC, neither resultCode nor data is read here; callInfoProc
		            // works from uriLc, so uriLc must already name the picked image.
		            this.actResultGetPictureProc();
		            
		            break;
		    }
		    
		} catch (Exception e) {
			Log.i( TAG, ">onActivityResult error : " + e.toString() );
		}
	}
	
	
	/**
	 * 콜센터로 전화를 걸어준다.
	 */
	public synchronized void callPhoneConfirmMaster() {
	
		try {
			Log.i(TAG, ">callPhoneConfirmMaster : 전화를 걸어준다");
			
			// Marks the screen as main before the dialog, so the next back press asks to quit even
			// though the current view has not changed.
			bMainPageYn = true;
			
		    new AlertDialog.Builder(this)
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setTitle("알림")
	        .setMessage(
	        		"친절하게 상담해드려요\n" +
	        		"편하게 문의주세요"
	        )
	        .setPositiveButton("전화연결", new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int which) {
	            	
	            	String sCompanyTelNumber = "02-555-0100";
	            	
	            	// ACTION_CALL dials at once and needs the CALL_PHONE permission; without it
	            	// startActivity throws SecurityException, and nothing in this listener catches
	            	// it.
	            	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sCompanyTelNumber));
	    			startActivity(intent);
	            	
	            }
	        }).setNegativeButton("문자문의", new DialogInterface.OnClickListener(){				            
	            public void onClick(DialogInterface dialog, int which) {	            	
	            	
		            callSmsSend();
		            
	            }
	        }).show();
	        
		} catch (Exception e) {
			Log.i(TAG, ">callPhoneConfirmMaster error : " + e.toString() );
		}		
	}


	/**
	 * 아무 번호로나 전화를 걸어준다.
	 * @param parmStrPhoneNumber
	 */
	public synchronized void callSvcCallToCustomer(String parmStrPhoneNumber) {
	
		try {
			Log.i(TAG, ">callSvcCallToCustomer : 고객에게 전화를 걸어준다");

        	// The number is put after tel: unchanged; any failure to start the call, including a
        	// missing CALL_PHONE permission, is logged.
        	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + parmStrPhoneNumber));
        	startActivity(intent);
	            
		} catch (Exception e) {
			Log.i(TAG, ">callSvcCallToCustomer error : " + e.toString() );
		}
	}

	
	/**
	 * 담당자에게 문자를 보낸다.
	 */
	public synchronized void callSmsSend() {
	
		try {
			Log.i(TAG, ">callSmsSend : 담당자에게 문자를 발송한다");
			
			bMainPageYn = true;
			
			String sSmsTelNumber = "010-5555-0100";
			
            // smsto: with ACTION_SENDTO opens a messaging app addressed to that number, and
            // sms_body fills in the text; the user still has to send it.
            Uri uri = Uri.parse("smsto:" + sSmsTelNumber);
            
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            
            it.putExtra("sms_body", "태권도 상담요청드려요 연락주세요~");
            
            startActivity(it);
            
		} catch (Exception e) {
			Log.i(TAG, ">callSmsSend error : " + e.toString() );
		}
		
	}

	

	public synchronized void callAppIntroduceBykakaoTalk() {
		
        try {
        	
    		Log.i(TAG, ">callAppIntroduceBykakaoTalk : 카카오톡으로 앱소개");
            
            //메세지
            String strMessage = "저희 "+ aplMy.getSShortCutName() +" 앱이 나왔어요 다운받으세요~";
            
            //링크 URL
            String strURL = "http://company.example/app_start.php";
            
            //앱 정보
            String strAppId = "com.kakao.talk";
            String strAppVer = "2.0";
            String strAppName = aplMy.getSShortCutName();
            String strInstallUrl = "market://details?id=" + aplMy.getSShortCutKey();
            
            //디바이스별 메타 정보
            ArrayList<Map<String, String>> arrMetaInfo = new ArrayList<Map<String, String>>();
            
            //안드로이드 용 데이터 설정
            Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
            // Each map describes one platform for the link; Hashtable rejects null values, but
            // these values are literals or concatenations, which are never null.
            metaInfoAndroid.put("os", "android");
            metaInfoAndroid.put("devicetype", "phone");
            metaInfoAndroid.put("installurl", strInstallUrl );
            metaInfoAndroid.put("executeurl", "market://details?id=" + aplMy.getSShortCutKey() );
            arrMetaInfo.add(metaInfoAndroid);
            
            //아이폰 용 데이터 설정
            Map<String, String> metaInfoIOS = new Hashtable<String, String>(1);
            metaInfoIOS.put("os", "ios");
            metaInfoIOS.put("devicetype", "phone");
            metaInfoIOS.put("installurl", "http://itunes.apple.com/app/id9999999999?mt=8");
            metaInfoIOS.put("executeurl", "http://itunes.apple.com/app/id9999999999?mt=8");
            arrMetaInfo.add(metaInfoIOS);
            
            String strEncodingType = "UTF-8";
            // KakaoLink receives the page URL, target app id and version, message, app name, both
            // platform maps and the encoding; isAvailable chooses between starting the intent it
            // builds and opening the store listing of the target package.
            KakaoLink link = new KakaoLink(this, strURL, strAppId, strAppVer, strMessage, strAppName, arrMetaInfo, strEncodingType);
            
            if(link.isAvailable()) {
                startActivity(link.getIntent());
            } else {
                Uri uri = Uri.parse("market://details?id=com.kakao.talk");
            	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            	startActivity(intent);
            }
            
        } catch (Exception e) {
        	e.printStackTrace();
        	Log.i(TAG, ">callAppIntroduceBykakaoTalk 에러 : " + e.toString());
        }
        
	}
	
	
	
	public synchronized void callkakaoTalkExecute() {
		
        try {
    		Log.i(TAG, ">callkakaoTalkExecute : 카카오톡 띄우기");
            
    		// Same install check as the first branch of appExecute, fixed to packageNm: start it
    		// when installed, otherwise open its store listing.
    		boolean bAppExist = false;
    		
    		final String packageNm = "com.kakao.talk";
			List<PackageInfo> appinfo = getPackageManager().getInstalledPackages(0);
			
			for(int i = 0; i < appinfo.size(); i++) {
	        
				PackageInfo packageInfo = appinfo.get(i);
				
				String appname = StringUtil.Nvl(packageInfo.packageName);
				Log.i(TAG, "appname : " + appname);
				
				if(appname.equals(packageNm)) {
					bAppExist = true;
					i = appinfo.size() + 1;
				}
			}
			
			if(bAppExist == true) {
				PackageManager pm = getPackageManager();
				Intent launch = pm.getLaunchIntentForPackage(packageNm);
				launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(launch);
			} else {
	        
				Uri uri = Uri.parse("market://details?id=" + packageNm);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);				
			}
			
            
        } catch (Exception e) {
        	e.printStackTrace();
        	Log.i(TAG, ">callkakaoTalkExecute 에러 : " + e.toString());
        }
        
	}
	
	
	/**
	 * 쉐어드에 데이터 값을 입력한다.
	 * @param parmName
	 * @param parmValue
	 */
	public synchronized void setSharePreferenceStringValue(String parmName, String parmValue) {
	
		// All four helpers use one private preferences file named by aplMy.getSShortCutKey().
		// commit writes synchronously and its result is ignored.
		try {
			
			// 쉐어드 저장소의 값을 변경시켜준다.
			SharedPreferences spSvc = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Context.MODE_PRIVATE);
			
			SharedPreferences.Editor ed = spSvc.edit();
			
			ed.putString(parmName, parmValue);
			
			ed.commit();
			
		} catch (Exception e) {
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}

	
	/**
	 * 쉐어드에서 데이터 값을 가져온다.
	 * @param parmName
	 * @return
	 */
	public synchronized String getSharePreferenceStringValue(String parmName) {
	
		String strReturn = "";
		
		try {
			
			// 쉐어드 저장소의 값을 가져온다.
			SharedPreferences spSvc = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Context.MODE_PRIVATE);
			
			// A missing key or any failure, such as aplMy being null after destroyProc, gives an
			// empty string, which callers treat as not set.
			strReturn = spSvc.getString(parmName, "");
			
		} catch (Exception e) {
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		}
		
		return strReturn;
	}

	
	/**
	 * 쉐어드에 데이터 값을 입력한다.
	 * @param parmName
	 * @param parmValue
	 */
	public synchronized void setSharePreferenceFloatValue(String parmName, float parmValue) {
	
		try {
			
			// 쉐어드 저장소의 값을 변경시켜준다.
			SharedPreferences spSvc = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Context.MODE_PRIVATE);
			
			SharedPreferences.Editor ed = spSvc.edit();
			
			// putFloat replaces the key's value; reading that key with
			// getSharePreferenceStringValue would then fail the type check and return an empty
			// string.
			ed.putFloat(parmName, parmValue);
			
			ed.commit();
			
		} catch (Exception e) {
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}

	
	/**
	 * 쉐어드에서 데이터 값을 가져온다.
	 * @param parmName
	 * @return
	 */
	public synchronized float getSharePreferenceFloatValue(String parmName) {
	
		float fReturn = 0;
		
		try {
			
			// 쉐어드 저장소의 값을 가져온다.
			SharedPreferences spSvc = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Context.MODE_PRIVATE);
			
			// Returns 0 when the key is absent or holds another type, since getFloat throws
			// ClassCastException for a non-float value and the catch keeps the default.
			fReturn = spSvc.getFloat(parmName, 0);
			
		} catch (Exception e) {
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		}
		
		return fReturn;
	}

    /**
     * Stores the list as one JSON array string in the default preferences file, which is a
     * different file from the one the instance helpers use. Example: a and b are stored as
     * ["a","b"]; an empty list stores null, which removes the key.
     */
    public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            jsonArray.put(values.get(i));
        }
        if (!values.isEmpty()) {
            editor.putString(key, jsonArray.toString());
        } else {
            editor.putString(key, null);
        }
        editor.commit();
    }


    /**
     * Reverses setStringArrayPref: an absent key gives an empty list, and a stored string that is
     * not a JSON array prints the stack trace and also returns an empty list.
     */
    public static ArrayList<String> getStringArrayPref(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString(key, null);
        ArrayList<String> urls = new ArrayList<String>();
        try {
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString turns each element into text, so numbers or nested values come
                    // back in string form instead of failing.
                    String url = jsonArray.optString(i);
                    urls.add(url);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urls;
    }
	
	/**
	 * AsyncTask whose hooks call the activity's procedures: stUIInfoProc before the work,
	 * callInfoProc in the background, rtUIInfoProc afterwards, and rtCancelInfoProc when
	 * cancelled.
	 */
	private class ThreadInfoProc extends AsyncTask<String, Integer, Long> {
		
		/**
		 * Runs on the thread that called execute, here the UI thread through startThreadInfoProc,
		 * before doInBackground starts.
		 */
		protected void onPreExecute() {
			
			try {
				
				// 화면에 대한 대비처리를 한다.
				stUIInfoProc();
				
			} catch (Exception e) {
				Log.i( TAG, ">onPreExecute error : " + e.toString() );
			}
			
			super.onPreExecute();
		}
		
		@Override
		protected Long doInBackground(String ... strData)
		{
			long totalTimeSpent = 0;
			
			// Runs on the worker thread; because callInfoProc is synchronized, it waits here until
			// no other synchronized activity method holds the monitor.
			try {
				
				// 실질적 작업
				callInfoProc();
				
			} catch (Exception e) {
				Log.i( TAG, ">doInBackground error : " + e.toString() );
			}

			return totalTimeSpent;
		}
		
		@Override
		protected void onProgressUpdate(Integer ... progress)
		{
			
		}

		@Override
		protected void onPostExecute(Long result)
		{
			
			// Runs on the UI thread only when the task was not cancelled; after a cancel,
			// onCancelled runs in its place.
			try {
				
				// 성공시 처리
				rtUIInfoProc();
				
			} catch (Exception e) {
				Log.i( TAG, ">onPostExecute error : " + e.toString() );
			}
		}
		
		@Override
		protected void onCancelled()
		{
			
			try {
				
				// Called on the UI thread after cancel once doInBackground has returned; it only
				// clears uriLc.
				rtCancelInfoProc();
				
			} catch (Exception e) {
				Log.i( TAG, ">onCancelled error : " + e.toString() );
			}
			
			super.onCancelled();
		}
	}
}
