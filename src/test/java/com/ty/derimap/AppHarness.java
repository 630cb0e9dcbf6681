/*
 * Test helpers that play the device's part around the app under Robolectric. startServer runs
 * AppServer on a free port, points MyApp's contact domain at it and makes AsyncTasks run at once;
 * it has to come before anything that talks to the server, such as signUpAndLogIn. The other
 * helpers start the activity the app asked for, read and click the latest alert dialog, collect or
 * draw what a screen shows, reset preferences, feed the location service one fix, and check that
 * UI calls do not wait on a hung request. All state lives in the application object, Robolectric's
 * shadows and the server.
 */
package com.ty.derimap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import com.global.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Plays Android's part for the app in tests and in the start: the server, started activities, dialogs, screens. */
public final class AppHarness {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private AppHarness() {
	}

	/** Starts the app server's replacement on a free loopback port, points the app at it and runs AsyncTasks in place. */
	public static AppServer startServer() {
		AppServer server = AppServer.start(0);
		app().setSContactDomain(server.getBaseUrl());
		// The background part of each AsyncTask now runs inline on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return server;
	}

	public static MyApp app() {
		return (MyApp) RuntimeEnvironment.getApplication();
	}

	public static void idle() {
		// Runs everything queued on the main looper, so posted callbacks and dialog handlers
		// finish before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Creates, starts and resumes the activity that the app last asked Android to start. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> startNext(Class<T> expected) throws Exception {
		// getNextStartedActivity consumes the intent, so successive calls check the starts in
		// order. A mismatch fails the test and names what was started instead.
		Intent intent = shadowOf((Application) app()).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to be started, was " + intent);
		}
		// setup() creates, starts and resumes the activity, and the recorded intent is passed on
		// so the activity sees its extras.
		ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
		idle();
		return controller;
	}

	public static AlertDialog dialog() {
		// Only the most recent dialog is returned, and it may already be dismissed, which is why
		// dialogMessage checks isShowing.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String dialogMessage() {
		AlertDialog d = dialog();
		return d == null || !d.isShowing() ? null : String.valueOf(shadowOf(d).getMessage());
	}

	public static void clickDialog(int which) {
		// Assumes a latest dialog with that button exists; otherwise the call throws.
		dialog().getButton(which).performClick();
		idle();
	}

	/** The text that the visible views of a screen show, one line a view. */
	public static String screenText(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A view that is not visible skips its whole subtree.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			// An EditText prints as hint=text, so hint "ID" with input "kim" gives "ID=kim" and an
			// empty field still shows "ID=".
			CharSequence t = v instanceof EditText ? ((EditText) v).getHint() + "=" + ((EditText) v).getText() : ((TextView) v).getText();
			// Empty texts add no line.
			if (t != null && t.length() > 0) sb.append(t).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	/** Draws the activity's window, and the dialog over it if one shows, into target/screens/NAME.png. */
	public static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The window is measured and laid out at the display size, since nothing else sizes it in
		// a test.
		int w = app().getResources().getDisplayMetrics().widthPixels;
		int h = app().getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		root.draw(canvas);
		AlertDialog d = dialog();
		if (d != null && d.isShowing()) {
			View dv = d.getWindow().getDecorView();
			// The dialog is measured at 90% of the width and at most the full height, then drawn
			// centred. The left offset w/20 is half of the 10% left over, so a width of 480 gives
			// a 432-pixel dialog starting at 24.
			dv.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
			dv.layout(0, 0, dv.getMeasuredWidth(), dv.getMeasuredHeight());
			canvas.save();
			canvas.translate(w / 20f, (h - dv.getMeasuredHeight()) / 2f);
			dv.draw(canvas);
			canvas.restore();
		}
		File dir = new File("target/screens");
		// The path is relative to the working directory, and the mkdirs result is not checked.
		dir.mkdirs();
		File f = new File(dir, name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** The app's own preferences file ("com.ty.derimap"). */
	public static SharedPreferences prefs() {
		return app().getSharedPreferences("com.ty.derimap", 0);
	}

	/** Empties the app's preferences file and the default one (map lists). */
	public static void clearPrefs() {
		prefs().edit().clear().commit();
		PreferenceManager.getDefaultSharedPreferences(app()).edit().clear().commit();
	}

	/**
	 * Signs ID up at the started server from UDID and logs in, storing what SubLoginView stores. The server
	 * gives a udid's first sign-up a free month; a later one from the same udid is already expired.
	 */
	public static void signUpAndLogIn(String id, String udid) {
		// Both calls go through MyApp's own request and parsing code, so startServer has to come
		// first.
		String base = app().getSContactDomain() + "/mobile_svc/android/";
		app().getXMLDataList(base + "act_member_enter.php", params("udid", udid, "user_id", id, "user_pw", "pw", "nickname", id, "hp", "01012345678"));
		// Takes the first row; if the login reply has no row, get(0) throws and the test fails.
		HashMap<?, ?> r = (HashMap<?, ?>) app().xml2HashMap(app().getXMLDataList(base + "get_login_yn_info.php", params("udid", udid, "id", id, "pw", "pw"))).get(0);
		// commit writes synchronously, so screens built afterwards read the stored login.
		prefs().edit().putString("loginSeq", (String) r.get("seq")).putString("loginId", (String) r.get("user_id"))
				.putString("loginNickname", (String) r.get("user_nickname")).putString("loginExpireDate", (String) r.get("expire_date"))
				.putString("loginSvcOk", (String) r.get("svc_ok")).commit();
	}

	private static ArrayList<NameValuePair> params(String... kv) {
		ArrayList<NameValuePair> l = new ArrayList<NameValuePair>();
		// Arguments are read two at a time, so an odd count throws on the missing value.
		for (int i = 0; i < kv.length; i += 2) l.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		return l;
	}

	/** Runs the location service and gives it one fix through Robolectric's LocationManager. */
	public static void locate(double lat, double lon) {
		Intent intent = new Intent("com.ty.derimap.background_position_send").setPackage(app().getPackageName());
		// startCommand delivers the intent as the service's first start, and the service is
		// destroyed once the fix has been handled.
		ServiceController<GoodManGisaBackgroundSvc> sc = Robolectric.buildService(GoodManGisaBackgroundSvc.class, intent).create().startCommand(0, 1);
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		// simulateLocation hands the fix to listeners registered with the shadow LocationManager,
		// and idle then runs anything they posted to the main looper.
		shadowOf((LocationManager) app().getSystemService(Application.LOCATION_SERVICE)).simulateLocation(l);
		idle();
		sc.destroy();
	}

	/**
	 * Runs REQUEST on a plain thread against a server that takes the request and never answers (it
	 * is let go after 3 s); UI, run on this thread meanwhile, must not wait for it.
	 */
	public static void assertUiNotBlockedByRequest(Runnable request, Runnable ui) throws Exception {
		String domain = app().getSContactDomain();
		// Port 0 picks a free port; the socket accepts the connection, but nothing ever reads from
		// it or answers it.
		ServerSocket ss = new ServerSocket(0);
		Thread bg = new Thread(request);
		try {
			app().setSContactDomain("http://127.0.0.1:" + ss.getLocalPort());
			bg.start();
			// If the request does not connect within 5 s, accept throws and the test fails.
			ss.setSoTimeout(5000);
			Socket s = ss.accept();
			// Another thread closes the connection after 3 s, so the request thread ends and the
			// join below does not hang.
			new Thread(() -> { try { Thread.sleep(3000); s.close(); } catch (Exception e) { } }).start();
			long t = System.currentTimeMillis();
			// ui runs while the request is still waiting, so taking 1.5 s or more here means ui
			// waited on it.
			ui.run();
			t = System.currentTimeMillis() - t;
			s.close();
			assertTrue("the UI call waited " + t + " ms for the request", t < 1500);
		} finally {
			ss.close();
			bg.join(5000);
			// Restored in finally, so later code points at the normal server again even after a
			// failure.
			app().setSContactDomain(domain);
		}
	}
}
