/*
 * Hosts a full-screen WebView that opens a start URL built from values held by the MyApp
 * application object and a path read from shared preferences. createProc, run from onCreate,
 * removes the title bar, inflates the layout, configures the WebView and calls goUrl. destroyProc,
 * run from onDestroy, stops and destroys the view. The nested Callback and an anonymous chrome
 * client share the progress bar: it is shown while a page loads and fed its load progress. Links
 * in a set of app schemes go to other apps through an ACTION_VIEW intent, after which the start
 * URL is reloaded. Helpers read and write string, float and JSON string-list preferences.
 */
package com.ty.derimap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.global.MyApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WebActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Tag for every log call here; it is not final because destroyProc sets it to null.
	 */
	public String TAG = "WebActivity";
	
	/**
	 * The application object, cast from getApplicationContext in createProc; it supplies the
	 * preference file name and the domain and path that form the start URL.
	 */
	public MyApp aplMy = null;
	
	/**
	 * Request codes checked in onActivityResult; GET_PICTURE only logs and MAIL_SEND shows a
	 * toast.
	 */
	private static final int GET_PICTURE = 1;
	private static final int MAIL_SEND = 2;	

	MainActivity actMain = null;
	
	private WebView wvMaster;
	
	
	/**
	 * Shared by Callback and the chrome client, so it must be found by id in createProc before the
	 * WebView can start a load.
	 */
	ProgressBar mProgressHorizontal;

	/* Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Exceptions are only logged, so a failed setup leaves the activity open with whatever was
		// built before the failure.
		try {
			Log.i(TAG, ">onCreate : 생성을 ");
			this.createProc();
		} catch (Exception e) {
			Log.i(TAG, ">onCreate : " + e.toString());
		}
	}	
	
	@Override
	public void onDestroy() {
		try {
			Log.i(TAG, ">onDestroy : 메모리 정리작업을 한다");
			// Runs before super.onDestroy so the WebView is stopped and destroyed while the
			// activity is still alive.
			this.destroyProc();
		} catch (Exception e) {
			Log.i(TAG, ">onDestroy error : " + e.toString());
		}		
		super.onDestroy();
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// keyDownProc returns false for every key code, so this branch is never taken and each
			// key press reaches finish() before the default handling runs.
			boolean bKeyDown = this.keyDownProc(keyCode, event);
			if ( bKeyDown ) {
				return true;
			}
			this.finish();
		} catch (Exception e) {
			Log.i(TAG, ">onKeyDown error : " + e.toString());
		}		
		return super.onKeyDown(keyCode, event);
	}	
	
	public void onClick(View v) {
		try {
			this.clickProc(v);
		} catch (Exception e) {
			Log.i(TAG, ">onClick error : " + e.toString());
		}		
	}	
	
	/* 메모리상의 정리작업을 하는 프로시져 */
	public synchronized void destroyProc(){
		try {
			Log.i(TAG, ">destroyProc : 제거처리");
			// Loading is stopped before the view is destroyed; a destroyed WebView must not be
			// used again, so the field is cleared below along with the others.
			wvMaster.stopLoading();
			wvMaster.destroy();
			
			aplMy = null;
			actMain = null;
			TAG = null;
			aplMy = null;
			wvMaster = null;
			mProgressHorizontal = null;
			
		} catch (Exception ex) {
			Log.i(TAG, ">destroyProc : " + ex.toString());
		}
	}	

	/* Key 이벤트처리시 프로시져 */
	public synchronized boolean keyDownProc(int iKeyCode, KeyEvent key){
		
		// Every branch returns false, which makes onKeyDown finish the activity for Back, Menu and
		// any other key alike.
		switch(iKeyCode){
		case KeyEvent.KEYCODE_BACK :
			return false;
		case KeyEvent.KEYCODE_MENU :
			return false;
		default :
			return false;
		}
	}
	
	/** 생성작업을 하는 프로시져 */
	public synchronized void createProc() {
		try {
			Log.i(TAG, ">createProc : 생성");
			// The cast only succeeds when MyApp is the application class; otherwise a
			// ClassCastException lands in the catch below before setContentView, and no layout is
			// shown.
			aplMy =(MyApp) this.getApplicationContext();
			
			// Must run before setContentView, since Android rejects requestWindowFeature once
			// content has been set.
			this.clearTitleBar();
			aplMy.setScreenSize();			
			
			
			setContentView(R.layout.web);
			
			aplMy.setScreenSize();
			
			/* 폰아이디를 구하기위한 파트 */
			String sDeviceId = aplMy.getDeviceId_2();
			if ( sDeviceId == null ) {
				Log.d(TAG, ">onCreate : 장치아이디가 없다.");	
			} else {
				Log.d(TAG, ">onCreate : 장치아이디 : " + sDeviceId);	
			}

			mProgressHorizontal = (ProgressBar) findViewById(R.id.progress_horizontal);

			wvMaster = (WebView)findViewById(R.id.wvWMMaster);
			WebSettings ws = wvMaster.getSettings();
			
			ws.setBuiltInZoomControls(false);
			// With JavaScript on, pages can run scripts and raise alerts, which the chrome client
			// below turns into native dialogs.
			ws.setJavaScriptEnabled(true);

			// Callback keeps link navigation inside this WebView and hands the listed schemes to
			// other apps.
			wvMaster.setWebViewClient(new Callback());
			wvMaster.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

			wvMaster.setWebChromeClient(new WebChromeClient() {
				public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
					// The dialog cannot be cancelled, so the only way out is OK, which calls
					// result.confirm() and releases the page script waiting on the alert;
					// returning true tells the WebView not to show its own dialog.
					new AlertDialog.Builder(view.getContext())
						.setCancelable(false)
						.setTitle("알림")
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();}
						})
						.create()
						.show();
					return true;
				}
				public void onProgressChanged(WebView view, int newProgress) {
					// newProgress runs from 0 to 100.
					mProgressHorizontal.setProgress(newProgress);
				}
			});			
			
			// false clears only the in-memory cache; cached files on disk are kept.
			wvMaster.clearCache(false);
			
			wvMaster.setVerticalScrollBarEnabled(true);
			wvMaster.setHorizontalScrollBarEnabled(true);
			wvMaster.requestFocus(View.FOCUS_DOWN);
			
			// Called last so the progress bar and both clients are in place before the first page
			// starts.
			this.goUrl();
						
		} catch (Exception e) {
			Log.i(TAG, ">createProc : error : " + e.toString());
		}		
	}
	
	public synchronized void goUrl() {
		try{
			Log.i(TAG, ">goUrl start");
			// Read from the file named by aplMy.getSShortCutKey(); a missing key or a read error
			// gives "", which is still passed to setSContactUrl.
			String sUnitWebContentUrl = getSharePreferenceStringValue("webContentUrl");
			aplMy.setSContactUrl(sUnitWebContentUrl);
			
			
			// The start URL is the domain followed by the stored path; shouldOverrideUrlLoading
			// reloads the same pair after handing a link to another app.
			wvMaster.loadUrl(aplMy.getSContactDomain() + aplMy.getSContactUrl() );	

			Log.i(TAG, ">goUrl : " + aplMy.getSContactDomain() + aplMy.getSContactUrl());
		}catch(Exception ex){
			Log.i(TAG, ">goUrl error : " + ex.toString());
		}
	}
	
	/** 버튼클릭시 호출되는 프로시져 */
	public synchronized void clickProc(View v) {
		
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		try{
			Log.i(TAG, ">onActivityResult 이거를 탄다.");
			// Request codes other than these two fall through with nothing done, and resultCode is
			// not consulted in either case.
			switch(requestCode)	{
				case GET_PICTURE :
					Log.i(TAG, ">onActivityResult 사진이 선택되었다.");
					
					break;
				case MAIL_SEND :
					Toast.makeText(this,"처리됐어요",Toast.LENGTH_LONG).show();
					break;			
			}
		}catch(Exception ex){
			Log.i(TAG, ">onActivityResult error : " + ex.toString());
		}
	}
	
	/**
	 * 	TitleBar를 없앤다.
	 */	
	public synchronized void clearTitleBar(){
		try{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}catch(Exception ex){
			Log.i(TAG, ">clearTitleBar : error : " + ex.toString());
		}
	}	
	
	/**
	 * Stores the list as one JSON array string in the default preferences, e.g. a list of a and b
	 * becomes the text ["a","b"]. An empty list writes null, which removes the key; commit writes
	 * synchronously.
	 */
	public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		JSONArray a = new JSONArray();
		for (int i = 0; i < values.size(); i++) {
			a.put(values.get(i));
		}

		if (!values.isEmpty()) {
			editor.putString(key, a.toString());
		} else {
			editor.putString(key, null);
		}

		editor.commit();
	}

	public static ArrayList<String> getStringArrayPref(Context context, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key leaves json null and the method returns an empty list; unparsable text
		// throws in the JSONArray constructor, so the list also comes back empty.
		String json = prefs.getString(key, null);
		ArrayList<String> urls = new ArrayList<String>();
		try {
			if(json!=null) {
				JSONArray a = new JSONArray(json);
				for (int i = 0; i < a.length(); i++) {
					String url = a.optString(i);
					urls.add(url);
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}

		return urls;
	}

	/** 쉐어드프러프런스에 문자를 저장한다. */
	public synchronized void setSharePreferenceStringValue(String parmName, String parmValue){
		try{
			// This file is named by aplMy.getSShortCutKey() and is separate from the default
			// preferences used by the two static list helpers; while aplMy is still null the call
			// fails and is only logged.
			SharedPreferences spSvc = this.getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = spSvc.edit();
			ed.putString(parmName, parmValue);
			ed.commit();
		}catch(Exception e){
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}

	/** 쉐어드프러프런스에서 문자를 가져온다. */
	public synchronized String getSharePreferenceStringValue(String parmName){
		String rtStr = "";
		try {
			// Returns "" both for a missing key and for any failure, so callers cannot tell the
			// two apart.
			rtStr = this.getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Context.MODE_PRIVATE).getString(parmName, "");
		} catch (Exception e) {
			Log.i(TAG,">getSharePreferenceStringValue error : " + e.toString());
		}
		return rtStr;
	}

	/** 쉐어드프러프런스에 Float을 저장한다. */
	public synchronized void setSharePreferenceFloatValue(String parmName, float parmValue){
		try{
			SharedPreferences spSvc = this.getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = spSvc.edit();
			ed.putFloat(parmName, parmValue);
			ed.commit();
		}catch(Exception e){
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}

	/** 쉐어드프러프런스에서 Float을 가져온다. */
	public synchronized float getSharePreferenceFloatValue(String parmName){
		float rtFloat = 0.0f;
		try {
			// A missing key gives 0.0f, as does any failure, including a key stored with another
			// type.
			rtFloat = this.getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Context.MODE_PRIVATE).getFloat(parmName, 0.0f);
		} catch (Exception e) {
			Log.i(TAG,">getSharePreferenceStringValue error : " + e.toString());
		}
		return rtFloat;
	}

	//
	// WebView Client
	//
	private class Callback extends WebViewClient {

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown on each page start and hidden on finish, so the bar is visible only while a
			// load is running.
			mProgressHorizontal.setVisibility(View.VISIBLE);

		}
		public void onPageFinished(WebView view, String url){
			super.onPageFinished(view, url);
			mProgressHorizontal.setVisibility(View.INVISIBLE);
			
		}
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Shows the platform's description of the failure after the prefix text.
			Toast.makeText(WebActivity.this, "로딩오류"+description, Toast.LENGTH_SHORT).show();
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				Log.i(TAG, ">shouldOverrideUrlLoading : url : " + url);
				// Links in these schemes are opened by another app through ACTION_VIEW and the
				// WebView is sent back to the start URL; every other URL is loaded here, and
				// returning true marks it handled.
				if (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("storylink:") || url.startsWith("kakaolink:") || url.startsWith("market:") || url.startsWith("bandapp:") || url.startsWith("line:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// If no app handles the URL, startActivity throws ActivityNotFoundException;
					// the catch logs it and the method returns false, letting the WebView try the
					// URL itself.
					startActivity(intent);
					view.loadUrl(aplMy.getSContactDomain() + aplMy.getSContactUrl());
				} else {
					view.loadUrl(url);
				}
				return true;
			} catch (Exception ex) {
				Log.i(TAG, ">shouldOverrideUrlLoading : " + ex.toString());
			}
			return false;
		}
	}
}
