package com.global;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.network.CmsHttp;
import com.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// 어느 클래스에서든 데이터를 share 할 수 있으므로..시작하자
public class MyApp extends Application {

	private String TAG = "MyApp";

	// CMS 중계서버와 통신방법 및 데이터 디코딩방식 정의
	public String encoding = "UTF-8";					// encoding data
	/**
	 * Created in onCreate; onTerminate and destroyByUser null it, so the request methods recreate
	 * it on demand rather than assume it exists.
	 */
	CmsHttp cmsHttp = null;
	/**
	 * Both system services are looked up on first use and cached; after destroyByUser they are
	 * fetched again on the next call.
	 */
	TelephonyManager mgr = null;
	ConnectivityManager cm = null;
	WifiManager.WifiLock wlWifi = null;	// 와이파이 깨우기
	PowerManager.WakeLock wlPower = null;	// 파워(CPU) 깨우기

	// 백버튼 처리 관련
	private boolean bBackButtonClick = false;

	/**
	 * Stay 0.0 until set, so a position never set cannot be told apart from a real zero
	 * coordinate.
	 */
	private double dLatitude = 0.0;	// 위도
	private double dLongitude = 0.0;	// 경도

	private int iScreenWidth = 0;	// 스크린의 넓이
	private int iScreenHeight = 0;	// 스크린의 높이
	private String sContactDomain = "";	// 컨택트 요청 도메인
	private String sContactUrl = "";	// 컨택트 요청 URL
	private String sShortCutKey = "";	// 실행하고자 하는 어플명 실행정의
	private String sShortCutName = "";	// 쇼트컷 이름 정의
	private String sShortCutClassName = "";	// 쇼트컷 클래스명 정의
	private String sShortCutKeyName = "";	// 쇼트컷 이름 정의
	private String sAppVersion = "";		// 현재 어플버전 정의
	private String sUdid = "";		// 단말 아이디 정의
	private boolean bNetworkConnect = false;	// 네트워크 접속정의

	// 메시지관련
	private String sMsgLoadingCt = "잠시만 기다리세요..";
	private String sMsgAlertTitle = "알립니다";
	private String sMsgAlertNetError = "네트워크가 접속이 안돼서 정보를 가져올 수 없습니다. 3G나 WIFI가 되는 지역에서 다시 접속해보세요";

	// 백버튼 클릭 여부
	public synchronized boolean getBBackButtonClick() {return bBackButtonClick;}
	/**
	 * These methods all lock the same instance, so a getter waits while a network request holds
	 * the lock.
	 */
	public synchronized void setBBackButtonClick(boolean parm) {
		this.bBackButtonClick = parm;
	}

	// 위도, 경도
	public synchronized double getDLatitude()  {return dLatitude;}
	public synchronized double getDLongitude() {return dLongitude;}
	public synchronized void setDLatitude(double parm) {
		this.dLatitude = parm;
	}
	public synchronized void setDLongitude(double parm) {
		this.dLongitude = parm;
	}

	// 스크린 뷰넓이, 높이
	public synchronized int getIScreenWidth() {return iScreenWidth;}

	public synchronized void setIScreenWidth(int parm) {
		this.iScreenWidth = parm;
	}

	public synchronized int getIScreenHeight() {return iScreenHeight;}

	public synchronized void setIScreenHeight(int parm) {
		this.iScreenHeight = parm;
	}

	// 컨택트 도메인
	public synchronized String getSContactDomain() {return sContactDomain;}

	public synchronized void setSContactDomain(String parm) {
		this.sContactDomain = parm;
	}

	// 컨택트 Url
	public synchronized String getSContactUrl() {return sContactUrl;}

	public synchronized void setSContactUrl(String parm) {
		this.sContactUrl = parm;
	}

	// 쇼트컷명
	public synchronized String getSShortCutKey() {return sShortCutKey;}

	public synchronized void setSShortCutKey(String parm) {
		this.sShortCutKey = parm;
	}

	// 쇼트컷 네임
	public synchronized String getSShortCutName() {return sShortCutName;}

	public synchronized void setSShortCutName(String parm) {
		this.sShortCutName = parm;
	}

