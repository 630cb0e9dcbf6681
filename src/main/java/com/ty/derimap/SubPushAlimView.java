/*
 * Shows a list page from the app's server inside a WebView, under a header whose back image
 * returns the activity to its main page. initObjectId wires the view after its layout is inflated:
 * it stores the app and activity, creates a ServerProcUtil bound to this view, configures the
 * WebView, stores the list path on MyApp and loads the contact domain plus that path. The Callback
 * client reports page start and finish to that ServerProcUtil, shows load errors as toasts and
 * reroutes link clicks, while the chrome client turns page alert and confirm calls into native
 * dialogs. destroyProc tears everything down and nulls the shared fields, so later calls fail
 * inside their try blocks and are only logged.
 */
package com.ty.derimap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.global.MyApp;
import com.util.StringUtil;

import java.net.URLDecoder;

/**
 * initObjectId, goUrl, destroyProc, clickProc and onClick each catch any Exception and only log
 * it, and the four synchronized methods share this view's monitor.
 */
public class SubPushAlimView extends FrameLayout  implements View.OnClickListener{    
    public MyApp aplMy = null;
    MainActivity actMain = null;
		
	String TAG = "SubPushAlimView";
	
	/**
	 * Created in initObjectId with this view, drives the loading indicator through
	 * initProgressBar, startLoading and endLoading, and is released in destroyProc.
	 */
	ServerProcUtil spuMaster = null;
    
    ImageView ivSubPushAlimTopTitle = null;
    ImageView ibSubPushAlimTopPrev = null;
    
	private WebView wvPushAlim;
	
    /**
     * The constructors do no setup; every field stays null until initObjectId runs, so it must be
     * called before any other method.
     */
    public SubPushAlimView(Context context) {
        super(context);
    }

    public SubPushAlimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void onClick(View view) {
    	try{
    		Log.i(TAG, ">onClick start");
    		clickProc(view);    		
    	}catch(Exception e){
    		Log.i(TAG, ">onClick error : " + e.toString());
    	}
    }
       

