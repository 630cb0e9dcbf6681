/*
 * Shows a list of notices fetched from the server and, on tap, one notice's title, date and
 * content in a detail pane over the same frame. initObjectId must run first: it binds the child
 * views, builds the ServerProcUtil helper and the empty arWorkProc list, and sizes text by aplMy's
 * screen width. initValueApply then starts a ThreadWorkProc task whose callbacks run stUIWorkProc
 * before the request, callWorkProc on the worker thread, and rtUIWorkProc or rtCancelWorkProc
 * afterwards, the former rebuilding one row per entry of arWorkProc. Each row's tag is its list
 * index, which goDetailPage reads back, and the list button in clickProc swaps the panes back.
 */
package com.ty.derimap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.global.MyApp;
import com.image.download.ImageLoader;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 공지사항 화면
public class SubNoticeView extends FrameLayout  implements View.OnClickListener {
	public MyApp					aplMy							=	null;
	MainActivity					actMain							=	null;
	String							TAG								=	"SubNoticeView";
	/**
	 * Built in initObjectId and used for the loading indicator and the network alert; destroyProc
	 * tears it down before the field is nulled.
	 */
	ServerProcUtil					spuMaster							=	null;			// 서버작업을 담당하는 객체

	public ImageLoader				imageLoader;

	/**
	 * Holds the latest task so stopBackgroundProcess can cancel it; the previous task is cancelled
	 * before each new one is stored here.
	 */
	AsyncTask						tdWorkProc							=	null;				// 본업무 처리 스레드
	/**
	 * Mode flag: callWorkProc fetches and rtUIWorkProc builds rows only while it is 1, the value
	 * initValueApply sets.
	 */
	int								iTdProc							=	1;

	/**
	 * Parsed notices as HashMaps keyed seq, board_title, enter_date and content; a row's position
	 * in the list is its index here, and callWorkProc replaces the whole list on each fetch.
	 */
	public ArrayList				arWorkProc;

	// ui 변수
	ImageView						ivSubNoticeTopTitle				=	null;
	ImageView						ivSubCommonBgBottomMenu			=	null;
	ImageView						ivSubNoticeBodyTitle			=	null;
	ImageView						ivSubCommBtm02					=	null;		// 하단메뉴 홈
	ImageView						ivSubCommBtm03					=	null;		// 하단메뉴 마이
	ImageView						ivSubCommBtm04					=	null;		// 하단메뉴 코인
	ImageView						ivSubCommBtm05					=	null;		// 하단메뉴 설정
	LinearLayout					llSubNoticeBody					=	null;
	LinearLayout					llSubNoticeBodyList				=	null;
	ScrollView						svSubNotice						=	null;
	LinearLayout					llSubNoticeDetail				=	null;
	TextView						tvSubNoticeTitle				=	null;
	TextView						tvSubNoticeEnterDate			=	null;
	EditText						etSubNoticeContent				=	null;

	ImageView						ibSubNoticeList					=	null;

	
	// 생성자
	public SubNoticeView(Context context) {
        super(context);
    }
	
