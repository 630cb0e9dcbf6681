/*
 * Checks DownloadUtil's file downloads and MyApp.getImageFromURL against a JDK HttpServer bound to
 * a free loopback port. One handler serves every path: the PNG bytes given to serve for paths
 * ending in .png, a fixed UTF-8 text otherwise, with status 404 for paths that start with /missing
 * and 200 for the rest. The assertions read the saved files back from the external storage root.
 */
package com.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import com.global.MyApp;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Downloads from a loopback server into the external storage root, and MyApp's image fetch. */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

	private HttpServer server;

	@After
	public void stop() {
		// server is set only by serve, so a test that fails before serving still tears down
		// without a NullPointerException.
		if (server != null) server.stop(0);
	}

	private String serve(final byte[] png) throws Exception {
		// Port 0 lets the system choose a free port; serve reads it back after start to build the
		// base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] b = path.endsWith(".png") ? png : "안녕 download".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Test
	public void downloadsSaveUnderStorageRootAndImagesDecode() throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// A 64 by 32 image, not square, so the size checks below catch a swapped width and height.
		ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", bo);
		String base = serve(bo.toByteArray());
		File root = Environment.getExternalStorageDirectory();

		assertTrue(DownloadUtil.HttpDownFile(base + "/notice.txt", "notice.txt"));
		assertEquals("안녕 download", new String(Files.readAllBytes(new File(root, "notice.txt").toPath()), StandardCharsets.UTF_8));
		// A 404 must give false and leave no file behind.
		assertFalse(DownloadUtil.HttpDownFile(base + "/missing.txt", "missing.txt"));
		assertFalse(new File(root, "missing.txt").exists());

		DownloadUtil.downloadBitmap(base + "/a.png");
		// The bytes are saved unchanged, so the PNG data is compared against a file with a .jpg
		// name.
		assertArrayEquals(bo.toByteArray(), Files.readAllBytes(new File(root, "TEST20120101a.jpg").toPath()));

		Bitmap bmp = ((MyApp) RuntimeEnvironment.getApplication()).getImageFromURL(base + "/a.png");
		assertEquals(64, bmp.getWidth());
		assertEquals(32, bmp.getHeight());
	}
}