    /**
     * Looks up wvPushAlim, ibSubPushAlimTopPrev and ivSubPushAlimTopTitle with findViewById, so
     * the layout must already be inflated; if one is missing, its first use throws and setup stops
     * at that step.
     */
    public synchronized void initObjectId(MyApp apl, MainActivity actParmMain) {
    	try{
    		Log.i(TAG, ">initObjectId start");
    	
    		aplMy = apl;
	        actMain = actParmMain;
	        
	        spuMaster = new ServerProcUtil(apl, actParmMain, this);        
	        
	        
	        if(aplMy.getIScreenWidth() > 480) {

	        }
	                
	        wvPushAlim = (WebView) findViewById(R.id.wvPushAlim);
	        
	        wvPushAlim.getSettings().setBuiltInZoomControls(false);
	        wvPushAlim.getSettings().setJavaScriptEnabled(true);
	        
	        // With no-cache mode here and clearCache(true) below, each load of the list is fetched
	        // from the server rather than from the WebView cache.
	        wvPushAlim.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	        
	        wvPushAlim.setWebViewClient(new Callback());
	        wvPushAlim.setWebChromeClient(new WebChromeClient(){
	                @Override
	                public boolean onJsAlert(WebView view, String url, String message, final JsResult result){
	                        new AlertDialog.Builder(view.getContext())
	                        .setCancelable(false)
	                        .setTitle("알림")
	                        .setMessage(message)
	                        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener(){
	                                public void onClick(DialogInterface dialog, int which){
	                                        result.confirm();
	                                }
	                        })
	                        .create()
	                        .show();
	
	                        return true;
	                }
	
	
	                @Override
	                public boolean onJsConfirm(WebView view, String url, String message, final JsResult result){
	                        new AlertDialog.Builder(view.getContext())
	                        .setCancelable(false)
	                        .setTitle("확인")
	                        .setMessage(message)
	                        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener(){
	                                public void onClick(DialogInterface dialog, int which){
	                                        result.confirm();
	                                }
	                        })
	                        .setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener(){
	                                public void onClick(DialogInterface dialog, int which){
	                                        result.cancel();
	                                }
	                        })
	                        .create()
	                        .show();
	
	                        return true;
	                }
	        });
	        
	        wvPushAlim.clearCache(true);
	        wvPushAlim.setVerticalScrollBarEnabled(true);
	        wvPushAlim.setHorizontalScrollBarEnabled(true);
	        wvPushAlim.requestFocus(View.FOCUS_DOWN);
		       
	        // Loads the domain plus whatever contact path MyApp holds at this moment; the list
	        // path is stored further down and loaded by the second goUrl call.
	        goUrl();	

	        ibSubPushAlimTopPrev = (ImageView) findViewById(R.id.ibSubPushAlimTopPrev);
	        ivSubPushAlimTopTitle = (ImageView) findViewById(R.id.ivSubPushAlimTopTitle);
	
	        ibSubPushAlimTopPrev.setScaleType(ImageView.ScaleType.FIT_XY);
	        ivSubPushAlimTopTitle.setScaleType(ImageView.ScaleType.FIT_XY);
	        
	        ibSubPushAlimTopPrev.setOnClickListener(this);
	        
	        
	        spuMaster.initProgressBar();
	        
	        // goUrl builds the request as getSContactDomain() followed by this path.
	        aplMy.setSContactUrl("/mobile_svc/android/push_alim_list.php?member_seq=");
    		
    		goUrl();
    	}catch(Exception e){
    		Log.i(TAG, ">initObjectId error : " + e.toString());
    	}    		
    } 
    
    /**
     * Reads both URL parts from MyApp on each call, so a path changed with setSContactUrl takes
     * effect on the next call; after destroyProc wvPushAlim is null and the call only logs an
     * error.
     */
    public synchronized void goUrl() {
    	try{
    		Log.i(TAG, ">goUrl start");
    		
	    	wvPushAlim.loadUrl(aplMy.getSContactDomain() + aplMy.getSContactUrl());    		
    	}catch(Exception e){
    		Log.i(TAG, ">goUrl error : " + e.toString());
    	}
    }  
    
   
    /**
     * The helper is released and the children detached first, then the WebView is stopped and
     * destroyed, then drawable callbacks are cleared so the drawables stop referring to this view,
     * and only then are the fields nulled. An exception at any step skips the rest and is only
     * logged.
     */
    public synchronized void destroyProc(){
    	try { 
        	Log.i(TAG, ">destroyProc start");
        	
    		spuMaster.destroyProc();
    		
    		this.removeAllViews();   	       
    		// Stopped and destroyed before the fields are nulled, so no pending load calls back.
    		wvPushAlim.stopLoading();
    		wvPushAlim.destroy();
	    	ivSubPushAlimTopTitle.getDrawable().setCallback(null);
	    	ibSubPushAlimTopPrev.getDrawable().setCallback(null);
	    	ivSubPushAlimTopTitle.setImageBitmap(null);
	    	ibSubPushAlimTopPrev.setImageBitmap(null);
	        
	        aplMy = null;
	        actMain = null;
	        ivSubPushAlimTopTitle = null;
	        ibSubPushAlimTopPrev = null;
	        wvPushAlim = null;
	        spuMaster = null;
	        
	        
	    	System.gc();
	    	    	    	
    	} catch (Exception e) {
    		Log.i(TAG, ">destroyProc error : " + e.toString());
    	}
 	}

    
    public synchronized void clickProc(View v) {
    	try{
		
			// Only the header back image registers this view as its click listener, so only its id
			// is matched and any other view's click does nothing.
			if (v.getId() == ibSubPushAlimTopPrev.getId()) {
				Log.i(TAG, ">onClick : \ud648\uc774 \ud074\ub9ad\ub418\uc5c8\ub2e4.");
				actMain.bMainPageYn = true;
		    	actMain.bottomMenuGoSvc(1);
			}
    		
    	}catch(Exception e){
    		Log.i(TAG, ">clickProc error : " + e.toString());
    	}
    }
 
	private class Callback extends WebViewClient{	// 페이지 로드가 끝났을때 다이얼로그 제거
	                /**
	                 * Every page start and finish, including the loads issued from
	                 * shouldOverrideUrlLoading, is forwarded to spuMaster, so its loading state
	                 * follows each navigation.
	                 */
	                @Override
	                public void onPageStarted(WebView view, String url, Bitmap favicon) {
	                        super.onPageStarted(view, url, favicon);
	                        spuMaster.startLoading();
	                }
	                
	                @Override
	                public void onPageFinished(WebView view, String url){
	                        super.onPageFinished(view, url);
				//내용보여주기
	                        spuMaster.endLoading();
	                }
            

	                /**
	                 * The toast text is the fixed prefix followed directly by the WebView's error
	                 * description.
	                 */
	                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		                super.onReceivedError(view, errorCode, description, failingUrl);
		                // The check on actMain skips the toast once destroyProc has cleared it.
		                if(actMain != null) Toast.makeText(actMain, "로딩오류" + description, Toast.LENGTH_SHORT).show();
		            }
			

	                /**
	                 * Loads an ordinary link in this same view; the "market" and "myapp" links are
	                 * not loaded. Returning true stops the WebView's own load. If anything throws
	                 * before the end, false is returned.
	                 */
	                public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                	boolean bReturnValue = false;
	                	try{	 
							// Every intercepted link turns off the scrollbars enabled during setup
							// and sets JavaScript on again before the URL is examined.
							view.setVerticalScrollBarEnabled(false);
							view.setHorizontalScrollBarEnabled(false);
					    	
					    	view.getSettings().setJavaScriptEnabled(true);
			
			            	Log.i(TAG, ">shouldOverrideUrlLoading : url : " + url );
			            	
			            	String sValue0 = "";
			            	String sValue1 = "";
			            	String sValue2 = "";
			            	String sValue3 = "";
			            	String sValue4 = "";
			            	String sValue5 = "";
			            	String sValue6 = "";
			            	
			            	// split the URL on ':' to detect app-specific schemes
			            	String[] sMltValue = StringUtil.Nvl(url).split(":");
			            	
			            	if(sMltValue.length > 0) sValue0 = sMltValue[0];
			            	if(sMltValue.length > 1) sValue1 = sMltValue[1];
			            	if(sMltValue.length > 2) sValue2 = sMltValue[2];
			            	if(sMltValue.length > 3) sValue3 = sMltValue[3];
			            	// Only the fifth and sixth parts are URL-decoded as UTF-8; a malformed
			            	// escape there throws, which leaves bReturnValue false.
			            	if(sMltValue.length > 4) sValue4 = URLDecoder.decode(sMltValue[4], "UTF-8");
			            	if(sMltValue.length > 5) sValue5 = URLDecoder.decode(sMltValue[5], "UTF-8");
			            	if(sMltValue.length > 6) sValue6 = sMltValue[6];
			            	
			            	if(sValue0.equals("market") && sValue1.equals("//details")) {
			            		
			            	} else if(sValue0.equals("myapp") && sValue1.equals("myfunction")) {
		
			            	} else if(sValue0.equals("myapp") && sValue1.equals("appfunction")) {
			            		view.loadUrl(aplMy.getSContactDomain() + "/mobile_svc/android/blank.php");

			            		
			            	} else {
				            	view.loadUrl(url);
			            	}
			            	// Reached only when no step above threw, including the loadUrl calls.
			            	bReturnValue = true;
	            	
	                	}catch(Exception e){
	                		Log.i(TAG, ">shouldOverrideUrlLoading : " + e.toString());
	                	}

						return bReturnValue;
	                }
	        }

  
}
