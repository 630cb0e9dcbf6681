/*
 * Common helpers for server work on any Activity: a centered progress popup inside a host
 * FrameLayout and an alert when the network is down. The three-argument constructor stores the
 * application object, the activity and the frame. initProgressBar must run first, since
 * startLoading and endLoading act only while viewProgressPopup is set. destroyProc drops every
 * reference, after which the loading calls are no-ops. Each public method is synchronized on the
 * instance and catches its own exceptions, logging them.
 */
package com.ty.derimap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.global.MyApp;

/**
 * 일반적으로 Server 작업시에 사용되는 메소드를 정의한다		 
 */
public class ServerProcUtil {

	String TAG ="ServerProcUtil";
	
	public MyApp  aplMy = null;	
	/**
	 * Accepts any Activity; used as the dialog Context and as the source of the layout inflater.
	 */
	Activity actMain = null;
	FrameLayout flMaster = null;
	View viewProgressPopup = null;
		
	ProgressBar progressBar;
		
	/**
	 * This form leaves every reference null; initProgressBar then only logs an error.
	 */
	public ServerProcUtil(){
		super();
		try{
			Log.i(TAG,">ServerProcUtil : 시작") ;			
			
		}catch(Exception e){
			Log.i(TAG,">ServerProcUtil : error : " + e.toString()) ;
		}
	}
	public ServerProcUtil(MyApp ma,Activity actParmMain,FrameLayout fl){
		super();
		try{
			Log.i(TAG,">ServerProcUtil : 시작") ;
		
			aplMy = ma;
		 	actMain = actParmMain;
		 	flMaster = fl;
			
		}catch(Exception e){
			Log.i(TAG,">ServerProcUtil : error : " + e.toString()) ;
		}
	}	
	
	/**
	 * Releases the references only; the popup view is not removed from the frame.
	 */
	public synchronized void  destroyProc(){
		
		try{
			Log.i(TAG,">destroyProc start") ;
			
			aplMy = null;
			actMain = null;
			flMaster = null;
			progressBar = null;
			viewProgressPopup = null;
			
		}catch(Exception e){
			Log.i(TAG,">destroyProc error : " + e.toString()) ;
		}
	}	
	
	
  /**
	* 유틸에서 네트워크 상태를 체크해서 알람창을 띄워준다.
	*/
  public synchronized void checkNetworkAlertMsg(){ 
	  
		try{
			
			Log.i(TAG,">checkNetworkAlertMsg : 네트워크상태를 체크해서 알람창을 띄워준다") ;
			
			// The status is refreshed before the flag is read; an exception from either call is
			// treated as no connection and still triggers the alert.
			aplMy.setCheckNetConnectStatus();		
			if(aplMy.getBNetworkConnect() == false){
				alertNetworkNotConnect();				
			}
		
		}catch(Exception e){
			Log.i(TAG,">checkNetworkAlertMsg : Exception : " + e.toString()) ;
			
			alertNetworkNotConnect();
		}
    
	}  
	
  /**
	* 네트워크 미접속을 알린다
	*/
  public synchronized void alertNetworkNotConnect(){
	  
	  	try{
	  		
	  		Log.i(TAG,">alertNetworkNotConnect : 네트워크 미접속 : ALERT") ;
	  		// 사용자알람(네트워크 미접속을 알린다)
	  		new AlertDialog.Builder(actMain) 
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("알림")
				.setMessage("네트워크 미접속(Wifi,Lte,3G를 확인하세요)")									
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
				   // The OK listener is empty; the dialog closes through the default button
				   // handling.
				   public void onClick(DialogInterface dialog, int which) {                            
	                }                	
	            }) 	            
	            .show(); 	
	  		
	  	}catch(Exception e){
	  		Log.i(TAG,">alertNetworkNotConnect : Exception : " + e.toString()) ;
	  	}
	  
	  
	}
	
	
  /**
	* 프로그레스바를 초기화 한다
	*/
  public synchronized void initProgressBar(){
	  
	    try{
	    	
	    	Log.i(TAG,">initProgressBar : 프로그레스바를 초기화 해") ;
	    	
			// An 80 by 80 pixel popup centered both ways; a second call adds another popup and
			// tracks only the new one.
			FrameLayout.LayoutParams 		lpViewProgressBar 	= new FrameLayout.LayoutParams(80,80);
			 viewProgressPopup 								= actMain.getLayoutInflater().inflate(R.layout.progress_popup,null);
			 lpViewProgressBar.gravity 						= Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			flMaster.addView(viewProgressPopup,lpViewProgressBar);
			
	    	// The search runs from the frame, so it returns the first matching id in flMaster's
	    	// tree.
	    	progressBar = (ProgressBar)flMaster.findViewById(R.id.pbProgressPopup);	    
	    	
	    	endLoading();  // 안보이게 해놓는다.
	    	
	    }catch(Exception e){
	    	Log.i(TAG,">initProgressBar : error : " + e.toString()) ;
	    }   
		
		
	}
	
	
  /**
	* 데이터를 start합니다
	*/
  public synchronized void startLoading(){
		 
	   try{ 
		   
		    Log.i(TAG,">startLoading : 시작") ;
		    
			// Hiding first means the visible state is the same however many times startLoading is
			// called.
			endLoading();
				
			if(viewProgressPopup!= null){			 
				viewProgressPopup.setVisibility(FrameLayout.VISIBLE);
			}
	   	}catch(Exception e){
	   		Log.i(TAG,">startLoading error : " + e.toString()) ;
	   	}
		 
	}
	/**
	 * 데이터가 end 한다
	 */
   public synchronized void endLoading(){
		
	   try{ 
		   Log.i(TAG,">endLoading 시작") ;
				
		if(viewProgressPopup!= null){			
			// INVISIBLE keeps the popup's layout space, so showing it again causes no relayout of
			// its siblings.
			viewProgressPopup.setVisibility(FrameLayout.INVISIBLE);
			}
	   }catch(Exception e){
		   Log.i(TAG,">endLoading error : " + e.toString()) ;
	   }
	}
	
	
	
}
