/*
 * Runs the agreement step of sign-up. initObjectId binds two non-focusable text areas, two
 * checkboxes and a next image, and a tap on that image goes through onClick to clickProc.
 * clickProc moves on through showMemberEnterIdPw only when both boxes are checked. Otherwise it
 * shows an alert for the first unchecked box. destroyProc drops the views and references, after
 * which clicks only log errors.
 */
package com.ty.derimap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.global.MyApp;

public class SubMemberEnterYakgwanView extends FrameLayout implements View.OnClickListener {

	public MyApp aplMy = null;
	MainActivity	actMain		= null;
	String			TAG	= "SubMemberEnterYakgwanView";

	ImageView		ibSubNextAct	= null;
	ImageView		ivSubTopTitle			= null;
	ImageView		ivSubBodyBg				= null;
	/**
	 * Both boxes must be checked before clickProc lets the user continue; they are tested in
	 * declaration order.
	 */
	CheckBox		cbSubMemberEnterYakgwanCheck = null;
	CheckBox		cbSubMemberEnterPrivateCheck = null;
	/**
	 * Made non-focusable in initObjectId, so they show text without taking keyboard input.
	 */
	EditText		etSubMemberEnterYakgwan	= null;
	EditText		etSubMemberEnterPrivate	= null;

	// 생성자 View
	public SubMemberEnterYakgwanView(Context context) {
		super(context);
	}

	// Look up 수행 및 View 생성...
	public SubMemberEnterYakgwanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onClick(View v) {
		try{
			Log.i(this.TAG, ">onClick start");

			clickProc(v);
		} catch (Exception e) {
			Log.i(this.TAG, ">onClick error : " + e.toString());
		}
	}

	/**
	 * Must run once the layout's children exist and before any click. A missing view throws and is
	 * only logged, leaving the later fields null.
	 */
	public synchronized void initObjectId(MyApp ma, MainActivity actParmMain){
		try {
			Log.i(this.TAG, ">initObjectId start");

			this.aplMy			= ma;
			this.actMain		= actParmMain;
			
			this.ibSubNextAct			= (ImageView) findViewById(R.id.ibSubMemberEnterYakgwanNext);
			this.ivSubTopTitle			= (ImageView) findViewById(R.id.ivSubMemberEnterYakgwanTopTitle);
			this.ivSubBodyBg			= (ImageView) findViewById(R.id.ivSubMemberEnterYakgwanBgBody);
			this.cbSubMemberEnterYakgwanCheck = (CheckBox) findViewById(R.id.cbSubMemberEnterYakgwanCheck);
			this.cbSubMemberEnterPrivateCheck = (CheckBox) findViewById(R.id.cbSubMemberEnterPrivateCheck);
			this.etSubMemberEnterYakgwan 	= (EditText) findViewById(R.id.etSubMemberEnterYakgwan);
			this.etSubMemberEnterPrivate 	= (EditText) findViewById(R.id.etSubMemberEnterPrivate);
			
			this.etSubMemberEnterYakgwan.setFocusable(false);
			this.etSubMemberEnterPrivate.setFocusable(false);
			
			// Unlike the login screen, the size here is a fixed 13dip whatever the screen width.
			this.etSubMemberEnterYakgwan.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			this.etSubMemberEnterPrivate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

			this.ibSubNextAct.setScaleType(ScaleType.FIT_XY);
			this.ivSubTopTitle.setScaleType(ScaleType.FIT_XY);
			this.ivSubBodyBg.setScaleType(ScaleType.FIT_XY);
			
			// Only this image gets the listener, so it is the only view clickProc reacts to.
			this.ibSubNextAct.setOnClickListener(this);
			
		} catch (Exception e) {
			Log.i(this.TAG, ">initObjectId error : " + e.toString());
		}
	}

	public synchronized void destroyProc() {
		try {
			Log.i(this.TAG, ">destroyProc start");

			// There is no background task or keyboard to stop here, so teardown starts with
			// removing the children; callbacks are detached before images are cleared and
			// references dropped.
			this.removeAllViews();
			if ((BitmapDrawable) this.ibSubNextAct.getDrawable() != null) this.ibSubNextAct.getDrawable().setCallback(null);
			if ((BitmapDrawable) this.ivSubTopTitle.getDrawable() != null) this.ivSubTopTitle.getDrawable().setCallback(null);
			if ((BitmapDrawable) this.ivSubBodyBg.getDrawable() != null) this.ivSubBodyBg.getDrawable().setCallback(null);
			
			if ((BitmapDrawable) this.ibSubNextAct.getDrawable() != null) this.ibSubNextAct.setImageBitmap(null);
			if ((BitmapDrawable) this.ivSubTopTitle.getDrawable() != null) this.ivSubTopTitle.setImageBitmap(null);
			if ((BitmapDrawable) this.ivSubBodyBg.getDrawable() != null) this.ivSubBodyBg.setImageBitmap(null);
			
			this.ibSubNextAct			= null;
			this.ivSubTopTitle			= null;
			this.ivSubBodyBg			= null;

			this.aplMy					= null;
			this.actMain				= null;
			this.etSubMemberEnterYakgwan	= null;
			this.etSubMemberEnterPrivate	= null;
			this.cbSubMemberEnterYakgwanCheck	= null;
			this.cbSubMemberEnterPrivateCheck	= null;
			
		} catch (Exception e) {
			Log.i(this.TAG, ">destroyProc error : " + e.toString());
		}
	}
	public synchronized void clickProc(View v) {
		try {
			if(v.getId() ==this.ibSubNextAct.getId()){
				Log.i(this.TAG, ">onClick : 회원가입 다음 액션이 클릭");
				
				// The terms box is tested first, so with both unchecked only the first alert
				// appears; each alert's button just closes the dialog and leaves the boxes as they
				// were.
				if(this.cbSubMemberEnterYakgwanCheck.isChecked() == false){
		    		new AlertDialog.Builder(this.actMain)
		    		.setIcon(android.R.drawable.ic_dialog_alert)
		    		.setTitle("알림")
		    		.setMessage("이용약관에 동의 체크가 안됐어요")
		    		.setPositiveButton("확인",
		    			new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {
		    				}
		    			}
		    		).show();
				}else if(this.cbSubMemberEnterPrivateCheck.isChecked() == false){
		    		new AlertDialog.Builder(this.actMain)
		    		.setIcon(android.R.drawable.ic_dialog_alert)
		    		.setTitle("알림")
		    		.setMessage("개인정보취급방침에 동의 체크가 안됐어요")
		    		.setPositiveButton("확인",
		    			new DialogInterface.OnClickListener() {
		    				public void onClick(DialogInterface dialog, int which) {
		    				}
		    			}
		    		).show();
				}else{
					// Clears the flag the login screen set before opening this view, then hands an
					// empty string to the next step.
					this.actMain.bMainPageYn = false;
					this.actMain.showMemberEnterIdPw("");
				}
			}
		} catch (Exception e) {
			Log.i(this.TAG, ">clickProc error : " + e.toString());
		}
	}
}
