/*
 * A sign-up form for a business account: the user enters an ID, password, owner name, business
 * name, business kind, two phone numbers, a registration number and an address, checks the ID with
 * the server, then submits the form. initObjectId must run once the layout is in place; it binds
 * the widgets, sizes text by screen width and registers the listeners. Clicks go through clickProc
 * to gokakaoTalk, which runs the ID check with iTdProc 1, or to saveProc, which submits with
 * iTdProc 0. Both start ThreadWorkProc, whose worker calls callWorkProc to fill arWorkProc with
 * server rows; rtUIWorkProc then reads those rows on the UI thread and shows dialogs.
 * bIdWorkProced links the two steps: saving is refused until an ID check has passed, and any edit
 * of the ID undoes that. destroyProc ends the task and drops the references.
 */
package com.ty.derimap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ScrollView;
import android.widget.TextView;

import com.global.MyApp;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Extends FrameLayout so the form's widgets are its children and can be found with
 * this.findViewById. The view is also the click listener for three of those widgets.
 */
public class SubMemberEnterInfoView  extends FrameLayout implements View.OnClickListener{
	
	/**
	 * Set in initObjectId and nulled in destroyProc. It supplies the screen width, the network
	 * state, the server domain and the XML request and parse helpers.
	 */
	public MyApp aplMy = null;	
	/**
	 * Serves as the context for every dialog, and as the target of alertCommonMsg and showHome.
	 * Any method that shows a dialog needs it set.
	 */
	MainActivity actMain = null;
	String TAG = "SubMemberEnterInfoView";
	/**
	 * Built in initObjectId from the app, the activity and this view. The task callbacks use it to
	 * start and end the loading indicator.
	 */
	ServerProcUtil spuMaster = null;
	/**
	 * tdWorkProc is the latest background task, and iTdProc holds its kind. arWorkProc holds that
	 * task's result rows, each one a HashMap. bIdWorkProced records whether the last ID check
	 * passed; any edit of the ID clears it.
	 */
	AsyncTask tdWorkProc = null;
	int iTdProc = 0;
	public ArrayList arWorkProc = null; 
	boolean bIdWorkProced = false;
	
	//화면배경 이미지
	//-----------------------------------------
	ImageView ivSubMemberEnterInfoInputTopTitle = null;
	ImageView ivSubMemberEnterInfoInputTitle = null;
	ImageView ivSubMemberEnterInfoBgBody = null;
	ImageView btnMemberEnterInfoInputDoubleChk = null;
	ImageView btnMemberEnterInfoInputSave = null;
	//-----------------------------------------
	
	ScrollView svSubMemberEnterInfoInput = null;
	
	//화면 텍스트뷰 오프젝트
	//-----------------------------------------
	TextView tvMemberEnterInfoInputId = null;
	TextView tvMemberEnterInfoInputPwd = null;
	TextView tvMemberEnterInfoInputMasterNm = null;
	TextView tvMemberEnterInfoInputCpnyNm = null;
	TextView tvMemberEnterInfoInputCpnySpecies = null;
	TextView tvMemberEnterInfoInputTel = null;
	TextView tvMemberEnterInfoInputHp = null;
	TextView tvMemberEnterInfoInputSaupNb = null;
	TextView tvMemberEnterInfoInputAddress = null;
	//-----------------------------------------
	
	//화면 인풋창 오프젝트
	//-----------------------------------------
	EditText etMemberEnterInfoInputId = null;
	EditText etMemberEnterInfoInputPwd = null;
	EditText etMemberEnterInfoInputMasterNm = null;
	EditText etMemberEnterInfoInputCpnyNm = null;
	EditText etMemberEnterInfoInputCpnySpecies = null;
	EditText etMemberEnterInfoInputTel = null;
	EditText etMemberEnterInfoInputHp = null;
	EditText etMemberEnterInfoInputSaupNb = null;
	EditText etMemberEnterInfoInputAddress = null;
	//---------------------------------------------------
	
	/**
	* 기본생성자
	*/
	public SubMemberEnterInfoView(Context context) {
		// Only calls super. The widget fields stay null until initObjectId runs, so a click that
		// arrives before then throws inside clickProc and is logged there.
		super(context);
		
	}
	
	/**
	* 생성자
	*/
	public SubMemberEnterInfoView(Context context, AttributeSet attrs){
		// This is the constructor used when the view is inflated from layout XML. As with the
		// other constructor, initObjectId must follow before the view is used.
		super(context,attrs);
		
	}
	
	/**
	* 버튼 클릭 리스너입니다
	* @param	View
	* @return	void
	*/
	@Override
	public void onClick(View v) {
		// Every click handled by this view passes through here. Any exception clickProc lets
		// escape is logged, so a failing handler never reaches the framework.
		try{
			Log.i(TAG,">onClick start");
			clickProc(v);
		}catch(Exception e){
			Log.i(TAG,">onClick error : " + e.toString());
		}
	}
	//************************************
	//여기서 부터는 커스톰 함수
	//************************************
	
