/*
 * Runs the screen for a single case. It shows the case's locally stored details and lets the user
 * take four camera photos once a 10-second delay has passed. Each photo is stamped with the
 * current GPS position. On submit the four photos are saved to the local database, and completed
 * cases then start uploading to a SOAP web service. Location, battery level and a gallery
 * screenshot are also sent, as update queries or records, through AsyncTask inner classes that
 * each wrap one SOAP call to the same URL. Replies come back as '~'-separated records of
 * '#'-separated fields that helper methods apply to the local database. Shared fields such as
 * locat, level, cno and caseno carry state between clicks, camera results and tasks, so each must
 * be set before the task that reads it starts.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Photo2 extends Activity implements OnClickListener {

	/**
	 * Name of the folder under the public Pictures directory that getOutputMediaFile creates and
	 * writes each captured file into.
	 */
	private static final String IMAGE_DIRECTORY_NAME = "icici verification";
	double longitude;
	private int year, month, day;
	static final int DATE_PICKER_ID = 1111;
	/**
	 * Gate for the four photo slots. It stays 0 until the thread started in onCreate has slept 10
	 * seconds, then becomes 1, and every image click checks for 1 before opening the camera.
	 */
	int timer1 = 0;
	EditText txtName, txtAge;
	/**
	 * The four photo slots, filled by onActivityResult for request codes 100, 200, 300 and 400 and
	 * shown in image1, image2, image3 and image9; submit needs all four to be non-null.
	 */
	Bitmap image = null, image4 = null, image5 = null, image6 = null;
	String ctype;
	String phoneNo1 = "0000000000";
	double latitude;
	/**
	 * Bitmap picked from the gallery after the screenshot link is tapped; screenshot() encodes it
	 * for upload.
	 */
	Bitmap imageScreen = null;
	RadioGroup radiogroup1, radiogroup2, radiogroup3;
	/**
	 * Request code for the gallery pick; the value 1 does not clash with the camera codes 100 to
	 * 400.
	 */
	private static int IMG_RESULT = 1;
	String ImageDecode, imei = "";
	Button b1, submit, viewMap;
	TextView txtLat1, txtLat2, txtEmps, address, status;
	TextView hdfc_screenshot, hdfc_app;
	ImageView image1, image2, image3, image9,
			screenshot_imageview;
	/**
	 * rtype is the radio answer saved with the photos and starts as "Yes"; caseno is the case id
	 * taken from the launching intent, and its prefix decides which buttons show.
	 */
	String rtype = "Yes", userid = "", caseno, gpsdata = "", encodedImage5Screen;
	String encodedImage7;
	/**
	 * locat holds "latitude,longitude" from the latest fix and is empty until the first one;
	 * gpsdata1 remembers the location of the last accepted submit, so the same fix cannot be
	 * submitted twice.
	 */
	String locat = "", gpsdata1 = "", as = " ";
	TextView tvuserid, tvuserdate, caseid, name, pincode, assignedDate,
			assignedBy, notes, city;
	Spinner spinDept;
	/**
	 * cno is the '~'-terminated record string built by uploadata and uploadata5 and read later by
	 * the upload tasks on their worker threads.
	 */
	String clocation, casestatus, cdate, cno, con1, con2, tasktype, con3, con4,
			crecomended, cimage, con5;
	DataBaseHelper myDbHelper;
	/**
	 * Record string for AddScreenShot, built by uploadataScreenShot from the case rows and the
	 * encoded screenshot.
	 */
	String cno1screen;
	ConnectionDetector cd;
	protected Context context;
	private SQLiteDatabase database;
	TextView t1, t2, t3;
	private Button btnCapturePicture, btnRecordVideo;
	private Uri fileUri;
	private LocationManager locationManager;
	protected LocationListener locationListener;
	String lat, lon;
	private TextView latitudeField;
	private TextView longitudeField;
	private String provider;
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_IMAGE2 = 3;
	public static final int MEDIA_TYPE_VIDEO = 2;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE1 = 200;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE2 = 300;
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE3 = 400;
	private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION = 2084;
	private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
	/**
	 * Static so the static getOutputMediaFile can set it. It holds the absolute path of the most
	 * recently created output file, which is what onActivityResult decodes, so only the latest
	 * capture request can be read back.
	 */
	static String mCurrentPhotoPath;
	/**
	 * Battery percentage, -1 until getBatteryPercentage reads a valid level;
	 * accessBatteryPercentage sends whatever value it holds when its task runs.
	 */
	int level = -1;
	String sms;
	double l1, l2;
	private VideoView videoPreview;
	String emergency = " ", ali = " ";
	double cc = 20;
	String[] FILE;
	String date = "";
	taskdetails3 task = new taskdetails3();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo2);
		// The intent must carry tasktype1, userid1, imei and caseid1; getExtras returns null when
		// an intent has no extras, and the next line would then throw.
		Bundle extras = getIntent().getExtras();
		tasktype = extras.getString("tasktype1");
		userid = extras.getString("userid1");
		imei = extras.getString("imei");
		image1 = (ImageView) findViewById(R.id.imageview1);
		image2 = (ImageView) findViewById(R.id.imageview2);
		image3 = (ImageView) findViewById(R.id.imageview3);
		image9 = (ImageView) findViewById(R.id.imageview4);
		submit = (Button) findViewById(R.id.bsubmit);
		viewMap = (Button) findViewById(R.id.bmaps);
		radiogroup3 = (RadioGroup) findViewById(R.id.radioGroup3);
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image9.setOnClickListener(this);
		submit.setOnClickListener(this);
		viewMap.setOnClickListener(this);
		address = (TextView) findViewById(R.id.tvcaseAddress);
		status = (TextView) findViewById(R.id.tvcaseStatus);
		myDbHelper = new DataBaseHelper(Photo2.this);
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1; the result is month/day/year with no zero
		// padding.
		date = (month + 1) + "/" + day + "/" + year;

		caseid = (TextView) findViewById(R.id.tvcaseno2);
		name = (TextView) findViewById(R.id.text_name2);
		pincode = (TextView) findViewById(R.id.tvcasePinCode);
		city = (TextView) findViewById(R.id.tvCaseCity);
		notes = (TextView) findViewById(R.id.tvCaseNotes);
		assignedDate = (TextView) findViewById(R.id.tvcaseAssignedDate);
		assignedBy = (TextView) findViewById(R.id.tvcaseAssignedBy);
		status = (TextView) findViewById(R.id.tvcaseStatus);
		hdfc_app = (TextView) findViewById(R.id.hdfc_app);
		screenshot_imageview = (ImageView) findViewById(R.id.screenshot_imageview);
		screenshot_imageview.setOnClickListener(this);
		hdfc_screenshot = (TextView) findViewById(R.id.hdfc_screenshot);
		hdfc_screenshot.setOnClickListener(this);
		hdfc_app.setOnClickListener(this);

		caseid.setTextIsSelectable(true);
		name.setTextIsSelectable(true);

		// Order matters here. getBatteryPercentage fills level synchronously from the sticky
		// battery broadcast, so the task started next reads the fresh percentage rather than -1.
		getBatteryPercentage();
		accessBatteryPercentage();

		// photos may only be taken 10 seconds after the screen opens
		final Thread t = new Thread() {
			@Override
			public void run() {
				try {
					sleep(10000);

				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Set in finally, so even an interrupted sleep still unlocks the photo slots.
					timer1 = 1;
				}
			};
		};

		t.start();
		cd = new ConnectionDetector(getApplicationContext());
		caseno = extras.getString("caseid1");
		// Case ids beginning with "18" or "19" must go through the external app first. For them
		// the app-launch link shows and submit stays hidden until that link succeeds; an id such
		// as "1805" takes this branch, while "2001" shows submit at once.
		if (caseno.startsWith("18") || caseno.startsWith("19")) {

			hdfc_app.setVisibility(View.VISIBLE);
			submit.setVisibility(View.GONE);
		} else {
			hdfc_app.setVisibility(View.GONE);
			submit.setVisibility(View.VISIBLE);
		}

		// radio13 maps to "Yes", and radio14 and radio15 both map to "No"; any other id leaves
		// rtype unchanged.
		radiogroup3
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio13:
							rtype = "Yes";
							break;

						case R.id.radio14:
							rtype = "No";
							break;

						case R.id.radio15:
							rtype = "No";
							break;
						}

					}

				});
		// fun must run after caseno, tasktype and userid are set, because its query binds all
		// three.
		fun();
		// checking device support camera or not...

		if (!isDeviceSupportCamera()) {
			Toast.makeText(getApplicationContext(),
					"Sorry! Your device doesn't support camera", Toast.LENGTH_LONG)
					.show();
			finish();
		}

	}

	/**
	 * Asks the package manager for the camera feature flag; true means the device declares a
	 * camera.
	 */
	private boolean isDeviceSupportCamera() {

		if (getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {

			return true;
		}

		else {
			// no camera on this device
			return false;
		}
	}

	/**
	 * The four captureImage methods differ only in their request code, which is how
	 * onActivityResult knows which slot the returned photo belongs to.
	 */
	private void captureImage() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Building the URI also names the target file and stores its path in mCurrentPhotoPath, so
		// this call must come before the camera starts. The camera app writes through the
		// FileProvider content URI rather than a raw file path.
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		// When no camera app can handle the intent, nothing starts and no result ever arrives.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent,
					CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
		}
	}

	private void captureImage2() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent,
					CAMERA_CAPTURE_IMAGE_REQUEST_CODE1);
		}
	}

	private void captureImage3() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent,
					CAMERA_CAPTURE_IMAGE_REQUEST_CODE2);
		}
	}

	private void captureImage4() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent,
					CAMERA_CAPTURE_IMAGE_REQUEST_CODE3);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Keeps the output URI if the activity is recreated while the camera app is in front; the
		// static mCurrentPhotoPath is not part of this bundle.
		outState.putParcelable("file_uri", fileUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	/**
	 * Launches the video recorder writing into a new VID_ file; an EXTRA_VIDEO_QUALITY of 1 asks
	 * for high quality.
	 */
	private void recordVideo() {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

		fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);

		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		startActivityForResult(intent,
				CAMERA_CAPTURE_VIDEO_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// live image
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {

			if (resultCode == RESULT_OK) {

				// A fresh GPSTracker refreshes locat when the result arrives, so the stamp shows
				// where the photo came back. With no location available, the previous locat is
				// kept and a settings prompt is shown.
				GPSTracker gps = new GPSTracker(Photo2.this);

				if (gps.canGetLocation()) {
					locat = "" + gps.getLatitude() + "," + gps.getLongitude();

				} else {

					gps.showSettingsAlert();
				}

				// Reads the path recorded when the output file was created; Uri.parse of a plain
				// absolute path gives back that same path from getPath.
				Uri selectedImage = Uri.parse(mCurrentPhotoPath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decoding at 1/8 per side cuts memory 64-fold, so a 4000x3000 photo decodes to
				// 500x375.
				options.inSampleSize = 8; // if dont compress image give high
				// dounstream memmory error
				image = BitmapFactory
						.decodeFile(selectedImage.getPath(), options);
				// Stamps locat in yellow at x=150, y=300, size 18, with alpha 80 of 255 (about 31
				// percent opaque); on the example 500x375 bitmap the baseline at 300 falls inside
				// the image. If decoding failed, the helper returns null and the slot stays empty.
				image = addTextToImage(image, locat, 150, 300, Color.YELLOW,
						80, 18, false);

				if (image != null) {
					image1.setImageBitmap(image);
				} else {

					Toast.makeText(getApplicationContext(),
							"firstly take picture", Toast.LENGTH_SHORT).show();
				}

			} else if (resultCode == RESULT_CANCELED) {

				Toast.makeText(getApplicationContext(),
						"User cancelled image capture", Toast.LENGTH_SHORT)
						.show();
			} else {

				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
						.show();
			}
		}

		// Same steps as the first slot, but the result fills image4 and view image2; no toast
		// appears when decoding fails.
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE1) {

			if (resultCode == RESULT_OK) {

				GPSTracker gps = new GPSTracker(Photo2.this);

				if (gps.canGetLocation()) {
					locat = "" + gps.getLatitude() + "," + gps.getLongitude();

				} else {

					gps.showSettingsAlert();
				}

				Uri selectedImage = Uri.parse(mCurrentPhotoPath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 8; // if dont compress image give high
				// dounstream memmory error
				image4 = BitmapFactory.decodeFile(selectedImage.getPath(),
						options);
				image4 = addTextToImage(image4, locat, 150, 300, Color.YELLOW,
						80, 18, false);

				if (image4 != null) {
					image2.setImageBitmap(image4);

				}
			} else if (resultCode == RESULT_CANCELED) {

				Toast.makeText(getApplicationContext(),
						"User cancelled image capture", Toast.LENGTH_SHORT)
						.show();
			} else {

				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
						.show();
			}
		}
		// live image
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE2) {

			if (resultCode == RESULT_OK) {

				GPSTracker gps = new GPSTracker(Photo2.this);

				if (gps.canGetLocation()) {
					locat = "" + gps.getLatitude() + "," + gps.getLongitude();

				} else {

					gps.showSettingsAlert();
				}

				Uri selectedImage = Uri.parse(mCurrentPhotoPath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 8; // if dont compress image give high
				// dounstream memmory error
				image5 = BitmapFactory
						.decodeFile(selectedImage.getPath(), options);
				image5 = addTextToImage(image5, locat, 150, 300, Color.YELLOW,
						80, 18, false);

				if (image5 != null) {
					image3.setImageBitmap(image5);
				}

			} // live image
			else if (resultCode == RESULT_CANCELED) {

				Toast.makeText(getApplicationContext(),
						"User cancelled image capture", Toast.LENGTH_SHORT)
						.show();
			} else {

				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
						.show();
			}
		}
		// Fourth slot, filling image6 and view image9; submit checks this slot along with the
		// other three.
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE3) {

			if (resultCode == RESULT_OK) {

				GPSTracker gps = new GPSTracker(Photo2.this);

				if (gps.canGetLocation()) {
					locat = "" + gps.getLatitude() + "," + gps.getLongitude();

				} else {

					gps.showSettingsAlert();
				}

				Uri selectedImage = Uri.parse(mCurrentPhotoPath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 8; // if dont compress image give high
				// dounstream memmory error
				image6 = BitmapFactory
						.decodeFile(selectedImage.getPath(), options);
				image6 = addTextToImage(image6, locat, 150, 300, Color.YELLOW,
						80, 18, false);

				if (image6 != null) {
					image9.setImageBitmap(image6);
				}

			} else if (resultCode == RESULT_CANCELED) {

				Toast.makeText(getApplicationContext(),
						"User cancelled image capture", Toast.LENGTH_SHORT)
						.show();
			} else {

				Toast.makeText(getApplicationContext(),
						"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
						.show();
			}
		}
		// screenshot picked from the gallery: shown and sent
		if (requestCode == IMG_RESULT && resultCode == RESULT_OK && data != null) {
			try {
				imageScreen = BitmapFactory.decodeStream(getContentResolver()
						.openInputStream(data.getData()));
				screenshot_imageview.setImageBitmap(imageScreen);
				screenshot();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Displaying captured image/video on the screen
	 */

	private void previewCapturedImage() {
		// Decodes from fileUri rather than mCurrentPhotoPath, at 1/8 scale, into the first slot; a
		// NullPointerException, for example from a null fileUri, is caught and logged.
		try {

			// bimatp factory
			BitmapFactory.Options options = new BitmapFactory.Options();

			// downsizing image as it throws OutOfMemory Exception for larger
			// images
			options.inSampleSize = 8; // if dont compress image give high
			// dounstream memmory error

			image = BitmapFactory.decodeFile(fileUri.getPath(), options);

			image1.setImageBitmap(image);

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Displaying captured image/video on the screen
	 */

	private void previewCapturedImage2() {
		// Same as previewCapturedImage, but fills image4 and view image2.
		try {

			// bimatp factory
			BitmapFactory.Options options = new BitmapFactory.Options();

			// downsizing image as it throws OutOfMemory Exception for larger
			// images
			options.inSampleSize = 8; // if dont compress image give high
			// dounstream memmory error

			image4 = BitmapFactory.decodeFile(fileUri.getPath(), options);

			image2.setImageBitmap(image4);

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Displaying captured image/video on the screen
	 */

	private void previewCapturedImage3() {
		// Same as previewCapturedImage, but fills image5 and view image3.
		try {

			// bimatp factory
			BitmapFactory.Options options = new BitmapFactory.Options();

			// downsizing image as it throws OutOfMemory Exception for larger
			// images
			options.inSampleSize = 8; // if dont compress image give high
			// dounstream memmory error

			image5 = BitmapFactory.decodeFile(fileUri.getPath(), options);

			image3.setImageBitmap(image5);

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Displaying recorded video on the screen
	 */
	private void previewVideo() {
		// Hides three photo previews and plays the file at fileUri in videoPreview; any exception,
		// including one from a null view, is logged.
		try {
			// hide image preview
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.GONE);
			videoPreview.setVisibility(View.VISIBLE);
			videoPreview.setVideoPath(fileUri.getPath());
			// start playing
			videoPreview.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the new file in a content URI using the app's FileProvider authority; that string must
	 * match the provider declared for this package.
	 */
	public Uri getOutputMediaFileUri(int type) {
		return FileProvider.getUriForFile(this,
				"com.daltafen.hdfcverification5.provider", getOutputMediaFile(type));
	}

	/**
	 * Builds a timestamped file in the Pictures subfolder. Type 1 gives IMG_yyyyMMdd_HHmmss.jpg,
	 * type 2 gives VID_yyyyMMdd_HHmmss.mp4, and any other type, MEDIA_TYPE_IMAGE2 included, gives
	 * null. Two requests within the same second get the same name.
	 */
	private static File getOutputMediaFile(int type) {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME,
						"Oops! Failed create " + IMAGE_DIRECTORY_NAME
								+ " directory");
				// Returning null here also leaves mCurrentPhotoPath holding the previous path.
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else if (type == MEDIA_TYPE_VIDEO) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "VID_" + timeStamp + ".mp4");
		} else {
			return null;
		}

		// Remember the path so onActivityResult can decode the captured file
		mCurrentPhotoPath = mediaFile.getAbsolutePath();
		return mediaFile;
	}

	/**
	 * Draws onto a new bitmap of the same size and config rather than onto src, because bitmaps
	 * from BitmapFactory are immutable by default. The text baseline starts at (x, y), and a null
	 * src returns null so callers can keep the slot empty.
	 */
	public Bitmap addTextToImage(Bitmap src, String text, int x, int y,
			int color, int alpha, int size, boolean underline) {

		if (src == null) {
			return null; // the camera wrote no picture that can be read
		}
		Bitmap newBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				src.getConfig());
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(src, 0, 0, null);
		Paint paint = new Paint();
		paint.setColor(color);
		// setAlpha must follow setColor, because setColor also sets the alpha, which for
		// Color.YELLOW is fully opaque.
		paint.setAlpha(alpha);
		paint.setTextSize(size);
		paint.setAntiAlias(true);
		paint.setUnderlineText(underline);

		canvas.drawText(text, x, y, paint);

		return newBitmap;
	}

	public void onClick(View view) {
		if (view.equals(submit)) {
				// The status text comes from column 12 in fun; "Complete" blocks a second
				// submission of the case.
				if (status.getText().toString().equals("Complete")) {
				Toast.makeText(this, "Case Allready Completed", Toast.LENGTH_LONG).show();
			}
			else if (image != null && image4 != null && image5 != null
					&& image6 != null) {

				// hh is the 12-hour field with an AM/PM marker, so 14:05 is written as 02:05 PM.
				String dateString = new SimpleDateFormat("yyyy-MM-dd hh:mm a")
						.format(Calendar.getInstance().getTime());

				ByteArrayOutputStream byteArrayOutputStream1 = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument of 90 has no effect. Each slot becomes
				// a Base64 string with line breaks, because Base64.DEFAULT inserts them.
				image.compress(Bitmap.CompressFormat.PNG, 90,
						byteArrayOutputStream1);
				byte[] byteArray1 = byteArrayOutputStream1.toByteArray();
				String encodedImage1 = Base64.encodeToString(byteArray1,
						Base64.DEFAULT);

				ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
				image4.compress(Bitmap.CompressFormat.PNG, 90,
						byteArrayOutputStream2);
				byte[] byteArray2 = byteArrayOutputStream2.toByteArray();
				String encodedImage2 = Base64.encodeToString(byteArray2,
						Base64.DEFAULT);

				ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream();
				image5.compress(Bitmap.CompressFormat.PNG, 90,
						byteArrayOutputStream3);
				byte[] byteArray3 = byteArrayOutputStream3.toByteArray();
				String encodedImage3 = Base64.encodeToString(byteArray3,
						Base64.DEFAULT);

				ByteArrayOutputStream byteArrayOutputStream4 = new ByteArrayOutputStream();
				image6.compress(Bitmap.CompressFormat.PNG, 90,
						byteArrayOutputStream4);
				byte[] byteArray4 = byteArrayOutputStream4.toByteArray();
				String encodedImage4 = Base64.encodeToString(byteArray4,
						Base64.DEFAULT);

				// Rejects the all-zero position and any position equal to the last accepted
				// submit, so pressing submit again without a new fix inserts nothing.
				if (!locat.equals("0.0,0.0") && !locat.equals(gpsdata1)) {

					// The row is stored locally first; uploadata5 then sends the first completed
					// case that its query finds in the local table.
					db.insertpic(locat, dateString, rtype, encodedImage1,
							encodedImage2, encodedImage3, encodedImage4, caseno,
							tasktype);

					// Recorded only after a successful insert, because the duplicate check above
					// compares against it.
					gpsdata1 = locat;
					// The battery level is read again and resent with every submit, once more
					// before its task starts.
					getBatteryPercentage();
					accessBatteryPercentage();
					uploadata5();

					Intent intent = new Intent(getBaseContext(),
							welcome2.class);
					intent.putExtra("page", "task");
					// CLEAR_TOP returns to an existing welcome2 in the back stack and removes the
					// screens above it, this one included.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				} else {
					Toast.makeText(Photo2.this,
							"Pls restart the Phone or check gps setting!!",
							Toast.LENGTH_LONG).show();
				}

			} else {

				Toast.makeText(this, "Firstly take picture", Toast.LENGTH_LONG)
						.show();
			}
		}

		// App-launch link, shown only for case ids starting with "18" or "19".
		if (view.equals(hdfc_app)) {

			if (caseno.startsWith("18") || caseno.startsWith("19")) {
				// getLaunchIntentForPackage returns null when the package is not installed;
				// nothing then happens and submit stays hidden.
				Intent intent = getPackageManager().getLaunchIntentForPackage(
						"com.intellect.idigi.ecpv");
				if (intent != null) {
					// We found the activity now start the activity
					startActivity(intent);
					// Flags the case on the server as having used the external app, then reveals
					// submit; view.VISIBLE is the static View constant reached through an
					// instance.
					accessWebService3();
					submit.setVisibility(view.VISIBLE);
				}
			}

		}
		if (view.equals(hdfc_screenshot)) {

			// Opens the image picker; the choice comes back to onActivityResult with request code
			// IMG_RESULT.
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMG_RESULT);

		}
		if (view.equals(viewMap)) {

			Intent intent = new Intent(getBaseContext(), MapsActivity.class);

			// Passes the displayed address text to the map screen.
			intent.putExtra("address", address.getText().toString());

			startActivity(intent);
		}

		if (view.equals(image1)) {

			// Each slot follows the same steps: the 10-second gate, a fresh fix into locat, then
			// the camera only if locat is not empty. Because locat keeps its previous value, a
			// failed fix after an earlier success still opens the camera with the older position.
			if (timer1 == 1) {
				GPSTracker gps = new GPSTracker(Photo2.this);

				if (gps.canGetLocation()) {
					locat = "" + gps.getLatitude() + "," + gps.getLongitude();

				} else {

					gps.showSettingsAlert();
				}
				if (!locat.equals("")) {

					captureImage();

				}

			} else {
				Toast.makeText(getApplicationContext(),
						"Please wait 10 seconds and Try Again!!",
						Toast.LENGTH_LONG).show();
			}
		}
		// Second slot, same steps as the first, with request code 200.
		if (view.equals(image2)) {

			if (timer1 == 1) {

				GPSTracker gps = new GPSTracker(Photo2.this);

				if (gps.canGetLocation()) {
					locat = "" + gps.getLatitude() + "," + gps.getLongitude();

				} else {

					gps.showSettingsAlert();
				}
				if (!locat.equals("")) {

					captureImage2();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Please wait 10 seconds and Try Again!!",
						Toast.LENGTH_LONG).show();
			}
		}
		// Third slot, same steps, with request code 300.
		if (view.equals(image3)) {

			if (timer1 == 1) {
				GPSTracker gps = new GPSTracker(Photo2.this);

				if (gps.canGetLocation()) {
					locat = "" + gps.getLatitude() + "," + gps.getLongitude();

				} else {

					gps.showSettingsAlert();
				}
				if (!locat.equals("")) {
					captureImage3();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Please wait 10 seconds and Try Again!!",
						Toast.LENGTH_LONG).show();
			}
		}
		// Fourth slot, same steps, with request code 400.
		if (view.equals(image9)) {

			if (timer1 == 1) {
				GPSTracker gps = new GPSTracker(Photo2.this);

				if (gps.canGetLocation()) {
					locat = "" + gps.getLatitude() + "," + gps.getLongitude();

				} else {

					gps.showSettingsAlert();
				}
				if (!locat.equals("")) {
					captureImage4();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Please wait 10 seconds and Try Again!!",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	public void screenshot() {
		// Screenshot upload applies only to case ids starting with "18" or "19"; for other cases
		// the picked image is shown but never sent.
		if (caseno.startsWith("18") || caseno.startsWith("19")) {
			if (imageScreen != null) {

				ByteArrayOutputStream byteArrayOutputStream5 = new ByteArrayOutputStream();
				imageScreen.compress(Bitmap.CompressFormat.PNG, 90,
						byteArrayOutputStream5);
				byte[] byteArray5 = byteArrayOutputStream5.toByteArray();
				// Kept in a field because SoapAccessTaskScreen reads it later on its worker
				// thread.
				encodedImage5Screen = Base64.encodeToString(byteArray5,
						Base64.DEFAULT);
				accessWebServiceScreen();
			} else {
				Toast.makeText(this, "Firstly take ScreenShot",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private void getBatteryPercentage() {

		BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// Unregisters on its first delivery, so the receiver runs once; the sticky
				// ACTION_BATTERY_CHANGED is delivered soon after registration.
				context.unregisterReceiver(this);
				int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,
						-1);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				if (currentLevel >= 0 && scale > 0) {
					// Percentage from level and scale: 45 of 100 gives 45, and 3 of 5 gives 60.
					// Integer division truncates, so 2 of 3 gives 66.
					level = (currentLevel * 100) / scale;
				}
				Toast.makeText(getApplicationContext(),
						"Battery Level Remaining: " + level + "%",
						Toast.LENGTH_LONG).show();
			}

		};
		IntentFilter batteryLevelFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		// the sticky broadcast gives the level at once, before the upload that follows
		Intent battery = registerReceiver(batteryLevelReceiver, batteryLevelFilter);
		// The scale check avoids dividing by zero; a level of -1 with a scale of 100 still yields
		// -1.
		if (battery != null && battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1) > 0) {
			level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
					/ battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		}
	}

	public void fun() {
		// Opens a writable database through a new helper on each call and closes it at the end, so
		// every query method here reopens it.
		database = (new DataBaseHelper(this)).getWritableDatabase();
		Cursor cursor = database
				.rawQuery(
						"SELECT * FROM datamaster WHERE application_no=? and task_type=? and assign_to=?",
						new String[] { String.valueOf(caseno),
								String.valueOf(tasktype),
								String.valueOf(userid) });
		try {
			while (cursor.moveToNext()) {
				// Column 2, a slash and column 3 form the shown case id; 5 is the address, 7 the
				// city, 9 the pin, 10 the notes, 1 the assigned date and 12 the status. When
				// several rows match, the last row's values stay, and an exception while reading
				// leaves the views partly filled.
				caseid.setText(cursor.getString(2) + "/" + cursor.getString(3));
				name.setText(cursor.getString(3));
				address.setText(cursor.getString(5));
				pincode.setText(cursor.getString(9));
				city.setText(cursor.getString(7));
				notes.setText(cursor.getString(10));
				assignedDate.setText(cursor.getString(1));
				assignedBy.setText(tasktype);
				status.setText(cursor.getString(12));

			}
		} catch (Exception e) {
		}
		cursor.close();
		database.close();

	}

	
	/**
	 * Not read anywhere in this class.
	 */
	Boolean isInternetPresent = false;
	public void accessWebService7() {
		new SoapAccessTask7().execute(new String[]{"USD", "LKR"});
	}
	/**
	 * Endpoint for every SOAP task; the system property service.url replaces the built-in default
	 * when it is set.
	 */
	final String URL=System.getProperty("service.url", "http://203.0.113.25:3324/CommonWeb4.asmx");
	/**
	 * Field initializers run at construction, before onCreate; submit uses this helper to insert
	 * the photo row.
	 */
	final DataBaseHelper db=new DataBaseHelper(this);
	/**
	 * Sends the records in cno to uploadmultipleimg1 and shows a blocking progress dialog until a
	 * reply arrives.
	 */
	private class SoapAccessTask7 extends
			AsyncTask<String, Void, String> {
		private ProgressDialog progress = null;

		protected void onPreExecute() {
			progress = ProgressDialog.show(Photo2.this, null, "Please Wait...");
		}

		protected String doInBackground(String... params) {

			String end = "";
			try {

				SoapObject request = new SoapObject("http://tempuri.org/",
						"uploadmultipleimg1");

				PropertyInfo pi = new PropertyInfo();
				pi.setName("caseno");
				pi.setValue(cno);
				pi.setType(String.class);

				request.addProperty(pi);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				// dotNet set to true makes ksoap2 encode the parameters in the form an ASP.NET
				// .asmx service expects; the namespace and SOAPAction must match the service
				// method.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE tr = new HttpTransportSE(URL);
				tr.call("http://tempuri.org/uploadmultipleimg1", envelope);
				final SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				end = response.toString();
			} catch (Exception e) {
				// Any failure, including a cast error when the response is not a primitive,
				// becomes "error", which onPostExecute ignores without a message.
				end = "error";
			}
			return end;
		}

		protected void onPostExecute(String result) {
			progress.dismiss();
			if (result.equals("error")) {
			} else {
				// A successful reply is a '~' list of 'key#value' records that syncdata applies
				// locally.
				syncdata(result);
			}

		}
	}

	public void accessWebService3() {
		new SoapAccessTask3().execute(new String[]{"USD", "LKR"});
	}

	/**
	 * Sends an SQL update text and the case number to the service's generic query method; each
	 * value is run through CustomList.escapeSql before it goes between quotes.
	 */
	class SoapAccessTask3 extends AsyncTask<String, Void, String> {

		private ProgressDialog progress = null;

		@Override
		protected String doInBackground(String... params) {
			String end = "";
			try {

				String Query = "update datamaster set HDFC_App='Y' where application_no = '"
						+ CustomList.escapeSql(caseno)
						+ "' and TaskType='"
						+ CustomList.escapeSql(tasktype)
						+ "' and Assign_to='" + CustomList.escapeSql(userid) + "'";

				SoapObject request = new SoapObject("http://tempuri.org/",
						"query");
				PropertyInfo pi = new PropertyInfo();
				pi.setName("query");
				pi.setValue(Query);
				request.addProperty(pi);
				pi.setType(String.class);

				PropertyInfo pi0 = new PropertyInfo();
				pi0.setName("application");
				pi0.setValue(caseno);
				request.addProperty(pi0);
				pi0.setType(String.class);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE tr = new HttpTransportSE(URL);
				tr.call("http://tempuri.org/query", envelope);
				final SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				end = response.toString();
				// Failures return the empty string, and onPostExecute shows nothing either way.
				return end;
			} catch (Exception e) {
				return end;
			}
		}

		@Override
		protected void onPreExecute() {
		}

		protected void onPostExecute(String result) {
		}
	}

	public void accessWebService1() {
		new SoapAccessTask1().execute(new String[]{"USD", "LKR"});
	}

	/**
	 * Reports the case records in cno to completetask; replies are handled the same way as in
	 * SoapAccessTask7.
	 */
	private class SoapAccessTask1 extends AsyncTask<String, Void, String> {
		private ProgressDialog progress = null;

		protected void onPreExecute() {
			progress = ProgressDialog.show(Photo2.this, null, "Please Wait...");
		}

		protected String doInBackground(String... params) {

			String end = "";
			try {

				SoapObject request = new SoapObject("http://tempuri.org/",
						"completetask");

				PropertyInfo pi = new PropertyInfo();
				pi.setName("caseno");
				pi.setValue(cno);
				pi.setType(String.class);

				request.addProperty(pi);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE tr = new HttpTransportSE(URL);
				tr.call("http://tempuri.org/completetask", envelope);

				final SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				end = response.toString();

			} catch (Exception e) {
				end = "error";
			}
			return end;
		}

		protected void onPostExecute(String result) {

			progress.dismiss();
			if (result.equals("error")) {
			} else {
				syncdata(result);
			}

		}
	}

	/**
	 * Collects into cno each local case for this user whose sile_status is 'Complete' and whose
	 * casestatus is not '1'. Each row becomes columns 2#4#13#14#16#15 followed by '~', with 16
	 * before 15, and nothing is sent when no row matches.
	 */
	public void uploadata() {
		cno = "";
		database = (new DataBaseHelper(this)).getWritableDatabase();
		Cursor cursor = database
				.rawQuery(
						"SELECT * FROM datamaster where sile_status='Complete' and casestatus !='1'and assign_to=?",
						new String[] { String.valueOf(userid) });

		try {
			while (cursor.moveToNext()) {
				cno = cno + cursor.getString(2) + "#" + cursor.getString(4)
						+ "#" + cursor.getString(13) + "#"
						+ cursor.getString(14) + "#" + cursor.getString(16)
						+ "#" + cursor.getString(15) + "~";
			}
			if (!cno.equals("")) {
				accessWebService7();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Applies each "a#b" record through upda. String.split drops trailing empty strings, so
	 * "1#x~2#y~" gives two records, but a record without '#' throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void uploaddata(String result) {
		String pai[] = result.split("~");
		for (int a = 0; a < pai.length; a++) {
			String cp[] = pai[a].split("#");
			myDbHelper.upda(cp[0], cp[1]);
		}
	}

	public void accessWebService() {
		new SoapAccessTask().execute(new String[]{"USD", "LKR"});
	}

	/**
	 * Downloads this user's task list. The method name is task1 but the SOAPAction ends in task,
	 * and on failure end stays empty instead of "error", so fun1 receives "".
	 */
	private class SoapAccessTask extends AsyncTask<String, Void, String> {
		private ProgressDialog progress = null;

		protected String doInBackground(String... params) {

			String end = "";
			try {

				SoapObject request = new SoapObject("http://tempuri.org/",
						"task1");
				PropertyInfo pi = new PropertyInfo();
				pi.setName("userid");
				pi.setValue(userid);
				pi.setType(String.class);
				request.addProperty(pi);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE tr = new HttpTransportSE(URL);
				tr.call("http://tempuri.org/task", envelope);

				final SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				end = response.toString();

			} catch (Exception e) {

			}

			return end;
		}

		protected void onPostExecute(String result) {
			if (result.equals("error")) {
				Toast.makeText(getApplicationContext(), "" + result,
						Toast.LENGTH_LONG).show();
			} else {
				fun1(result);
			}

		}

		protected void onPreExecute() {
		}
	}

	/**
	 * Each record needs at least 19 '#' fields. Field 1 is the application number, and field 3 is
	 * compared with column 4 of the local rows for that number and user. A record is inserted only
	 * when none match, so downloading the same list again adds nothing.
	 */
	public void fun1(String result) {
		String pair[] = result.split("~");
		for (int a = 0; a < pair.length; a++) {
			String count[] = pair[a].split("#");
			database = (new DataBaseHelper(this)).getWritableDatabase();
			Cursor cursor = database.rawQuery(
					"SELECT * FROM datamaster WHERE application_no =? and assign_to=? ",
					new String[] { count[1], String.valueOf(userid) });

			{
				int count1 = 0;
				try {
					while (cursor.moveToNext()) {
						if (cursor.getString(4).equals(count[3])) {
							count1 = count1 + 1;
						}
					}
				} catch (Exception e) {

				}
				if (count1 == 0) {

					myDbHelper.leadinsert1(count[0], count[1], count[2],
							count[3], count[4], count[5], count[6], count[7],
							count[8], count[9], count[10], count[11],
							count[12], count[13], count[14], count[15],
							count[16], count[17], count[18]);
				}
			}

		}
	}

	/**
	 * uploadata builds cno at once on the calling thread, while the task download runs in the
	 * background.
	 */
	public void ank() {
		accessWebService();
		uploadata();

	}
	
	/**
	 * Stores the Base64 screenshot in the Screen_Short column of the matching server row;
	 * screenshot() must already have set encodedImage5Screen.
	 */
	public void accessWebServiceScreen() {
		new SoapAccessTaskScreen().execute(new String[]{"USD", "LKR"});
	}

	// Screenshot
	class SoapAccessTaskScreen extends AsyncTask<String, Void, String> {

		private ProgressDialog progress = null;

		@Override
		protected String doInBackground(String... params) {
			String end = "";
			try {

				// The Base64 text goes between quotes without escaping; the Base64 alphabet
				// contains no single quote.
				String Query = "update datamaster set Screen_Short='"
						+ encodedImage5Screen
						+ "' where application_no = '"
						+ CustomList.escapeSql(caseno)
						+ "' and TaskType='"
						+ CustomList.escapeSql(tasktype)
						+ "' and Assign_to='"
						+ CustomList.escapeSql(userid)
						+ "'";

				SoapObject request = new SoapObject("http://tempuri.org/",
						"query");
				PropertyInfo pi = new PropertyInfo();
				pi.setName("query");
				pi.setValue(Query);
				request.addProperty(pi);
				pi.setType(String.class);

				PropertyInfo pi0 = new PropertyInfo();
				pi0.setName("application");
				pi0.setValue(caseno);
				request.addProperty(pi0);
				pi0.setType(String.class);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE tr = new HttpTransportSE(URL);
				tr.call("http://tempuri.org/query", envelope);
				final SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				end = response.toString();
				return end;
			} catch (Exception e) {
				return end;
			}
		}

		@Override
		protected void onPreExecute() {
		}

		protected void onPostExecute(String result) {
		}
	}
	/**
	 * Starts the AddScreenShot upload of cno1screen.
	 */
	public void accessWebServiceScreenShot() {
		new SoapAccessTaskScreenShot().execute(new String[]{"USD", "LKR"});
	}
	

	/**
	 * Sends cno1screen to AddScreenShot; a failure leaves end empty rather than "error".
	 */
	private class SoapAccessTaskScreenShot extends
			AsyncTask<String, Void, String> {
		private ProgressDialog progress = null;

		protected String doInBackground(String... params) {

			String end = "";
			try {

				SoapObject request = new SoapObject("http://tempuri.org/",
						"AddScreenShot");

				PropertyInfo pi = new PropertyInfo();
				pi.setName("caseno");
				pi.setValue(cno1screen);
				pi.setType(String.class);

				request.addProperty(pi);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE tr = new HttpTransportSE(URL);
				tr.call("http://tempuri.org/AddScreenShot", envelope);

				final SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				end = response.toString();

			} catch (Exception e) {

			}
			return end;
		}

		protected void onPostExecute(String result) {
			if (result.equals("error")) {
				Toast.makeText(getApplicationContext(), "Successfully Submitted", Toast.LENGTH_LONG).show();
				
			} else {
				try {
					// Any reply other than "error", the empty string from a failure included, goes
					// to uploaddataScreenShot, which rebuilds and resends cno1screen. Sending
					// therefore repeats after each such reply while the case row exists.
					uploaddataScreenShot(result);
				} catch (Exception e) {
				}
			}

		}
	}
	/**
	 * Builds one record per matching case row as column 2#column 4#screenshot#~ and sends them
	 * only when at least one row matched.
	 */
	public void uploadataScreenShot() {
		cno1screen = "";
		database = (new DataBaseHelper(this)).getWritableDatabase();
		Cursor cursor = database
				.rawQuery(
						"SELECT * FROM datamaster WHERE application_no=? and task_type=? and assign_to=?",
						new String[] { String.valueOf(caseno),
								String.valueOf(tasktype),
								String.valueOf(userid) });

		try {
			while (cursor.moveToNext()) {
				cno1screen = cno1screen + cursor.getString(2) + "#"
						+ cursor.getString(4) + "#" + encodedImage5Screen
						+ "#~";
			}
			if (!cno1screen.equals("")) {
				accessWebServiceScreenShot();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The split loop keeps nothing, so the method's only effect is calling uploadataScreenShot.
	 */
	public void uploaddataScreenShot(String result) {
		String pai[] = result.split("~");
		for (int a = 0; a < pai.length; a++) {
			String cp[] = pai[a].split("#");
		}
		uploadataScreenShot();
	}
	
	public void accessWebService2() {
		new SoapAccessTask2().execute(new String[]{"USD", "LKR"});
	}

	/**
	 * Calls login with no parameters; onPostExecute passes the reply to fun12 even when it is
	 * "error" or empty.
	 */
	private class SoapAccessTask2 extends AsyncTask<String, Void, String> {
		private ProgressDialog progress = null;

		protected String doInBackground(String... params) {

			String end = "";
			try {

				SoapObject request = new SoapObject("http://tempuri.org/",
						"login");
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE tr = new HttpTransportSE(URL);
				tr.call("http://tempuri.org/login", envelope);

				final SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				end = response.toString();

			} catch (Exception e) {

			}
			return end;
		}

		protected void onPostExecute(String result) {
			if (result.equals("error")) {
				Toast.makeText(getApplicationContext(), "Error",
						Toast.LENGTH_LONG).show();
			}
			fun12(result);

		}

		protected void onPreExecute() {
		}
	}

	/**
	 * Each record needs at least 6 fields, with the username first. It is inserted into login when
	 * absent and updated through leadlogin otherwise, and logout runs after each record, so the
	 * row just written decides whether main opens.
	 */
	public void fun12(String result) {
		String pair[] = result.split("~");
		for (int a = 0; a < pair.length; a++) {
			String count[] = pair[a].split("#");

			database = (new DataBaseHelper(this)).getWritableDatabase();
			Cursor cursor = database.rawQuery(
					"SELECT * FROM login WHERE username =? ",
					new String[] { count[0] });
			{
				int count1 = 0;
				try {
					while (cursor.moveToNext()) {

						count1 = count1 + 1;
					}
				} catch (Exception e) {

				}
				if (count1 == 0) {

					myDbHelper.leadinsert(count[0], count[1], count[2],
							count[3], count[4], count[5]);
				} else {
					myDbHelper.leadlogin(count[0], count[1], count[2],
							count[3], count[4], count[5]);
				}
				logout();
			}
		}
	}

	/**
	 * Same parsing as uploaddata: one upda call per "a#b" record, and a record without '#' throws.
	 */
	public void syncdata(String result) {
		String pair[] = result.split("~");
		for (int a = 0; a < pair.length; a++) {
			String count[] = pair[a].split("#");
			myDbHelper.upda(count[0], count[1]);
		}
	}

	public void accessBatteryPercentage() {
		new SoapAccessBatteryPercentage().execute(new String[]{"USD", "LKR"});
	}
	/**
	 * Writes level into the Battery column for every server row with this application number,
	 * whatever its task type or user; -1 is sent when no reading succeeded.
	 */
	class SoapAccessBatteryPercentage extends
			AsyncTask<String, Void, String> {

		private ProgressDialog progress = null;

		@Override
		protected String doInBackground(String... params) {
			String end = "";
			try {

				String Query = "update datamaster set Battery= '" + level + "' where  "
						+ "application_no ='" + CustomList.escapeSql(caseno) + "'";

				SoapObject request = new SoapObject("http://tempuri.org/",
						"query");
				PropertyInfo pi = new PropertyInfo();
				pi.setName("query");
				pi.setValue(Query);
				request.addProperty(pi);
				pi.setType(String.class);

				PropertyInfo pi0 = new PropertyInfo();
				pi0.setName("application");
				pi0.setValue(caseno);
				request.addProperty(pi0);
				pi0.setType(String.class);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE tr = new HttpTransportSE(URL);
				tr.call("http://tempuri.org/query", envelope);
				final SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				end = response.toString();
				return end;
			} catch (Exception e) {
				return end;
			}
		}

		@Override
		protected void onPreExecute() {
		}

		protected void onPostExecute(String result) {
		}
	}
	

	public void accessWebService5() {
		new SoapAccessTask5().execute(new String[]{"USD", "LKR"});
	}
	

	/**
	 * Uploads the single record in cno, which carries the IMEI, to uploadmultipleimgWithIMEI; a
	 * failure shows "Server Error".
	 */
	private class SoapAccessTask5 extends AsyncTask<String, Void, String> {
		private ProgressDialog progress = null;

		protected String doInBackground(String... params) {

			String end = "";
			try {

				SoapObject request = new SoapObject("http://tempuri.org/",
						"uploadmultipleimgWithIMEI");

				PropertyInfo pi = new PropertyInfo();
				pi.setName("caseno");
				pi.setValue(cno);
				pi.setType(String.class);

				request.addProperty(pi);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE tr = new HttpTransportSE(URL);
				tr.call("http://tempuri.org/uploadmultipleimgWithIMEI", envelope);
				final SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				end = response.toString();
			} catch (Exception e) {
				end = "error";
			}
			return end;
		}

		protected void onPostExecute(String result) {
			if (result.equals("error")) {
				Toast.makeText(getApplicationContext(), "Server Error",
						Toast.LENGTH_LONG).show();
			} else {
				try {
					// A successful reply goes to uploaddata5, which calls uploadata5 again, so
					// completed cases go out one per round trip until the query finds none.
					uploaddata5(result);
				} catch (Exception e) {
				}
			}

		}

		@Override
		protected void onPreExecute() {

		}
	}
	/**
	 * Applies the reply's "a#b" records locally, then starts the next upload round.
	 */
	public void uploaddata5(String result) {
		String pair[] = result.split("~");
		for (int a = 0; a < pair.length; a++) {
			String count[] = pair[a].split("#");
			myDbHelper.upda(count[0], count[1]);
		}
		uploadata5();

	}
	/**
	 * logout runs first and may open main when the user has no working row, but the upload below
	 * still goes ahead.
	 */
	public void uploadata5() {
		logout();
		cno = "";
		database = (new DataBaseHelper(this)).getWritableDatabase();
		Cursor cursor = database
				.rawQuery(
						"SELECT * FROM datamaster where sile_status='Complete' and casestatus !='1' and assign_to= ?",
						new String[] { String.valueOf(userid) });
		int ccc = 0;
		try {
			while (cursor.moveToNext()) {

				// only the first completed case is sent per call
				if (ccc < 1) {

					// Eleven fields: columns 2, 4, 13, 14, 16, 15, 17, 18 and 19, then the IMEI
					// and column 1, ending with '~'.
					cno = cno + cursor.getString(2) + "#"
							+ cursor.getString(4) + "#"
							+ cursor.getString(13) + "#"
							+ cursor.getString(14) + "#"
							+ cursor.getString(16) + "#"
							+ cursor.getString(15) + "#"
							+ cursor.getString(17) + "#"
							+ cursor.getString(18) + "#"
							+ cursor.getString(19) + "#" + imei + "#" + cursor.getString(1)+"~";
				}
				ccc++;

			}
			if (!cno.equals("")) {
				accessWebService5();
			}
		} catch (Exception e) {

		}
		cursor.close();
		database.close();
	}
	
	/**
	 * Appends every row of the local gps table to gpsdata as col0#col1#col2~. gpsdata is cleared
	 * only when the server answers "task complete", so later calls before that append the same
	 * rows again.
	 */
	public void gpstracker() {
		database = (new DataBaseHelper(this)).getWritableDatabase();
		Cursor cursor = database.rawQuery("SELECT * FROM gps", null);
		try {
			while (cursor.moveToNext()) {
				gpsdata = gpsdata + cursor.getString(0) + "#"
						+ cursor.getString(1) + "#" + cursor.getString(2) + "~";
			}
		} catch (Exception e) {

		}
		if (!gpsdata.equals("")) {
			accessWebService123();
		}
	}

	

	public void accessWebService123() {
		new SoapAccessTask123().execute(new String[]{"USD", "LKR"});
	}

	private class SoapAccessTask123 extends
			AsyncTask<String, Void, String> {
		private ProgressDialog progress = null;

		protected String doInBackground(String... params) {

			String end = "";
			try {

				SoapObject request = new SoapObject("http://tempuri.org/",
						"gps");

				PropertyInfo pi = new PropertyInfo();
				pi.setName("gps");
				pi.setValue(gpsdata);
				pi.setType(String.class);

				request.addProperty(pi);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);

				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				HttpTransportSE tr = new HttpTransportSE(URL);
				tr.call("http://tempuri.org/gps", envelope);
				final SoapPrimitive response = (SoapPrimitive) envelope
						.getResponse();
				end = response.toString();
			} catch (final Exception e) {
				// The toast has to run on the UI thread, since doInBackground runs on a worker
				// thread; end stays empty, so onPostExecute does nothing.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								getApplicationContext(),
								"Cannot access the web service" + e.toString(),
								Toast.LENGTH_LONG).show();
					}
				});
			}
			return end;
		}

		protected void onPostExecute(String result) {
			// Only the exact reply "task complete" deletes this user's local gps rows and resets
			// gpsdata.
			if (result.equals("task complete")) {

				myDbHelper.gpsdelete(userid);
				gpsdata = "";
			}
		}

		@Override
		protected void onPreExecute() {

		}
	}

	 /**
	  * Starts main when the login table has no row for userid with working='Y': d starts at 1, and
	  * any matching row sets it to 0. This activity is not finished here.
	  */
	 public void logout(){ database = (new DataBaseHelper(this)).getWritableDatabase();
	 Cursor cursor =
	 database.rawQuery("SELECT * FROM login where username=? and working='Y'",
	 new String[] { String.valueOf(userid) }); int d=1; try { while (cursor.moveToNext()) {
	 d=0; } if(d!=0) { Intent intent = new Intent(getBaseContext(), main.class);
	 
	 startActivity(intent); } } catch (Exception e) { } }

}
