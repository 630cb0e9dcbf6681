/*
 * Runs the payment screen: it buys coin packs through the in-app billing service, then reports the
 * purchase to the app server and stores the returned balance in shared preferences. onCreate
 * builds the BillingService, the purchase observer and the purchase database, then asks whether
 * billing is supported. The observer's onBillingSupported sets bCanBuy, and onClick ignores every
 * tap until it does. coinBuy maps a tier to mSku and requests the purchase. A RESULT_OK response
 * leads through resultDbProc to ThreadDetailProc, which shows loading, calls the server with mSku
 * on a worker thread, and writes remain_coin, limit_date and limit_hms back. String and float
 * settings live in a preferences file named by aplMy.getSShortCutKey().
 */
package com.ty.derimap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.global.MyApp;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 결제서비스 화면
 */
public class PaymentSvcActivity   extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {  
	 
	/**
	 * Created in setupWidgets and used to show and hide the loading indicator and the network
	 * alert. onDestroy sets it to null, so the result handlers check it before use.
	 */
	PaymentServerProcUtil spuMaster = null;	//서버공통모듈
	MyApp aplMy = null; //전역변수
	FrameLayout flMain = null; //화면전체 레이아웃
	
	/**
	 * Holds the most recent ThreadDetailProc. startThreadDetailProc cancels a still-running task
	 * before replacing it, so at most one recharge call is active.
	 */
	AsyncTask<String, Integer, Long> tdDetailProc = null;  //상세 처리 스레드

	/**
	 * Rows of HashMap values parsed from the server's XML reply. callDetailProc writes it on the
	 * worker thread and rtUIInfoProc reads it afterwards on the UI thread.
	 */
	public ArrayList arDetailProc; //상세 처리 결과 정보
	
	//화면크기
	ImageView ivSubPaymentSvcTopTitle = null;
	ImageView ivSubPaymentBgBody = null;

	//구글 결제
	private static final String TAG = "PaymentSvcActivity";  
	
  
	/**
	 * Registered with PaymentResponseHandler in onCreate and onStart and unregistered in onStop,
	 * so billing callbacks reach this screen only between start and stop.
	 */
	private DungeonsPurchaseObserver mDungeonsPurchaseObserver;  
	/**
	 * Created in onCreate, so it is bound to the main thread. It is handed to the observer, and
	 * doInitializeOwnedItems posts back through it.
	 */
	private Handler mHandler;  
	private BillingService mBillingService;  
	private PaymentPurchaseDatabase mPurchaseDatabase;  
	/**
	 * Passed as the third argument of every requestPurchase call made by coinBuy.
	 */
	private String mPayloadContents = null;  
	private String mItemName;  
	/**
	 * Set by coinBuy or onItemSelected. callDetailProc later sends whatever value it holds at that
	 * moment as payment_type.
	 */
	private String mSku;  
	private Managed mManagedType;  
  
	// The items that can be purchased, along with their managed type.  
	private static final CatalogEntry[] CATALOG = new CatalogEntry[] {  
	
		new CatalogEntry("com.bogorelation.10000", R.string.payment_1type, Managed.UNMANAGED),  
		new CatalogEntry("com.bogorelation.50000", R.string.payment_2type, Managed.UNMANAGED),  
		new CatalogEntry("com.bogorelation.100000", R.string.payment_3type, Managed.UNMANAGED),
		new CatalogEntry("com.bogorelation.200000", R.string.payment_4type, Managed.UNMANAGED),
		new CatalogEntry("com.bogorelation.30000", R.string.payment_5type, Managed.UNMANAGED),
		new CatalogEntry("com.bogorelation.150000", R.string.payment_6type, Managed.UNMANAGED),
		new CatalogEntry("android.test.purchased", R.string.android_test_purchased, Managed.UNMANAGED),  
		new CatalogEntry("android.test.canceled", R.string.android_test_canceled, Managed.UNMANAGED),  
		new CatalogEntry("android.test.refunded", R.string.android_test_refunded, Managed.UNMANAGED),  
		new CatalogEntry("android.test.item_unavailable", R.string.android_test_item_unavailable, Managed.UNMANAGED)  
	};  
  
	/**
	 * Ids passed to showDialog and turned into dialogs by onCreateDialog.
	 */
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;  
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;  
	private static final int DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID = 3;  

	// Each product in the catalog is either MANAGED, UNMANAGED, or SUBSCRIPTION  
	private enum Managed {  
		MANAGED,  
		UNMANAGED,  
		SUBSCRIPTION  
	}  

	// A product consists of a product ID and a resource ID for it's label.  
	private static class CatalogEntry {  
		public String sku;  
		public int nameId;  
		public Managed managed;  
  
		public CatalogEntry(String sku, int nameId, Managed managed) {  
		this.sku = sku;  
		this.nameId = nameId;  
		this.managed = managed;  
		}  
	}  
  
	private static final String LOG_TEXT_KEY = "DUNGEONS_LOG_TEXT";  
	/**
	 * Boolean key in this activity's own getPreferences file. It is set only after a successful
	 * restore, so restoreTransactions runs until one restore succeeds.
	 */
	private static final String DB_INITIALIZED = "db_initialized";

	
	/**
	 * Bottom navigation images. onClick tells them apart by view id, and onDestroy detaches their
	 * drawables.
	 */
	ImageView ivSubCommBtm02 = null; //조아탔어 버튼
	ImageView ivSubCommBtm03 = null; //내카드 버튼
	ImageView ivSubCommBtm04 = null; //결제
	ImageView ivSubCommBtm05 = null; //마이
	
