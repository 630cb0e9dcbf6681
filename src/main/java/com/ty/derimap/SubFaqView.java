/*
 * Shows an FAQ page with a list of entries and a detail panel. initObjectId binds the child views,
 * sizes text by screen width and wires the clicks, and it must run before any other method,
 * because they all use the fields it sets. initValueApply starts a ThreadWorkProc task:
 * stUIWorkProc runs on the UI thread, callWorkProc fetches and parses the list into arWorkProc on
 * a worker thread, then rtUIWorkProc builds one row per entry. Tapping a row opens goDetailPage
 * for that entry, and the list button in clickProc returns to the list. destroyProc must be the
 * last call.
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

/**
 * The view is its own click listener for the four bottom buttons and the list button, and it holds
 * all the state shared by the UI thread and the worker task.
 */
public class SubFaqView extends FrameLayout implements View.OnClickListener {
	public MyApp aplMy = null;
	MainActivity actMain = null;
	String TAG = "SubFaqView";
	ServerProcUtil spuMaster = null;
	/**
	 * Holds the most recent task, so stopBackgroundProcess can cancel it before a new one starts.
	 */
	AsyncTask tdWorkProc = null;
	/**
	 * Selects the job of the task; callWorkProc and rtUIWorkProc act only when it is 1.
	 */
	int iTdProc = 1;
	
	/**
	 * Rows are HashMaps read by the keys seq, board_title, enter_date and content; each list row
	 * view stores its index into this list as its tag.
	 */
	public ArrayList arWorkProc = null;
	
	ImageView ivSubFaqTopTitle = null;
	ImageView ivSubCommonBgBottomMenu = null;
	ImageView ivSubFaqBodyTitle = null;
	ImageView ivSubCommBtm02 = null;
	ImageView ivSubCommBtm03 = null;
	ImageView ivSubCommBtm04 = null;
	ImageView ivSubCommBtm05 = null;
	
	LinearLayout llSubFaqBody = null;
	LinearLayout llSubFaqBodyList = null;
	ScrollView svSubFaq = null;
	LinearLayout llSubFaqDetail = null;
	TextView tvSubFaqTitle = null;
	TextView tvSubFaqEnterDate = null;
	EditText etSubFaqContent = null;
	public ImageLoader imageLoader = null;
	ImageView ibSubFaqList = null;

	public SubFaqView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SubFaqView(Context context) {
		super(context);
	}
	/**
	 * Exceptions from clickProc are logged here, so a failing handler does not leave the click
	 * callback.
	 */
	public void onClick(View v) {
		try {
			Log.i(TAG, ">onClick start");
			clickProc(v);
		} catch (Exception e) {
			Log.i(TAG, ">onClick error : " + e.toString());
		}
	}

	
	
