/*
 * A FrameLayout screen that keeps references to the application object and the main activity.
 * initObjectId sets them after inflation, and destroyProc removes the child views and drops both
 * references. Exceptions in either method are logged, not thrown.
 */
package com.ty.derimap;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.global.MyApp;

// 푸시 작성 화면
public class SubPushWriteView extends FrameLayout {

	public MyApp aplMy = null;
	MainActivity actMain = null;
	String TAG = "SubPushWriteView";

	public SubPushWriteView(Context context) {
		super(context);
	}

	public SubPushWriteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 초기변수 등의 셋팅
	public synchronized void initObjectId(MyApp apl, MainActivity actParmMain) {
		try{
			Log.i(TAG, ">initObjectId start");
			aplMy = apl;
			actMain = actParmMain;
		}catch(Exception e){
			Log.i(TAG, ">initObjectId error : " + e.toString());
		}
	}

	// 자원소멸
	public synchronized void destroyProc(){
		try{
			Log.i(TAG, ">destroyProc start");
			this.removeAllViews();
			aplMy = null;
			actMain = null;
		}catch(Exception e){
			Log.i(TAG, ">destroyProc error : " + e.toString());
		}
	}
}
