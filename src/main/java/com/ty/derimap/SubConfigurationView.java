/*
 * Shows the settings screen as a FrameLayout and handles its bottom menu, info, mail, store and
 * login/logout buttons. initObjectId must run first: it binds the child views by id, sets their
 * images, labels the login button from the stored "loginSeq" preference and routes every click
 * through onClick to clickProc. Most buttons hand off to MainActivity or open a mail chooser. A
 * confirmed logout runs ThreadWorkProc, which calls stUIWorkProc, then callWorkProc on a worker
 * thread, then rtUIWorkProc or rtCancelWorkProc, with arWorkProc carrying the parsed server reply
 * between them. destroyProc releases the images and nulls the fields, so the instance must not be
 * used afterwards.
 */
package com.ty.derimap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.global.MyApp;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 설정 페이지
 * 
 * */
public class SubConfigurationView  extends FrameLayout implements View.OnClickListener{
	/** 전역변수 클래스 객체도 이 안에서 다 가져옴  */
	public MyApp   aplMy = null;
	
	/** 현재 class를 뿌려줄 부모 activity 객체 */
	MainActivity   actMain=null;
	
	/** log 출력 구분용  */
	String TAG = "SubConfigurationView" ;
	
	/** 서버 연동 처리 클래스 */
	ServerProcUtil spuMaster = null;
	
	/** main Handler에서 반영 전 array리스트 최초 임시 메모리 저장 공간  */
	public ArrayList arWorkProc;
	/**
	 * The logout task now running or last started. startThreadWorkProc replaces it and
	 * stopBackgroundProcess cancels it, so at most one task is tracked at a time.
	 */
	AsyncTask tdWorkProc = null;
    /**
     * Request code for every mail chooser opened here. Because startActivityForResult is called on
     * actMain, the result goes to MainActivity, not to this view.
     */
    private final static int MAIL_SEND      = 2;  // 메일 발송 
    
	/** view관련 class변수 */
	ImageView       ivSubConfigurationTopTitle = null;
	ImageView       ivSubCommonBgBottomMenu    = null;
	ImageView       ivSubConfigurationBgBody   = null;
	ImageView       ivSubConfigBodyLoginState  = null;  //로그인 상태  
	ImageView       ivSubConfigBodyBasicInfo   = null;  //기본 정보 영역
	ImageView       ivSubCommBtm02             = null;  //리스트보기   
	ImageView       ivSubCommBtm03             = null;  //지도보기     
	ImageView       ivSubCommBtm04             = null;  //MY
	ImageView       ivSubCommBtm05             = null;  //환경설정 (BUTTON)     
	Button          ibSubConfigLogin           = null;  //로그인/로그아웃 
	Button          ibSubConfigNotice          = null;  //공지사항     
	Button          ibSubConfigFaq             = null;  //FAQ     
	Button          ibSubConfigKakaotalk       = null;  //친구에게 알리기
	Button          ibSubConfigCustomer        = null;  //고객의 소리     
    Button          ibSubConfigAdvertize       = null;  //광고안내 및 문의     
    Button          ibSubConfigGooglePlay      = null;  //구글플레이     
	
