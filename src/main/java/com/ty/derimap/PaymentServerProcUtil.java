/*
 * Shows and hides a centered progress popup inside a host FrameLayout, and alerts the user when
 * the network is down, for the payment activity. The three-argument constructor stores the
 * application object, the activity and the frame. initProgressBar must run before startLoading or
 * endLoading have any visible effect, because both act only while viewProgressPopup is set.
 * destroyProc clears every reference, after which the loading calls do nothing. Each public method
 * is synchronized on the instance and logs exceptions instead of throwing them.
 */
package com.ty.derimap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.global.MyApp;

public class PaymentServerProcUtil {

	
	String TAG ="ServerProcPaymentUtil";
	
	public MyApp  aplMy = null;	
	/**
	 * Serves as the Context for the alert dialog and as the source of the layout inflater for the
	 * popup.
	 */
	PaymentSvcActivity actMain = null;
	FrameLayout flMaster = null;
	View viewProgressPopup = null;
		
	ProgressBar progressBar;
		
	/**
	 * This form leaves every reference null, so initProgressBar then only logs an error and the
	 * loading calls have nothing to show.
	 */
	public PaymentServerProcUtil(){
		super();
		try{
			Log.i(TAG,">ServerProcUtil : 시작") ;			
			
		}catch(Exception e){
			Log.i(TAG,">ServerProcUtil : error : " + e.toString()) ;
		}
	}
	public PaymentServerProcUtil(MyApp ma,PaymentSvcActivity actParmMain,FrameLayout fl){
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
	 * Only clears fields; the popup view stays attached to flMaster.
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
			
			Log.i(TAG,">checkNetworkAlertMsg") ;
			
			// Refreshes the connection flag before reading it; any exception, such as aplMy being
			// null after destroyProc, is treated as no connection and also shows the alert.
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
				   // The OK button adds nothing beyond the dialog's default dismissal.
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
	    	
	    	Log.i(TAG,">initProgressBar : 프로그레스바를 초기화 .") ;	    	
			// An 80 by 80 pixel box centered in the frame; each call inflates and adds a new
			// popup, and only the latest one is tracked.
			FrameLayout.LayoutParams 		lpViewProgressBar 	= new FrameLayout.LayoutParams(80,80);
			 viewProgressPopup 								= actMain.getLayoutInflater().inflate(R.layout.progress_popup,null);
			 lpViewProgressBar.gravity 						= Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			flMaster.addView(viewProgressPopup,lpViewProgressBar);
			
	    	// The search starts at flMaster, so it returns the first view with this id anywhere in
	    	// the frame's tree.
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
		    
			// Hides and then shows, so the popup ends up visible; without initProgressBar both
			// steps are skipped.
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
			// INVISIBLE keeps the popup's space in the layout, unlike GONE.
			viewProgressPopup.setVisibility(FrameLayout.INVISIBLE);
			}
	   }catch(Exception e){
		   Log.i(TAG,">endLoading error : " + e.toString()) ;
	   }
	}
	
	
	
}