	/**
	 * findViewById searches this view's own subtree, so the layout with these ids must already be
	 * inflated as children of this view; a missing id makes a later call on the null result throw,
	 * and the catch leaves the remaining fields unset.
	 */
	public synchronized void initObjectId(MyApp ma, MainActivity actParmMain) {
		try {
			Log.i(TAG, ">initObjectId start");
			
			
			
			aplMy = ma;
			actMain = actParmMain;
			spuMaster = new ServerProcUtil(aplMy, actMain, this);
			arWorkProc = new ArrayList();
			imageLoader = new ImageLoader(getContext());
			
			if(aplMy.getIScreenWidth() > 480)
			{
			}
			ibSubFaqList = (ImageView)findViewById(R.id.ibSubFaqList);
			ibSubFaqList.setAdjustViewBounds(true);
			
			
			llSubFaqBody = (LinearLayout)findViewById(R.id.llSubFaqBody);
			llSubFaqBodyList = (LinearLayout)findViewById(R.id.llSubFaqBodyList);
			
			svSubFaq = (ScrollView)findViewById(R.id.svSubFaq);
			llSubFaqDetail = (LinearLayout)findViewById(R.id.llSubFaqDetail);
			if(aplMy.getIScreenWidth() >= 500)
			{
			}
			tvSubFaqTitle = (TextView)findViewById(R.id.tvSubFaqTitle);
			tvSubFaqEnterDate = (TextView)findViewById(R.id.tvSubFaqEnterDate);
			etSubFaqContent = (EditText)findViewById(R.id.etSubFaqContent);
			etSubFaqContent.setFocusable(false);
			// Width ladder: 1200 and up gives 20 dip, 800 and up gives 18, above 480 gives 16,
			// else 14; the date is always 1 dip smaller. Example: width 720 takes the third
			// branch, so title 16 and date 15.
			if(aplMy.getIScreenWidth() >= 1200)
			{
				tvSubFaqTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				etSubFaqContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				tvSubFaqEnterDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			}
			else if(aplMy.getIScreenWidth() >= 800)
			{
				tvSubFaqTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				etSubFaqContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				tvSubFaqEnterDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			}
			else if(aplMy.getIScreenWidth() > 480)
			{
				tvSubFaqTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				etSubFaqContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				tvSubFaqEnterDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			}
			else
			{
				tvSubFaqTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				etSubFaqContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tvSubFaqEnterDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			}
			// OR-ing keeps the existing paint flags and only adds fake bold.
			tvSubFaqTitle.setPaintFlags(tvSubFaqTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
			
			
			
			ivSubCommBtm02 = (ImageView)findViewById(R.id.ivSubCommBtm02);
			ivSubCommBtm03 = (ImageView)findViewById(R.id.ivSubCommBtm03);
			ivSubCommBtm04 = (ImageView)findViewById(R.id.ivSubCommBtm04);
			ivSubCommBtm05 = (ImageView)findViewById(R.id.ivSubCommBtm05);
			ivSubFaqTopTitle = (ImageView)findViewById(R.id.ivSubFaqTopTitle);
			ivSubCommonBgBottomMenu = (ImageView)findViewById(R.id.ivSubCommonBgBottomMenu);
			ivSubFaqBodyTitle = (ImageView)findViewById(R.id.ivSubFaqBodyTitle);
			
			ivSubCommBtm02.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubCommBtm03.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubCommBtm04.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubCommBtm05.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubFaqTopTitle.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubCommonBgBottomMenu.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubFaqBodyTitle.setScaleType(ImageView.ScaleType.FIT_XY);
			
			ivSubCommBtm02.setImageResource(R.drawable.btn_bottom_menu_02_off);
			ivSubCommBtm03.setImageResource(R.drawable.btn_bottom_menu_03_off);
			ivSubCommBtm04.setImageResource(R.drawable.btn_bottom_menu_04_off);
			// Button 05 gets a different drawable from the other three, whose names end in _off.
			ivSubCommBtm05.setImageResource(R.drawable.btn_bottom_menu_05);
			
			
			ivSubCommBtm02.setOnClickListener(this);
			ivSubCommBtm03.setOnClickListener(this);
			ivSubCommBtm04.setOnClickListener(this);
			ivSubCommBtm05.setOnClickListener(this);
			
			ibSubFaqList.setOnClickListener(this);
			
			
			// The list starts shown and the detail hidden; INVISIBLE, unlike GONE, keeps the
			// detail panel in layout.
			svSubFaq.setVisibility(View.VISIBLE);
			llSubFaqDetail.setVisibility(View.INVISIBLE);
			
			spuMaster.initProgressBar();
		} catch (Exception e) {
			Log.i(TAG, ">initObjectId error : " + e.toString());
		}
	}
	
	
	
	public synchronized void initValueApply() {
		try {
			// Resetting to 1 makes the new task perform the FAQ fetch; startThreadWorkProc also
			// cancels any task still running.
			iTdProc = 1; 
			startThreadWorkProc();
		} catch(Exception e) {
			Log.i(TAG, ">initValueApply error : " + e.toString());
		}
	}
	
	
	/**
	 * The order matters: spuMaster is shut down while still set, the views are detached, drawable
	 * callbacks are cleared so the drawables stop pointing at their views, and only then are the
	 * fields nulled.
	 */
	public synchronized void destroyProc() {
		try {
			Log.i(TAG, ">destroyProc start");
			spuMaster.destroyProc();
			
			llSubFaqBody.removeAllViews();
			
			// Removes the whole inflated layout from this frame, not only the list rows.
			this.removeAllViews();
			
			ivSubFaqTopTitle.getDrawable().setCallback(null);
			ivSubCommonBgBottomMenu.getDrawable().setCallback(null);
			ivSubFaqBodyTitle.getDrawable().setCallback(null);
			ivSubCommBtm02.getDrawable().setCallback(null);
			ivSubCommBtm03.getDrawable().setCallback(null);
			ivSubCommBtm04.getDrawable().setCallback(null);
			ivSubCommBtm05.getDrawable().setCallback(null);
			
			ivSubFaqTopTitle.setImageBitmap(null);
			ivSubCommonBgBottomMenu.setImageBitmap(null);
			ivSubFaqBodyTitle.setImageBitmap(null);
			ivSubCommBtm02.setImageBitmap(null);
			ivSubCommBtm03.setImageBitmap(null);
			ivSubCommBtm04.setImageBitmap(null);
			ivSubCommBtm05.setImageBitmap(null);
			
			aplMy = null;
			actMain = null;
			ivSubFaqTopTitle = null;
			ivSubCommonBgBottomMenu = null;
			ivSubFaqBodyTitle = null;
			ivSubCommBtm02 = null;
			ivSubCommBtm03 = null;
			ivSubCommBtm04 = null;
			ivSubCommBtm05 = null;
			
			ibSubFaqList = null;

			llSubFaqBody = null;
			llSubFaqBodyList = null;
			svSubFaq = null;
			llSubFaqDetail = null;
			tvSubFaqTitle = null;
			tvSubFaqEnterDate = null;
			etSubFaqContent = null;
			
			spuMaster = null;
			tdWorkProc = null;
			arWorkProc = null;
			imageLoader = null;
			System.gc();
		} catch (Exception e) {
			Log.i(TAG, ">destroyProc error : " + e.toString());
		}
	}
	
	/**
	 * parmI is a row tag, the decimal index into arWorkProc set by addNoticeListView; a bad index
	 * throws out of this method, and the row's touch listener catches and logs it.
	 */
	public synchronized void goDetailPage(String parmI) {
		svSubFaq.setVisibility(View.INVISIBLE);
		llSubFaqDetail.setVisibility(View.VISIBLE);
		
		// Weight 0 collapses the title image and gives the list area all the weighted space;
		// clickProc restores 70 and 580, which gives the image 70 of 650 parts, about 11 percent,
		// of the space these two share.
		LinearLayout.LayoutParams llParmImg = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 0f);
		LinearLayout.LayoutParams llParmBody = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 650f);
		ivSubFaqBodyTitle.setLayoutParams(llParmImg);
		llSubFaqBodyList.setLayoutParams(llParmBody);
		
		
		
		
		
