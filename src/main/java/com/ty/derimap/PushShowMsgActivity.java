/*
 * Shown for a received push message: it reads "msg" from the launching intent, keeps the screen on
 * and displays it in a sized dialog. It then schedules the release of the CPU wake lock once the
 * system screen-off timeout has passed. The inner dialog reads the outer activity's message field,
 * so that field must be set before the dialog is built. Each of the dialog's three clickable views
 * clears notifications 0 through 1000, releases the wake lock, finishes the activity and dismisses
 * the dialog; the view button and the image also open the launcher activity with notiYn set to Y.
 */
package com.ty.derimap;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.global.MyApp;
import com.util.PushWakeLock;

import java.util.Timer;
import java.util.TimerTask;

public class PushShowMsgActivity extends Activity  {
	
	/**
	 * Message text copied from the intent; the dialog constructor reads it, so it must be assigned
	 * first.
	 */
	String sLcPushMsg ="";
	    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must come before any content is set on the window, or the title feature request is
		// refused.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        //받은 메세지가 어떤내용인지를 확인한다.
        Bundle bun = getIntent().getExtras();        
        
        bun.getString("title"); 
        // The intent must carry extras; a missing "msg" leaves the text null.
        sLcPushMsg = bun.getString("msg");
        
        MyApp aplMy = (MyApp)getApplicationContext();   
       
        //alert window를 만들고 거기에 값을 넣고 디스플레이시킨다.
        PrivateDetailInfoDialog	dlgPushMsg  = new PrivateDetailInfoDialog(this);
              	
		// Example: on a 480 by 800 screen the first branch gives a 450 by 700 dialog; on 720 by
		// 1280 the second gives 690 by 1130.
		int iWidth = aplMy.getIScreenWidth();
		int iHeight = aplMy.getIScreenHeight();
		
		if(iWidth <= 480)
		   dlgPushMsg.getWindow().setLayout(iWidth-30, iHeight-100);
		else
			dlgPushMsg.getWindow().setLayout(iWidth-30, iHeight-150);
        	       	
		dlgPushMsg.show();

		// 화면 꺼짐 시간 후 wakelock 해제
		int defTimeOut = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15 * 1000);
		// defTimeOut is in milliseconds. Without the setting it is 15 * 1000 = 15000, so the CPU
		// lock is released 15 seconds after the dialog appears, even if no button is pressed. The
		// timer then ends its thread.
		final Timer timer = new Timer();
		TimerTask lockOff = new TimerTask(){
			@Override
			public void run() {	
				PushWakeLock.releaseCpuLock();
				timer.cancel();
			}			
		};
		
		// 일정 시간 후 timerTask 실행
		timer.schedule(lockOff, defTimeOut);
	}

   	
    
    /**
     * Built from the activity context and tied to the outer instance, which supplies the message
     * text and finishes along with it.
     */
    class PrivateDetailInfoDialog extends Dialog implements View.OnClickListener{
  		
  		Context mContext ;
    	Button btnPushView,btnPushClose;
  		ImageView ivPushPresentDog;
    		
    	public PrivateDetailInfoDialog(Context context){
   			super(context);
   			mContext = context ;
   			setTitle("선물이 왔어요");
   		   setContentView(R.layout.alert_push_present_msg);
   		   
   		   btnPushView  = (Button)		findViewById(R.id.btnPushView);
   		   btnPushClose = (Button)		findViewById(R.id.btnPushClose);
   		   
   		   ivPushPresentDog	= (ImageView)	findViewById(R.id.ivPushPresentDog);
   		   
   		   ivPushPresentDog.setAdjustViewBounds(true);
   		   
   		   btnPushView.setOnClickListener(this);
   		   btnPushClose.setOnClickListener(this);
   		   ivPushPresentDog.setOnClickListener(this);
   		
   		   // 메시지를 굵게 표시
   	       TextView tvUnPushMsg = (TextView)findViewById(R.id.tvUnPushMsg);
   	  	   tvUnPushMsg.setPaintFlags(tvUnPushMsg.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
   	  		      	  	   
   	  	  // Shows the outer field's value as it was when the dialog was constructed.
   	  	  tvUnPushMsg.setText(sLcPushMsg);
    	}
    		   
    		   		   		   
    	@Override
    	public void onClick(View v) {
    		
    		if(v == btnPushView ){
    			
    			NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    			
				// Cancels ids 0 to 1000 inclusive, which is 1001 calls covering any notification
				// this app posted with an id in that range.
				for(int ii=0;ii<=1000;ii++){
		       		notificationManager.cancel(ii);
		       		}
    			
    			// Targets the class by package name plus ".LauncherActivity", so that activity
    			// must exist in the same package.
    			Intent notificationIntent = new Intent().setClassName(getPackageName(), getPackageName()+".LauncherActivity");  	
    			notificationIntent.putExtra("notiYn","Y");
    			
    			startActivity(notificationIntent);	
    			
    			PushWakeLock.releaseCpuLock();
                
                // The activity is finished before the dialog is dismissed; both end the push
                // screen together.
                PushShowMsgActivity.this.finish();
                
                this.dismiss();
                
    		}else if(v == btnPushClose){
							
    			NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    			
				// Same clearing as the view button, but nothing is launched afterwards.
				for(int ii=0;ii<=1000;ii++){
		       		notificationManager.cancel(ii);
		       		}
    			
       			PushWakeLock.releaseCpuLock();
       			
    	        PushShowMsgActivity.this.finish();
				
    	        this.dismiss();
    		}else if(v == ivPushPresentDog){
				NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    			
				for(int ii=0;ii<=1000;ii++){
		       		notificationManager.cancel(ii);
		       		}
    			
    			Intent notificationIntent = new Intent().setClassName(getPackageName(), getPackageName()+".LauncherActivity");  	
    			notificationIntent.putExtra("notiYn","Y");
    			
    			startActivity(notificationIntent);
    			
    			PushWakeLock.releaseCpuLock();
    	        
    	        PushShowMsgActivity.this.finish();
    	        
    	        this.dismiss();
                
        }
    		
    	}
    	
    }
}
