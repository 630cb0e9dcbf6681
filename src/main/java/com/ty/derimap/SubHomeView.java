/*
 * Shows the home screen: a search box, a bottom menu and a paged list of positions fetched from
 * the server and filtered by a keyword. initObjectId must run first; it binds the child views,
 * puts an adapter over arMansInfo and, once a login is stored and checkPaymentForSvc() returns
 * false, starts a ThreadWorkProc. That task calls stUIWorkProc, then callWorkProc on a worker
 * thread to fill arWorkProc, then rtUIWorkProc back on the UI thread. Rows pass from arWorkProc to
 * the filtered arMiddleInfo, which mapDataSetting also writes to preferences for the map, and then
 * page by page into arMansInfo through outputResult. Scrolling to the bottom widens the page
 * window, a search or a fresh result resets it, and destroyProc cancels the task and clears the
 * fields.
 */
package com.ty.derimap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dto.CompanyInfoUnit;
import com.global.MyApp;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own OnClickListener so the four menu icons and both buttons share one handler,
 * clickProc, which tells them apart by view id.
 */
public class SubHomeView extends FrameLayout implements View.OnClickListener {
	public MyApp aplMy								= null;
	/**
	 * Both are set by initObjectId and nulled by destroyProc; clickProc, keywordSearch and others
	 * use them without a null check, so they are meant to run between those two calls.
	 */
	MainActivity actMain 							= null;
	
	String TAG 										= "SubHomeView";
	
	//작업처리를 위한 변수들
	ServerProcUtil spuMaster 						= null;
	
	/**
	 * Holds the latest ThreadWorkProc so stopBackgroundProcess can cancel it before a new one
	 * starts or when the view is destroyed.
	 */
	AsyncTask tdWorkProc 							= null;
	/**
	 * Each element is cast to a HashMap read by keys such as pos_name, detail_addr, distance,
	 * latitude and longitude; written by callWorkProc on the worker thread and read on the UI
	 * thread once the task ends.
	 */
	public ArrayList arWorkProc; 					// 작업 처리 결과
	/**
	 * Selects the job callWorkProc and rtUIWorkProc perform; only the value 0, the home list
	 * request, has code in them.
	 */
	int iTdProc										= 0;
	
	//디스플레이
	RoomListAdapter adapter 						= null;
	
	//이미지소스 처리를 위한 변수들
	ImageView ivHomeBodyTitle 						= null;
	ImageView ivSubHomeBgBody 						= null;
	
	ImageView ivSubCommBtm02 						= null;
	ImageView ivSubCommBtm03 						= null;
	ImageView ivSubCommBtm04 						= null;
	ImageView ivSubCommBtm05 						= null;
	
	EditText etSubHomeRegionName 					= null;
	Button btnSubHomeAddmemo 						= null;
	Button btnSubHomeSearch 						= null;
	
	/**
	 * The adapter is built over this same list, so adding to or clearing it changes the rows on
	 * screen once notifyDataSetChanged runs.
	 */
	ArrayList<CompanyInfoUnit> arMansInfo 			= new ArrayList<CompanyInfoUnit>();
	ListView lvSubHome 								= null;
	
	//한 번에 추가로 보여줄 목록 수
	static final int list_limit						= 5;
	
	/**
	 * The page window is [iResultStart, iResultEnd) over arMiddleInfo; a start of -list_limit
	 * marks that no page has been built yet, and the window code then sets start to 0 instead of
	 * copying the old end.
	 */
	int iResultStart								= (0 - list_limit);
	int iResultEnd									= list_limit;
	