		HashMap hmUnit = (HashMap)arWorkProc.get(Integer.parseInt(parmI));
		String sUnitSeq = StringUtil.Nvl((String)hmUnit.get("seq"));
		String sUnitBoardTitle = StringUtil.Nvl((String)hmUnit.get("board_title"));
		String sUnitEnterDate = StringUtil.Nvl((String)hmUnit.get("enter_date"));
		String sUnitContent = StringUtil.Nvl((String)hmUnit.get("content"));
		
		tvSubFaqTitle.setText(sUnitBoardTitle);
		etSubFaqContent.setText(sUnitContent);
		tvSubFaqEnterDate.setText(sUnitEnterDate);
		
	}
	
	public synchronized void addNoticeListView(int parmI) {
		HashMap hmUnit = (HashMap)arWorkProc.get(parmI);
		String sUnitSeq = StringUtil.Nvl((String)hmUnit.get("seq"));
		String sUnitBoardTitle = StringUtil.Nvl((String)hmUnit.get("board_title"));
		String sUnitEnterDate = StringUtil.Nvl((String)hmUnit.get("enter_date"));
		
		// With a null parent, the inflater ignores the layout attributes on the row root.
		View vOne = actMain.getLayoutInflater().inflate(R.layout.unit_notice_list, null);

		// A string tag, because goDetailPage parses it back with Integer.parseInt.
		vOne.setTag(String.valueOf(parmI));
		// The listener returns true for every event, so the row handles the whole gesture itself:
		// it is highlighted on down, reset on cancel, and on up it is reset and opens the detail,
		// wherever the finger lifts.
		vOne.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				try {
					Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작");
					if(event.getAction() == MotionEvent.ACTION_DOWN)
					{
						v.setBackgroundColor(Color.parseColor("#FF99FFFF"));
					}
					
					if(event.getAction() == MotionEvent.ACTION_CANCEL) 
					{
						v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
					}
					
					if(event.getAction() == MotionEvent.ACTION_UP) 
					{
						v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
						
						// 상세로 이동
						goDetailPage((String)v.getTag());
					}
				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
				}
				return true;
			}
		});
		
		TextView tvUnTitle = (TextView)vOne.findViewById(R.id.tvUnTitle);
		tvUnTitle.setText(sUnitBoardTitle);
		tvUnTitle.setTextColor(Color.parseColor("#333333"));
		// Same width ladder as the detail text; here the date is 2 dip smaller than the title.
		// Example: width 1080 gives title 18 and date 16.
		if(aplMy.getIScreenWidth() >= 1200)
		{
			tvUnTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		}
		else if(aplMy.getIScreenWidth() >= 800)
		{
			tvUnTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		}
		else if(aplMy.getIScreenWidth() > 480)
		{
			tvUnTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		else
		{
			tvUnTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}
		// The minimum height is in pixels; setLines(2) makes every title exactly two lines tall.
		tvUnTitle.setMinimumHeight(13);
		tvUnTitle.setEllipsize(TextUtils.TruncateAt.END); 
		tvUnTitle.setSingleLine(false); 
		tvUnTitle.setLines(2);
		
		TextView tvUnEnterDate = (TextView)vOne.findViewById(R.id.tvUnEnterDate);
		tvUnEnterDate.setText(sUnitEnterDate);
		if(aplMy.getIScreenWidth() >= 1200)
		{
			tvUnEnterDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		}
		else if(aplMy.getIScreenWidth() >= 800)
		{
			tvUnEnterDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		else if(aplMy.getIScreenWidth() > 480)
		{
			tvUnEnterDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}
		else
		{
			tvUnEnterDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}
		
		// Rows are appended in call order, so ascending calls from rtUIWorkProc keep the screen
		// order equal to the index order.
		llSubFaqBody.addView(vOne);
	}
	
	
	/**
	 * A task that is null or already finished is left alone; a cancelled task gets onCancelled
	 * instead of onPostExecute, so the list is not rebuilt from it.
	 */
	public synchronized void stopBackgroundProcess() {
		try {
			Log.i(TAG, ">stopBackgroundProcess : 백그라운드 작업을 종료");
			if(tdWorkProc != null)
			{
				if(tdWorkProc.getStatus() != AsyncTask.Status.FINISHED)
				{
					tdWorkProc.cancel(true);
				}
			}
		} catch (Exception e) {
			Log.i(TAG, ">stopBackgroundProcess : Exception : " + e.toString());
		}
	}

	/**
	 * execute calls onPreExecute at once on the calling thread, so this must run on the UI thread;
	 * the strings arrive as strData in doInBackground.
	 */
	public synchronized void startThreadWorkProc()
	{
		try {
			Log.i(TAG, ">startThreadMainMst : 시작");
			stopBackgroundProcess();
			tdWorkProc = new ThreadWorkProc().execute(
				"987"
				, "1589"
				, "687"
				, "399"
				, "1722"
				, "50"
				);
		} catch (Exception e) {
			Log.i(TAG, ">startThreadMainMst : error : " + e.toString());
		}
	}
	
	public synchronized void stUIWorkProc() {
		// ui 스레드 작업이 시작되는 부분.
		try {
			Log.i(TAG, ">stUIWorkProc : 시작");
			// Runs from onPreExecute before the worker starts.
			spuMaster.startLoading();
		} catch (Exception e) {
			Log.i(TAG, ">stUIWorkProc : error : " + e.toString());
		}
	}
	/**
	 * Runs on the worker thread and takes no lock on this view, so a synchronized method called
	 * from the UI thread meanwhile (a click, a row tap) does not wait for the request. If there is
	 * no network, arWorkProc keeps its earlier contents.
	 */
	public void callWorkProc() {
		// 백그라운드 스레드에서 처리될 부분.
		try {
			Log.i(TAG, ">callWorkProc : 시작");
			// The connection status is refreshed before it is read, so the check reflects the
			// moment of this call.
			aplMy.setCheckNetConnectStatus();
			if(aplMy.getBNetworkConnect() && (iTdProc == 1) )
			{
				String sHttpUrl = aplMy.getSContactDomain() + "/mobile_svc/android/get_faq_list.php";
				ArrayList<NameValuePair> arHttpParams = new ArrayList<NameValuePair>();
				
				arHttpParams.add(new BasicNameValuePair("user_seq", ""));
				String sData = aplMy.getXMLDataList(sHttpUrl, arHttpParams);
				
				// Replaces the list reference instead of adding to it, so rtUIWorkProc rebuilds
				// from this result alone.
				arWorkProc = aplMy.xml2HashMap(sData);
			}
		} catch (Exception e) {
			Log.i(TAG, ">callWorkProc : error : " + e.toString());
		}
	}
	public synchronized void rtUIWorkProc() {
		// 스레드 작업이 끝나고 ui 스레드에서 작업하게 되는 부분.
		try {
			Log.i(TAG, ">rtUIWorkProc : 시작");
			// spuMaster is null after destroyProc, so a task that finishes later skips these
			// calls.
			if(spuMaster != null)
			{
				spuMaster.endLoading();
			}
			if(spuMaster != null)
			{
				spuMaster.checkNetworkAlertMsg();
			}
			// A null arWorkProc skips the rebuild and leaves the rows already shown.
			if(iTdProc == 1)
			{
				if(arWorkProc != null)
				{
					int iMaxSize = arWorkProc.size();
					// The rows of an earlier fetch are removed first, so the list shows each row
					// once and every row's tag indexes the current arWorkProc.
					llSubFaqBody.removeAllViews();
					for(int i=0; i < arWorkProc.size(); i++)
					{
						addNoticeListView(i);
					}
				}
			}
		} catch(Exception e) {
			Log.i(TAG, ">rtUIWorkProc : error : " + e.toString());
		}
	}
	/**
	 * Only hides the loading state; arWorkProc and the rows are not touched.
	 */
	public synchronized void rtCancelWorkProc() {
		try {
			Log.i(TAG, ">rtCancelWorkProc : 시작");
			if(spuMaster != null)
			{
				spuMaster.endLoading();
			}
		} catch(Exception e) {
			Log.i(TAG, ">rtCancelWorkProc : error : " + e.toString());
		}
	}
	
	
	
	public synchronized void clickProc(View v)
	{
		try {
			// Buttons 02 to 05 map to bottomMenuGoSvc 1, 3, 4 and 5, and each clears bMainPageYn
			// before the call.
			if(v.getId() == ivSubCommBtm02.getId())
			{
				Log.i(TAG, ">onClick : 하단메뉴 홈(만남).");
				actMain.bMainPageYn = false;
				actMain.bottomMenuGoSvc(1);
			}
			else if(v.getId() == ivSubCommBtm03.getId())
			{
				Log.i(TAG, ">onClick : 하단메뉴 마이.");
				actMain.bMainPageYn = false;
				actMain.bottomMenuGoSvc(3);
			}
			else if(v.getId() == ivSubCommBtm04.getId())
			{
				Log.i(TAG, ">onClick : 하단메뉴 코인충전.");
				actMain.bMainPageYn = false;
				actMain.bottomMenuGoSvc(4);
			}
			else if(v.getId() == ivSubCommBtm05.getId())
			{
				Log.i(TAG, ">onClick : 하단메뉴 환경설정");
				actMain.bMainPageYn = false;
				actMain.bottomMenuGoSvc(5);
			}
			else if(v.getId() == ibSubFaqList.getId())
			{
				// Undoes goDetailPage: restores the title weights and shows the list again in
				// place of the detail.
				Log.i(TAG, ">onClick : 목록으로 이동");
				actMain.bMainPageYn = false;
				
				LinearLayout.LayoutParams llParmImg = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 70f);
				LinearLayout.LayoutParams llParmBody = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 580f);
				ivSubFaqBodyTitle.setLayoutParams(llParmImg);
				llSubFaqBodyList.setLayoutParams(llParmBody);
				
				
				svSubFaq.setVisibility(View.VISIBLE);
				llSubFaqDetail.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			Log.i(TAG, ">clickProc error : " + e.toString());
		}
	}
	
	
	/**
	 * A non-static inner class, so each task keeps a reference to this view until it ends; every
	 * callback only forwards to a method of the view and logs its exceptions.
	 */
	private class ThreadWorkProc extends AsyncTask<String, Integer, Long> {
		@Override
		protected void onPreExecute() {
			try {
				stUIWorkProc();
			} catch (Exception e) {
				Log.i(TAG, ">onPreExecute error : " + e.toString());
			}
			super.onPreExecute();
		}
		@Override
		protected Long doInBackground(String... strData) {
			// The result stays 0, and onPostExecute passes it to nothing.
			long totalTimeSpent = 0;
			try {
				callWorkProc();
			} catch (Exception e) {
				Log.i(TAG, ">doInBackground error : " + e.toString());
			}
			return totalTimeSpent;
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
		}
		@Override
		protected void onPostExecute(Long result) {
			try {
				rtUIWorkProc();
			} catch (Exception e) {
				Log.i(TAG, ">onPostExecute error : " + e.toString());
			}
		}
		/**
		 * Called instead of onPostExecute after cancel, so rtCancelWorkProc ends the loading state
		 * that stUIWorkProc started.
		 */
		@Override
		protected void onCancelled() {
			try {
				rtCancelWorkProc();
			} catch (Exception e) {
				Log.i(TAG, ">onCancelled error : " + e.toString());
			}
			super.onCancelled();
		}
	}
	
}
