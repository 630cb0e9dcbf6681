/*
 * Runs WebActivity and MainActivity's push screens under Robolectric against an AppServer got from
 * startServer before each test and stopped after it. For each URL the test checks whether the
 * WebView's client loads it in place, hands it to another app as an ACTION_VIEW intent, or
 * swallows it. The shadow WebView only records the last URL it was asked to load, so the
 * assertions compare that URL before and after each shouldOverrideUrlLoading call. fetch reads the
 * same URL over HTTP to show the server really serves the expected page text.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import appserver.AppServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** WebActivity (server pages, links to other apps, back) and the push list and push write screens. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
	AppServer server;

	@Before
	public void start() {
		server = startServer();
		// Empty preferences at the start of each test, so WebActivity sees only a webContentUrl
		// that the test stores itself.
		app().getSharedPreferences("com.ty.derimap", 0).edit().clear().commit();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Reads the whole response as UTF-8 straight from the server, since the shadow WebView renders
	 * nothing and cannot show the page text.
	 */
	static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void loadsStoredPageHandsAppLinksOverReloadsAndBackCloses() throws Exception {
		// A path only; the assertion below expects WebActivity to put the server's base URL in
		// front of it.
		app().getSharedPreferences("com.ty.derimap", 0).edit().putString("webContentUrl", "/mobile_svc/android/help/use_merit_relation.php").commit();
		ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class).setup();
		WebView wv = web.get().findViewById(R.id.wvWMMaster);
		ShadowWebView shadow = shadowOf(wv);
		String start = server.getBaseUrl() + "/mobile_svc/android/help/use_merit_relation.php";
		assertEquals(start, shadow.getLastLoadedUrl());
		assertTrue(fetch(start).contains("이용 안내"));

		// Each non-http scheme must be claimed (true), start one ACTION_VIEW intent carrying the
		// link unchanged, and leave the WebView's last loaded URL where it was.
		for (String link : new String[] { "tel:025550100", "mailto:help@mail.example", "market://details?id=com.ty.derimap", "kakaolink://sendurl?msg=a", "line:msg" }) {
			wv.loadUrl("about:blank");
			assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(wv, link));
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own link started.
			Intent out = shadowOf((Application) app()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, out.getAction());
			assertEquals(link, out.getDataString());
			assertEquals(start, shadow.getLastLoadedUrl());
		}
		String other = server.getBaseUrl() + "/mobile_svc/android/web_charge_history.php?seq=1";
		// A server http URL is claimed too, but it is loaded into the same WebView and no other
		// activity is started.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(wv, other));
		assertEquals(other, shadow.getLastLoadedUrl());
		assertNull(shadowOf((Application) app()).getNextStartedActivity());

		// -6 is WebViewClient.ERROR_CONNECT; the expected toast is a fixed prefix followed by the
		// description, without the code or the URL.
		shadow.getWebViewClient().onReceivedError(wv, -6, "net::ERR_CONNECTION_REFUSED", other);
		assertEquals("로딩오류net::ERR_CONNECTION_REFUSED", ShadowToast.getTextOfLatestToast());

		// The back key alone finishes WebActivity; isFinishing is true at once, without the
		// controller pausing or destroying it.
		web.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(web.get().isFinishing());
	}

	@Test
	public void pushListLoadsServerPageAndBackGoesHomeAndPushWriteOpens() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.showPushAlim();
		WebView wv = main.vSubPushAlim.findViewById(R.id.wvPushAlim);
		String url = shadowOf(wv).getLastLoadedUrl();
		// startsWith, because the loaded URL may carry query parameters after the page path.
		assertTrue(url, url.startsWith(server.getBaseUrl() + "/mobile_svc/android/push_alim_list.php"));
		assertTrue(fetch(url).contains("알림 목록"));
		// an app link is taken here and loaded by neither the view nor the WebView
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "myapp:myfunction:a"));
		assertEquals(url, shadowOf(wv).getLastLoadedUrl());
		// The previous button tears the screen down: it clears vSubPushAlim, destroys its WebView
		// and shows the home view again.
		main.vSubPushAlim.findViewById(R.id.ibSubPushAlimTopPrev).performClick();
		assertNull(main.vSubPushAlim);
		assertTrue(shadowOf(wv).wasDestroyCalled());
		assertEquals(View.VISIBLE, main.vSubHome.getVisibility());

		main.showPushWrite();
		assertEquals(View.VISIBLE, main.vSubPushWrite.getVisibility());
		assertEquals("푸시 작성\n", screenText(main.vSubPushWrite));
	}
}
