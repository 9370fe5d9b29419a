/*
 * Tests Push on a completed case's row in welcome2. push downloads the cases and accepts one, then
 * points its five photo paths at real JPEG files or at paths that do not exist. It also stores the
 * GPS fix and the answers, then returns the row's Push view. A successful push removes the case
 * from the phone's store. When a photo cannot be read the case stays, and per-part sent flags show
 * which parts got through. The queued test checks that each upload carries its own picture.
 */
package com.daltafen.hdfcverification5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Push in welcome2's completed cases (MyAdapter2): photos from files, GPS and answers. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest extends AppTest {

	/**
	 * Writes a 160 by 160 JPEG into the app's files directory and returns its path.
	 */
	String photo(String name) throws Exception {
		File file = new File(app().getFilesDir(), name + ".jpg");
		Bitmap picture = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
		// name.hashCode() & 7 gives 0 to 7, so the red value is one of 0, 32, up to 224, and names
		// that differ in those low bits give photos of different colours.
		picture.eraseColor(Color.rgb((name.hashCode() & 7) * 32, 0, 128)); // one colour a photo
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	/** Completes the case on the phone with the first `files` of its five photo files, then
	 * gives welcome2's Push button of it. */
	View push(String caseno, String tasktype, int files) throws Exception {
		next(WelcomeTest.download());
		DataBaseHelper store = new DataBaseHelper(app());
		store.updateAccept(caseno, tasktype, "agent1");
		String[] paths = new String[5];
		for (int i = 0; i < 5; i++) {
			// Photos past the first files count point under /missing, so with 0 none can be read,
			// and with 4 only the fifth is missing.
			paths[i] = i < files ? photo(caseno + i) : "/missing/" + i + ".jpg";
		}
		// insertpic takes four photo paths, and the fifth is set by the update below.
		store.insertpic("19.1197,72.8468", "12/17/2026 10:00:00 AM", "Yes", paths[0],
				paths[1], paths[2], paths[3], caseno, tasktype);
		// The answers of the RV case on the server start with Owned, and those of the MEBV case
		// with Trading.
		store.getWritableDatabase().execSQL("update datamaster set photos_five=?, rv1='Owned',"
				+ " bv1='Trading' where application_no=?", new Object[] { paths[4], caseno });

		welcome2 screen = open(welcome2.class, null);
		ListView completed = (ListView) screen.findViewById(R.id.listView3);
		// This case is the only completed one, so it is row 0, and text7 is its Push view.
		return completed.getAdapter().getView(0, null, completed).findViewById(R.id.text7);
	}

	void completeAndPush(String caseno, String tasktype, int files) throws Exception {
		push(caseno, tasktype, files).performClick();
		settle();
	}

	@Test
	public void pushSendsAnRvCaseAndItLeavesTheStore() throws Exception {
		completeAndPush("HDFC1001", "RV", 5);

		// A successful push deletes the case locally.
		assertTrue(local("select * from datamaster where application_no='HDFC1001'").isEmpty());
		assertEquals(Arrays.asList("Complete|19.1197,72.8468|TRUE|TRUE|TRUE"), remote(
				"select file_status, Reported_location, photos is not null,"
				+ " photos_two is not null, answers like 'Owned%' from datamaster"
				+ " where application_no='HDFC1001'"));
	}

	@Test
	public void pushSendsAllFivePhotosOfAnMeCase() throws Exception {
		completeAndPush("YES3001", "MEBV", 5);

		assertTrue(local("select * from datamaster where application_no='YES3001'").isEmpty());
		assertEquals(Arrays.asList("TRUE|TRUE|TRUE|TRUE|TRUE"), remote("select photos is not null,"
				+ " photos_two is not null, photos_three is not null, photos_four is not null,"
				+ " answers like 'Trading%' from datamaster where application_no='YES3001'"));
	}

	@Test
	public void withoutItsPhotoFilesTheCaseStaysUntilTheyAreSent() throws Exception {
		completeAndPush("ICICI6001", "BV", 0);

		assertEquals("Processing", ShadowToast.getTextOfLatestToast());
		// showedToast searches all the toasts shown, since Processing is the latest one.
		assertTrue(ShadowToast.showedToast("Photo Path Not Getting"));
		// The GPS fix and the data went through, while photos one and two did not.
		assertEquals(Arrays.asList("Y|N|Y|N"), local("select gps_sent, photo1_sent, data_sent,"
				+ " photo2_sent from datamaster where application_no='ICICI6001'"));
	}

	@Test
	public void queuedPhotoUploadsEachSendTheirOwnPicture() throws Exception {
		View push = push("YES3001", "MEBV", 5);
		queueTasks();
		push.performClick();
		// The queued tasks run only now, all together, so each must have kept its own photo.
		runQueued();

		assertTrue(local("select * from datamaster where application_no='YES3001'").isEmpty());
		String photos = remote("select photos, photos_two, photos_three, photos_four, photos_five"
				+ " from datamaster where application_no='YES3001'").get(0);
		// Five distinct values mean no upload sent another slot's picture.
		assertEquals(5, new HashSet<String>(Arrays.asList(photos.split("\\|"))).size());
	}

	@Test
	public void anMeCaseStaysUntilItsFifthPhotoIsSent() throws Exception {
		completeAndPush("YES3001", "MEBV", 4);

		// Four photos were sent, and only photo5_sent stays N, which keeps the case on the phone.
		assertEquals(Arrays.asList("Y|Y|Y|Y|N"), local("select gps_sent, photo1_sent, data_sent,"
				+ " photo4_sent, photo5_sent from datamaster where application_no='YES3001'"));
	}
}
