/*
 * Tests MyApp's network and device helpers under Robolectric. getXMLDataList posts form parameters
 * to a URL and xml2HashMap turns the reply into a list of maps; both are checked against a JDK
 * HttpServer on the loopback address. getPhoneNumber and setCheckNetConnectStatus are checked
 * against shadowed telephony and connectivity services. Each test that needs a server gets its own
 * through serve, and stop shuts it down afterwards.
 */
package com.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MyAppXmlRequestTest {

	private HttpServer server;
	private String sLastBody;

	/**
	 * Port 0 lets the system pick a free port. The handler records the last request body and
	 * replies 200 with the fixed text, and the returned URL carries that port. The path is never
	 * checked, because the context matches everything under /.
	 */
	private String serve(final String parmReply) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			sLastBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] b = parmReply.getBytes(StandardCharsets.UTF_8);
			// The length is the UTF-8 byte count, not the character count, since the replies
			// contain Korean text.
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile_svc/android/get_notice_list.php";
	}

	@After
	public void stop() {
		// server stays null in tests that never call serve.
		if (server != null) server.stop(0);
	}

	@Test
	public void postsFormAndParsesRows() throws Exception {
		MyApp aplMy = (MyApp) RuntimeEnvironment.getApplication();
		String url = serve("<?xml version=\"1.0\" encoding=\"UTF-8\"?><lists><data><seq>2</seq><board_title>공지 둘</board_title></data><data><seq>1</seq><board_title></board_title></data></lists>");
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair("user_seq", "7"));
		params.add(new BasicNameValuePair("nickname", "대리"));

		ArrayList rows = aplMy.xml2HashMap(aplMy.getXMLDataList(url, params));

		// Parameters arrive in list order, joined by &, and non-ASCII values are percent-encoded
		// as UTF-8 bytes.
		assertEquals("user_seq=7&nickname=%EB%8C%80%EB%A6%AC", sLastBody);
		// Each data element becomes one map, in document order.
		assertEquals(2, rows.size());
		assertEquals("공지 둘", ((HashMap) rows.get(0)).get("board_title"));
		assertEquals("1", ((HashMap) rows.get(1)).get("seq"));
		// An empty element leaves no key at all.
		assertFalse(((HashMap) rows.get(1)).containsKey("board_title"));
	}

	@Test
	public void replyThatIsNotXmlGivesNull() throws Exception {
		MyApp aplMy = (MyApp) RuntimeEnvironment.getApplication();
		String url = serve("<html>서버 오류");
		// A reply that does not parse as XML gives null, not an empty list or an exception.
		assertNull(aplMy.xml2HashMap(aplMy.getXMLDataList(url, new ArrayList())));
	}

	@Test
	public void phoneNumberTurnsOnlyTheCountryPrefixIntoZero() {
		MyApp aplMy = (MyApp) RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) aplMy.getSystemService(Context.TELEPHONY_SERVICE);
		// Separators are dropped and only the leading country code becomes 0; later 82 pairs
		// inside the number stay as they are.
		shadowOf(tm).setLine1Number("+82-10-8282-1234");
		assertEquals("01082821234", aplMy.getPhoneNumber());
		shadowOf(tm).setLine1Number("821012348256");
		assertEquals("01012348256", aplMy.getPhoneNumber());
	}

	@Test
	public void networkFlagFollowsWifiOnADeviceWithoutWimax() {
		MyApp aplMy = (MyApp) RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) aplMy.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no WiMAX info and mobile disconnected, the flag has to follow Wi-Fi alone, checked
		// both connected and disconnected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIMAX, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
		for (boolean bWifi : new boolean[] { true, false }) {
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(bWifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, bWifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
			aplMy.setCheckNetConnectStatus();
			assertEquals(bWifi, aplMy.getBNetworkConnect());
		}
	}
}