	// 쇼트컷 클래스명
	public synchronized String getSShortCutClassName() {return sShortCutClassName;}

	public synchronized void setSShortCutClassName(String parm) {
		this.sShortCutClassName = parm;
	}

	// 쇼트컷 키네임
	public synchronized String getSShortCutKeyName() {return sShortCutKeyName;}

	public synchronized void setSShortCutKeyName(String parm) {
		this.sShortCutKeyName = parm;
	}

	// 현재 어플버전
	public synchronized String getSAppVersion() {return sAppVersion;}

	public synchronized void setSAppVersion(String parm) {
		this.sAppVersion = parm;
	}

	// 단말 아이디
	public synchronized String getSUdid() {return sUdid;}

	public synchronized void setSUdid(String parm) {
		this.sUdid = parm;
	}

	// 네트워크 접속 여부
	public synchronized boolean getBNetworkConnect() {return bNetworkConnect;}

	public synchronized void setBNetworkConnect(boolean parm) {
		this.bNetworkConnect = parm;
	}

	// 메시지 관련
	public synchronized String getSMsgLoadingCt() {return sMsgLoadingCt;}

	public synchronized void setSMsgLoadingCt(String parm) {
		this.sMsgLoadingCt = parm;
	}

	// 메세지 - Alert 제목
	public synchronized String getSMsgAlertTitle() {return sMsgAlertTitle;}

	public synchronized void setSMsgAlertTitle(String parm) {
		this.sMsgAlertTitle = parm;
	}

	// 메세지 - 네트워크 에러
	public synchronized String getSMsgAlertNetError() {return sMsgAlertNetError;}

	public synchronized void setSMsgAlertNetError(String parm) {
		this.sMsgAlertNetError = parm;
	}

	// Application 초기화
	public MyApp(){

		iScreenWidth = 0;			// 스크린의 넓이
		iScreenHeight = 0;		// 스크린의 높이

		sContactDomain = "http://app-server.example";
		sContactUrl = "/mobile_svc/android/loading.php";
		sShortCutKey = "com.ty.derimap";
		sShortCutKeyName = "shortcutIconTyDerimap_20150601a";	// 쇼트컷 이름 정의
		sShortCutName = "대리여지도";						// 쇼트컷 이름 정의
		sShortCutClassName = ".LauncherActivity";
		sAppVersion = "27";				// 현재 어플버전 정의
		sUdid = "";				// 단말 아이디 정의

		bNetworkConnect = false;

		// 메세지관련
		sMsgAlertTitle = "알립니다";
		sMsgAlertNetError = "네트워크가 접속이 안돼서 정보를 가져올 수 없습니다. 3G나 WIFI가 되는 지역에서 다시 접속해보세요";
	}