	/** Constructors */
    public SubConfigurationView(Context context) { 
        // Both constructors only call super. No field is usable until initObjectId has bound the
        // child views.
        super(context);
        return; 
    }    
    public SubConfigurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        return;
    }	

    /** 클릭 이벤트 발생 하였을때 : clickProc에서 구분 */
   public void onClick(View v) {
	   // Every registered view sends its click here. An exception from clickProc is logged and not
	   // rethrown, so a failing handler does not escape the click dispatch.
	   try 
	   {
		   Log.i(TAG,">onClick start") ;
		   clickProc(v);			
	   }
	   catch(Exception e) { Log.i(TAG,">onClick error : "+e.toString()) ;  }		
    }	
	   
    /*******************************************************
	* Func명 		    : initObjectId
	* Description 	: object변수와 xml_id 맵핑 
	* Parameter 	: aplMyCopy - application object, pActi - mainactivity object   
	* Return 		: N/A
	********************************************************/	
	public synchronized void initObjectId(MyApp aplMyCopy, MainActivity pActi)
	{
		// findViewById searches only this view's children, so the layout must already be inflated.
		// If an id is missing, the first call on the null field throws, and the catch skips every
		// later step, including the listener setup.
		try 
		{
			Log.i(TAG,">initObjectId start") ;
			
			/** main시작할때 생성하고 들어온 applicatin global Object copy */
			aplMy = aplMyCopy;
			
			/** viewGroup에서 parent Activity를 가져온다. */
			actMain = pActi;
			
            /** 서버 연동 처리 객체 최초 생성 */
			spuMaster = new ServerProcUtil(aplMyCopy, pActi, SubConfigurationView.this)	;
			
            // Starts as an empty list, so rtUIWorkProc sees no rows until callWorkProc replaces it
            // with a server reply.
            arWorkProc  = new ArrayList();				
			
			if(aplMy.getIScreenWidth() > 480){   				
			}
	
			// The bottom menu images must be bound before the scale types and images below are set
			// on them.
			ivSubCommBtm02  = (ImageView) findViewById(R.id.ivSubCommBtm02);
			ivSubCommBtm03  = (ImageView) findViewById(R.id.ivSubCommBtm03);
			ivSubCommBtm04  = (ImageView) findViewById(R.id.ivSubCommBtm04);
			ivSubCommBtm05  = (ImageView) findViewById(R.id.ivSubCommBtm05);
			
			ibSubConfigLogin       = (Button) findViewById(R.id.ibSubConfigLogin);
			ibSubConfigNotice      = (Button) findViewById(R.id.ibSubConfigNotice);
			ibSubConfigFaq         = (Button) findViewById(R.id.ibSubConfigFaq);
			ibSubConfigKakaotalk   = (Button) findViewById(R.id.ibSubConfigKakaotalk);
			ibSubConfigCustomer    = (Button) findViewById(R.id.ibSubConfigCustomer);
			ibSubConfigAdvertize   = (Button) findViewById(R.id.ibSubConfigAdvertize);
			ibSubConfigGooglePlay  = (Button) findViewById(R.id.ibSubConfigGooglePlay);			
			
			// image view 맵핑
			ivSubConfigurationTopTitle  = (ImageView) findViewById(R.id.ivSubConfigurationTopTitle);
			ivSubConfigurationBgBody    = (ImageView) findViewById(R.id.ivSubConfigurationBgBody);
			ivSubConfigBodyLoginState   = (ImageView) findViewById(R.id.ivSubConfigBodyLoginState);
			ivSubConfigBodyBasicInfo    = (ImageView) findViewById(R.id.ivSubConfigBodyBasicInfo);
	        ivSubCommonBgBottomMenu     = (ImageView) findViewById(R.id.ivSubCommonBgBottomMenu);
			
			// 강제 적용
			ivSubCommBtm02.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubCommBtm03.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubCommBtm04.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubCommBtm05.setScaleType(ImageView.ScaleType.FIT_XY);
            ivSubConfigurationTopTitle.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubConfigurationBgBody.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubConfigBodyLoginState.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivSubConfigBodyBasicInfo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivSubCommonBgBottomMenu.setScaleType(ImageView.ScaleType.FIT_XY);

            // The three other bottom menu entries get their off image and entry 05 gets the on
            // image, which marks settings as the current menu.
            ivSubCommBtm02.setImageResource(R.drawable.btn_bottom_menu_02_off);   //이미지 로딩
            ivSubCommBtm03.setImageResource(R.drawable.btn_bottom_menu_03_off);   //이미지 로딩
            ivSubCommBtm04.setImageResource(R.drawable.btn_bottom_menu_04_off);   //이미지 로딩
            
            /** 현재 메뉴와 이미지를 맞춘다. */
            ivSubCommBtm05.setImageResource(R.drawable.btn_bottom_menu_05);  //이미지 로딩 ON
			
 
		     // An empty "loginSeq" preference means logged out. The label is only set here:
		     // rtUIWorkProc clears the preference but does not change this text.
		     if(actMain.getSharePreferenceStringValue("loginSeq").equals("")){
		         ibSubConfigLogin.setText("로그인");  //로그인 / 로그아웃 상태유지	 
		     }else{
		         ibSubConfigLogin.setText("로그아웃"); //로그인 / 로그아웃 상태유지		    	 
		     }
	        
			
		    /** 각각 화면과 연결시켜 ON / OFF 되는 이미지를 연결 */	
            ivSubCommBtm02.setOnClickListener(SubConfigurationView.this);
			ivSubCommBtm03.setOnClickListener(SubConfigurationView.this);						
			ivSubCommBtm04.setOnClickListener(SubConfigurationView.this);						
			ivSubCommBtm05.setOnClickListener(SubConfigurationView.this);//최초시작 환경설정 ON
			
			// 버튼 이벤트 설정 
			ibSubConfigLogin.setOnClickListener(SubConfigurationView.this);
			ibSubConfigNotice.setOnClickListener(SubConfigurationView.this);
			ibSubConfigFaq.setOnClickListener(SubConfigurationView.this);
			ibSubConfigKakaotalk.setOnClickListener(SubConfigurationView.this);
			ibSubConfigCustomer.setOnClickListener(SubConfigurationView.this);			
			ibSubConfigAdvertize.setOnClickListener(SubConfigurationView.this);
            ibSubConfigGooglePlay.setOnClickListener(SubConfigurationView.this);
			
			//progressBar 초기화
            spuMaster.initProgressBar();
	        
	            
		}
		catch(Exception e) { Log.i(TAG,">initObjectId error : "+e.toString()) ;  }
	}
	
    /*******************************************************
	* Func명 		    : destroyProc
	* Description 	: 각종변수 다죽이고 gc해주기
	* Parameter 	: N/A
	* Return 		: N/A
	********************************************************/		
	public synchronized void destroyProc() 
	{
		// Server processing is shut down first. Then the children are detached, while the fields
		// still hold the detached views so their drawables can be released below.
		try 
		{	
			Log.i(TAG,">destroyProc start") ;
	        
			///// 서버 연동 처리 종료 ////
			spuMaster.destroyProc();
			
			///// 해당 view관련 변수 정리 ////
			removeAllViews();
			
			///// view관련 변수정리 beginning ////
			ivSubConfigurationTopTitle.getDrawable().setCallback(null);
			ivSubConfigurationBgBody.getDrawable().setCallback(null);
			ivSubConfigBodyLoginState.getDrawable().setCallback(null);
			ivSubConfigBodyBasicInfo.getDrawable().setCallback(null);
			ivSubCommonBgBottomMenu.getDrawable().setCallback(null);
            ivSubCommBtm02.getDrawable().setCallback(null);
            ivSubCommBtm03.getDrawable().setCallback(null);
            ivSubCommBtm04.getDrawable().setCallback(null);			
            ivSubCommBtm05.getDrawable().setCallback(null);

            ivSubConfigurationTopTitle.setImageBitmap(null);
			ivSubConfigurationBgBody.setImageBitmap(null);
			ivSubConfigBodyLoginState.setImageBitmap(null);
			ivSubConfigBodyBasicInfo.setImageBitmap(null);
			ivSubCommonBgBottomMenu.setImageBitmap(null);   
            ivSubCommBtm02.setImageBitmap(null);
            ivSubCommBtm03.setImageBitmap(null);
            ivSubCommBtm04.setImageBitmap(null);
            ivSubCommBtm05.setImageBitmap(null);
			
			///// object 변수 NULL 등록 ////
	        aplMy              = null;
	        actMain            = null;
			spuMaster          = null;
			tdWorkProc         = null;
	        arWorkProc         = null;
	        
			ivSubConfigurationTopTitle = null;
			ivSubConfigurationBgBody   = null;
			ivSubConfigBodyLoginState  = null;
			ivSubConfigBodyBasicInfo   = null;
			ivSubCommonBgBottomMenu    = null;
			ivSubCommBtm02             = null;
			ivSubCommBtm03             = null;
			ivSubCommBtm04             = null;
			ivSubCommBtm05             = null;
			ibSubConfigLogin           = null;
			ibSubConfigNotice          = null;
			ibSubConfigFaq             = null;
			ibSubConfigKakaotalk	       = null;
			ibSubConfigCustomer        = null;
			ibSubConfigAdvertize       = null;
			ibSubConfigGooglePlay      = null;
	        
			///// GC 실행 ////
			System.gc();			
		}
		catch(Exception e) {Log.i(TAG,">destroyProc error : "+e.toString()) ;  }	
	}		
	
	/*******************************************************
	* Func명 		    : mailSend
	* Description 	: 메일발송하기 
	* Parameter 	: parmTitle - 메일 제목, parmContent - 메일 내용(사용 안함)
	* Return 		: N/A
	********************************************************/		
	public synchronized void mailSend(String parmTitle, String parmContent) 
	{
		// Builds a plain text mail with fixed recipients and a template body. The subject joins
		// the short name and phone number from aplMy with parmTitle: a title of "문의" gives "[short
		// name]phone님이 보낸 문의 메일입니다.".
		try 
		{
		   //### 메일 본문
		   String sMailContent  ="문의자 연락처 : "+"\n"
					                  +"내용 : "+"\n"
					                  +"\n"
					                  +"수고하세요";
	
			/* 전송할 이메일 객체 생성 */
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
			// ACTION_SEND_MULTIPLE is paired with an EXTRA_STREAM list, which is empty below, so
			// mail apps receive a multi-send intent that has no attachments.
			emailIntent.setType("text/plain");

			//### 수신자
		      emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@mail.example", "support@mail.example"});
		      emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{""});   //참조
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "["+aplMy.getSShortCutName()+"]"+aplMy.getPhoneNumber()+"님이 보낸 "+parmTitle+" 메일입니다.");

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sMailContent);

        /* 첨부 파일 목록 (비어 있음) */
        ArrayList<Uri> uris = new ArrayList<Uri>();
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        /* 메일 발송 액티비티 실행 */
        actMain.startActivityForResult(Intent.createChooser(emailIntent, "발송메일 선택"), MAIL_SEND);			
				
		}
		catch(Exception e) { Log.i(TAG,">mailSend error : "+e.toString()) ;  }		
	}   			
	
	/*******************************************************
	* Func명 		    : stopBackgroundProcess
	* Description 	: 실행중인 background thread 정지 
	* Parameter 	: N/A
	* Return 		: N/A
	********************************************************/	
	public synchronized void stopBackgroundProcess() 
	{
		try 
		{
			Log.i(TAG,">stopBackgroundProcess");

			// cancel(true) interrupts the worker thread if it is running. A cancelled task gets
			// onCancelled instead of onPostExecute, so rtCancelWorkProc only ends the loading bar
			// and the stored login values stay as they are.
			if(  tdWorkProc != null ) {
				
					    if( tdWorkProc.getStatus()!=AsyncTask.Status.FINISHED ) 
					    	tdWorkProc.cancel(true);				
			}
		}
		catch(Exception e) { Log.i(TAG,">stopBackgroundProcess : Exception : "+e.toString())    ;  }		
	}	
	
	/*******************************************************
	* Func명 		    : startThreadWorkProc
	* Description 	: backgroupd process 시작
	* Parameter 	: N/A
	* Return 		: N/A
	********************************************************/			
	public synchronized void startThreadWorkProc() 
	{
		try 
		{
			Log.i(TAG,">startThreadWorkProc : 시작");
			
			// Cancelling first means that confirming logout twice leaves only the newest task able
			// to reach rtUIWorkProc.
			stopBackgroundProcess() ;
			
            // execute must be called from the UI thread; here it comes from the logout dialog's
            // button listener. execute runs onPreExecute, and with it stUIWorkProc, before it
            // returns.
            tdWorkProc = new ThreadWorkProc().execute("987" , "1589", "687", "399", "1722", "50");
		}
		catch(Exception e) { Log.i(TAG,">startThreadWorkProc : error : "+e.toString())    ;  }		
	}	
	
	/*******************************************************
	* Func명 	 : stUIWorkProc
	* Description : 화면 loading bar start 처리 
	* Parameter   : N/A
	* Return 	 : N/A
	********************************************************/			
	public synchronized void stUIWorkProc() 
	{
		try 
		{
			Log.i(TAG,">stUIWorkProc : 시작");
			
			// Runs on the UI thread from onPreExecute, before callWorkProc starts on the worker
			// thread.
			spuMaster.startLoading();
		}
		catch(Exception e) { Log.i(TAG,">stUIWorkProc : error : "+e.toString())    ;  }		
	}

	/*******************************************************
	* Func명 	 : callWorkProc
	* Description : 서버에 로그아웃 요청 (background)
	* Parameter   : N/A
	* Return 	 : N/A
	********************************************************/		
	public void callWorkProc() 
	{
		// This method runs on the AsyncTask worker thread. It takes no lock on this view, so the
		// synchronized methods called from the UI thread, such as clickProc or
		// stopBackgroundProcess, do not wait for the network request.
		try 
		{
			Log.i(TAG,">callWorkProc : 시작");
			
			// 현재 핸드폰 상태 update
			aplMy.setCheckNetConnectStatus();    
			
			// When offline, no request is sent and arWorkProc is left as it was. After
			// initObjectId that is the empty list, so rtUIWorkProc clears nothing and the user
			// stays logged in.
			if( aplMy.getBNetworkConnect() == true ){
	
					 //1) http Connect
					 String              sUnitLoginSeq  = actMain.getSharePreferenceStringValue("loginSeq");
					 // The endpoint is built from the domain held by aplMy. The request carries
					 // the device id and the stored login sequence as form pairs.
					 String              sHttpUrl       = aplMy.getSContactDomain()+"/mobile_svc/android/act_logout_proc.php" ;
					 ArrayList<NameValuePair> arHttpParams   = new ArrayList<NameValuePair>();
					 
					     	 	arHttpParams.add(new BasicNameValuePair("udid"      , aplMy.getDeviceId_2()));	//디바이스 고유ID
					 	    	arHttpParams.add(new BasicNameValuePair("login_seq" , sUnitLoginSeq));          //로그인SEQ
							 
					     // arWorkProc is written here on the worker thread and read in
					     // rtUIWorkProc on the UI thread. AsyncTask makes fields set in
					     // doInBackground visible to onPostExecute. rtUIWorkProc casts each
					     // element to HashMap.
					     String sData = aplMy.getXMLDataList( sHttpUrl, arHttpParams ); 
					     arWorkProc   = aplMy.xml2HashMap  ( sData );	
			}
		}
		catch(Exception e) { Log.i(TAG,">callWorkProc : error : "+e.toString())    ;  }		
	}			
	    
	/*******************************************************
	* Func명 	 : rtUIWorkProc
	* Description : 화면 loading bar 종료 처리(쓰레드후 UI작업은 여기서) 
	* Parameter   : N/A
	* Return 	 : N/A
	********************************************************/			
	public synchronized void rtUIWorkProc() 
	{
		try 
		{
			Log.i(TAG,">rtUIWorkProc : 시작");
			// The loading bar is ended and the network message check runs before the reply is
			// looked at, so both happen even when arWorkProc is null or empty.
			spuMaster.endLoading();				
			spuMaster.checkNetworkAlertMsg();
			
			//안드로이드 UI는 main_UI_thread에서 처리해야함. 
			if( arWorkProc==null ){
			}
			else{	
					if( arWorkProc.size()==0 ){
						
					}
					int iCurRow;
					
					// The values in each row are never read, so any row at all counts as a
					// successful logout. With one row, the five login preferences are cleared and
					// one dialog is shown. With two rows, they are cleared twice and two dialogs
					// stack up. With a null or empty list, nothing changes.
					for(  iCurRow = 0; iCurRow < arWorkProc.size(); iCurRow++)
					{
					    // 한Row씩 항목별 하나씩 가져오기 xml구조 확인!!
						HashMap map     = (HashMap) arWorkProc.get(iCurRow);
							
							// Clearing "loginSeq" and "loginId" is what the login button and the
							// map menu check to decide that the user is logged out.
							actMain.setSharePreferenceStringValue("loginSeq", ""); 
					    	actMain.setSharePreferenceStringValue("loginId", "");
					    	actMain.setSharePreferenceStringValue("loginNickname", "");
					    	actMain.setSharePreferenceStringValue("loginExpireDate", "");
					    	actMain.setSharePreferenceStringValue("loginSvcOk", "");
							
					        // The dialog is built on actMain, since a dialog needs an activity
					        // context. Confirming it calls showHome to leave this screen.
					        new AlertDialog.Builder(actMain)
					        .setIcon(android.R.drawable.ic_dialog_alert)
					        .setTitle("알림")
					        .setMessage("로그아웃됐어요")
					        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int whichButton)
					        	{    	
					        		actMain.showHome();
					        	}})
					        .show();									
					}
			}
			
		}
		catch(Exception e) { Log.i(TAG,">rtUIWorkProc : error : "+e.toString())    ;  }		
	}	
	
	/*******************************************************
	* Func명 	 : rtCancelWorkProc
	* Description : background 작업 취소시 처리
	* Parameter   : N/A
	* Return 	 : N/A
	********************************************************/				
	public synchronized void rtCancelWorkProc() 
	{
		try 
		{
			Log.i(TAG,">rtCancelWorkProc : 시작");		
			// Runs only for a cancelled task. It ends the loading bar and leaves the login
			// preferences untouched.
			spuMaster.endLoading();				
		}
		catch(Exception e) { Log.i(TAG,">rtCancelWorkProc : error : "+e.toString())    ;  }		
	}		
	
	
	/*******************************************************
	* Func명 		    : goLoginAlert
	* Description 	: 최초 로그인 안했을 경우 alert창으로 로그인 할수 있도록 이동한다.
	* Parameter 	: N/A  
	* Return 		: N/A
	********************************************************/
	public synchronized void goLoginAlert()
	{
		    // Unlike the other methods this one has no try/catch. When it is called from
		    // clickProc, any exception reaches clickProc's catch instead.
		    StringBuffer sbMsg=new StringBuffer();
            sbMsg.append("먼저 로그인(가입) 후 이용하세요~\n");	
    	    sbMsg.append("로그인 계정이 없으시면 가입 후 이용하세요~");	
            
            // Offers two ways out: the positive button opens login through showLogin, and the
            // negative one ends the app through programEnd. Dismissing the dialog does neither.
            new AlertDialog.Builder(actMain)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("알림")
            .setMessage(sbMsg.toString())
            .setPositiveButton("로그인/가입", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            	{
            		actMain.showLogin();
            	}})
            .setNegativeButton("어플 종료", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            	{
            		actMain.programEnd();
            	}})
            .show();

        return;
	}
	
	
	/*******************************************************
	* Func명 		    : ThreadWorkProc
	* Description     : 로그아웃 처리 background 작업
	********************************************************/
    private class ThreadWorkProc extends android.os.AsyncTask<String, Integer, Long>
	{
        /**
         * Called on the UI thread before doInBackground. Errors in stUIWorkProc are logged, so the
         * task still goes on to the network call.
         */
        @Override
	    protected void onPreExecute() 
	    {
			try
			{
				stUIWorkProc();   //화면 loading bar start처리 		
				
			} catch(Exception e) { Log.i(TAG,">onPreExecute error : "+e.toString())    ;  }	    	
			
	        super.onPreExecute();
	    }
	    /**
	     * Runs on the worker thread. The returned value is only handed to onPostExecute, which
	     * does not read it.
	     */
	    @Override
	    protected Long doInBackground(String ... parmFileName) 
	    {
	    	long totalTimeSpent = 0;
		 	
	    	try 
	    	{
			   callWorkProc();			
						
	    	} catch(Exception e)
	    	{
	    		Log.i(TAG,">doInBackground error : "+e.toString())    ;  
	    	}	 
	    	
	        return totalTimeSpent;
	    }

	    @Override
	    protected void onProgressUpdate(Integer... progress) {}
	    
	    @Override
	    protected void onPostExecute(Long result) 
	    {
			// Runs on the UI thread only when the task was not cancelled. This is the one path
			// that can clear the stored login.
			try
			{
    			    	//logout 작업처리 
	    		    	
				rtUIWorkProc();			
				
			} catch(Exception e)
	    	{
	    		Log.i(TAG,">onPostExecute error : "+e.toString())    ;  
	    	}
			
	    }
	    
	    @Override
        protected void onCancelled() 
	    {
			try {
				// Paired with stopBackgroundProcess: a cancelled task comes here, so the loading
				// bar still ends even though rtUIWorkProc never runs.
				rtCancelWorkProc();
				
			} catch(Exception e)
	    	{
	    		Log.i(TAG,">onCancelled error : "+e.toString())    ; 
	    	}	    	
	        super.onCancelled();
	    }	    
	}	
	
	
	/*******************************************************
	* Func명 		    : clickProc
	* Description 	: 여러개의 상단/화면 버튼에 대해 클릭 처리를 여기서 한다...그리고 filter	   
	* Parameter 	: parmView - 클릭한 버튼의 view객체
	* Return 		: N/A
	********************************************************/
	public synchronized void clickProc(View parmView)
	{
		// The ids are compared in order and the first match wins. Clicks from views that match
		// none of them are ignored.
		try 
		{
			//-------------------------------------
		    // 1) 하단 메뉴 버튼
		    //-------------------------------------
			if(parmView.getId() == ivSubCommBtm02.getId()){			 	   Log.i(TAG,">onClick : 하단메뉴 목록보기");  
			 	   // bMainPageYn is set to false before every bottom menu move. The menu numbers
			 	   // used are 1, 2, 4 and 5, matching the entries 02, 03, 04 and 05.
			 	   actMain.bMainPageYn = false;
		 	       actMain.bottomMenuGoSvc(1);
			}			
			else if(parmView.getId() == ivSubCommBtm03.getId()){			   Log.i(TAG,">onClick : 하단메뉴 지도보기");
        	       actMain.bMainPageYn = false;		 	   
        	       // The map menu needs a stored "loginId". If it is empty, goLoginAlert is shown
        	       // and no navigation happens, so a logged-out user cannot reach menu 2 from
        	       // here.
        	       if(actMain.getSharePreferenceStringValue("loginId").equals("")){ 
        	    	   goLoginAlert();
        	       }
        	       else{
		 	    	   actMain.bottomMenuGoSvc(2);
        	       }
			}			
			else if(parmView.getId() == ivSubCommBtm04.getId()){			    Log.i(TAG,">onClick : 하단메뉴 MY");
        	       actMain.bMainPageYn = false;
		 	       actMain.bottomMenuGoSvc(4);				
			}			
			else if(parmView.getId() == ivSubCommBtm05.getId()){			    Log.i(TAG,">onClick : 하단메뉴 환경설정");
        	       actMain.bMainPageYn = false;
		 	       actMain.bottomMenuGoSvc(5);				
			}						
			else if(parmView.getId() == ibSubConfigNotice.getId()){				Log.i(TAG,">onClick : 공지사항");
			       // The notice, FAQ and share buttons below each delegate to a MainActivity
			       // method with no checks of their own.
			       actMain.showNotice();
			}
			else if(parmView.getId() == ibSubConfigFaq.getId()){				Log.i(TAG,">onClick : FAQ");
			       actMain.showFaq();
			}			
			else if(parmView.getId() == ibSubConfigKakaotalk.getId()){			Log.i(TAG,">onClick : 친구에게 카톡으로 앱소개");
		 	       actMain.callAppIntroduceBykakaoTalk();
			}			
	        else if(parmView.getId() == ibSubConfigAdvertize.getId())
	        {
		           // This branch and the customer branch build the same kind of mail intent as
		           // mailSend, but with one recipient, their own body and subject, and an inner
		           // catch that logs under the tag "clickProc".
		           Log.i(TAG,">onClick : 광고안내/문의");
		        
		            try
		            {  
		            	// The body is a prompt line, empty lines left for the user to type into,
		            	// and a closing line; only the subject carries data from aplMy.
		            	String sMailContent  ="광고안내/문의 내용 입력 : "+"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"문의주셔서 감사해요";
	
			        /* 전송할 이메일 객체 생성 */
			        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
			        emailIntent.setType("text/plain");
	
			        //### 수신자
				      emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
				      emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{""});   //참조
		            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "["+aplMy.getSShortCutName()+"]"+aplMy.getPhoneNumber()+"님이 보낸 광고안내/문의 메일입니다.");
	
		            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sMailContent);
	
		            /* 첨부 파일 목록 (비어 있음) */
		            ArrayList<Uri> uris = new ArrayList<Uri>();
		            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	
		            /* 메일 발송 액티비티 실행 */
		            actMain.startActivityForResult(Intent.createChooser(emailIntent, "발송 메일선택"), MAIL_SEND);
		            
		            
		            }
		            catch(Exception e) {Log.d("clickProc", e.toString());Log.d("clickProc", e.getMessage()); }            
	            }			
			else if(parmView.getId() == ibSubConfigCustomer.getId())
	        {
		           Log.i(TAG,">onClick : 고객의 소리(오류/아이디어)");
		        
		           try
		           {  
		            	String sMailContent  ="고객의소리/아이디어 내용 입력 : "+"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"\n"
                                +"메일주셔서 감사해요";
	
			        /* 전송할 이메일 객체 생성 */
			        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
			        emailIntent.setType("text/plain");
	
			        //### 수신자
				      emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
				      emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{""});   //참조
		            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "["+aplMy.getSShortCutName()+"]"+aplMy.getPhoneNumber()+"님이 보낸 고객의소리/아이디어입니다.");
	
		            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sMailContent);
	
		            /* 첨부 파일 목록 (비어 있음) */
		            ArrayList<Uri> uris = new ArrayList<Uri>();
		            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	
		            /* 메일 발송 액티비티 실행 */
		            actMain.startActivityForResult(Intent.createChooser(emailIntent, "발송 메일선택"), MAIL_SEND);
		            
		            
		            }
		            catch(Exception e) {Log.d("clickProc", e.toString());Log.d("clickProc", e.getMessage()); }
	            }			
		    //-------------------------------------
		    // 5) 로그인/로그아웃	
		    //-------------------------------------
	        else if(parmView.getId() == ibSubConfigLogin.getId()){					Log.i(TAG,">onClick : 로그인/로그아웃");
	        	 // An empty "loginSeq" opens login straight away. Otherwise the user must confirm,
	        	 // because logging out clears all five stored login values.
	        	 if(actMain.getSharePreferenceStringValue("loginSeq").equals("")){
	        		 actMain.showLogin();
	        	 }
	        	 else{
	        		    new AlertDialog.Builder(actMain)
	                    .setIcon(android.R.drawable.ic_dialog_alert)
	                    .setTitle("알림")
	                    .setMessage("로그아웃하시겠어요?")
	                    .setPositiveButton("로그아웃", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton)
	                    	{    	
	        	            // Runs on the UI thread from the dialog listener, which execute inside
	        	            // startThreadWorkProc requires. Choosing cancel leaves everything as
	        	            // it was.
	        	            startThreadWorkProc(); 	                   	    	
	                    	}
	                    })
	                    .setNegativeButton("취소", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton)
	                    	{    	
	                    	}
	                    })
	                    .show();
	        	 }
	        }		
		    //-------------------------------------
		    // 6) 구글 플레이에 리뷰씁니다. 	
		    //-------------------------------------
	        else if(parmView.getId() == ibSubConfigGooglePlay.getId()){					Log.i(TAG,">onClick : 구글플레이에 리뷰쓰기");
	        	
	        	// Opens the store page for the package name given by getSShortCutKey through a
	        	// market: URI. If no app can handle it, startActivity throws
	        	// ActivityNotFoundException, which the outer catch logs.
	        	Uri uri = Uri.parse( "market://details?id="+aplMy.getSShortCutKey() );
	        	Intent it = new Intent( Intent.ACTION_VIEW, uri  );
	        	actMain.startActivity( it ); 	        	
	        							
	        }					
		}
		catch(Exception e) { Log.i(TAG,">clickProc error : "+e.toString()) ;  	
		}	
		
    } 	
}