	/**
	 * Its click only shows a notice; it does not call coinBuy.
	 */
	Button btnSubPaymentSvc50coin = null; //10$버튼
	TextView tvSubPaymentSvcNoTax = null; //10$버튼 부가세없음표기
	
	
	
	
	/**
     * Called when the activity is first created.
     */
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
		// Hide the title bar for this activity.  
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.payment_svc);  
  
    
		mHandler = new Handler();  
		mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);  
		mBillingService = new BillingService();  
		// The billing service needs a context before any request is made.
		mBillingService.setContext(this);  
  
				
		// Create the purchase database and cursor.  
		mPurchaseDatabase = new PaymentPurchaseDatabase(this);  
  
		
		//화면 위젯 셋팅
		setupWidgets();  
  
		// Check if billing is supported.  
		PaymentResponseHandler.register(mDungeonsPurchaseObserver);  
		// A false return shows the cannot-connect dialog at once. The supported or unsupported
		// answer for in-app items arrives later in onBillingSupported.
		if (!mBillingService.checkBillingSupported()) {  
		showDialog(DIALOG_CANNOT_CONNECT_ID);  
		}  

		// Same check for the subscription type "subs". A false return shows the subscriptions
		// dialog.
		if (!mBillingService.checkBillingSupported("subs")) {  
		showDialog(DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID);  
		}  
    }
    
    
    @Override  
	protected void onStart() {  
		super.onStart();  
		// Registers again because onStop unregisters, so a screen coming back from the background
		// gets callbacks again.
		PaymentResponseHandler.register(mDungeonsPurchaseObserver);  
		// Reads owned items on a separate thread, so the database query never blocks the UI.
		initializeOwnedItems();  
	}  
  
	@Override  
	protected void onStop() {  
		super.onStop();  
		// Stops callbacks while hidden. A purchase result that arrives in this window does not
		// reach this observer.
		PaymentResponseHandler.unregister(mDungeonsPurchaseObserver);  
	}  
  
  
	@Override	
	protected void onDestroy() {
    	super.onDestroy();
    	
    	// Releases the purchase database and the billing service binding.
    	mPurchaseDatabase.close();
		mBillingService.unbind();

    	// spuMaster is still set here; it is cleared only further down.
    	spuMaster.destroyProc(); //데이터처리 메모리 해제
    	
    	
    	
    	// Clearing the drawable callbacks stops each drawable from holding its view, and through
    	// it this activity, after destruction.
    	ivSubCommBtm02.getDrawable().setCallback(null);
    	ivSubCommBtm03.getDrawable().setCallback(null);
    	ivSubCommBtm04.getDrawable().setCallback(null);
    	ivSubCommBtm05.getDrawable().setCallback(null);
    	ivSubPaymentSvcTopTitle.getDrawable().setCallback(null);
    	ivSubPaymentBgBody.getDrawable().setCallback(null);
    	
    	
    	ivSubCommBtm02.setImageBitmap(null);
    	ivSubCommBtm03.setImageBitmap(null);
    	ivSubCommBtm04.setImageBitmap(null);
    	ivSubCommBtm05.setImageBitmap(null);
    	ivSubPaymentSvcTopTitle.setImageBitmap(null);
    	ivSubPaymentBgBody.setImageBitmap(null);

    	
    	// Drops the view references so nothing reachable from these fields keeps the layout alive.
    	ivSubPaymentSvcTopTitle = null;
    	ivSubPaymentBgBody = null;
    	ivSubCommBtm02 = null;
    	ivSubCommBtm03 = null;
    	ivSubCommBtm04 = null;
    	ivSubCommBtm05 = null;
    	btnSubPaymentSvc50coin = null;
    	tvSubPaymentSvcNoTax = null;

    	
    	flMain = null;
    	
    	spuMaster = null;
    	tdDetailProc = null;
    	arDetailProc = null;
    	
    	// Only a request to the VM; collection timing is not guaranteed.
    	System.gc();
    }
  
	@Override  
	protected void onSaveInstanceState(Bundle outState) {  
		super.onSaveInstanceState(outState);  
	}  
  
	@Override  
	protected void onRestoreInstanceState(Bundle savedInstanceState) {  
		super.onRestoreInstanceState(savedInstanceState);  
	}  
  
	@Override  
	protected Dialog onCreateDialog(int id) {  
		switch (id) {  
			case DIALOG_CANNOT_CONNECT_ID:  
				return createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);  
			case DIALOG_BILLING_NOT_SUPPORTED_ID:  
				return createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);  
			case DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID:  
				return createDialog(R.string.subscriptions_not_supported_title, R.string.subscriptions_not_supported_message);  
			default:  
				return null;  
		}  
	}  
  
	private Dialog createDialog(int titleId, int messageId) {  
		// The help URL resource may hold %lang% and %region% placeholders, which are filled from
		// the device locale before parsing.
		String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));  
		Log.i(TAG, helpUrl);  
		final Uri helpUri = Uri.parse(helpUrl);  
  
		AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		// The dialog is not cancelable, so the user must press OK (just dismiss) or Learn more
		// (open the help URL in a viewer).
		builder.setTitle(titleId)  
			.setIcon(android.R.drawable.stat_sys_warning)  
			.setMessage(messageId)  
			.setCancelable(false)  
			.setPositiveButton(android.R.string.ok, null)  
			.setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int which) {  
					Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);  
					startActivity(intent);  
				}  
			});  
		return builder.create();  
	}  
  
	/**  
	 * Replaces the language and/or country of the device into the given string. 
	 * The pattern "%lang%" will be replaced by the device's language code and 
	 * the pattern "%region%" will be replaced with the device's country code. 
	 * 
	 * @param str the string to replace the language/country within 
	 * @return a string containing the local language and region codes 
	 */  
	private String replaceLanguageAndRegion(String str) {  
		// Substitute language and or region if present in string  
		if (str.contains("%lang%") || str.contains("%region%")) {  
			// Both codes are lowercased. With locale ko_KR, "%lang%-%region%" becomes "ko-kr". A
			// string with neither pattern is returned unchanged.
			Locale locale = Locale.getDefault();  
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());  
			str = str.replace("%region%", locale.getCountry().toLowerCase());  
		}  
		return str;  
	}  
  
	/**  
	 * cancel background execution.
	 */  
	public synchronized void stopBackgroundProcess(){	
		// cancel(true) runs only for a task that has not finished. The cancelled task then goes
		// through onCancelled instead of onPostExecute and hides the loading indicator. Any
		// exception is only logged.
		try{	
			Log.i(TAG,">stopBackgroundProcess");	
			if (  	( tdDetailProc != null )  
			&&  	(tdDetailProc.getStatus() != AsyncTask.Status.FINISHED))    
		    {	tdDetailProc.cancel(true);    } 	   
	   	
	   	
	   	}catch (Exception  ex){    	Log.i(TAG,">stopBackgroundProcess : Exception : " + ex.toString());    }		  	
	}		

	
	//Thread 실행
	public synchronized void startThreadDetailProc(){
		try{            		
    		Log.i(TAG,">startThreadMainMst : 시작");
    		
    		// Cancels any earlier run first, so two recharge calls never overlap.
    		stopBackgroundProcess();
    		
        	// AsyncTask.execute must be called on the UI thread. It runs onPreExecute right away,
        	// then doInBackground on a worker.
        	tdDetailProc = new ThreadDetailProc().execute( "987", "1589", "687", "399", "1722", "50");
    		
		}catch (Exception e){
    		Log.i(TAG,">startThreadMainMst : error : " + e.toString());
		}
	}

	
	public synchronized void stUIInfoProc(){
		try{            		
    		Log.i(TAG,">stUIInfoProc : 시작");
    		// Runs on the UI thread from onPreExecute, before the network call starts.
    		spuMaster.startLoading();
		}catch (Exception e){
    		Log.i(TAG,">stUIInfoProc : error : " + e.toString());
		}
	}
	
	public synchronized void callDetailProc(){
		try{            		
    		Log.i(TAG,">callDetailProc : 시작");
    		
    		// Refreshes the connectivity flag that the next check reads.
    		aplMy.setCheckNetConnectStatus(); //네트워크 연결 상태 체크
    		
    		String sUnitSeq = getSharePreferenceStringValue("loginSeq");
    		
    		// With no connection, nothing is sent and arDetailProc keeps its earlier contents. At
    		// first that is the empty list from setupWidgets.
    		if(aplMy.getBNetworkConnect() == true) { //네트워크 연결되었을때
        		//충전 요청
				ArrayList<NameValuePair> arHttpParams = new ArrayList<NameValuePair>(); //http 파라미터들	        	
				String sHttpUrl =  aplMy.getSContactDomain() + "/mobile_svc/android/act_company_payment_recharge.php"; //요청 url	        	
				
				arHttpParams.add(new BasicNameValuePair("user_seq", sUnitSeq));	
				// mSku is read here, on the worker thread. The SKU of the last coinBuy or
				// selection is what the server records.
				arHttpParams.add(new BasicNameValuePair("payment_type", mSku)); //결제금액 타입	 								
				
				String sData = aplMy.getXMLDataList(sHttpUrl, arHttpParams);
				// An exception here is only logged and leaves arDetailProc unchanged.
				arDetailProc = aplMy.xml2HashMap(sData);
    		}
    		
		}catch (Exception e){
    		Log.i(TAG,">callDetailProc : error : " + e.toString());
		}
	}
	
	public synchronized void rtUIInfoProc(){
		try{            		
    		Log.i(TAG,">rtUIInfoProc : 시작");
    		
    		if( spuMaster != null ) {
    			// Hides the loading indicator first, so it never stays up while the alert below is
    			// showing.
    			spuMaster.endLoading();    			
    		}
    		
    		if( spuMaster != null ) {
    			spuMaster.checkNetworkAlertMsg(); //네트워크 연결 오류 안내메시지 체크
    		}
    		
            if ( arDetailProc != null ) {
            	if (arDetailProc.size() == 0) {
                
            	} else {

            		// If several rows come back, each one overwrites the same three keys, so the
            		// last row's values remain.
            		for (int i = 0; i < arDetailProc.size(); i++) {
            			HashMap hmUnit = (HashMap) arDetailProc.get(i);
                      
            			//세션 정보 설정
            			String sUnitRemainCoin = StringUtil.Nvl((String) hmUnit.get("remain_coin"));
            			String sUnitLimitDate = StringUtil.Nvl((String) hmUnit.get("limit_date"));
            			String sUnitLimitHms = StringUtil.Nvl((String) hmUnit.get("limit_hms"));
            			
            			setSharePreferenceStringValue("remainCoin", sUnitRemainCoin);
            			setSharePreferenceStringValue("limitDate", sUnitLimitDate);
            			setSharePreferenceStringValue("limitHms", sUnitLimitHms);
            		}
            	}
            }            
    		
            
            //알림메시지
			new AlertDialog.Builder(PaymentSvcActivity.this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("알림")
			.setMessage("발급건수가 충전됐어요\n이용해 주셔서 감사해요")
			.setPositiveButton("확인",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
			int whichButton) {
				PaymentSvcActivity.this.finish(); //결제 실행화면 삭제
			}
			}).show();
    		
		}catch (Exception e){
    		Log.i(TAG,">rtUIInfoProc : error : " + e.toString());
		}
	}
	
	public synchronized void rtCancelInfoProc(){
		try{            		
    		Log.i(TAG,">rtCancelInfoProc : 시작");  		    		
    		if( spuMaster != null ) {
    			// Cancellation only hides the loading indicator. Preferences are not touched and
    			// no dialog is shown.
    			spuMaster.endLoading();
    		}
    		
		}catch (Exception e){
    		Log.i(TAG,">rtCancelInfoProc : error : " + e.toString());
		}
	}
	
    
    private void setupWidgets() {  
     
    	// Purchases and taps stay disabled until onBillingSupported reports in-app billing as
    	// supported.
    	bCanBuy = false;
    	
    	// Must be set before any preference helper runs, because they take their file name from
    	// aplMy.
    	aplMy = ((MyApp)this.getApplicationContext()); //전역 변수
    	flMain = (FrameLayout) this.findViewById(R.id.flPayment); //화면전체 레이아웃
  
    	spuMaster = new PaymentServerProcUtil(aplMy, PaymentSvcActivity.this, flMain);   
    	
    	// Starts empty rather than null, so an offline run reaches rtUIInfoProc with size 0.
    	arDetailProc = new ArrayList(); //상세 처리 결과 정보
    	
		//화면의 가로 세로 길이
		
		tvSubPaymentSvcNoTax = (TextView) findViewById(R.id.tvSubPaymentSvcNoTax); //부가세없음

		// Text size tiers by screen width: 1200 or more gives 31sp, 800 to 1199 gives 28sp, 481 to
		// 799 gives 15sp, and 480 or less gives 13sp. A 720-wide screen gets 15sp.
		if(aplMy.getIScreenWidth() >= 1200) {
			tvSubPaymentSvcNoTax.setTextSize(TypedValue.COMPLEX_UNIT_SP , 31);
		} else {
			if(aplMy.getIScreenWidth() >= 800) {
				tvSubPaymentSvcNoTax.setTextSize(TypedValue.COMPLEX_UNIT_SP , 28);
			} else {			
				if(aplMy.getIScreenWidth() > 480) {
					tvSubPaymentSvcNoTax.setTextSize(TypedValue.COMPLEX_UNIT_SP , 15);
				} else {
					tvSubPaymentSvcNoTax.setTextSize(TypedValue.COMPLEX_UNIT_SP , 13);
				}
			}
		}

		ivSubPaymentSvcTopTitle = (ImageView) findViewById(R.id.ivSubPaymentSvcTopTitle); //결제서비스 탑 - 결제서비스화면 타이틀 이미지
		ivSubPaymentBgBody = (ImageView) findViewById(R.id.ivSubPaymentBgBody); //부가서비스 공통화면 탑 - 본문 배경 이미지


		
		btnSubPaymentSvc50coin = (Button) findViewById(R.id.btnSubPaymentSvc50coin); //10$버튼 버튼
		
		ivSubCommBtm02 = (ImageView) findViewById(R.id.ivSubCommBtm02); //조아탔어 버튼
		ivSubCommBtm03 = (ImageView) findViewById(R.id.ivSubCommBtm03); //내 카드 버튼
		ivSubCommBtm04 = (ImageView) findViewById(R.id.ivSubCommBtm04); //결제 버튼
		ivSubCommBtm05 = (ImageView) findViewById(R.id.ivSubCommBtm05); //마이 버튼


		ivSubCommBtm02.setScaleType(ScaleType.FIT_XY); 
		ivSubCommBtm03.setScaleType(ScaleType.FIT_XY); 
		ivSubCommBtm04.setScaleType(ScaleType.FIT_XY); 
		ivSubCommBtm05.setScaleType(ScaleType.FIT_XY); 

		ivSubPaymentSvcTopTitle.setScaleType(ScaleType.FIT_XY); 
		ivSubPaymentBgBody.setScaleType(ScaleType.FIT_XY); 


    	
		//하단 아이콘들
    	ivSubCommBtm02.setImageResource(R.drawable.btn_bottom_menu_02_off);
    	ivSubCommBtm03.setImageResource(R.drawable.btn_bottom_menu_03_off);
    	// The payment tab gets its active icon, while the other tabs use their off variants, which
    	// marks this screen as current.
    	ivSubCommBtm04.setImageResource(R.drawable.btn_bottom_menu_04);
    	ivSubCommBtm05.setImageResource(R.drawable.btn_bottom_menu_05_off);
		
		
		// This activity handles all clicks and branches by view id in onClick.
		btnSubPaymentSvc50coin.setOnClickListener(this);

		
		ivSubCommBtm02.setOnClickListener(this);
		ivSubCommBtm03.setOnClickListener(this);
		ivSubCommBtm04.setOnClickListener(this);
		ivSubCommBtm05.setOnClickListener(this);

		
		// Prepares the progress bar that stUIInfoProc and the result handlers later show and hide.
		spuMaster.initProgressBar();

		String sUnitRemainCoin = getSharePreferenceStringValue("remainCoin"); //잔여coin		

	}
	
	
	private void prependLogEntry(CharSequence cs) {  
		SpannableStringBuilder contents = new SpannableStringBuilder(cs);  
	}  
	  
	private void logProductActivity(String product, String activity) {  
		SpannableStringBuilder contents = new SpannableStringBuilder();  
		// Puts the product id in bold, followed by a colon and the activity text.
		contents.append(Html.fromHtml("<b>" + product + "</b>: "));  
		contents.append(activity);  
		prependLogEntry(contents);  
	}   
	  
	private void restoreDatabase() {  
		// Uses the activity-private getPreferences file, not the file named by getSShortCutKey.
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);  
		boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);  
		if (!initialized) {  
		// Runs only while the flag is unset. The flag is written in onRestoreTransactionsResponse
		// on RESULT_OK, so a failed restore is retried the next time billing is confirmed.
		mBillingService.restoreTransactions();  
		}  
	}  
	  
	/**  
	 * Loads the owned items from the database on a background thread.  
	 */  
	private void initializeOwnedItems() {  
		// A plain thread keeps the database query off the UI thread.
		new Thread(new Runnable() {  
		public void run() {  
			doInitializeOwnedItems();  
		}  
		}).start();  
	}  
	  
	/**  
	 * Retrieves the set of owned items from the database.  
	 */  
	private void doInitializeOwnedItems() {  
		Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();  
		// A null cursor means there is nothing to read, so the method returns at once.
		if (cursor == null) {  
		return;  
		}  
  
		final Set<String> ownedItems = new HashSet<String>();  
		try {  
		// The _id column holds the product id. getColumnIndexOrThrow throws if it is missing, and
		// the finally block still closes the cursor.
		int productIdCol = cursor.getColumnIndexOrThrow("_id");  
		while (cursor.moveToNext()) {  
			String productId = cursor.getString(productIdCol);  
			ownedItems.add(productId);  
		}  
		} finally {  
		cursor.close();  
		}  
  
		mHandler.post(new Runnable() {  
		public void run() {  
		}  
		});  
	}  
	
  
	/************************************************************************************/
	
	public synchronized void alertCommonMsg(String parmMsg){
		
		// Shows the message with a single OK button that only dismisses the dialog.
		StringBuffer sbMsg = new StringBuffer();
		sbMsg.append(parmMsg);
		
		
		new AlertDialog.Builder(PaymentSvcActivity.this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("알림")
		.setMessage( sbMsg.toString() )
		.setPositiveButton("확인",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int whichButton) {
			
			}
		}).show();
	}
 
	public synchronized void appExecute(String parmPackageNm){
		try {
				
			Log.i(TAG,">appExecute : 앱실행");
			
			String packageNm = "com.whitecrow.metroid";

							
			// For the two package names listed here, the app is launched if installed and its
			// store page is opened if not.
			if(		   parmPackageNm.equals("com.kakao.talk")
					|| parmPackageNm.equals("com.hjh.everydate")
					) {


            	packageNm = parmPackageNm;
				
		    	boolean bAppExist = false; //실행할 앱 존재여부

    			PackageManager pm = this.getPackageManager();
    			List<PackageInfo> appinfo = pm.getInstalledPackages(0);

    			for(int i=0; i<appinfo.size(); i++){
    				PackageInfo packageInfo = appinfo.get(i);
    				String appname = StringUtil.Nvl(packageInfo.packageName);
    				Log.i(TAG,"appname : " + appname);
    				if(appname.equals(packageNm)){
    					bAppExist = true;
    					// Setting i past the end ends the loop after the first match.
    					i = appinfo.size() + 1;
    				}
    			}

    			if(bAppExist == true){    					
    				PackageManager fPm = this.getPackageManager();
    				Intent fIntent = fPm.getLaunchIntentForPackage(packageNm);
    				fIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    				this.startActivity(fIntent);

    			}else{                  		        		
                    Uri uri = Uri.parse("market://details?id="+packageNm);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);                    			        		
    			}    			
				
			} else {

		    	// Otherwise three fixed packages are tried in order, and the first one installed
		    	// is launched. If none is installed, nothing happens.
		    	boolean bAppExist = false; //실행할 앱 존재여부

    			PackageManager pm = this.getPackageManager();
    			List<PackageInfo> appinfo = pm.getInstalledPackages(0);

	    	packageNm = "com.whitecrow.metroid";
    			for(int i=0; i<appinfo.size(); i++){
    				PackageInfo packageInfo = appinfo.get(i);
    				String appname = StringUtil.Nvl(packageInfo.packageName);
    				Log.i(TAG,"appname : " + appname);
    				if(appname.equals(packageNm)){
    					bAppExist = true;
    					i = appinfo.size() + 1;
    				}
    			}

    			if(bAppExist == true){    					
    				PackageManager fPm = this.getPackageManager();
    				Intent fIntent = fPm.getLaunchIntentForPackage(packageNm);
    				fIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    				this.startActivity(fIntent);

    				return;
    			}

	    	// bAppExist is still false here, because a true result above has already returned.
	    	packageNm = "net.orizinal.subway";
    			for(int i=0; i<appinfo.size(); i++){
    				PackageInfo packageInfo = appinfo.get(i);
    				String appname = StringUtil.Nvl(packageInfo.packageName);
    				Log.i(TAG,"appname : " + appname);
    				if(appname.equals(packageNm)){
    					bAppExist = true;
    					i = appinfo.size() + 1;
    				}
    			}

    			if(bAppExist == true){    					
    				PackageManager fPm = this.getPackageManager();
    				Intent fIntent = fPm.getLaunchIntentForPackage(packageNm);
    				fIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    				this.startActivity(fIntent);

    				return;
    			} //오리지널 어플	

	    	packageNm = "com.vtron.subway";
    			for(int i=0; i<appinfo.size(); i++){
    				PackageInfo packageInfo = appinfo.get(i);
    				String appname = StringUtil.Nvl(packageInfo.packageName);
    				Log.i(TAG,"appname : " + appname);
    				if(appname.equals(packageNm)){
    					bAppExist = true;
    					i = appinfo.size() + 1;
    				}
    			}

    			if(bAppExist == true){    					
    				PackageManager fPm = this.getPackageManager();
    				Intent fIntent = fPm.getLaunchIntentForPackage(packageNm);
    				fIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    				this.startActivity(fIntent);

    				return;
    			} //브이트론 어플		
				
			}
			
		} catch (Exception e) {	
			e.printStackTrace();
			Log.i(TAG,">appExecute 에러 : " + e.toString());
		}
	}


    //외부사이트 호출
    public synchronized void goOutSiteCall(String parmUrl){
    	
    	// Opens the URL with whatever app handles ACTION_VIEW for it.
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(parmUrl));
    	startActivity(intent);
    }
	
    //도움말 호출
    public synchronized void goHelp(String parmDiv){
    	
    	// Writes a server-relative path to webContentUrl before starting WebActivity. give_history
    	// and charge_history build the same URL with the login sequence added. A seq of 123 gives
    	// "/mobile_svc/android/web_charge_history.php?seq=123". Any other parmDiv leaves the
    	// earlier value in place.
    	if(parmDiv.equals("use_merit")){ //이용 안내
        	setSharePreferenceStringValue("webContentUrl", "/mobile_svc/android/help/use_merit_relation.php");
    	} else {
			if(parmDiv.equals("give_history")) { //조아탔어 내역
				String sUnitLoginSeq = getSharePreferenceStringValue("loginSeq"); //로그인 시퀀스
				
				setSharePreferenceStringValue("webContentUrl", "/mobile_svc/android/web_charge_history.php?seq=" + sUnitLoginSeq);

			} else {
				if(parmDiv.equals("charge_history")) { //충전 내역
					String sUnitLoginSeq = getSharePreferenceStringValue("loginSeq"); //로그인 시퀀스
					
					setSharePreferenceStringValue("webContentUrl", "/mobile_svc/android/web_charge_history.php?seq=" + sUnitLoginSeq);

				}
			}
    	}
        
    	Intent intent = new Intent(this, WebActivity.class);
		// CLEAR_TOP reuses an existing WebActivity in the task and removes the activities above
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
    }
    
    /**
     * 서비스 사용 기한 체크
     * @return  boolean
     */
    public synchronized boolean checkPaymentForSvc(){
    	
    		// Returns false only when loginSvcOk is exactly "Y". Any other value, including an
    		// empty one, returns true and shows the expiry dialog. Callers go ahead only on false.
    		boolean bPayment = false;
    		
    		String sUnitLoginExpireDate = getSharePreferenceStringValue("loginExpireDate"); //로그인 만료시간    		
    		String sUnitLoginSvcOk = getSharePreferenceStringValue("loginSvcOk"); //서비스사용가능여부
    		
			Log.i(TAG,">goPaymentForSvc : loginSvcOk : ");
    		
    		if(sUnitLoginSvcOk.equals("Y")) { //로그인 되었고 사용 기한이 유효함    			

    			bPayment = false;
    			
    		}  else { //로그인 되었고 사용 기한이 만료되었음
    			bPayment = true; //결제 미진행
    			
    			//서비스 사용 기간이 만료되었어요 알림메시지
				new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("알림")
				.setMessage("사용기간이 만료됐어요\n사용기간 연장 결제 후 이용하세요~")
				.setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int whichButton) {
				
				// OK reopens this payment screen with CLEAR_TOP, which drops anything stacked
				// above an existing instance.
				Intent intent = new Intent(PaymentSvcActivity.this, PaymentSvcActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
				}
				}).show();

    		}
    		
    		return bPayment;
    }
    
	@Override
	public void onClick(View v) {

		// Every tap is ignored until onBillingSupported sets bCanBuy, including the navigation
		// buttons.
		if(bCanBuy){ //결제 가능

		if( v.getId() == ivSubCommBtm02.getId() ) {
           	Log.i(TAG, ">onClick : 하단메뉴 목록으로 보기");
           	// MainActivity decides which screen to show from mainActMenu, so the key is written
           	// before the intent starts.
           	setSharePreferenceStringValue("mainActMenu", "home"); //메인화면으로 이동
			
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intent);
	    	finish();

		} else {
		if( v.getId() == ivSubCommBtm03.getId() ) {		

    		String sUnitLoginId = getSharePreferenceStringValue("loginId"); //로그인 아이디
    		// An empty loginId, the default from getSharePreferenceStringValue, counts as not
    		// logged in.
    		if( sUnitLoginId.equals("") ) { //로그인 안되었을때

            	setSharePreferenceStringValue("mainActMenu", "login"); //로그인 화면으로 이동
    			
    			Intent intent = new Intent(this, MainActivity.class);
    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	    	this.startActivity(intent);
    	    	finish();
    			
    		} else {
    			// Opens the map screen only when the service period is valid. Otherwise
    			// checkPaymentForSvc has already shown the expiry dialog.
    			if(checkPaymentForSvc() == false) { //로그인 되었고 서비스 사용 기한이 유효함
    				setSharePreferenceStringValue("map_view_arr_yn", "Y"); //맵뷰 조회시 경유지가 포함됐는지 여부
    				Intent intentMain = new Intent(this, MapPositionActivity.class);
    				intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				this.startActivity(intentMain);

    			}
    		}
		} else {
		if( v.getId() == ivSubCommBtm04.getId() ) {
           	Log.i(TAG, ">onClick : 하단메뉴 마이페이지");
			
           	String sUnitLoginSeq = getSharePreferenceStringValue("loginSeq"); //로그인 시퀀스
           	
           	// This branch checks loginSeq, while the card branch checks loginId, for the logged-in
           	// state.
           	if( sUnitLoginSeq.equals("") ) { //로그인 안되었을때        		
        		alertCommonMsg("먼저 로그인 후 이용하세요"); //알림메시지 - 먼저 로그인 후 이용하세요		
           	} else {

    			// Written before the chooser opens, so it stays set even if the dialog is
    			// dismissed.
    			setSharePreferenceStringValue("mainActMenu", "coin"); //가상코인 화면으로 이동            	
    			
    	    	CharSequence[] PhoneModels = {"충전", 
    	    			"충전내역",
    	    			"정보수정"}; 
    	    		

    					AlertDialog.Builder alt_bld = new AlertDialog.Builder(PaymentSvcActivity.this);

    					alt_bld.setCancelable(true);
    					alt_bld.setIcon(R.drawable.icon_start57);
    					alt_bld.setTitle("MY");
    					// No item is preselected (-1). The item indexes are 0 for recharge (reopen
    					// this screen), 1 for history (goHelp), and 2 for the info-edit screen in
    					// MainActivity.
    					alt_bld.setSingleChoiceItems(PhoneModels, -1, new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int item) {
    						
    							if(item == 0) {
    							       	
    									Intent intent = new Intent(PaymentSvcActivity.this, PaymentSvcActivity.class);
    									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    							    	PaymentSvcActivity.this.startActivity(intent);
    							    	PaymentSvcActivity.this.finish();
    							
    							} else {
    								if(item == 1) {
    									PaymentSvcActivity.this.goHelp("give_history");//충전내역													
    								} else {
    								
    								if(item == 2) {

    					    			setSharePreferenceStringValue("mainActMenu", "my_private_info"); //정보수정 화면으로 이동
    					    			Intent intent = new Intent(PaymentSvcActivity.this, MainActivity.class);
    					    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					    	    	PaymentSvcActivity.this.startActivity(intent);
    					    	    	PaymentSvcActivity.this.finish(); 
    									
    								}						
    								}

    							}
    					// Any choice closes the chooser, including the ones that do not finish
    					// this activity.
    					dialog.cancel();					
    					}
    					});  
    					
    					AlertDialog alert = alt_bld.create();
    					alert.show();	
           		
           	}

		} else {
		if( v.getId() == ivSubCommBtm05.getId() ) {
           	Log.i(TAG, ">onClick : 하단메뉴 환경설정");
           	setSharePreferenceStringValue("mainActMenu", "config"); //환경설정 화면으로 이동
			
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intent);
	    	finish();
		} else {
		if( v.getId() == btnSubPaymentSvc50coin.getId() ) {
			Log.i(TAG, ">onClick : 15(15000)원 액션이 클릭");
	        
			// The coin button only shows the preparing notice.
			alertCommonMsg("준비중~");
	
		}
		}
		}
		}
		}
		} //결제 가능
	}
	
	public synchronized void coinBuy(String parmDiv){
		
		// This log shows the values from before the mapping below.
		Log.d(TAG, "buying: " + mItemName + " sku: " + mSku); 
		
		// Maps a coin tier to a SKU. For example, "350" selects the SKU of the fifth CATALOG entry
		// and "10" selects the sandbox test purchase. An unknown tier leaves mSku unchanged, and
		// the request below then uses the previous value.
		if(parmDiv.equals("50")){ //50코인 결제 (1만원짜리)
			mSku = "com.bogorelation.10000";
		} else {
			if(parmDiv.equals("250")){ //250
				mSku = "com.bogorelation.50000";
			} else {
				
				if(parmDiv.equals("500")){ //500
					mSku = "com.bogorelation.100000";
				} else {
					
					if(parmDiv.equals("1000")){ //1000
						mSku = "com.bogorelation.200000"; 
					} else {
						
						if(parmDiv.equals("350")){ //350
							mSku = "com.bogorelation.30000";
						} else {
							if(parmDiv.equals("750")){ //750
								mSku = "com.bogorelation.150000";
							} else {
								
										if(parmDiv.equals("10")){ //10 개발자 테스트용
											mSku = "android.test.purchased";
										}
								
							}
						}	//350			
					} //500
					
				} //250
				
			} //50
		}
		
  
		// Asks for an "inapp" purchase. The result arrives later in onRequestPurchaseResponse.
		mBillingService.requestPurchase(mSku, "inapp", mPayloadContents);  
		Log.d(TAG, "buying: " + mItemName + " sku: " + mSku); 
		
	}
	
	/**
	 * Written by the observer callback and read in onClick.
	 */
	private boolean bCanBuy = false;
	
	// An inner class that receives purchase event updates from the database.  
	private class DungeonsPurchaseObserver extends PaymentPurchaseObserver {  
		public DungeonsPurchaseObserver(Handler handler) {  
			super(PaymentSvcActivity.this, handler);  
		}  
  
		@Override  
		public void onBillingSupported(boolean supported, String type) {  
			Log.i(TAG, "supported: " + supported);  
			// A null type is treated as in-app. If supported, it restores transactions once and
			// enables taps; if not, it shows the billing dialog. "subs" does nothing, and any
			// other type shows the subscriptions dialog.
			if (type == null || type.equals("inapp")) {  
				if (supported) {  
					restoreDatabase();  
					bCanBuy = true;
				} else {  
					showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);  
				}  
			} else if (type.equals("subs")) {  
			} else {  
				showDialog(DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID);  
			}  
		}  
  
		@Override  
		public void onPurchaseStateChange(PaymentConsts.PurchaseState purchaseState, String itemId,  
		int quantity, long purchaseTime, String developerPayload) {  
			Log.i(TAG, "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);  
  
			// The developer payload, when present, is added to the log entry on a new indented
			// line.
			if (developerPayload == null) {  
				logProductActivity(itemId, purchaseState.toString());  
			} else {  
				logProductActivity(itemId, purchaseState + "\n\t" + developerPayload);  
			}  
	  
			if (purchaseState == PaymentConsts.PurchaseState.PURCHASED) {  
			}  
		}  
  
		@Override  
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,  
		PaymentConsts.ResponseCode responseCode) {  
				Log.d(TAG, "onRequestPurchaseResponse : 결제의 결과");  
				Log.d(TAG, request.mProductId + ": " + responseCode); 
				
				Log.d(TAG, "mPayloadContents: " + mPayloadContents); 
				Log.d(TAG, "mItemName: " + mItemName); 
				Log.d(TAG, "mSku: " + mSku); 
				
			// Only RESULT_OK starts the server recharge through resultDbProc. A user cancel or any
			// other code is only logged.
			if (responseCode == PaymentConsts.ResponseCode.RESULT_OK) {  
				Log.d(TAG, "onRequestPurchaseResponse : 성공적으로 결제"); 
				Log.i(TAG, "purchase was successfully sent to server");  
				
				resultDbProc(); //디비에 결과를 넣어
				logProductActivity(request.mProductId, "sending purchase request");  
			} else if (responseCode == PaymentConsts.ResponseCode.RESULT_USER_CANCELED) {  
				Log.d(TAG, "onRequestPurchaseResponse : 사용자에 의하여 취소"); 
				Log.i(TAG, "user canceled purchase");  
				logProductActivity(request.mProductId, "dismissed purchase dialog");  
			} else {  
				Log.d(TAG, "onRequestPurchaseResponse : 결제가 실패"); 
				Log.i(TAG, "purchase failed");  
				logProductActivity(request.mProductId, "request purchase returned " + responseCode);  
			}  
		}  
  
		@Override  
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,  
		PaymentConsts.ResponseCode responseCode) {  
			if (responseCode == PaymentConsts.ResponseCode.RESULT_OK) {  
				Log.d(TAG, "completed RestoreTransactions request");  
				// Update the shared preferences so that we don't perform  
				// a RestoreTransactions again.  
				SharedPreferences prefs = getPreferences(MODE_PRIVATE);  
				SharedPreferences.Editor edit = prefs.edit();  
				edit.putBoolean(DB_INITIALIZED, true);  
				// commit writes synchronously, so the flag is saved before the next
				// restoreDatabase check.
				edit.commit();  
			} else {  
				Log.d(TAG, "RestoreTransactions error: " + responseCode);  
			}  
		}  
	}  
	
	public void resultDbProc(){
		
		Log.d(TAG, "resultDbProc: 디비에 결과를 넣어"); 
		
		
		String sProductId = mSku;  
		sProductId = StringUtil.Nvl(sProductId);
		
		// Cancels any running recharge task before starting a new one, so the server is called
		// once for this purchase.
		stopBackgroundProcess();
		
		
		startThreadDetailProc();
	
	}
    	
    // Spinner Item 에서 선택이 변경되었을때 callback
    @Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		// The position indexes CATALOG directly and sets the display name, SKU and managed type
		// together.
		CatalogEntry entry = CATALOG[position];
		mItemName = getString(entry.nameId);
		mSku = entry.sku;
		mManagedType = entry.managed;
	}

    // Spinner Item 에서 선택이 해제되었을때 callback
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

   	//각종 정보 저장(string 타입)
   	public synchronized void setSharePreferenceStringValue(String parmName, String parmValue){
   		try{
   			// The file name comes from aplMy, so aplMy must already be set. If it is not, the
   			// exception is caught and only logged, and nothing is saved.
   			SharedPreferences spSvc = getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);  			
   			SharedPreferences.Editor ed = spSvc.edit();
   			
   			ed.putString(parmName, parmValue);
   			// commit writes synchronously on the calling thread and returns only after the write.
   			ed.commit();
   			
   		}catch (Exception e){
       		Log.i(TAG,">setSharePreferenceStringValue error : " + e.toString());
   		} 		   			
   	}	

   	//각종 정보 가져오기(string 타입)
   	public synchronized String getSharePreferenceStringValue(String parmName){
   		String sRtnValue = "";
   		
   		try{
   			SharedPreferences spSvc = getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);

   			
   			// Returns "" for a missing key or any error. Callers treat "" as not logged in.
   			sRtnValue = spSvc.getString(parmName, "");
   			
   		}catch (Exception e){
       		Log.i(TAG,">getSharePreferenceStringValue error : " + e.toString());   			
   		}

   		return sRtnValue;
   	}

   	//각종 정보 저장(float 타입)
   	public synchronized void setSharePreferenceFloatValue(String parmName, float parmValue){
   		try{
   			SharedPreferences spSvc = getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);  			
   			SharedPreferences.Editor ed = spSvc.edit();
   			
   			ed.putFloat(parmName, parmValue);
   			ed.commit();
   			
   		}catch (Exception e){
       		Log.i(TAG,">setSharePreferenceStringValue error : " + e.toString());
   		} 		   			
   	}	   	   	

   	//각종 정보 가져오기(float 타입)
   	public synchronized float getSharePreferenceFloatValue(String parmName){
   		float dRtnValue = 0.0f;
   		
   		try{
   			SharedPreferences spSvc = getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);

   			
   			// Returns 0.0f for a missing key or any error.
   			dRtnValue = spSvc.getFloat(parmName, 0.0f);
   			
   		}catch (Exception e){
       		Log.i(TAG,">getSharePreferenceStringValue error : " + e.toString());   			
   		}

   		return dRtnValue;
   	}   	
   	
   	/**
   	 * Lifecycle: onPreExecute shows loading on the UI thread, doInBackground calls the server on a
   	 * worker, and onPostExecute, or onCancelled if the task was cancelled, updates the UI.
   	 */
   	private class ThreadDetailProc extends AsyncTask<String, Integer, Long> {
		
		@Override
		protected void onPreExecute(){
			try{            		
	    		stUIInfoProc();
			}catch (Exception e){
	    		Log.i(TAG,">onPreExecute error : " + e.toString());
			}
			
			super.onPreExecute();
		}
		
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0;
			
			try{            		
	    		callDetailProc();
			}catch (Exception e){
	    		Log.i(TAG,">doInBackground error : " + e.toString());
			}
			
			// Always returns 0. onPostExecute does not use the result.
			return totalTimeSpent;
		}
		
		protected void onProgressUpdate(Integer... progress) {			
		}
		
	    protected void onPostExecute(Long result) {
	    	try{			    		
	    		rtUIInfoProc();

	    	}catch (Exception e){
	    		Log.i(TAG,">onPostExecute error : " + e.toString());
	    	}    	
	    }
	
	    /**
	     * After cancel, AsyncTask calls onCancelled instead of onPostExecute. This is the only
	     * path that hides loading for a cancelled run.
	     */
	    protected void onCancelled(){		    
			try{
	    		rtCancelInfoProc();    		
			}catch (Exception e){
	    		Log.i(TAG,">onCancelled error : " + e.toString());
			}
	    	
	    	super.onCancelled();
	    }
	}
    
}