	public SubHomeView(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses this two-argument constructor; neither constructor wires anything, so
	 * initObjectId must be called before the view is used.
	 */
	public SubHomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Routes every click registered in initObjectId to clickProc.
	 */
	@Override
	public void onClick(View v) {
		try {
			Log.i(TAG, ">onClick start");
			clickProc(v);
		} catch (Exception ex) {
			Log.i(TAG, ">onClick error : " + ex.toString());
		}
	}

	/**
	 * Expects the child views with these ids to be in this layout already, since every
	 * findViewById result is used without a check; an exception at any step is caught at the end
	 * and skips all steps after it.
	 */
	synchronized public void initObjectId(MyApp ma, MainActivity actParmMain) {
		try {
			Log.i(TAG, ">initObjectId start");
			
			//글로벌 변수에 아이디 할당
			aplMy									= ma;
			actMain									= actParmMain;
			
			//서버처리 유틸리티 클래스 인스턴스화
			spuMaster								= new ServerProcUtil(ma, actParmMain, this);
			
            //작업처리 결과셋 초기화
			arWorkProc 								= new ArrayList();
			
            //단말기 정보 셋팅
            aplMy.setScreenSize();
            
            String sDeviceId 						= aplMy.getDeviceId_2();
            if(sDeviceId == null) {
            	Log.d(TAG, ">onCreate : 장치아이디가 없다.");
			}else{
				Log.d(TAG, ">onCreate : 장치아이디 : " + sDeviceId);
			}
            
            etSubHomeRegionName = (EditText) findViewById(R.id.etSubHomeRegionName);
    		btnSubHomeAddmemo	= (Button) findViewById(R.id.btnSubHomeAddmemo);
    		btnSubHomeSearch 	= (Button) findViewById(R.id.btnSubHomeSearch);
            
            //화면 폭에 따른 글자 크기 설정
    		if (aplMy.getIScreenWidth() >= 1200) {
    			// Text size steps by the width from getIScreenWidth: 1200 or more and 800 or more
    			// both give 17dip, above 480 gives 15, and 480 or less gives 13; for example a
    			// width of 720 gives 15.
    			etSubHomeRegionName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
    		}else if (aplMy.getIScreenWidth() >= 800) {
    			etSubHomeRegionName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
    		}else if (aplMy.getIScreenWidth() > 480) {
    			etSubHomeRegionName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    		}else{
    			etSubHomeRegionName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    		}
    		
            //LIST VIEW
    		lvSubHome 								= (ListView) findViewById(R.id.lvSubHome);
    		
    		ivSubCommBtm02 							= (ImageView) findViewById(R.id.ivSubCommBtm02);
    		ivSubCommBtm03 							= (ImageView) findViewById(R.id.ivSubCommBtm03);
    		ivSubCommBtm04 							= (ImageView) findViewById(R.id.ivSubCommBtm04);
    		ivSubCommBtm05 							= (ImageView) findViewById(R.id.ivSubCommBtm05);
    		
    		ivHomeBodyTitle 						= (ImageView) findViewById(R.id.ivHomeBodyTitle);
    		ivSubHomeBgBody 						= (ImageView) findViewById(R.id.ivSubHomeBgBody);
    		
    		// FIT_XY stretches each menu image to fill its view, ignoring the image's aspect
    		// ratio.
    		ivSubCommBtm02.setScaleType(ImageView.ScaleType.FIT_XY);
    		ivSubCommBtm03.setScaleType(ImageView.ScaleType.FIT_XY);
    		ivSubCommBtm04.setScaleType(ImageView.ScaleType.FIT_XY);
    		ivSubCommBtm05.setScaleType(ImageView.ScaleType.FIT_XY);
    		
    		ivSubCommBtm02.setImageResource(R.drawable.btn_bottom_menu_02);
    		ivSubCommBtm03.setImageResource(R.drawable.btn_bottom_menu_03_off);
    		ivSubCommBtm04.setImageResource(R.drawable.btn_bottom_menu_04_off);
    		ivSubCommBtm05.setImageResource(R.drawable.btn_bottom_menu_05_off);
    		lvSubHome.setVisibility(View.VISIBLE);
    		
			//기본 이벤트 부여
    		ivSubCommBtm02.setOnClickListener(this);
    		ivSubCommBtm03.setOnClickListener(this);
    		ivSubCommBtm04.setOnClickListener(this);
    		ivSubCommBtm05.setOnClickListener(this);
    		btnSubHomeAddmemo.setOnClickListener(this);
    		btnSubHomeSearch.setOnClickListener(this);
    		
            //로딩바 초기화
    		spuMaster.initProgressBar();
    		
			//리스트 관련 초기화
    		adapter = new RoomListAdapter(getContext(), R.id.lvSubHome, arMansInfo);
    		// arMansInfo is still empty here; rows appear only after outputResult adds them.
    		lvSubHome.setAdapter(adapter);
    		
    		lvSubHome.setOnScrollListener(new AbsListView.OnScrollListener() {
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState)
	            {
	            }
	                
	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	            {
	                // True when the last row is visible, including when all rows fit on screen;
	                // with an empty list this moves the window from [-5, 5) to [0, 0), since -5 +
	                // 5 = 0 is not below size 0 and 5 + 5 is not below 0, after which end equals
	                // size and later calls stop.
	                if(firstVisibleItem + visibleItemCount == totalItemCount)
	                {
	                    Log.v(TAG, "IN, totalItemCount = " + Integer.toString(totalItemCount));
	                    
	                    // Nothing more is added once iResultEnd has reached the size of
	                    // arMiddleInfo, the filtered rows that the window indexes.
	                    if(arMiddleInfo != null && iResultEnd == arMiddleInfo.size()) {
	                    	
	                    } else if(arMiddleInfo != null){
	                    	// Advance the window: start moves to the previous end, and end grows
	                    	// by list_limit, capped at arMiddleInfo.size(). For example, with 12
	                    	// rows after [0, 10) this gives start 10 and end 12.
	                    	if((iResultStart + list_limit) >= arMiddleInfo.size()) {
	                    		iResultStart 	= arMiddleInfo.size();
	                    	} else if(iResultStart == (0 - list_limit)) { //처음
	                    		iResultStart 	= 0;
	                    	} else {
	                    		iResultStart 	= iResultEnd;
	                    	}
	                    	
	                    	if((iResultEnd + list_limit) >= arMiddleInfo.size()) {
	                    		iResultEnd 		= arMiddleInfo.size();
		    			    } else {
		    			    	iResultEnd 	 = iResultEnd + list_limit;
		    			    }
	                    	
	                    	// outputResult re-checks each row against the box's current text, so
	                    	// text typed without searching changes which rows of the new window
	                    	// get added.
	                    	String sUnitValue = etSubHomeRegionName.getText().toString();
	        				
	                    	outputResult(sUnitValue);
	                    } 
	                }
	            }
    		});
    		
    		//엔터가 입력되었을 경우의 자료검색 처리
    		etSubHomeRegionName.setOnKeyListener(new View.OnKeyListener() {
    			
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					EditText text = (EditText) v;

					// Only the key-down half of Enter starts a search and is consumed; key-up and
					// every other key return false and reach the EditText as usual.
					boolean handled = false;
					if (event.getAction() == KeyEvent.ACTION_DOWN
							&& keyCode == KeyEvent.KEYCODE_ENTER) {
						keywordSearch();
						handled = true;
					}
					
					return handled;
				}		
			});
    		
    		//메인에서 호출되었으므로 초기화 수행 후 작업 처리 시작
            if (actMain.getSharePreferenceStringValue("loginId").equals("")) {
		   		//로그인/회원가입 처리
    			goLoginAlert();
    		} else { //서비스 이용 가능 여부 체크
				// Without a stored login only the alert appears and nothing is fetched; with one,
				// the fetch starts only when checkPaymentForSvc() returns false.
				if (!actMain.checkPaymentForSvc()) {
					// Set before the task starts because callWorkProc and rtUIWorkProc both branch
					// on it.
					iTdProc = 0;
					
					//백그라운드 작업 시작
					startThreadWorkProc();
				}
			}
		} catch (Exception ex) {
			Log.i(TAG, ">initObjectId error : " + ex.toString());
		}
	}
	
	/**
	 * Cancels the task before spuMaster and the views are released; rtCancelWorkProc tests
	 * spuMaster for null, so an onCancelled that arrives after this has cleared it does not fail.
	 */
	synchronized public void destroyProc() {
		try {
			Log.i(TAG, ">destroyProc start");
			
			// 진행 중인 홈 목록 작업 취소
			stopBackgroundProcess();
			
			//서버작업 유틸리티 종료작업 수행
			spuMaster.destroyProc();
			
			// Detaches each drawable from its ImageView before the images are cleared; a view with
			// no drawable throws here, and the catch below then skips every later step, including
			// the field clearing.
			ivHomeBodyTitle.getDrawable().setCallback(null);
			ivSubHomeBgBody.getDrawable().setCallback(null);
			ivSubCommBtm02.getDrawable().setCallback(null);
			ivSubCommBtm03.getDrawable().setCallback(null);
			ivSubCommBtm04.getDrawable().setCallback(null);
			ivSubCommBtm05.getDrawable().setCallback(null);
			
			ivSubCommBtm02.setImageBitmap(null);
			ivSubCommBtm03.setImageBitmap(null);
			ivSubCommBtm04.setImageBitmap(null);
			ivSubCommBtm05.setImageBitmap(null);
			
			ivHomeBodyTitle.setImageBitmap(null);
			ivSubHomeBgBody.setImageBitmap(null);
			
			//글로벌변수 초기화
			aplMy									= null;
			actMain									= null;
			TAG 									= null;
		    arMansInfo 								= null;
		    spuMaster 								= null;
		    tdWorkProc 								= null;
			arWorkProc 								= null;
		    adapter 								= null;
		    arMiddleInfo							= null;
		    arRtName								= null;
		    arRtLatitude							= null;
		    arRtLongitude							= null;
		    ivHomeBodyTitle 						= null;
		    ivSubHomeBgBody 						= null;
		    ivSubCommBtm02 							= null;
		    ivSubCommBtm03 							= null;
		    ivSubCommBtm04 							= null;
		    ivSubCommBtm05 							= null;
		    etSubHomeRegionName 					= null;
		    lvSubHome 								= null;
		    btnSubHomeAddmemo 						= null;
		    btnSubHomeSearch 						= null;
		} catch (Exception ex) {
			Log.i(TAG, ">destroyProc error : " + ex.toString());
		}
	}
	
	/**
	 * arRtName, arRtLatitude and arRtLongitude are parallel lists: index i in each comes from the
	 * same arMiddleInfo row.
	 */
	ArrayList arRtName	 							= new ArrayList();
	ArrayList arRtLatitude	 						= new ArrayList();
	ArrayList arRtLongitude	 						= new ArrayList();
	/**
	 * The rows of arWorkProc that pass the current filter, in server order; the page window
	 * indexes into this list.
	 */
	ArrayList arMiddleInfo 							= new ArrayList();
	
	//지도에 자료를 셋팅
	synchronized public void mapDataSetting() {
		
		// Rebuilt from arMiddleInfo on each call, so the map gets every filtered row, not only the
		// pages already added to the list.
		arRtName.clear();
		arRtLatitude.clear();
		arRtLongitude.clear();
		
		if(arMiddleInfo != null) {
			for(int i=0; i < arMiddleInfo.size(); i++) {
				HashMap hmUnit				= (HashMap) arMiddleInfo.get(i);
				String sUnitPosSeq			= StringUtil.Nvl((String) hmUnit.get("seq"));
				String sUnitPosName			= StringUtil.Nvl((String) hmUnit.get("pos_name"));
				String sUnitDistance 		= StringUtil.Nvl((String) hmUnit.get("distance"));
				String sUnitLatitude 		= StringUtil.Nvl((String) hmUnit.get("latitude"));
				String sUnitLongitude 		= StringUtil.Nvl((String) hmUnit.get("longitude"));
				
				
				arRtName.add(sUnitPosName);
				arRtLatitude.add(sUnitLatitude);
				arRtLongitude.add(sUnitLongitude);
			}
		}
		
		//지도에 보여주기 위한 자료 셋팅
		MainActivity.setStringArrayPref(actMain, "map_pos_name", arRtName);
		// The three arrays go under separate preference keys; a reader must take the same index
		// from each to rebuild one point.
		MainActivity.setStringArrayPref(actMain, "map_pos_latitude", arRtLatitude);
		MainActivity.setStringArrayPref(actMain, "map_pos_longitude", arRtLongitude);
	}
	
	//로그인이 안 된 경우 로그인/가입 안내
	synchronized public void goLoginAlert() {
		StringBuffer sbMsg 		= new StringBuffer();
		
		sbMsg.append("먼저 로그인(가입) 후 이용하세요~\n");
		sbMsg.append("로그인 계정이 없으시면 가입 후 이용하세요~");
		
		// Built on actMain, so that activity must still be alive when this is shown; the positive
		// button opens the login screen and the negative one calls programEnd.
		new AlertDialog.Builder(actMain).setIcon(android.R.drawable.ic_dialog_alert).setTitle("알림").
			setMessage(sbMsg.toString()).setPositiveButton("로그인/가입", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					actMain.showLogin();
				}
			}).setNegativeButton("어플 종료",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				actMain.programEnd();
			}
		}).show();
	}
	
	//입력된 키워드로 자료검색
    synchronized public void keywordSearch() {
		
    	// A row is kept if pos_name contains the keyword or detail_addr equals it exactly; an
    	// empty keyword keeps every row, e.g. the keyword "Gang" keeps a pos_name of "Gangnam" but
    	// not a detail_addr of "Gangnam".
    	arMiddleInfo.clear();
		
		if(arWorkProc != null) {
			for(int i=0; i < arWorkProc.size(); i++) {
				HashMap hmUnit				= (HashMap) arWorkProc.get(i);
				String sUnitPosName			= StringUtil.Nvl((String) hmUnit.get("pos_name"));
				String sUnitDetailAddr		= StringUtil.Nvl((String) hmUnit.get("detail_addr"));
				
				String sUnitFilterKeyword	 = etSubHomeRegionName.getText().toString();
				
				if(sUnitFilterKeyword.equals("")) {
					arMiddleInfo.add(hmUnit);
				} else {
					if(sUnitPosName.indexOf(sUnitFilterKeyword) > -1 || sUnitDetailAddr.equals(sUnitFilterKeyword)) {
						arMiddleInfo.add(hmUnit);
					}
				}
			}
		}
		
		//지도에 자료 셋팅
		mapDataSetting();
        
		//키보드 내려주기 시작
		InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard through the search box's window token.
		imm.hideSoftInputFromWindow(etSubHomeRegionName.getWindowToken(), 0);
		//키보드 내려주기 끝
		
		iResultStart				= (0 - list_limit);
		// Resetting to [-5, 5) makes the code below compute the first page from scratch: with 12
		// rows it gives [0, 10), with 3 rows [0, 3).
		iResultEnd 					= list_limit;
		
		if(arMiddleInfo != null) {
			if(iResultStart == arMiddleInfo.size()) {

		    } else {
		    	
		    	if((iResultStart + list_limit) >= arMiddleInfo.size()) {
	    			iResultStart 	= arMiddleInfo.size();
	    		} else if(iResultStart == (0 - list_limit)) { //처음
	    			iResultStart 	= 0;
	    		} else {
	    			iResultStart 	= iResultEnd;
	    		}
	    		
	    		if((iResultEnd + list_limit) >= arMiddleInfo.size()) {
	    			iResultEnd 	= arMiddleInfo.size();
	    		} else {
	    			iResultEnd 	= iResultEnd + list_limit;
	    		}
			}
		}
        
        // The old rows are dropped before outputResult appends the first page of the new result.
        arMansInfo.clear();
		
		String sUnitValue					= etSubHomeRegionName.getText().toString();
		outputResult(sUnitValue);
		
		//검색 결과가 없어도 목록을 갱신한다
		adapter.notifyDataSetChanged();
    }
    
	/**
	 * Appends the rows from iResultStart up to but not including iResultEnd to arMansInfo,
	 * skipping those that fail the keyword test; it never clears, so callers starting over clear
	 * arMansInfo first, and an index that throws is logged while the loop goes on.
	 */
	synchronized public void outputResult(String parmFilterKeyword) {
		
		for(int i = iResultStart; i < iResultEnd; i++) {
			try {
				Log.i(TAG, ">outputResult : idx : " + i);
				
				HashMap hmUnit						= (HashMap) arMiddleInfo.get(i);
	            String sUnitPosSeq 					= StringUtil.Nvl((String) hmUnit.get("seq"));
	            String sUnitPosName 				= StringUtil.Nvl((String) hmUnit.get("pos_name"));
	            String sUnitDetailAddr 				= StringUtil.Nvl((String) hmUnit.get("detail_addr"));
	            String sUnitDistance 				= StringUtil.Nvl((String) hmUnit.get("distance"));
	            String sUnitLatitude 				= StringUtil.Nvl((String) hmUnit.get("latitude"));
	            String sUnitLongitude 				= StringUtil.Nvl((String) hmUnit.get("longitude"));
				
				// Same test as keywordSearch: pos_name contains the keyword or detail_addr equals
				// it.
				if(parmFilterKeyword.equals("")) {
					
					CompanyInfoUnit temp 		= new CompanyInfoUnit(sUnitPosSeq, sUnitPosName, sUnitDetailAddr, sUnitDistance, sUnitLatitude, sUnitLongitude);
					
	                arMansInfo.add(temp);
				} else {
					if(sUnitPosName.indexOf(parmFilterKeyword) > -1 || sUnitDetailAddr.equals(parmFilterKeyword)) {
						
						CompanyInfoUnit temp 		= new CompanyInfoUnit(sUnitPosSeq, sUnitPosName, sUnitDetailAddr, sUnitDistance, sUnitLatitude, sUnitLongitude);
						
		                arMansInfo.add(temp);
					}
				}
				
				// Runs once per index, so the list refreshes after each row rather than once per
				// page.
				adapter.notifyDataSetChanged();
			} catch (Exception ex) {
				Log.i(TAG, ">outputResult : Exception : " + ex.toString());
			}
		}
	}
	
	/**
	 * cancel(true) may interrupt the worker thread, and a cancelled AsyncTask calls onCancelled
	 * instead of onPostExecute; a finished task is left alone.
	 */
	synchronized public void stopBackgroundProcess() {
    	try {
    		Log.i(TAG, ">stopBackgroundProcess : 백그라운드 작업을 종료");

    		// 진행 중인 백그라운드 작업 취소
        	if (tdWorkProc != null) {
            	if(tdWorkProc.getStatus() != AsyncTask.Status.FINISHED) {
                	tdWorkProc.cancel(true);
                }else{
                }
        	}
    	} catch (Exception ex) {
    		Log.i(TAG, ">stopBackgroundProcess : Exception : " + ex.toString());
    	}
	}
    
    /**
     * The earlier task is cancelled first, so its onPostExecute will not apply an older result
     * after this one starts.
     */
    synchronized public void startThreadWorkProc() {
    	try {
    		Log.i(TAG, ">startThreadWorkProc : 시작");
    		
    		//백그라운드 작업을 재 정의
    		stopBackgroundProcess();

    		tdWorkProc = new ThreadWorkProc().execute("987", "1589", "687", "399","1722","50");
    	} catch (Exception ex) {
    		Log.i(TAG, ">startThreadWorkProc : error : " + ex.toString());
    	}
    }
    
    /**
     * Called from onPreExecute on the UI thread, so the loading display is up before the worker
     * starts; rtUIWorkProc or rtCancelWorkProc ends it.
     */
    synchronized public void stUIWorkProc() {
		try {
			Log.i(TAG, ">stUIWorkProc : 시작");
			
			spuMaster.startLoading();
		} catch (Exception ex) {
    		Log.i(TAG, ">stUIWorkProc : error : " + ex.toString());
		}
    }
    
    /**
     * Runs on the AsyncTask worker thread. It takes no lock on this view, so while it sleeps and
     * waits on the server, the synchronized UI-thread methods here (clicks, paging, search) still run.
     */
    public void callWorkProc() {
		try {
			Log.i(TAG, ">callWorkProc : 시작");

			// 실제 통신 처리
			// 인터넷 체크
			aplMy.setCheckNetConnectStatus();

			// 로그인 순번 획득
			String sUnitLoginSeq 	= actMain.getSharePreferenceStringValue("loginSeq");
			String sHttpUrl, sData;

			if (iTdProc == 0) {
				
				// Waits one second on the worker thread before reading the stored coordinates.
				SystemClock.sleep(1000);
				
				// Float preference values are widened to double before being sent as text, so
				// 37.5f is sent as 37.5 but 0.1f as 0.10000000149011612.
				double dLatitude 						= actMain.getSharePreferenceFloatValue("dUserContactLatitude");
				double dLongitude 						= actMain.getSharePreferenceFloatValue("dUserContactLongitude");
				
				// 인터넷 접속 가능한 경우에만 데이터 요청
				if (aplMy.getBNetworkConnect()) {
					
					// When there is no connection nothing is requested and arWorkProc keeps its
					// earlier contents, which rtUIWorkProc then shows again.
					sHttpUrl = aplMy.getSContactDomain()
				      			+ "/mobile_svc/android/get_home_lists.php";
					
					// 파라미터 셋팅
			        ArrayList<NameValuePair> arHttpParams = new ArrayList<NameValuePair>();
			        arHttpParams.add(new BasicNameValuePair("login_seq", sUnitLoginSeq));
			        arHttpParams.add(new BasicNameValuePair("latitude", (dLatitude + "")));
			        arHttpParams.add(new BasicNameValuePair("longitude", (dLongitude + "")));
			        
					// An exception in either the request or the XML conversion is caught below and
					// leaves arWorkProc as it was.
					sData = aplMy.getXMLDataList(sHttpUrl, arHttpParams);
					arWorkProc = aplMy.xml2HashMap(sData);
				}
			}
		} catch (Exception ex) {
    		Log.i(TAG, ">callWorkProc : error : " + ex.toString());
		}
    }
    
    /**
     * Called from onPostExecute on the UI thread; it rebuilds arMiddleInfo from arWorkProc,
     * updates the map preferences, resets the page window and shows the first page.
     */
    synchronized public void rtUIWorkProc() {
		try {
			Log.i(TAG, ">rtUIWorkProc : 시작");
			
			Toast.makeText(actMain, "현재위치는 대략적인 위치로 실제위치와 약간의 거리차가 있어요", Toast.LENGTH_SHORT).show();
			
			if(spuMaster != null) {
				spuMaster.endLoading();
			}
			
			if (iTdProc == 0) {
				arMiddleInfo.clear();
				
				if(arWorkProc != null) {
					for(int i=0; i < arWorkProc.size(); i++) {
						HashMap hmUnit					= (HashMap) arWorkProc.get(i);
			            String sUnitPosName 			= StringUtil.Nvl((String) hmUnit.get("pos_name"));
			            
						String sUnitFilterKeyword		= etSubHomeRegionName.getText().toString();
						
						if(sUnitFilterKeyword.equals("")) {
							arMiddleInfo.add(hmUnit);
						} else {
							// Unlike keywordSearch, this filter matches only on pos_name; rows
							// whose detail_addr equals the keyword are kept only by a later
							// search.
							if(sUnitPosName.indexOf(sUnitFilterKeyword) > -1) {
								arMiddleInfo.add(hmUnit);
							}
						}
					}
				}
				
				//지도에 자료 셋팅
				mapDataSetting();
				
				iResultStart						= (0 - list_limit);
				iResultEnd 							= list_limit;
				
				// Cleared before the page is built so a refresh replaces the list instead of
				// appending to it.
				arMansInfo.clear();
				if(arMiddleInfo != null) {
					if(iResultStart == arMiddleInfo.size()) {
						return;
				    } else {
				    	
				    	if((iResultStart + list_limit) >= arMiddleInfo.size()) {
			    			iResultStart 	= arMiddleInfo.size();
			    		} else if(iResultStart == (0 - list_limit)) { //처음
			    			iResultStart 	= 0;
			    		} else {
			    			iResultStart 	= iResultEnd;
			    		}
			    		
			    		if((iResultEnd + list_limit) >= arMiddleInfo.size()) {
			    			iResultEnd 	= arMiddleInfo.size();
			    		} else {
			    			iResultEnd 	= iResultEnd + list_limit;
			    		}
                    	
                    	String sUnitValue = etSubHomeRegionName.getText().toString();
        				
                    	outputResult(sUnitValue);
					}
				}
				
				// Also runs when no row was added, so an empty result clears the list on screen.
				adapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
    		Log.i(TAG, ">rtUIWorkProc : error : " + ex.toString());
		}
    }
    
    /**
     * Called from onCancelled; it only ends the loading display and leaves the list and arWorkProc
     * untouched.
     */
    synchronized public void rtCancelWorkProc() {
		try {
			Log.i(TAG, ">rtCancelWorkProc : 시작");
			
			if(spuMaster != null) {
				spuMaster.endLoading();
			}
		} catch (Exception ex) {
    		Log.i(TAG, ">rtCancelWorkProc : error : " + ex.toString());
		}
    }
    
    //한개에 대한 지도 보여주기
	synchronized public void showPositionView(String parmLatitude, String parmLongitude, String parmName) {
		Log.i(TAG, ">showPositionView : 한 건에 대한 지도위치를 보여준다.");
    	
		actMain.bMainPageYn 			= true;
		
        //위치 넘겨주기(단건)
		actMain.setSharePreferenceStringValue("map_one_pos_name", parmName);
		actMain.setSharePreferenceStringValue("map_one_pos_latitude", parmLatitude);
		actMain.setSharePreferenceStringValue("map_one_pos_longitude", parmLongitude);
		
		Intent intent = new Intent(actMain, MapPositionActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		actMain.startActivity(intent);
    }
	
	/**
	 * bMainPageYn is set true for the list, map, memo and search actions and false for the MY and
	 * settings menus before control goes to MainActivity.
	 */
	synchronized public void clickProc(View v) {
		try {
			// 하단 메뉴처리 - 목록
			if (v.getId() == ivSubCommBtm02.getId()) {
				
				Log.i(TAG, ">onClick : 하단메뉴 목록으로 보기");

				actMain.bMainPageYn 		= true;
				
				actMain.bottomMenuGoSvc(1);
			} else if (v.getId() == ivSubCommBtm03.getId()) {
				
				Log.i(TAG, ">onClick : 하단메뉴 지도로 보기");
				
				actMain.bMainPageYn 		= true;
				
				// The map menu needs a stored login; without one only the login alert appears.
				if (actMain.getSharePreferenceStringValue("loginId").equals("")) {
					goLoginAlert();
				} else {
					actMain.bottomMenuGoSvc(2);
				}
			} else if (v.getId() == ivSubCommBtm04.getId()) {
				
				Log.i(TAG, ">onClick : 하단메뉴 MY");
				
				actMain.bMainPageYn 		= false;
				
				actMain.bottomMenuGoSvc(4);
			} else if (v.getId() == ivSubCommBtm05.getId()) {
				
				Log.i(TAG, ">onClick : 하단메뉴 환경설정");
				
				actMain.bMainPageYn 		= false;
				
				actMain.bottomMenuGoSvc(5);
			} else if (v.getId() == btnSubHomeAddmemo.getId()) {
				Log.i(TAG, ">onClick : 넥스퀵의 한마디");
				
				actMain.bMainPageYn 		= true;
				
				//로그인 되었는지 체크하기 - 아니면 로그인 처리 요구
				if (actMain.getSharePreferenceStringValue("loginId").equals("")) {
					goLoginAlert();
				} else { //서비스 내에서 사용할 수 있는지 체크
					// goHelp runs only with a stored login and when checkPaymentForSvc() returns
					// false; otherwise this click does nothing more.
					if(!actMain.checkPaymentForSvc()) {
						actMain.goHelp("nexquick_memo");
					}
				}
			}else if (v.getId() == btnSubHomeSearch.getId()) {
				Log.i(TAG, ">onClick : 검색");
				
				actMain.bMainPageYn 		= true;
				
				keywordSearch();
			}
		} catch (Exception ex) {
			Log.i(TAG, ">clickProc error : " + ex.toString());
		}
	}
	//=================================================================================================================
    //리스트 처리를 위한 어탭터 지정
	private class RoomListAdapter extends ArrayAdapter<CompanyInfoUnit> {
		
		/**
		 * The same list as arMansInfo, so position indexes the rows outputResult added.
		 */
		private ArrayList<CompanyInfoUnit> items;
		
		public RoomListAdapter(Context context, int textViewResourceId, ArrayList<CompanyInfoUnit> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		
		/**
		 * Reuses convertView when given, otherwise inflates unit_home_search; if any step throws,
		 * the exception is logged and the incoming convertView, possibly null, is returned.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				View v = convertView;
				
	            if (v == null) {
	                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                v = vi.inflate(R.layout.unit_home_search, null);
	            }
	            
	            CompanyInfoUnit p 								= items.get(position);
	            if (p != null) {
	    			TextView tvUnPositionName 					= (TextView) v.findViewById(R.id.tvUnPositionName);
    				TextView tvUnJibun 							= (TextView) v.findViewById(R.id.tvUnJibun);
    				
    				//화면 폭에 따른 글자 크기 설정
    	            if (aplMy.getIScreenWidth() >= 1200) {
    	            	// Same width steps as the search box: 19/16 dip at 800 or more, 17/14
    	            	// above 480, 15/12 otherwise.
    	            	tvUnPositionName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
    	            	tvUnJibun.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    				}else if (aplMy.getIScreenWidth() >= 800) {
    					tvUnPositionName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
    	            	tvUnJibun.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    				}else if (aplMy.getIScreenWidth() > 480) {
    					tvUnPositionName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
    	            	tvUnJibun.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    				}else{
    					tvUnPositionName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    	            	tvUnJibun.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    				}
    				
    				//명칭을 굵게 표시
    				tvUnPositionName.setPaintFlags(tvUnPositionName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    				
    				String sUnitDistance 			= p.getDistance();
    				
    	    		// 거리셋팅 : 숫자가 아닌 거리(빈 값 등)는 받은 그대로 보여준다.
    	    		try {
    	    			// A numeric distance is reformatted through StringUtil.sosuJari with a "Km
    	    			// " suffix; an empty one fails parseDouble and the brackets stay empty, as
    	    			// in "Name  []".
    	    			Double dUnitDistance 			= Double.parseDouble(sUnitDistance);
    	    			
    	    			sUnitDistance					= StringUtil.sosuJari(dUnitDistance + "", 1) + "Km ";
    	    		} catch (NumberFormatException ex) {
    	    			Log.i(TAG, ">getView : distance : " + ex.toString());
    	    		}
    	    			
    				tvUnPositionName.setText(p.getPosName() + "  " + "[" + sUnitDistance + "]");
    				tvUnJibun.setText("번지[" + p.getDetailAddr() + "]");
	            }
				
	            //리스트 상의 LINEARLAYOUT 터치시 처리
	            LinearLayout llUnitHomeMain						= (LinearLayout) v.findViewById(R.id.llUnitHomeMain);
	            // Storing the item as the tag lets the touch listener read this position's item
	            // even after the view is reused for another row.
	            llUnitHomeMain.setTag(p);
	            
				llUnitHomeMain.setOnTouchListener(new View.OnTouchListener() {
	    			
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						
						try {
							Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작");

							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								
								v.setBackgroundColor(Color.parseColor("#FF99FFFF"));
				            }
				            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				            	v.setBackgroundColor(Color.parseColor("#00000000"));
				            }
				            if (event.getAction() == MotionEvent.ACTION_UP) {
				            	v.setBackgroundColor(Color.parseColor("#00000000"));
				            	
								CompanyInfoUnit obj 			= (CompanyInfoUnit) v.getTag();
								if(obj != null) {
									// Only the UP action opens the map; map_view_arr_yn is set to
									// N before showPositionView switches to the single-position
									// map.
									actMain.setSharePreferenceStringValue("map_view_arr_yn", "N");
									
									showPositionView(obj.getLatitude(), obj.getLongitude(), obj.getPosName());
								}
				            }
						} catch (Exception ex) {
							Log.i(TAG, ">onTouch error : " + ex.toString());
						}
			            
			            // Returning true for ACTION_DOWN is what lets this listener get the later
			            // UP or CANCEL of the same gesture, where the highlight is cleared.
			            return true;
					}		
				});
	            
				// Assigned only after every step succeeds, so a failure above returns the caller's
				// original convertView.
				convertView = v;
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch error : " + ex.toString());
			}
            return convertView;
		}
	}
	
	//=================================================================================================================
	//홈 목록을 서버에서 받아오는 백그라운드 작업
	 private class ThreadWorkProc extends AsyncTask<String, Integer, Long> {
		
		 /**
		  * AsyncTask calls onPreExecute, onPostExecute and onCancelled on the UI thread and
		  * doInBackground on a worker thread; each step hands off to a method of the outer view.
		  */
		 @Override
		 protected void onPreExecute() {
			try {
				stUIWorkProc();
			}catch(Exception ex) {
				Log.i(TAG, ">onPreExecute error : " + ex.toString());
			}
		 	super.onPreExecute();
		 }
		 
	        @Override
	        protected Long doInBackground(String... strData) {
	        	
	            long totalTimeSpent = 0;
	            
	            try {
	            	
	            	callWorkProc();

	            }catch(Exception ex) {
					Log.i(TAG, ">doInBackground error : " + ex.toString());
				}
	            
	            return totalTimeSpent;
	        }

	        @Override
	        protected void onProgressUpdate(Integer... progress) {
	        }

	        /**
	         * Skipped when the task was cancelled; AsyncTask then calls onCancelled instead.
	         */
	        @Override
	        protected void onPostExecute(Long result) {
				try {
					rtUIWorkProc();
				}catch(Exception ex) {
					Log.i(TAG, ">onPostExecute error : " + ex.toString());
				}
	        }
	        
	        @Override
	        protected void onCancelled() {
	        	try {
	        		rtCancelWorkProc();
	        	}catch(Exception ex) {
	        		Log.i(TAG, ">onCancelled error : " + ex.toString());
	        	}
				super.onCancelled();
	        }
	 }
}
