/*
 * Drives the visit screen Photo2 from taking photos to submitting. visit sets up the phone first:
 * location permissions, a camera feature, an app that answers ACTION_IMAGE_CAPTURE, a GPS fix,
 * Pictures on external storage, and an accepted case with its user row. takePhoto plays the
 * camera: it taps a slot, writes a JPEG to the static mCurrentPhotoPath that Photo2 set, and
 * returns RESULT_OK. The checks follow the case into the phone's store, the server and welcome2's
 * completed list, and also cover a repeated submit, a picture the camera never wrote, and the bank
 * app route with its screenshot.
 */
package com.daltafen.hdfcverification5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes the JPEG and PNG pictures really get encoded and decoded.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Photo2Test extends AppTest {

	/** A phone with a camera and a GPS fix, and an accepted case of agent1 to visit. */
	Photo2 visit(String caseno, String tasktype) throws Exception {
		next(WelcomeTest.download());
		DataBaseHelper store = new DataBaseHelper(app());
		// A login row for agent1 is stored before the visit.
		store.leadinsert("agent1", "pass1", "Ravi Kumar", "9820011111", "Mumbai", "Y");
		store.updateAccept(caseno, tasktype, "agent1");
		Application app = (Application) app();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// Declaring a camera feature and an activity for ACTION_IMAGE_CAPTURE lets the capture
		// intent be started.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Camera";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(19.1197);
		// These coordinates come back as the reported location 19.1197,72.8468.
		fix.setLongitude(72.8468);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);

		// a phone keeps Pictures in its external storage, as the FileProvider paths say
		ShadowEnvironment.setExternalStorageDirectory(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				.getParentFile().toPath());
		// each test has its own storage: FileProvider forgets the root of the one before
		Field roots = FileProvider.class.getDeclaredField("sCache");
		// The cache is a private static field, so reflection opens it, and clearing it makes
		// FileProvider resolve its root again against this test's storage.
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();

		Intent intent = new Intent(app, Photo2.class);
		intent.putExtra("caseid1", caseno);
		intent.putExtra("tasktype1", tasktype);
		intent.putExtra("userid1", "agent1");
		intent.putExtra("imei", "");
		return open(Photo2.class, intent);
	}

	/** Taps a photo slot and answers the camera with a picture written where Photo2 asked. */
	static void takePhoto(Photo2 screen, int slot, int colour) throws Exception {
		screen.findViewById(slot).performClick();
		// Takes the capture intent off the queue of started activities so that it can be answered.
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A 320 by 320 picture in a single colour, so each slot's photo differs.
		Bitmap picture = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		// mCurrentPhotoPath is static and holds only the latest tap's path, so each photo must be
		// written before the next slot is tapped.
		FileOutputStream out = new FileOutputStream(Photo2.mCurrentPhotoPath);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
	}

	@Test
	public void fourPhotosThenSubmitCompleteTheCaseHereAndOnTheServer() throws Exception {
		Photo2 screen = visit("HDFC1001", "RV");
		// A tap before Photo2's wait has passed only shows a toast.
		screen.findViewById(R.id.imageview1).performClick();
		assertEquals("Please wait 10 seconds and Try Again!!", ShadowToast.getTextOfLatestToast());
		// Waits at most 120 times 100 ms, which is 12 seconds, for timer1 to become non-zero.
		for (int i = 0; i < 120 && screen.timer1 == 0; i++) {
			Thread.sleep(100);
		}

		takePhoto(screen, R.id.imageview1, Color.RED);
		takePhoto(screen, R.id.imageview2, Color.GREEN);
		takePhoto(screen, R.id.imageview3, Color.BLUE);
		// Submitting with three of the four photos is refused.
		screen.findViewById(R.id.bsubmit).performClick();
		assertEquals("Firstly take picture", ShadowToast.getTextOfLatestToast());
		takePhoto(screen, R.id.imageview4, Color.YELLOW);
		// One answer is chosen before the final submit.
		screen.findViewById(R.id.radio14).performClick();
		screen.findViewById(R.id.bsubmit).performClick();
		settle();

		Intent next = next(screen);
		assertEquals(welcome2.class.getName(), next.getComponent().getClassName());
		assertEquals("task", next.getStringExtra("page"));
		// Locally the case is marked casestatus 1 and Complete, with the GPS fix stored as
		// latitude,longitude.
		assertEquals(Arrays.asList("1|Complete|19.1197,72.8468|No"), local("select casestatus,"
				+ " sile_status, Reported_location, Recommended from datamaster"
				+ " where application_no='HDFC1001'"));
		// The server holds the same values and has received the fourth photo.
		assertEquals(Arrays.asList("Complete|19.1197,72.8468|No|TRUE"), remote("select file_status,"
				+ " Reported_location, Recommended, photos_four is not null from datamaster"
				+ " where application_no='HDFC1001'"));

		// Opening welcome2 with the returned intent lists the case among the completed ones.
		welcome2 done = open(welcome2.class, next);
		ListView completed = (ListView) done.findViewById(R.id.listView3);
		assertEquals("HDFC1001", ((Bean) completed.getAdapter().getItem(0)).getData());
	}

	@Test
	public void aCompletedCaseIsNotSubmittedTwiceAndTheMapOpens() throws Exception {
		Photo2 screen = visit("ICICI6001", "BV");
		// A picture row marks the case completed, and the screen is then reopened with the same
		// intent.
		new DataBaseHelper(app()).insertpic("1,1", "now", "Yes", "a", "b", "c", "d",
				"ICICI6001", "BV");
		screen = open(Photo2.class, screen.getIntent());
		screen.findViewById(R.id.bsubmit).performClick();
		// A second submit of a completed case is stopped with a toast.
		assertEquals("Case Allready Completed", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.bmaps).performClick();
		assertEquals(MapsActivity.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void aPictureTheCameraDidNotWriteIsAskedForAgain() throws Exception {
		Photo2 screen = visit("HDFC1001", "RV");
		// Setting timer1 by hand skips the wait that the first test sits through.
		screen.timer1 = 1;
		screen.findViewById(R.id.imageview1).performClick();
		Intent camera = next(screen);
		new File(Photo2.mCurrentPhotoPath).delete(); // the camera wrote nothing
		// A RESULT_OK with no file at the path counts as no picture.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
		assertEquals("firstly take picture", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anHdfcAppCaseOpensTheBankAppThenSendsItsScreenshot() throws Exception {
		Photo2 screen = visit("19000123456", "BV");
		// The assignee contains an apostrophe, doubled inside the SQL literal, so the quote has to
		// survive end to end.
		server.db().createStatement().executeUpdate("update datamaster set Assign_To='D''Souza'"
				+ " where application_no='19000123456'");
		Intent visit = screen.getIntent();
		visit.putExtra("userid1", "D'Souza");
		screen = open(Photo2.class, visit);
		// For this case, submit stays hidden until the bank app has been opened.
		assertEquals(View.GONE, screen.findViewById(R.id.bsubmit).getVisibility());

		String bank = "com.intellect.idigi.ecpv";
		ResolveInfo bankApp = new ResolveInfo();
		bankApp.activityInfo = new ActivityInfo();
		bankApp.activityInfo.packageName = bank;
		bankApp.activityInfo.name = bank + ".Main";
		// A launcher activity registered for the bank package lets that app be started.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(bank), bankApp);
		screen.findViewById(R.id.hdfc_app).performClick();
		settle();
		assertEquals(bank, next(screen).getComponent().getPackageName());
		// Opening the bank app makes the submit button visible.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.bsubmit).getVisibility());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		Bitmap shot = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.CYAN);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The content resolver answers the picked URI with a 90 by 160 PNG, which serves as the
		// chosen screenshot.
		shadowOf(app().getContentResolver()).registerInputStream(picked,
				new ByteArrayInputStream(png.toByteArray()));
		screen.findViewById(R.id.hdfc_screenshot).performClick();
		// The picker request is answered with the URI as its data.
		shadowOf(screen).receiveResult(next(screen), Activity.RESULT_OK, new Intent().setData(picked));
		settle();
		// The server records the app flag Y and a stored screenshot.
		assertEquals(Arrays.asList("Y|TRUE"), remote("select HDFC_App, Screen_Short is not null"
				+ " from datamaster where application_no='19000123456'"));
	}
}
