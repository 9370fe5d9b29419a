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
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Photo2Test extends AppTest {

	/** A phone with a camera and a GPS fix, and an accepted case of agent1 to visit. */
	Photo2 visit(String caseno, String tasktype) {
		next(WelcomeTest.download());
		DataBaseHelper store = new DataBaseHelper(app());
		store.leadinsert("agent1", "pass1", "Ravi Kumar", "9820011111", "Mumbai", "Y");
		store.updateAccept(caseno, tasktype, "agent1");
		Application app = (Application) app();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "Camera";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(19.1197);
		fix.setLongitude(72.8468);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);

		// a phone keeps Pictures in its external storage, as the FileProvider paths say
		ShadowEnvironment.setExternalStorageDirectory(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				.getParentFile().toPath());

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
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap picture = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		FileOutputStream out = new FileOutputStream(Photo2.mCurrentPhotoPath);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
	}

	@Test
	public void fourPhotosThenSubmitCompleteTheCaseHereAndOnTheServer() throws Exception {
		Photo2 screen = visit("HDFC1001", "RV");
		screen.findViewById(R.id.imageview1).performClick();
		assertEquals("Please wait 10 seconds and Try Again!!", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 120 && screen.timer1 == 0; i++) {
			Thread.sleep(100);
		}

		takePhoto(screen, R.id.imageview1, Color.RED);
		takePhoto(screen, R.id.imageview2, Color.GREEN);
		takePhoto(screen, R.id.imageview3, Color.BLUE);
		screen.findViewById(R.id.bsubmit).performClick();
		assertEquals("Firstly take picture", ShadowToast.getTextOfLatestToast());
		takePhoto(screen, R.id.imageview4, Color.YELLOW);
		screen.findViewById(R.id.radio14).performClick();
		screen.findViewById(R.id.bsubmit).performClick();
		settle();

		Intent next = next(screen);
		assertEquals(welcome2.class.getName(), next.getComponent().getClassName());
		assertEquals("task", next.getStringExtra("page"));
		assertEquals(Arrays.asList("1|Complete|19.1197,72.8468|No"), local("select casestatus,"
				+ " sile_status, Reported_location, Recommended from datamaster"
				+ " where application_no='HDFC1001'"));
		assertEquals(Arrays.asList("Complete|19.1197,72.8468|No|TRUE"), remote("select file_status,"
				+ " Reported_location, Recommended, photos_four is not null from datamaster"
				+ " where application_no='HDFC1001'"));

		welcome2 done = open(welcome2.class, next);
		ListView completed = (ListView) done.findViewById(R.id.listView3);
		assertEquals("HDFC1001", ((Bean) completed.getAdapter().getItem(0)).getData());
	}

	@Test
	public void aCompletedCaseIsNotSubmittedTwiceAndTheMapOpens() throws Exception {
		Photo2 screen = visit("ICICI6001", "BV");
		new DataBaseHelper(app()).insertpic("1,1", "now", "Yes", "a", "b", "c", "d",
				"ICICI6001", "BV");
		screen = open(Photo2.class, screen.getIntent());
		screen.findViewById(R.id.bsubmit).performClick();
		assertEquals("Case Allready Completed", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.bmaps).performClick();
		assertEquals(MapsActivity.class.getName(), next(screen).getComponent().getClassName());
	}
}
