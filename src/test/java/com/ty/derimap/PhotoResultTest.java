/*
 * Checks three things in MainActivity and WebActivity. First, how MainActivity turns a picked
 * image file into two upload bitmaps; second, how it releases them; third, that both activities
 * read and write lists in preferences in the same format. setUp clears preferences and makes
 * paused AsyncTasks run inline. That way, the work started by onActivityResult is finished before
 * idle returns.
 */
package com.ty.derimap;

import static com.ty.derimap.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's photo result, its release, and the list preference helpers. */
@RunWith(RobolectricTestRunner.class)
public class PhotoResultTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MainActivity main;

	@Before
	public void setUp() {
		clearPrefs();
		// Runnable::run executes AsyncTask work on the calling thread, so pick sees its result
		// synchronously.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	/**
	 * Sets the URI the activity reads, then reports request code 2 as RESULT_OK with no data
	 * intent; the file comes only from uriLc.
	 */
	private void pick(File f) {
		main.uriLc = Uri.fromFile(f);
		main.onActivityResult(2, Activity.RESULT_OK, null);
		idle();
	}

	/**
	 * Requires a live bitmap whose longer side equals size, whichever orientation it has.
	 */
	private static void assertLongSide(int size, Bitmap b) {
		assertFalse(b.isRecycled());
		assertEquals(size, Math.max(b.getWidth(), b.getHeight()));
	}

	@Test
	public void pickedImageGivesBothUploadBitmapsAndMissingFileAsksAgain() throws Exception {
		File big = tmp.newFile("big.png");
		// A 1600x1000 image is reduced to long sides of 180 and 800 for the two upload bitmaps.
		ImageIO.write(new BufferedImage(1600, 1000, BufferedImage.TYPE_INT_RGB), "png", big);
		pick(big);
		assertEquals("이미지가 선택 됐어요 ", ShadowToast.getTextOfLatestToast());
		assertTrue(main.bImageSelected);
		assertLongSide(180, main.bmpUploadImg150);
		assertLongSide(800, main.bmpUploadImg640);

		File small = tmp.newFile("small.png");
		// At 120x90 the image is already below both limits, so both bitmaps keep a long side of
		// 120; nothing is scaled up.
		ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", small);
		pick(small);
		assertLongSide(120, main.bmpUploadImg150);
		assertLongSide(120, main.bmpUploadImg640);

		// a cancelled camera changes nothing
		Bitmap b150 = main.bmpUploadImg150;
		// Request code 1 cancelled must leave the earlier bitmaps and the selection flag alone.
		main.onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertSame(b150, main.bmpUploadImg150);
		assertTrue(main.bImageSelected);

		// After release, both bitmaps are null and the selection flag is cleared.
		main.releaseUploadBitmap();
		assertNull(main.bmpUploadImg150);
		assertNull(main.bmpUploadImg640);
		assertFalse(main.bImageSelected);

		// Points at a file that was never written, so the selection is refused and the flag stays
		// false.
		pick(new File(tmp.getRoot(), "gone.png"));
		assertEquals("이미지를 선택하세요 ", ShadowToast.getTextOfLatestToast());
		assertFalse(main.bImageSelected);
	}

	@Test
	public void webActivityKeepsListsAsMainActivityDoes() {
		// The values include a comma and quotes to check that the stored format keeps them whole,
		// and that MainActivity reads what WebActivity wrote.
		WebActivity.setStringArrayPref(app(), "k", new ArrayList<String>(Arrays.asList("a", "b,c", "\"d\"")));
		assertEquals(Arrays.asList("a", "b,c", "\"d\""), MainActivity.getStringArrayPref(app(), "k"));
		assertEquals(Arrays.asList("a", "b,c", "\"d\""), WebActivity.getStringArrayPref(app(), "k"));
		// An empty list reads back as empty from both activities.
		WebActivity.setStringArrayPref(app(), "k", new ArrayList<String>());
		assertTrue(WebActivity.getStringArrayPref(app(), "k").isEmpty());
		assertTrue(MainActivity.getStringArrayPref(app(), "k").isEmpty());
	}
}