	/**
	 * 어플이 최초시작될때 실행되는 메소드
	 */
	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate : 이게 호출이 된다.");
		super.onCreate();
		cmsHttp = new CmsHttp();
	}

	/**
	 * 어플이 종료될때 호출된다
	 */
	@Override
	public void onTerminate() {
		Log.d(TAG, "onTerminate : 이게 호출이 된다.");
		// Android calls onTerminate only in emulated environments, never on a production device,
		// so this cleanup cannot be relied on.
		cmsHttp = null;
		mgr = null;
		cm = null;
		super.onTerminate();
	}

	/**
	 * 다 사용한 후 모든 변수나 객체는 null 처리 해주어야 한다.
	 */
	public void destroyByUser(){
		try{
			Log.i(TAG,  ">destroyByUser " );
			cmsHttp = null;
			mgr = null;
			cm = null;
		}catch( Exception e ){
			Log.i(TAG,  ">destroyByUser error : " + e.toString() );
		}
	}
	
	public synchronized void startWakeMode(){
		try{
			Log.i(TAG,  ">startWakeMode " );
			if( wlWifi == null ) wlWifi = ((WifiManager)getSystemService(Context.WIFI_SERVICE)).createWifiLock("derimap:wifi");
			if( wlPower == null ) wlPower = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "derimap:power");
			if( !wlWifi.isHeld() ) wlWifi.acquire();
			if( !wlPower.isHeld() ) wlPower.acquire();
		}catch( Exception e ){
			Log.i(TAG,  ">startWakeMode error : " + e.toString() );
		}
	}

	public synchronized void stopWakeMode(){
		try{
			Log.i(TAG,  ">stopWakeMode " );
			if( wlWifi != null && wlWifi.isHeld() ) wlWifi.release();
			if( wlPower != null && wlPower.isHeld() ) wlPower.release();
		}catch( Exception e ){
			Log.i(TAG,  ">stopWakeMode error : " + e.toString() );
		}
	}

	/**
	 * 핸드폰의 ID값을 구하는 메소드
	 * @return String
	 */
	public synchronized String getDeviceId_2(){
		String sReturn = null;
		try{
			if( mgr == null ) mgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			// A null from getDeviceId is returned as is; only an exception, such as a missing
			// permission, yields an empty string.
			sReturn = mgr.getDeviceId();
		}catch ( Exception e ){
			Log.d(TAG,  ">getDeviceId : 장치아이디에러 : " + e.toString() );
			sReturn = "";
		}
		return sReturn;
	}

	/**
	 * 단말의 기기번호 구하는 메소드
	 */
	public synchronized String getPhoneNumber(){
		String result = "";
		String tmp = "";
		try{
			if( mgr == null ) mgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			tmp = mgr.getLine1Number();

			// "+82" or a leading "82" becomes "0"; an "82" later in the number stays. Example:
			// "+82-10-1234-5678" becomes "0-10-1234-5678", then "01012345678".
			tmp = StringUtil.Chg( tmp, "+82", "0" );
			if( tmp.startsWith("82") ) tmp = "0" + tmp.substring(2);
			tmp = StringUtil.Chg( tmp, "-", "" );

			result = tmp;
		}catch( Exception e ){
			Log.i(TAG,  ">getPhoneNumber : error : " + e.toString() );
			result = "";
		}
		return result;
	}
	
	/**
	 * 스크린 높이와 넓이 구하기
	 */
	public synchronized void setScreenSize() {

		try{

			Log.i(TAG,  ">setScreenSize : 스크린의 사이즈를 셋팅해" );

			WindowManager manager = (WindowManager)this.getSystemService(WINDOW_SERVICE);

			// On failure the size fields keep their previous values, which are 0 before the first
			// successful call.
			int width = manager.getDefaultDisplay().getWidth();
			int height = manager.getDefaultDisplay().getHeight();

			setIScreenWidth( width );
			setIScreenHeight( height );

		}catch( Exception e ){
			Log.i(TAG,  ">setScreenSize : Exception : " + e.toString() );
		}
	}

	/**
	 * 네트워크 접속상태 체크하기
	 */
	public synchronized void setCheckNetConnectStatus() {
		try{

			if( cm == null ) cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			// getNetworkInfo returns null for a type the device lacks; such a type counts as not
			// connected.
			NetworkInfo niMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo niWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo niWiMax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

			if( ( niMobile != null && niMobile.isConnected() ) || ( niWifi != null && niWifi.isConnected() ) || ( niWiMax != null && niWiMax.isConnected() ) ){
				Log.i(TAG,  ">setCheckNetConnectStatus : 네트워크 접속이 되었다." );
				setBNetworkConnect( true );

				if( niMobile != null && niMobile.isConnected() ){
				}
			}
			else{
				Log.i(TAG,  ">callStoreList : 네트워크 접속이 안됐다." );
				setBNetworkConnect( false );
			}

		}catch( Exception e ){
			Log.i(TAG,  ">setCheckNetConnectStatus error : " + e.toString() );
		}
	}

	/**
	 * cms 중계서버 리스트를 가져오기
	 * POST 방식을 사용한다.
	 */
	public String getXMLDataList( String parmStrUrl, ArrayList parmArHttpParams ){
		// Any failure returns an empty string, the same as an empty reply, so callers cannot tell
		// the two apart. It takes no lock on the app, so UI-thread calls to its synchronized
		// getters do not wait for the request; the local copy stays valid if destroyByUser
		// clears cmsHttp meanwhile.
		String sReturn = "";
		try{
			Log.i(TAG,  ">getXMLDataList : " );
			Log.i(TAG, parmStrUrl );
			CmsHttp cmsHttpLc = cmsHttp;
			if( cmsHttpLc == null ) cmsHttp = cmsHttpLc = new CmsHttp();
			// Copied before every request so a change to encoding applies to the next call.
			cmsHttpLc.encoding = encoding;
			String sGetData = cmsHttpLc.sendPost( parmStrUrl, parmArHttpParams );	// Cms 중계서버 요청 및 리턴값 저장
			sGetData = StringUtil.Nvl( sGetData );
			sReturn = sGetData;
			Log.i(TAG, sGetData );
		}catch( Exception e ){
			Log.i(TAG,  "getXMLDataList : " + e.toString() );
			sReturn = "";
		}
		return sReturn;
	}

	/**
	 * xml 결과값을 arraylist hashmap 형식으로 변환해주는 메소드 생성
	 * @param  String 문자열 데이터
	 * @return ArrayList
	 */
	public synchronized ArrayList xml2HashMap( String parmStrData ){

		ArrayList arResult = new ArrayList();

		try{

			DocumentBuilderFactory docBF = DocumentBuilderFactory.newInstance();
			// DOCTYPE(외부 엔티티) 선언 차단, 지원하지 않는 파서는 기본 설정 사용
			try{
				// With this on, input containing a DOCTYPE fails to parse and the method returns
				// null.
				docBF.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}catch( ParserConfigurationException pce ){
				Log.i(TAG, "xml2HashMap : " + pce.toString() );
			}
			DocumentBuilder docB = null;
			docB = docBF.newDocumentBuilder();

			InputStream is = new ByteArrayInputStream( parmStrData.getBytes(encoding) );
			Document doc = docB.parse(is);

			Element lists = doc.getDocumentElement();
			// Matches data elements at any depth below the root, in document order; each becomes
			// one map.
			NodeList dataList = lists.getElementsByTagName("data");

			int c = 0;

			for ( int i = 0; i < dataList.getLength(); i++) {

				HashMap<String, String> hm = new HashMap<String, String>();	// 엘리먼트 갯수만큼 컬럼을 만든다.

				NodeList dataNodeList =  dataList.item(i).getChildNodes();

				Log.i( TAG, "xml2HashMap : " + "dataNodeList.getLength():" + dataNodeList.getLength() ) ;

				for (int j = 0; j < dataNodeList.getLength(); j++) {

					Node itemNode = dataNodeList.item(j);

					// Whitespace text and empty elements have no first child and are skipped, so
					// an empty tag is absent from the map.
					if( itemNode.getFirstChild() == null )
						continue;

					String nodeName = itemNode.getNodeName();
					// Only the first child's value is kept; if that child is an element its value
					// is null, trim throws, and the whole result is null.
					String nodeValue = itemNode.getFirstChild().getNodeValue();

					Log.i(TAG, nodeName + "(" + i + ")" + nodeValue );

					// A repeated tag name within one data element overwrites the earlier value.
					hm.put( nodeName, nodeValue.trim() );
				}

				c++;
				arResult.add(hm);
			}

			is.close();

		}catch( Exception e ){			
			Log.e(TAG, "xml2HashMap : "+ e.getMessage() );
			// Null means failure; an empty list means the document parsed but had no data
			// elements.
			arResult = null;
		}

		return arResult;
	}

	/**
	 * url의 이미지를 원격지에서 다운로드 받아오는 기능
	 * @param  String
	 * @return Bitmap
	 */
	public synchronized Bitmap getImageFromURL( String parmStrImageURL ){

		Bitmap bmpReturn = null;
		try{

			Log.i(TAG,  ">getImageFromURL : " );
			Log.i(TAG,  parmStrImageURL );

			if( cmsHttp == null ) cmsHttp = new CmsHttp();
			cmsHttp.encoding = encoding;
			// Any exception returns null, so callers must check before using the bitmap.
			bmpReturn = cmsHttp.getImageFromURL( parmStrImageURL );

		}catch( Exception e ){
			bmpReturn = null;
			Log.i(TAG,  "getImageFromURL : " + e.toString() );
		}
		return bmpReturn;
	}

}