	public SubNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
	}
	
	// 조건리스너 처리
	public void onClick(View actView){
		try{
			Log.i( TAG, ">onClick start" );
			clickProc(actView);
		}catch(Exception IceEx)	{
			Log.i(TAG,">onClick error : "+IceEx.toString());
		}
	}
	// 초기변수 등의 셋팅
	public synchronized void initObjectId(MyApp parmApl, MainActivity parmMain) {
		// Views are looked up by id among this frame's children, so the layout must already be
		// inflated into this view; a missing view throws, is logged, and leaves the later fields
		// unset.
		try{
			Log.i( TAG, ">initObjectId start" );
			aplMy				=	parmApl;
			actMain				=	parmMain;
			// Created before any view lookup, since initProgressBar below and the task callbacks
			// need it.
			spuMaster				=	new ServerProcUtil(aplMy, actMain, this);
			// Starts empty, so a fetch that never replaces it gives zero rows in rtUIWorkProc.
			arWorkProc 				=	new ArrayList();
			
			imageLoader = new ImageLoader(this.getContext());
			
			ibSubNoticeList 		= (ImageView) this.findViewById(R.id.ibSubNoticeList);
			ibSubNoticeList.setAdjustViewBounds(true);
			
			llSubNoticeBody				=	(LinearLayout)findViewById(R.id.llSubNoticeBody);
			llSubNoticeBodyList			=	(LinearLayout)findViewById(R.id.llSubNoticeBodyList);
			svSubNotice				=	(ScrollView)findViewById(R.id.svSubNotice);
			llSubNoticeDetail			=	(LinearLayout)findViewById(R.id.llSubNoticeDetail);
			
			if( aplMy.getIScreenWidth() >= 500 ){
				// 화면폭이 500이상일때 처리
				
			}
			
			tvSubNoticeTitle			=	(TextView)findViewById(R.id.tvSubNoticeTitle);
			tvSubNoticeEnterDate		=	(TextView)findViewById(R.id.tvSubNoticeEnterDate);
			etSubNoticeContent			=	(EditText)findViewById(R.id.etSubNoticeContent);
			// Non-focusable, so the EditText only displays the content and does not take focus for
			// editing.
			etSubNoticeContent.setFocusable(false);			
			
			// Text size steps by screen width, with title and content equal and the date one dip
			// smaller: width 720 fails 1200 and 800 but passes > 480, giving 16, 16 and 15; width
			// exactly 480 fails > 480 and gets 14, 14 and 13.
			if( aplMy.getIScreenWidth() >= 1200 ){
				tvSubNoticeTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );
				etSubNoticeContent.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );
				tvSubNoticeEnterDate.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 19 );
			}else if( aplMy.getIScreenWidth() >= 800 ){
				tvSubNoticeTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 18 );
				etSubNoticeContent.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 18 );
				tvSubNoticeEnterDate.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 17 );
			}else if( aplMy.getIScreenWidth() > 480 ){
				tvSubNoticeTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
				etSubNoticeContent.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
				tvSubNoticeEnterDate.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 15 );
			}else{
				tvSubNoticeTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 14 );
				etSubNoticeContent.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 14 );
				tvSubNoticeEnterDate.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 13 );
			}
			// ORing keeps the existing paint flags and adds synthetic bold.
			tvSubNoticeTitle.setPaintFlags(tvSubNoticeTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
			
			ivSubCommBtm02		=	(ImageView)findViewById(R.id.ivSubCommBtm02);
			ivSubCommBtm03		=	(ImageView)findViewById(R.id.ivSubCommBtm03);
			ivSubCommBtm04		=	(ImageView)findViewById(R.id.ivSubCommBtm04);
			ivSubCommBtm05		=	(ImageView)findViewById(R.id.ivSubCommBtm05);
			
			ivSubNoticeTopTitle		=	(ImageView)findViewById(R.id.ivSubNoticeTopTitle);
			ivSubCommonBgBottomMenu	=	(ImageView)findViewById(R.id.ivSubCommonBgBottomMenu);
			ivSubNoticeBodyTitle	=	(ImageView)findViewById(R.id.ivSubNoticeBodyTitle);

			// FIT_XY stretches each image to its view bounds without keeping the aspect ratio.
			ivSubCommBtm02.setScaleType(ImageView.ScaleType.FIT_XY);	// fit_center  fit_xy
			ivSubCommBtm03.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubCommBtm04.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubCommBtm05.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubNoticeTopTitle.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubCommonBgBottomMenu.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubNoticeBodyTitle.setScaleType(ImageView.ScaleType.FIT_XY);
			
			ivSubCommBtm02.setImageResource(R.drawable.btn_bottom_menu_02_off);
			ivSubCommBtm03.setImageResource(R.drawable.btn_bottom_menu_03_off);
			ivSubCommBtm04.setImageResource(R.drawable.btn_bottom_menu_04_off);
			ivSubCommBtm05.setImageResource(R.drawable.btn_bottom_menu_05);
			// All five buttons route to onClick, and clickProc tells them apart by view id.
			ivSubCommBtm02.setOnClickListener(this);
			ivSubCommBtm03.setOnClickListener(this);
			ivSubCommBtm04.setOnClickListener(this);
			ivSubCommBtm05.setOnClickListener(this);
			ibSubNoticeList.setOnClickListener(this);
			// The list pane starts shown and the detail pane hidden; goDetailPage and the list
			// button swap these two.
			svSubNotice.setVisibility(View.VISIBLE);
			llSubNoticeDetail.setVisibility(View.INVISIBLE);
			
			// Prepares the loading indicator that stUIWorkProc later starts.
			spuMaster.initProgressBar();
			
		}catch(Exception IceEx)	{
			Log.i(TAG,">initObjectId error : "+IceEx.toString());
		}
	}

	// 초기화 UI 표시
	public synchronized void initValueApply()		{
		try{
			// Set before starting so that both callWorkProc and rtUIWorkProc act on this run.
			iTdProc	=	1;
			
			// The fetch is asynchronous: this returns at once, and the rows appear later from
			// rtUIWorkProc.
			startThreadWorkProc();
			
		}catch(Exception IceEx)	{
			Log.i(TAG,">initValueApply error : "+IceEx.toString());					
		}
	}
	
	// 자원소멸
	public synchronized void destroyProc() {
		try{
			Log.i( TAG, ">destroyProc start" );
			spuMaster.destroyProc();
			
			// Rows go first, then every child of this frame, so no view stays attached once the
			// fields are cleared.
			llSubNoticeBody.removeAllViews();
			this.removeAllViews();
			
			// Clearing each drawable's callback detaches it from its ImageView before the image is
			// dropped.
			ivSubNoticeTopTitle.getDrawable().setCallback(null);
			ivSubCommonBgBottomMenu.getDrawable().setCallback(null);
			ivSubNoticeBodyTitle.getDrawable().setCallback(null);
			ivSubCommBtm02.getDrawable().setCallback(null);
			ivSubCommBtm03.getDrawable().setCallback(null);
			ivSubCommBtm04.getDrawable().setCallback(null);
			ivSubCommBtm05.getDrawable().setCallback(null);

			ivSubNoticeTopTitle.setImageBitmap(null);
			ivSubCommonBgBottomMenu.setImageBitmap(null);
			ivSubNoticeBodyTitle.setImageBitmap(null);
			ivSubCommBtm02.setImageBitmap(null);
			ivSubCommBtm03.setImageBitmap(null);
			ivSubCommBtm04.setImageBitmap(null);
			ivSubCommBtm05.setImageBitmap(null);

			aplMy				=	null;
			actMain				=	null;
			ivSubNoticeTopTitle		=	null;
			ivSubCommonBgBottomMenu	=	null;
			ivSubNoticeBodyTitle	=	null;
			ivSubCommBtm02		=	null;
			ivSubCommBtm03		=	null;
			ivSubCommBtm04		=	null;
			ivSubCommBtm05		=	null;
			
			ibSubNoticeList = null;
			
			llSubNoticeBody = null; 
			llSubNoticeBodyList = null;
			svSubNotice = null; 
			llSubNoticeDetail = null; 
			tvSubNoticeTitle = null; 
			tvSubNoticeEnterDate = null; 
			etSubNoticeContent = null; 
			
			spuMaster = null;
			
			tdWorkProc = null;
			
			arWorkProc = null;
			
			imageLoader = null;
			
			System.gc();

		}catch(Exception IceEx)	{
			Log.i(TAG,">destroyProc error : "+IceEx.toString());
		}

	}
	
	// 상세내용 표시
	public synchronized void goDetailPage(String parmI) {
		// 선택되어진 공지사항에 대하여 내용을 표시한다.
		
		//보이는 화면을 전환시킨다.
		svSubNotice.setVisibility(View.INVISIBLE);
		// parmI is a row tag made by addNoticeListView, the row's index as a string: tag "2" reads
		// arWorkProc.get(2); a non-numeric tag or an index past the list throws, which this method
		// does not catch but the calling touch listener does.
		llSubNoticeDetail.setVisibility(View.VISIBLE);
		
		// 이미지, 리스트 화면크기 변경
		LinearLayout.LayoutParams llParmImg =	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 0.0f);
		// With llParmImg above at height 0 and weight 0 the title image collapses, and the list
		// takes weight 650; clickProc restores 70 and 580.
		LinearLayout.LayoutParams llParmBody =	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 650.0f);
		ivSubNoticeBodyTitle.setLayoutParams(llParmImg);
		llSubNoticeBodyList	.setLayoutParams(llParmBody);

		HashMap			hmUnit = (HashMap )arWorkProc.get( Integer.parseInt(parmI) );

		String nSeq		=	StringUtil.Nvl((String)hmUnit.get("seq"));
		String sBoardTitle	=	StringUtil.Nvl((String)hmUnit.get("board_title"));
		String sEnterDate	=	StringUtil.Nvl((String)hmUnit.get("enter_date"));
		String sContent	=	StringUtil.Nvl((String)hmUnit.get("content"));
		
		tvSubNoticeTitle.setText( sBoardTitle );
		etSubNoticeContent.setText( sContent );
		tvSubNoticeEnterDate.setText( sEnterDate );
		
	}
	
	// 공지사항 리스트 생성
	public synchronized void addNoticeListView(int parmI) {
		// 주어진 list 데이터에 의해 담기
		HashMap			hmUnit;
		String nSeq;
		String sBoardTitle;
		String sEnterDate;
		
		// parmI must be a valid index of the current arWorkProc; rtUIWorkProc passes 0 through
		// size minus 1.
		hmUnit = (HashMap )arWorkProc.get(parmI);
		nSeq			= 	StringUtil.Nvl((String)hmUnit.get("seq"));
		sBoardTitle	=	StringUtil.Nvl((String)hmUnit.get("board_title"));
		sEnterDate	=	StringUtil.Nvl((String)hmUnit.get("enter_date"));
		
		// Each row is inflated fresh without a parent and appended to llSubNoticeBody at the end.
		View vOne = actMain.getLayoutInflater().inflate(R.layout.unit_notice_list,null); 
		// The index is stored as a string tag, e.g. 3 becomes "3", and the listener reads it from
		// the touched view rather than from a captured variable.
		vOne.setTag(parmI+"");
		// Returning true consumes the gesture, so this row goes on receiving its events through
		// ACTION_UP.
		vOne.setOnTouchListener( new OnTouchListener()	{
			public boolean onTouch(View actView, MotionEvent event) {
				try{
					Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작");

					// 버튼이 눌려졌을시 배경색 표시
					if( event.getAction() == MotionEvent.ACTION_DOWN )	{
						// Pressed highlight; ACTION_CANCEL and ACTION_UP restore white.
						actView.setBackgroundColor(Color.parseColor("#FF99FFFF"));
					}
					
					// 터치가 취소되었을시
					if( event.getAction() == MotionEvent.ACTION_CANCEL )	{
						actView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
					}
					
					// 버튼에서 손가락이 빠졌을시
					if( event.getAction() == MotionEvent.ACTION_UP )	{
						// Release restores white and opens the detail for this row, whatever
						// movement came before it.
						actView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
						
						// 공지사항 상세항목으로 이동
						goDetailPage((String)actView.getTag());
					}
					
				}catch(Exception IceEx) 	{
					Log.i(TAG, ">onTouch error : "+IceEx.toString());
				}
				
				return true;
			}
		}
	);

		
		// 컬럼에 정보들을 셋팅
		TextView tvUnTitle = (TextView )vOne.findViewById(R.id.tvUnTitle);
		// Row title sizes use the same width steps as the detail title: 1200 gives 20, 800 gives
		// 18, above 480 gives 16, and anything else gives 14.
		tvUnTitle.setText(sBoardTitle);
		tvUnTitle.setTextColor(Color.parseColor("#333333"));
		if( aplMy.getIScreenWidth() >= 1200 ){
			tvUnTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );
		}else if( aplMy.getIScreenWidth() >= 800 ){
			tvUnTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 18 );
		}else if( aplMy.getIScreenWidth() > 480 ){
			tvUnTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
		}else{
			tvUnTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 14 );
		}
		tvUnTitle.setMinimumHeight( 13 );
		tvUnTitle.setEllipsize( TextUtils.TruncateAt.END );
		tvUnTitle.setSingleLine( false );
		// setSingleLine(false) followed by setLines(2) makes every row title exactly two lines
		// tall, so rows line up whatever the title length.
		tvUnTitle.setLines( 2 );
		
		TextView tvUnEnterDate 	= (TextView )vOne.findViewById(R.id.tvUnEnterDate);
		tvUnEnterDate.setText(sEnterDate);
		// Row dates are two dips smaller than row titles at each width step, e.g. 18 beside 20.
		if( aplMy.getIScreenWidth() >= 1200 ){
			tvUnEnterDate.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 18 );
		}else if( aplMy.getIScreenWidth() >= 800 ){
			tvUnEnterDate.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
		}else if( aplMy.getIScreenWidth() > 480 ){
			tvUnEnterDate.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 14 );
		}else{
			tvUnEnterDate.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 12 );
		}
		
		llSubNoticeBody.addView(vOne);

	}
	
	// 스레드 중단
	synchronized	public void stopBackgroundProcess()			{
		try	
		{
			Log.i(TAG,">stopBackgroundProcess : 백그라운드 작업을 종료");
			// Only a task that exists and has not finished is cancelled; cancel(true) may
			// interrupt the worker, and AsyncTask then calls onCancelled, which runs
			// rtCancelWorkProc, in place of onPostExecute.
			if(tdWorkProc != null && tdWorkProc.getStatus() != AsyncTask.Status.FINISHED )		tdWorkProc.cancel(true);
		}catch(Exception IceEx) 	{
			Log.i(TAG,">stopBackgroundProcess : Exception : "+IceEx.toString());
		}
	}	

	// 본업무 처리 스레드 가동
	synchronized	public void startThreadWorkProc()	{
		try {
			Log.i(TAG,">startThreadMainMst : 시작");
			
			// Cancelling first stops an older task from delivering its results through
			// onPostExecute after this one starts.
			stopBackgroundProcess();
			// AsyncTask requires execute on the main thread; the string arguments reach
			// doInBackground as parmData.
			tdWorkProc = (new ThreadWorkProc()).execute("987", "1589", "687", "399", "1722", "50");
			
		}catch(Exception IceEx)	{
			Log.i(TAG,">startThreadMainMst : error : "+IceEx.toString());
		}
	}

	// 시작전 처리
	synchronized	public void stUIWorkProc()		{
		try {
			// Runs on the main thread from onPreExecute, so the loading indicator shows before the
			// request starts.
			Log.i(TAG,">stUIWorkProc : 시작");
			// UI 작업을 한다.
			spuMaster.startLoading();
		}catch(Exception IceEx)	{
			Log.i(TAG,">stUIWorkProc : error : "+IceEx.toString());
		}
	}

	// 서버에서 공지사항 목록을 가져온다.
	public void callWorkProc()			{
		// This runs on the AsyncTask worker thread and takes no lock on this view, so UI-thread
		// calls to the synchronized methods, such as clickProc and goDetailPage, do not wait for
		// the request.
		try {
			Log.i(TAG,">callWorkProc : 시작");
			// Connection state is refreshed first so that getBNetworkConnect reflects it now; when
			// offline, arWorkProc keeps its last value and rtUIWorkProc redraws from it.
			aplMy.setCheckNetConnectStatus();
			// The request is a POST to the notice list path under aplMy's contact domain, and its
			// XML reply is parsed into the HashMap list that rtUIWorkProc and goDetailPage read.
			if( aplMy.getBNetworkConnect() && iTdProc == 1 ){
				// 모드에 따른 처리를 해준다.

				String sHttpUrl			= aplMy.getSContactDomain()+"/mobile_svc/android/get_notice_list.php";
				String sData				= "";
				ArrayList<NameValuePair> arHttpParams	= null;
				NameValuePair nvp;
				
				// POST 값 만들기
				arHttpParams = new ArrayList<NameValuePair>();
				nvp = new BasicNameValuePair("user_seq", "");
				arHttpParams.add(nvp);

				// xml 으로 데이터 가져온다.
				sData = aplMy.getXMLDataList(sHttpUrl, arHttpParams);
				
				// Parsing 하기
				arWorkProc = aplMy.xml2HashMap(sData);
			}
		}catch(Exception IceEx)	{
			// If the exception comes before the assignment, arWorkProc keeps its previous list.
			Log.i(TAG,">callWorkProc : error : "+IceEx.toString());
		}
	}

	// 본종료후 처리
	synchronized	public void rtUIWorkProc()		{
		try {
			Log.i(TAG,">rtUIWorkProc : 시작");
			// Both spuMaster calls are null-guarded because destroyProc may clear the helper
			// before this main-thread callback runs; loading ends before any network alert.
			if( spuMaster != null )	spuMaster.endLoading();
			if( spuMaster != null )	spuMaster.checkNetworkAlertMsg();
			
			// A null list skips the rebuild, so the earlier rows stay on screen.
			if( iTdProc == 1 && arWorkProc != null ){
				int iMaxSize = arWorkProc.size();
				// The rows of an earlier run are removed first, so a second run of initValueApply
				// shows the list once and every row's tag indexes the current arWorkProc.
				llSubNoticeBody.removeAllViews();
				for( int i=0; i < iMaxSize; i++ ){
					addNoticeListView(i);
				}
			}
		}catch(Exception IceEx)	{
			Log.i(TAG,">rtUIWorkProc : error : "+IceEx.toString());
		}
	}

	// 작업도중에 취소되었을시
	synchronized	public void rtCancelWorkProc()	{
		try {
			Log.i(TAG,">rtCancelWorkProc : 시작");
			// Only the loading indicator is ended; no rows change, so a cancelled fetch leaves the
			// list as it was.
			if( spuMaster != null )	spuMaster.endLoading();
		}catch(Exception IceEx)	{
			Log.i(TAG,">rtCancelWorkProc : error : "+IceEx.toString());
		}
	}

	// 클릭이벤트 처리
	public synchronized void clickProc(View actView) {
		// Each branch compares ids against its button field; after destroyProc those fields are
		// null, and the resulting exception is logged.
		try{
			
			// 하단 메메뉴 버튼
			if( actView.getId() == ivSubCommBtm02.getId() ){
				// 하단메뉴 서브 메인
				Log.i(TAG,">onClick : 하단메뉴 홈(만남).");
				// Each bottom button clears actMain.bMainPageYn and passes its menu number, 1, 3,
				// 4 or 5, to bottomMenuGoSvc.
				actMain.bMainPageYn	=	false;
				actMain.bottomMenuGoSvc(1);
			}
	
			else if( actView.getId() == ivSubCommBtm03.getId() ){
				// 하단메뉴 마이
				Log.i(TAG,">onClick : 하단메뉴 마이.");
				actMain.bMainPageYn	=	false;
				actMain.bottomMenuGoSvc(3);
			}
			
			else if( actView.getId() == ivSubCommBtm04.getId() ){
				// 하단메뉴 코인충전
				Log.i(TAG,">onClick : 하단메뉴 코인충전.");
				actMain.bMainPageYn	=	false;
				actMain.bottomMenuGoSvc(4);
			}
			
			else if( actView.getId() == ivSubCommBtm05.getId() ){
				// 하단메뉴 설정
				Log.i(TAG,">onClick : 하단메뉴 환경설정");
				actMain.bMainPageYn	=	false;
				actMain.bottomMenuGoSvc(5);
			}

			// 공지사항 리스트로 돌아가기
			else if( actView.getId() == ibSubNoticeList.getId()){
				// 공지사항 리스트로 이동
				Log.i(TAG,">onClick : 목록으로 이동");
				// Returning to the list undoes goDetailPage: title image weight goes back to 70
				// and the list to 580, the list pane is shown and the detail pane hidden.
				actMain.bMainPageYn	=	false;
				LinearLayout.LayoutParams llParmImg =	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 70.0f);
				LinearLayout.LayoutParams llParmBody =	new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 580.0f);
				ivSubNoticeBodyTitle.setLayoutParams(llParmImg);
				llSubNoticeBodyList	.setLayoutParams(llParmBody);
				
				svSubNotice.setVisibility(View.VISIBLE);
				llSubNoticeDetail.setVisibility(View.INVISIBLE);
			}

		}catch(Exception IceEx) 	{
			Log.i(TAG,">clickProc error : "+IceEx.toString());
		}

	}

	
	// 서버 리스트 및 상세화면의 데이터를 구하기 위한 처리
	private class ThreadWorkProc extends AsyncTask<String, Integer, Long>	{
		
		// 시작전에 처리할 부분
		@Override
		protected void onPreExecute()	{
			try{
				// Runs on the main thread before the worker starts.
				stUIWorkProc();
			}catch(Exception IceEx) 	{
				Log.i(TAG,">onPreExecute error : "+IceEx.toString());

			}
			super.onPreExecute();
		}
		
		// 기본처리
		@Override
		protected Long doInBackground(String... parmData) {
			// The outcome reaches onPostExecute through arWorkProc; the value returned here is
			// always 0.
			long				result			= 0;
			try{
				// callWorkProc runs on the worker thread here.
				callWorkProc();
			}catch(Exception IceEx) 	{
				Log.i(TAG,">doInBackground error : "+IceEx.toString());
			}
			return result;
		}
		
		// 스레드 진도표시
		protected void onProgressUpdate(Integer... progress) {
		}
		
		// 스레드 종료
		@Override
		protected void onPostExecute(Long result) {
			try{
				// Runs on the main thread, which is why rtUIWorkProc can add row views.
				rtUIWorkProc();
			}catch(Exception IceEx) 	{
				Log.i(TAG,">onPostExecute error : "+IceEx.toString());

			}
		}
		
		// 작업이 중단되었을시
		@Override
		protected void onCancelled() {
			try{
				// Called on the main thread in place of onPostExecute once the task is cancelled.
				rtCancelWorkProc();
			}catch(Exception IceEx) 	{
				Log.i(TAG,">onCancelled error : "+IceEx.toString());
			}
			super.onCancelled();
		}
	}
}