	/**
	* 해당 화면의 오프젝트(텍스트박스, 버튼..등..)와 클래스를 초기화합니다
	* @param	MyApp
	* @param	MainActivity
	* @return	void
	*/
	public synchronized void initObjectId(MyApp ma,MainActivity actParmMain) {
		// Must run after the layout's children exist, because it looks up every widget with
		// findViewById, and before any click. spuMaster and arWorkProc are created first, so they
		// stay set even if a later lookup throws. Fields after the failing step stay null.
		try{
			Log.i(TAG,">initObjectId start");
			aplMy = ma;
			actMain = actParmMain;
			spuMaster = new ServerProcUtil(ma,actParmMain,this);
			arWorkProc = new ArrayList();
			
			//오프젝트 아이디 넣어주기 
			btnMemberEnterInfoInputSave = (ImageView)this.findViewById(R.id.btnMemberEnterInfoInputSave);
			// Lets each button image adjust its bounds to keep the drawable's aspect ratio.
			btnMemberEnterInfoInputSave.setAdjustViewBounds(true);
			btnMemberEnterInfoInputDoubleChk = (ImageView)this.findViewById(R.id.btnMemberEnterInfoInputDoubleChk);
			btnMemberEnterInfoInputDoubleChk.setAdjustViewBounds(true);
			
			svSubMemberEnterInfoInput = (ScrollView)this.findViewById(R.id.svSubMemberEnterInfoInput);
			
			tvMemberEnterInfoInputPwd = (TextView)this.findViewById(R.id.tvMemberEnterInfoInputPwd);
			tvMemberEnterInfoInputId = (TextView)this.findViewById(R.id.tvMemberEnterInfoInputId);
			tvMemberEnterInfoInputMasterNm = (TextView)this.findViewById(R.id.tvMemberEnterInfoInputMasterNm);
			tvMemberEnterInfoInputCpnyNm = (TextView)this.findViewById(R.id.tvMemberEnterInfoInputCpnyNm);
			tvMemberEnterInfoInputCpnySpecies = (TextView)this.findViewById(R.id.tvMemberEnterInfoInputCpnySpecies);
			tvMemberEnterInfoInputTel = (TextView)this.findViewById(R.id.tvMemberEnterInfoInputTel);
			tvMemberEnterInfoInputHp = (TextView)this.findViewById(R.id.tvMemberEnterInfoInputHp);
			tvMemberEnterInfoInputSaupNb = (TextView)this.findViewById(R.id.tvMemberEnterInfoInputSaupNb);
			tvMemberEnterInfoInputAddress = (TextView)this.findViewById(R.id.tvMemberEnterInfoInputAddress);
			
			etMemberEnterInfoInputPwd = (EditText)this.findViewById(R.id.etMemberEnterInfoInputPwd);
			etMemberEnterInfoInputId = (EditText)this.findViewById(R.id.etMemberEnterInfoInputId);
			etMemberEnterInfoInputMasterNm = (EditText)this.findViewById(R.id.etMemberEnterInfoInputMasterNm);
			etMemberEnterInfoInputCpnyNm = (EditText)this.findViewById(R.id.etMemberEnterInfoInputCpnyNm);
			etMemberEnterInfoInputCpnySpecies = (EditText)this.findViewById(R.id.etMemberEnterInfoInputCpnySpecies);
			etMemberEnterInfoInputTel = (EditText)this.findViewById(R.id.etMemberEnterInfoInputTel);
			etMemberEnterInfoInputHp = (EditText)this.findViewById(R.id.etMemberEnterInfoInputHp);
			etMemberEnterInfoInputSaupNb = (EditText)this.findViewById(R.id.etMemberEnterInfoInputSaupNb);
			etMemberEnterInfoInputAddress = (EditText)this.findViewById(R.id.etMemberEnterInfoInputAddress);
			
			
			//해상도별 텍스트 사이즈
			if( aplMy.getIScreenWidth() >= 1200 ){
				tvMemberEnterInfoInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				tvMemberEnterInfoInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				tvMemberEnterInfoInputMasterNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				tvMemberEnterInfoInputCpnyNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				tvMemberEnterInfoInputCpnySpecies.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				tvMemberEnterInfoInputTel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				tvMemberEnterInfoInputHp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);	
				tvMemberEnterInfoInputSaupNb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				tvMemberEnterInfoInputAddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				
				etMemberEnterInfoInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				etMemberEnterInfoInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				etMemberEnterInfoInputMasterNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				etMemberEnterInfoInputCpnyNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				etMemberEnterInfoInputCpnySpecies.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				etMemberEnterInfoInputTel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				etMemberEnterInfoInputHp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);	
				etMemberEnterInfoInputSaupNb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				etMemberEnterInfoInputAddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				
			}else if( aplMy.getIScreenWidth() >= 800 ){
				tvMemberEnterInfoInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				tvMemberEnterInfoInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				tvMemberEnterInfoInputMasterNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				tvMemberEnterInfoInputCpnyNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				tvMemberEnterInfoInputCpnySpecies.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				tvMemberEnterInfoInputTel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				tvMemberEnterInfoInputHp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);	
				tvMemberEnterInfoInputSaupNb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				tvMemberEnterInfoInputAddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				
				etMemberEnterInfoInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				etMemberEnterInfoInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				etMemberEnterInfoInputMasterNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				etMemberEnterInfoInputCpnyNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				etMemberEnterInfoInputCpnySpecies.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				etMemberEnterInfoInputTel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				etMemberEnterInfoInputHp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);	
				etMemberEnterInfoInputSaupNb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				etMemberEnterInfoInputAddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				
			}else if( aplMy.getIScreenWidth() > 480 ){
				tvMemberEnterInfoInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				tvMemberEnterInfoInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				tvMemberEnterInfoInputMasterNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				tvMemberEnterInfoInputCpnyNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				tvMemberEnterInfoInputCpnySpecies.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				tvMemberEnterInfoInputTel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				tvMemberEnterInfoInputHp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);	
				tvMemberEnterInfoInputSaupNb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				tvMemberEnterInfoInputAddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				
				etMemberEnterInfoInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etMemberEnterInfoInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etMemberEnterInfoInputMasterNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etMemberEnterInfoInputCpnyNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etMemberEnterInfoInputCpnySpecies.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etMemberEnterInfoInputTel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etMemberEnterInfoInputHp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);	
				etMemberEnterInfoInputSaupNb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				etMemberEnterInfoInputAddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
				
			}else{
				tvMemberEnterInfoInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				tvMemberEnterInfoInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				tvMemberEnterInfoInputMasterNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				tvMemberEnterInfoInputCpnyNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				tvMemberEnterInfoInputCpnySpecies.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				tvMemberEnterInfoInputTel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				tvMemberEnterInfoInputHp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);	
				tvMemberEnterInfoInputSaupNb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				tvMemberEnterInfoInputAddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				
				etMemberEnterInfoInputPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				etMemberEnterInfoInputId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				etMemberEnterInfoInputMasterNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				etMemberEnterInfoInputCpnyNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				etMemberEnterInfoInputCpnySpecies.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				etMemberEnterInfoInputTel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				etMemberEnterInfoInputHp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);	
				etMemberEnterInfoInputSaupNb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				etMemberEnterInfoInputAddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				
			}
			
			//오프젝트 한줄 출력 가능 여부 
			etMemberEnterInfoInputPwd.setSingleLine(true);
			etMemberEnterInfoInputId.setSingleLine(true);
			etMemberEnterInfoInputMasterNm.setSingleLine(true);
			etMemberEnterInfoInputCpnyNm.setSingleLine(true);
			etMemberEnterInfoInputCpnySpecies.setSingleLine(true);
			etMemberEnterInfoInputTel.setSingleLine(true);
			etMemberEnterInfoInputHp.setSingleLine(true);	
			etMemberEnterInfoInputSaupNb.setSingleLine(true);
			etMemberEnterInfoInputAddress.setSingleLine(true);
			
			//업종종류 포커스 없게
			etMemberEnterInfoInputCpnySpecies.setFocusable(false);
			
			//탑타이틀 오프젝트 아이디 맵핑
			this.ivSubMemberEnterInfoInputTopTitle = (ImageView)this.findViewById(R.id.ivSubMemberEnterInfoInputTopTitle);
			this.ivSubMemberEnterInfoInputTitle = (ImageView)this.findViewById(R.id.ivSubMemberEnterInfoInputTopTitle);
			
			//바디 오프젝트 아이디 맵핑
			this.ivSubMemberEnterInfoBgBody = (ImageView)this.findViewById(R.id.ivSubMemberEnterInfoBgBody);
			
			//이미지뷰 기본 설정 값
			this.ivSubMemberEnterInfoInputTopTitle.setScaleType(ScaleType.FIT_XY);
			this.ivSubMemberEnterInfoInputTitle.setScaleType(ScaleType.FIT_XY);
			this.ivSubMemberEnterInfoBgBody.setScaleType(ScaleType.FIT_XY);	
			
			//클릭 리스너
			etMemberEnterInfoInputCpnySpecies.setOnClickListener(this);
			btnMemberEnterInfoInputSave.setOnClickListener(this);
			btnMemberEnterInfoInputDoubleChk.setOnClickListener(this);
			
			//중복체크 뒤에 고친 아이디는 다시 체크해야 한다
			etMemberEnterInfoInputId.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) { bIdWorkProced = false; }
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
			});
			
			// Set up last, after the views are bound. stUIWorkProc, rtUIWorkProc and
			// rtCancelWorkProc later call startLoading and endLoading on this same object.
			spuMaster.initProgressBar();
			
		}catch(Exception e){
			Log.i(TAG,">initObjectId error : " + e.toString());
		}
		
	}
	
	/**
	* 해당 화면의 디비 또는 값을 초기화합니다
	* @param	void
	* @return	void
	*/
	public synchronized void initValue() {

	}
	
	/**
	* 해당 화면의 앱 종료시 백그라운드및..기타 작업들을 끝냅니다
	* @param	void
	* @return	void
	*/
	public synchronized void destroyProc() {
		// The order matters: spuMaster is shut down first, then the running task is cancelled, the
		// views are detached, drawable callbacks cleared, images dropped and fields nulled. An
		// exception at any step skips every later step. After this the view cannot be used until
		// initObjectId runs again.
		try{
			Log.i(TAG,">destroyProc start");
			spuMaster.destroyProc();
			stopBackgroundProcess();
			
			// Detaches every child view from this layout. The fields below still hold the widgets,
			// which is why their drawables can still be reached in the next steps.
			this.removeAllViews();
			// Clearing the callbacks unhooks each drawable from its view before the images are
			// released below.
			this.ivSubMemberEnterInfoInputTopTitle.getDrawable().setCallback(null);
			this.ivSubMemberEnterInfoInputTitle.getDrawable().setCallback(null);
			this.ivSubMemberEnterInfoBgBody.getDrawable().setCallback(null);	

			this.btnMemberEnterInfoInputSave.getDrawable().setCallback(null);
			this.btnMemberEnterInfoInputDoubleChk.getDrawable().setCallback(null);
			
			this.ivSubMemberEnterInfoInputTopTitle.setImageBitmap(null);
			this.ivSubMemberEnterInfoInputTitle.setImageBitmap(null);
			this.ivSubMemberEnterInfoBgBody.setImageBitmap(null);			

			this.btnMemberEnterInfoInputSave.setImageBitmap(null);
			this.btnMemberEnterInfoInputDoubleChk.setImageBitmap(null);	
			
			// After this, any method that touches these fields throws. The try blocks on the click
			// path and the task path log the exception.
			aplMy = null;
			actMain = null;
			spuMaster = null;
			tdWorkProc = null;
			arWorkProc = null; 		
			
			ivSubMemberEnterInfoInputTopTitle = null;
			ivSubMemberEnterInfoInputTitle = null;
			ivSubMemberEnterInfoBgBody = null;
			
			btnMemberEnterInfoInputSave = null;
			btnMemberEnterInfoInputDoubleChk = null;
			
			svSubMemberEnterInfoInput = null;
			tvMemberEnterInfoInputPwd = null;
			tvMemberEnterInfoInputId = null;
			tvMemberEnterInfoInputMasterNm = null;
			tvMemberEnterInfoInputCpnyNm = null;
			tvMemberEnterInfoInputCpnySpecies = null;
			tvMemberEnterInfoInputTel = null;
			tvMemberEnterInfoInputHp = null;
			tvMemberEnterInfoInputSaupNb = null;
			tvMemberEnterInfoInputAddress = null;
			
			etMemberEnterInfoInputPwd = null;
			etMemberEnterInfoInputId = null;
			etMemberEnterInfoInputMasterNm = null;
			etMemberEnterInfoInputCpnyNm = null;
			etMemberEnterInfoInputCpnySpecies = null;
			etMemberEnterInfoInputTel = null;
			etMemberEnterInfoInputHp = null;
			etMemberEnterInfoInputSaupNb = null;
			etMemberEnterInfoInputAddress = null;
			
			// This only requests a collection. The nulled fields above are what allow the widgets
			// and images to be reclaimed.
			System.gc();
			
		}catch(Exception e){
			Log.i(TAG,">destroyProc error : " + e.toString());
		}
		
	}
	
	/**
	* 저장을 누를때
	* 
	* @param	void
	* @return	void
	*/
	public synchronized void saveProc(){
		// Saving is allowed only after an ID check has passed in this view. bIdWorkProced starts
		// false and becomes true only in the ID-check branch of rtUIWorkProc, when a returned row
		// has yn equal to "Y". Any edit of the ID clears it again.
		if( bIdWorkProced == false ){
			new AlertDialog.Builder(actMain)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("알림")
			.setMessage("먼저 아이디 중복체크하세요")
			.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
					
		}else{
			// The nine values are read here only to validate them. callWorkProc reads the fields
			// again when it builds the request.
			String sUnitInputPwd = etMemberEnterInfoInputPwd.getText().toString();
			String sUnitId = etMemberEnterInfoInputId.getText().toString();
			String sUnitMasterNm = etMemberEnterInfoInputMasterNm.getText().toString();
			String sUnitCpnyNm = etMemberEnterInfoInputCpnyNm.getText().toString();
			String sUnitCpnySpecies = etMemberEnterInfoInputCpnySpecies.getText().toString();
			
			String sUnitInputTel = etMemberEnterInfoInputTel.getText().toString();
			String sUnitInputHp = etMemberEnterInfoInputHp.getText().toString();
			String sUnitInputSaupNb = etMemberEnterInfoInputSaupNb.getText().toString();
			String sUnitInputAddress = etMemberEnterInfoInputAddress.getText().toString();
			
			sUnitInputPwd = StringUtil.Nvl(sUnitInputPwd);
			sUnitId = StringUtil.Nvl(sUnitId);
			sUnitMasterNm = StringUtil.Nvl(sUnitMasterNm);
			sUnitCpnyNm = StringUtil.Nvl(sUnitCpnyNm);
			sUnitCpnySpecies = StringUtil.Nvl(sUnitCpnySpecies);
			sUnitInputTel = StringUtil.Nvl(sUnitInputTel);
			sUnitInputHp = StringUtil.Nvl(sUnitInputHp);
			sUnitInputSaupNb = StringUtil.Nvl(sUnitInputSaupNb);
			sUnitInputAddress = StringUtil.Nvl(sUnitInputAddress);
			
			// Fields are checked in screen order, and only the first empty one is reported. For
			// example, with an ID typed but no password, the password field gets focus and the
			// keyboard, and the remaining checks are skipped.
			if( inputObjCheck(sUnitId,etMemberEnterInfoInputId) == false ){
				actMain.alertCommonMsg("아이디를 입력하세요");
				
			}else if( inputObjCheck(sUnitInputPwd,etMemberEnterInfoInputPwd) == false ){
				actMain.alertCommonMsg("비밀번호를 입력하세요");
				
			}else if( inputObjCheck(sUnitMasterNm,etMemberEnterInfoInputMasterNm) == false ){
				actMain.alertCommonMsg("대표자명을 입력하세요");
				
			}else if( inputObjCheck(sUnitCpnyNm,etMemberEnterInfoInputCpnyNm) == false ){
				actMain.alertCommonMsg("업소명을 입력하세요");
				
			}else if( selectObjCheck(sUnitCpnySpecies,etMemberEnterInfoInputCpnySpecies) == false ){
				new AlertDialog.Builder(actMain)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("알림")
				.setMessage("업소종류를 선택하세요")
				.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			
			}else if( inputObjCheck(sUnitInputTel,etMemberEnterInfoInputTel) == false ){
				actMain.alertCommonMsg("업소전화번호를 입력하세요");
				
			}else if( inputObjCheck(sUnitInputHp,etMemberEnterInfoInputHp) == false ){
				actMain.alertCommonMsg("대표자폰번호를 입력하세요");
				
			}else if( inputObjCheck(sUnitInputSaupNb,etMemberEnterInfoInputSaupNb) == false ){
				actMain.alertCommonMsg("사업자등록번호를 입력하세요");
				
			}else if( inputObjCheck(sUnitInputAddress,etMemberEnterInfoInputAddress) == false ){
				actMain.alertCommonMsg("업소주소를 입력하세요");
				
				
			}else{
				// iTdProc 0 selects the registration branch in both callWorkProc and rtUIWorkProc.
				// It must be set before startThreadWorkProc, because both methods read this field
				// rather than an argument.
				iTdProc = 0;
				startThreadWorkProc();
			}
			
		}
	}
	
	/**
	 * Returns false only for the empty string; a value made of spaces passes. On an empty value it
	 * hides any keyboard, moves focus to etObj and toggles the soft input with SHOW_FORCED so the
	 * user can type there. parmObj must not be null, because equals is called on it.
	 */
	public synchronized boolean inputObjCheck( String parmObj, EditText etObj){
		boolean bReturn = true;
		if(parmObj.equals("")){
			hiddenKeyboard();
			etObj.requestFocus();
			InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInputFromWindow(etObj.getApplicationWindowToken(),  InputMethodManager.SHOW_FORCED, 0);
			bReturn = false;
		}
		return bReturn;
	}
	
	/**
	 * Uses the same empty-string test as inputObjCheck. On an empty value it only hides the
	 * keyboard and leaves focus where it is.
	 */
	public synchronized boolean selectObjCheck( String parmObj, EditText etObj){
		boolean bReturn = true;
		if(parmObj.equals("")){
			hiddenKeyboard();
			bReturn = false;
		}
		return bReturn;
	}
	
	/**
	* 아이디 중복체크를 누를때
	* 
	* @param	void
	* @return	void
	*/
	public synchronized void gokakaoTalk(){
		// Starts the server ID check for the current ID text. An empty ID only shows a dialog, and
		// no task starts. That dialog's button moves focus and the keyboard to the ID field, like
		// a failed inputObjCheck does.
		String sUnitId = etMemberEnterInfoInputId.getText().toString();
		if(StringUtil.Nvl(sUnitId).equals("")){
			new AlertDialog.Builder(actMain)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("알림")
			.setMessage("아이디를 입력하세요")
			.setPositiveButton("확인",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					hiddenKeyboard();
					etMemberEnterInfoInputId.requestFocus();
					InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInputFromWindow(etMemberEnterInfoInputId.getApplicationWindowToken(),  InputMethodManager.SHOW_FORCED, 0);
				}
			}).show();
			
		}else{
			// iTdProc 1 selects the ID-check branch in callWorkProc and in rtUIWorkProc, so it is
			// set before the task starts.
			iTdProc = 1;
			startThreadWorkProc();
		}
	}
	
	
	/**
	* 화면의 키보드를 닫습니다.
	*/
	public synchronized  void hiddenKeyboard(){
		// Hides the soft keyboard using the window token of each of the nine fields in turn. It
		// runs before every click is handled and before a field is refocused. Failures, such as
		// null fields after destroyProc, are logged and not rethrown.
		try{
			Log.i(TAG,">hiddenKeyboard 키보드를 닫아");
			InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.etMemberEnterInfoInputPwd.getWindowToken(),0);  
			imm.hideSoftInputFromWindow(this.etMemberEnterInfoInputId.getWindowToken(),0);
			imm.hideSoftInputFromWindow(this.etMemberEnterInfoInputMasterNm.getWindowToken(),0);  
			imm.hideSoftInputFromWindow(this.etMemberEnterInfoInputCpnyNm.getWindowToken(),0);
			imm.hideSoftInputFromWindow(this.etMemberEnterInfoInputCpnySpecies.getWindowToken(),0);  
			imm.hideSoftInputFromWindow(this.etMemberEnterInfoInputTel.getWindowToken(),0);
			imm.hideSoftInputFromWindow(this.etMemberEnterInfoInputHp.getWindowToken(),0); 
			imm.hideSoftInputFromWindow(this.etMemberEnterInfoInputSaupNb.getWindowToken(),0);
			imm.hideSoftInputFromWindow(this.etMemberEnterInfoInputAddress.getWindowToken(),0);  
			
		}catch(Exception e){
			Log.i(TAG,">hiddenKeyboard error : " + e.toString());
		}
		
	}
	
	/**
	* 현재 돌고 있는 쓰레드 작업을 중지합니다
	* 
	* @param	void
	* @return	void
	*/
	public synchronized void stopBackgroundProcess(){
		// Leaves a null task or a FINISHED task alone. A pending or running task is cancelled with
		// interruption allowed, and AsyncTask then calls onCancelled instead of onPostExecute.
		try{
			Log.i(TAG,">stopBackgroundProcess");
			if(tdWorkProc != null){
				if (tdWorkProc.getStatus() == AsyncTask.Status.FINISHED){
					
				}else{
					tdWorkProc.cancel(true);
				}
			}
		}catch(Exception e){
			Log.i(TAG,">stopBackgroundProcess : Exception : " + e.toString());
		}

	}
	
	
	// =========================================================== //
	// ------  아래의 부분은 다른 일을 할 때 고치면 됩니다   --------- //
	// =========================================================== //
	/**
	* 백그라운드 작업시작(관련1)
	* 
	* @param	void
	* @return	void
	*/
	public synchronized void startThreadWorkProc(){
		try{
			Log.i(TAG,">startThreadWorkProc : 시작");
			// Any unfinished earlier task is cancelled first. It then ends in rtCancelWorkProc
			// rather than rtUIWorkProc, so only the newest task's results are shown. tdWorkProc is
			// replaced with the new task, so stopBackgroundProcess and destroyProc act on the
			// latest one.
			this.stopBackgroundProcess();			
			tdWorkProc = new ThreadWorkProc().execute("987", "1589", "687", "399", "1722", "50");
		}catch(Exception e){
			Log.i(TAG,">startThreadWorkProc : error : " + e.toString());
		}
	}
	
	/**
	* 백그라운드를 작업전 화면상 프로그레스나..기타 작업들을 합니다(관련2)
	* 
	* @param	void
	* @return	void
	*/
	public synchronized void stUIWorkProc(){
		// Runs on the UI thread from onPreExecute, before the worker starts, so the loading
		// indicator appears before the request is sent.
		try{
			Log.i(TAG,">stUIWorkProc : 시작");
			spuMaster.startLoading();
		}catch(Exception e){
			Log.i(TAG,">stUIWorkProc : error : " + e.toString());
		}
	}
	
	/**
	* 백그라운드 작업시 실질적으로 작업이 이루어 지는 함수입니다
	* 
	* @param	void
	* @return	void
	*/
	public void callWorkProc(){
		// This runs on the AsyncTask worker thread, called from doInBackground. It is not
		// synchronized, so clicks on the UI thread do not wait for the request. The parsed rows go
		// into arWorkProc for rtUIWorkProc to read on the UI thread. When getBNetworkConnect is
		// false, no request is sent and arWorkProc stays empty.
		try{
			Log.i(TAG,">callWorkProc : 시작");
			// The list is replaced at the start of every run. The server result is assigned only
			// after getXMLDataList and xml2HashMap both return, so a thrown exception leaves this
			// fresh empty list and the previous task's rows are not shown again.
			arWorkProc = new ArrayList();
			aplMy.setCheckNetConnectStatus();
			
			if( iTdProc == 0){
				//업소 정보 등록
				if(aplMy.getBNetworkConnect()==true){
					// The registration values are taken from the fields at the moment the task
					// runs. What the server receives is the field text at that time, not
					// saveProc's local copies.
					String sUnitId = etMemberEnterInfoInputId.getText().toString();
					String sUnitInputPwd = etMemberEnterInfoInputPwd.getText().toString();
					String sUnitMasterNm = etMemberEnterInfoInputMasterNm.getText().toString();
					String sUnitCpnyNm = etMemberEnterInfoInputCpnyNm.getText().toString();
					String sUnitCpnySpecies = etMemberEnterInfoInputCpnySpecies.getText().toString();
					String sUnitInputTel = etMemberEnterInfoInputTel.getText().toString();
					String sUnitInputHp = etMemberEnterInfoInputHp.getText().toString();	
					String sUnitInputSaupNb = etMemberEnterInfoInputSaupNb.getText().toString();
					String sUnitInputAddress = etMemberEnterInfoInputAddress.getText().toString();
					
					// The endpoint is this path added to getSContactDomain. The nine values go as
					// name/value pairs whose names the server must recognise. The reply string
					// goes to xml2HashMap, and each resulting HashMap is one row that rtUIWorkProc
					// reads by its yn key.
					String sHttpUrl = aplMy.getSContactDomain()+"/mobile_svc/android/act_company_cpny_info_enter.php";
					ArrayList<NameValuePair> arHttpParams = new ArrayList<NameValuePair>();
					arHttpParams.add(new BasicNameValuePair("id", sUnitId));
					arHttpParams.add(new BasicNameValuePair("pwd", sUnitInputPwd));
					arHttpParams.add(new BasicNameValuePair("master_nm", sUnitMasterNm));
					arHttpParams.add(new BasicNameValuePair("cpny_nm", sUnitCpnyNm));	
					arHttpParams.add(new BasicNameValuePair("cpny_species", sUnitCpnySpecies));		
					arHttpParams.add(new BasicNameValuePair("tel", sUnitInputTel));
					arHttpParams.add(new BasicNameValuePair("hp", sUnitInputHp));
					arHttpParams.add(new BasicNameValuePair("saup_nb", sUnitInputSaupNb));
					arHttpParams.add(new BasicNameValuePair("address", sUnitInputAddress));
					
					String sData = aplMy.getXMLDataList(sHttpUrl,arHttpParams);
					arWorkProc = aplMy.xml2HashMap(sData);

				}
			}
			else if( iTdProc == 1){
				//아이디 중복 체크
				if(aplMy.getBNetworkConnect())
				{
					// Only the ID is sent, under the name user_id. The rows built from the reply
					// are read by rtUIWorkProc for their yn value.
					String sUnitId = etMemberEnterInfoInputId.getText().toString();
					sUnitId = StringUtil.Nvl(sUnitId);
					String sHttpUrl = aplMy.getSContactDomain()+"/mobile_svc/android/get_company_id_double_check.php";
					ArrayList<NameValuePair> arHttpParams = new ArrayList<NameValuePair>();
					arHttpParams.add(new BasicNameValuePair("user_id", sUnitId));
					String sData = aplMy.getXMLDataList(sHttpUrl,arHttpParams);
					arWorkProc = aplMy.xml2HashMap(sData);
				}
			}	
		
		}catch(Exception e){
			Log.i(TAG,">callWorkProc : error : " + e.toString());
		}
	}
	
	/**
	* 백그라운드 작업후 실질적인 작업에 대한 값이 있을때 작업을 합니다(관련3)
	* 
	* @param	void
	* @return	void
	*/
	public synchronized void rtUIWorkProc(){
		// Runs on the UI thread from onPostExecute, and only for a task that was not cancelled.
		// The loading indicator is ended and checkNetworkAlertMsg is called before any row is
		// read, so both run even when arWorkProc is empty.
		try{
			Log.i(TAG,">rtUIWorkProc : 시작");
			spuMaster.endLoading();
			spuMaster.checkNetworkAlertMsg();
			
			// The branch follows iTdProc as it stands now. An earlier task was cancelled when the
			// current one started, so this value matches the task that just finished.
			if( iTdProc == 0){
				if(arWorkProc != null ){
					if(arWorkProc.size() == 0 ){
						
					}
					
					// One dialog is shown per returned row: a row with yn "Y" shows the completion
					// dialog, whose button calls showHome; any other row says the application
					// failed and leaves the form open. An empty list shows nothing.
					for(int i=0;i<arWorkProc.size();i++){
						//등록 결과값
						String sResultYn = (String)((HashMap)arWorkProc.get(i)).get("yn");
						sResultYn = StringUtil.Nvl(sResultYn);
						
						if( sResultYn.equals("Y") == false ){
							actMain.alertCommonMsg("신청되지 않았어요");
						}else{
							new AlertDialog.Builder(actMain)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("알림")
							.setMessage("신청 완료됐어요\n심사후 이용하실 수 있어요\n심사는 1시간~24시간정도 소요돼요")
							.setPositiveButton("확인",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									actMain.showHome();
								}
							}).show();
						}
					}
				}
				
			}
			else if( iTdProc == 1){
				// The flag is cleared before any row is read. A null list, an empty list or a row
				// whose yn is not "Y" all leave saving blocked.
				bIdWorkProced = false;
				if(arWorkProc != null ){
					if(arWorkProc.size() == 0 ){
						bIdWorkProced = false;
					}
					
					// Each row sets the flag and shows its own dialog, so the last row decides the
					// result. For example, rows with yn "Y" and then "N" end with bIdWorkProced
					// false and two dialogs on screen.
					for(int i=0;i<arWorkProc.size();i++){
						//아이디 결과값
						String sResultYn = (String)((HashMap)arWorkProc.get(i)).get("yn");
						sResultYn = StringUtil.Nvl(sResultYn);
						
						if( sResultYn.equals("Y") == false ){
							bIdWorkProced = false;
							new AlertDialog.Builder(actMain)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("알림")
							.setMessage("아이디가 중복돼요")
							.setPositiveButton("확인",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									hiddenKeyboard();
									etMemberEnterInfoInputId.requestFocus();
									InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.toggleSoftInputFromWindow(etMemberEnterInfoInputId.getApplicationWindowToken(),  InputMethodManager.SHOW_FORCED, 0);
								}
							}).show();
							
						}else{
							// This is the only place where the flag becomes true. It lets saveProc
							// go on to validate and submit the form.
							bIdWorkProced = true;
							new AlertDialog.Builder(actMain)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("알림")
							.setMessage("사용가능해요")
							.setPositiveButton("확인",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									hiddenKeyboard();
								}
							}).show();
							
						}
						
					}
					
				}else{
					bIdWorkProced = false;
				}
			}
			

		}catch(Exception e){
			Log.i(TAG,">rtUIWorkProc : error : " + e.toString());
		}
	}
	
	/**
	* 백그라운드 작업이 강제로 취소될때 화면 세팅을 합니다(관련4)
	* 
	* @param	void
	* @return	void
	*/
	public synchronized void rtCancelWorkProc(){
		// Runs from onCancelled and only ends the loading indicator. arWorkProc and bIdWorkProced
		// keep whatever they held before.
		try{
			Log.i(TAG,">rtCancelWorkProc : 시작");
			spuMaster.endLoading();
		}catch(Exception e){
			Log.i(TAG,">rtCancelWorkProc : error : " + e.toString());
		}
	}
	
	/**
	* 각 컴포넌트의 액션별 처리는 clickProc에서 합니다
	* 
	* @param	View
	* @return	void
	*/
	public synchronized void clickProc(View v){
		// The keyboard is hidden before dispatch. The clicked view is matched by comparing its id
		// with the three registered widgets, and a click from any other view does nothing.
		// Exceptions from saveProc and gokakaoTalk, which have no try of their own, are logged
		// here.
		try{
			hiddenKeyboard();
			
			if(v.getId() == this.btnMemberEnterInfoInputSave.getId()){
				//저장
				Log.i(TAG,">onClick : 저장");
				this.saveProc();
				
			}else if(v.getId() == this.btnMemberEnterInfoInputDoubleChk.getId()){
				//중복체크
				Log.i(TAG,">onClick : 중복체크");
				this.gokakaoTalk();
				
			}else if(v.getId() == this.etMemberEnterInfoInputCpnySpecies.getId()){
				//업소종류
				Log.i(TAG,">onClick : 업소종류");
				
				// The six choices are shown with no item preselected (-1). The chosen label itself
				// is written to the field, and callWorkProc sends that text as cpny_species.
				CharSequence[] PhoneModels = {"한식","일식/양식","분식","제과/케잌","기타음식점","카페/호프"};
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(actMain);
				alt_bld.setCancelable(true);
				alt_bld.setIcon(R.drawable.icon_start57);
				alt_bld.setTitle("업소종류");
				alt_bld.setSingleChoiceItems(PhoneModels, -1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
				   // The item index maps to the same position in PhoneModels; tapping the third
				   // entry, index 2, writes the third label. dialog.cancel then closes the picker,
				   // so a single tap both picks and closes.
				   if(item == 0){
					   etMemberEnterInfoInputCpnySpecies.setText("한식");
				   }else if(item == 1){
					   etMemberEnterInfoInputCpnySpecies.setText("일식/양식");
				   }else if(item == 2){
					   etMemberEnterInfoInputCpnySpecies.setText("분식");
				   }else if(item == 3){
					   etMemberEnterInfoInputCpnySpecies.setText("제과/케잌");
				   }else if(item == 4){
					   etMemberEnterInfoInputCpnySpecies.setText("기타음식점");
				   }else if(item == 5){
					   etMemberEnterInfoInputCpnySpecies.setText("카페/호프");
				   }
				   dialog.cancel();
				  }
				});
				AlertDialog alert = alt_bld.create();

				alert.show();
				
			}
			
		}catch(Exception e){
			Log.i(TAG,">clickProc error : " + e.toString());
		}
	}
	
	/**
	* 데이터에 접속시 백그라운드로 처리하는 쓰레드 클래스입니다..
	*/
	private class ThreadWorkProc extends AsyncTask<String, Integer, Long>
	{
		/**
		 * Runs on the UI thread before doInBackground, so the loading indicator starts before the
		 * request.
		 */
		@Override
		protected void onPreExecute()
		{			
			try{//화면 ui리소스 관련 작업
				stUIWorkProc();
			}catch(Exception e){
				Log.i(TAG,">onPreExecute error : " + e.toString());
			}
			super.onPreExecute();  
		}

		/**
		 * Runs on a worker thread and only calls callWorkProc. The task's real output is the rows
		 * that callWorkProc leaves in arWorkProc.
		 */
		@Override
		protected Long doInBackground(String... strData)
		{
			long totalTimeSpent = 0;
			try{
				//백그라운드 작업시에 실질적으로 작업이 진행되는 부분입니다
				callWorkProc();
			}catch(Exception e){
				Log.i(TAG,">doInBackground error : " + e.toString());
			}
			
			return totalTimeSpent;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{	
		}

		/**
		 * Runs on the UI thread after doInBackground returns. AsyncTask skips it when the task was
		 * cancelled.
		 */
		@Override
		protected void onPostExecute(Long result)
		{
			try {//화면 ui 출력관련 작업			
				rtUIWorkProc();
			}catch(Exception e){
				Log.i(TAG,">onPostExecute error : " + e.toString());
			}
		}

		/**
		 * Runs on the UI thread instead of onPostExecute after a cancel. A cancelled task
		 * therefore ends the loading indicator without showing any result dialog.
		 */
		@Override
		protected void onCancelled()
		{		
			try {//취소시 작업
				rtCancelWorkProc();
			}catch(Exception e){
				Log.i(TAG,">onCancelled error : " + e.toString());
			}
            super.onCancelled();
		}
	}
	
	
}
