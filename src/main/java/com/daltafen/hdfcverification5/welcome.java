/*
 * Shows a field agent's verification cases from the local SQLite table datamaster and keeps that
 * table in step with a SOAP web service. The user id is read from the MyPrefs preferences and
 * scopes every local case query, while two spinners choose a stage (NEW, TODAY, COMPLETE) and a
 * task type, and fun or searchdata rebuild the list from them. Each AsyncTask subclass calls one
 * service method off the main thread and hands the reply string to a parser on the main thread,
 * where records are split on "~" and fields on "#". Completed cases are uploaded one per round
 * through uploadata and uploaddata, and a location listener keeps the latest position and date.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;


import directions.jsonParser.Locality;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Serves as its own click listener for the header links and the search button, and as its own
 * location listener, so onDestroy has to unregister it from the LocationManager.
 */
public class welcome extends Activity implements OnClickListener,
		LocationListener {

	String sms;
	String totalcase = "";
	String phoneNo1 = "5550100000";
	/**
	 * Holds the gps table rows built by gpstracker, with the fields of a row joined by "#" and
	 * each row ended by "~"; SoapAccessTask123 sends it and empties it once the server answers
	 * "task complete".
	 */
	String gpsdata = "";
	/**
	 * Stays empty unless MyPrefs holds a userid, and every datamaster query binds it to assign_to,
	 * so an empty value matches only rows whose assignee is an empty string.
	 */
	String userid = "";
	/**
	 * Latest position as "latitude,longitude", written by onLocationChanged.
	 */
	String lat1 = "";
	String city;
	int verCode;
	int ii = 0;
	ListView list;
	TextView home, logout, tvuserid, tvuserdate, back, sync;
	TextView t1, t2, t3;
	TextView txtEmps;
	EditText txtName;
	EditText txtAge;
	DataBaseHelper myDbHelper;
	private SQLiteDatabase database;
	Spinner tasktype, status;
	Button search;
	Button b1;
	static final int DATE_PICKER_ID = 1111;
	private int year;
	private int month;
	private int day;
	/**
	 * Today as month/day/year without zero padding; the TODAY queries compare alt_date with this
	 * exact string, so only rows stored in the same format match.
	 */
	String date;
	/**
	 * Payload of the case being uploaded, built by uploadata or uploadata1 and read by
	 * SoapAccessTask1 and SoapAccessTask7 on their worker threads.
	 */
	String clocation, cdate, ctype, crecomended, cimage, cno;
	String Acceptance;
	String accessibleUrl;
	Spinner spinDept;
	String[] applicationno;
	String[] taskT;
	private TextView longitudeField;
	private TextView latitudeField;
	private LocationManager locationManager;
	private String provider;
	
	/**
	 * Service endpoint taken from the system property service.url, with a fallback address; each
	 * SOAP task reads the same property again into its own local variable instead of using this
	 * field.
	 */
	final String URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");

	/**
	 * Application numbers shown by the last successful fun() run; onCreate, the sync link and
	 * updateTemp treat an empty list as "no cases to work on".
	 */
	private List<String> tempList;

	double latitude;
	double longitude;
	String datetime = "";
	/**
	 * Counts back presses, so the first press only shows a hint and every later one goes to the
	 * home screen.
	 */
	int backButtonCount = 0;
	String lat;
	String lon;
	static String[] tatTime;
	/**
	 * Stage filter set from the first spinner; its default is that spinner's first item, so the
	 * first list build before any selection uses NEW.
	 */
	String tType = "NEW";
	/**
	 * Task type filter set from the second spinner, despite its name; the value ALL leaves out the
	 * task_type condition.
	 */
	String taskstatus = "ALL";
	Boolean isInternetPresent = false;
	private ProgressDialog progress = null;
	String device_id;

	int timer1 = 0;

	ConnectionDetector cd;
	String version_text = "2.0.8";
	/**
	 * Value of the optional "page" extra from the launching intent; it stays empty when the intent
	 * carries no extras.
	 */
	String pageinfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		// getting intent data
		Intent intent = getIntent();

		// Get the extras (if there are any)
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// Bundle.getString returns null when the key is absent, so pageinfo can become null
			// even though extras exist.
			pageinfo = extras.getString("page");

		}

		SharedPreferences prefs = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		// The user id is replaced only when the preference exists, so the default text given on
		// the next line is never what ends up in userid.
		if (prefs.getString("userid", null) != null) {
			// "No name defined" is the default value.
			userid = prefs.getString("userid", "No name defined");
		}

		myDbHelper = new DataBaseHelper(this);

		cd = new ConnectionDetector(getApplicationContext());

		if (userid.equals(" ")) {

		}
		// Runs before the spinners are bound, so the first list uses the default filters NEW and
		// ALL; it also fills tempList, which the check further down reads.
		totalcase();

		// Downloads the locality list for this user in the background; funLocalities replaces the
		// local table only when the call succeeds.
		accessWebService1Localities();
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// getPackageInfo for the app's own package normally succeeds; when it throws, pInfo stays
		// null and this dereference fails.
		version_text = pInfo.versionName; // the installed version is the one reported
		verCode = pInfo.versionCode;
		// report the app version to the server
		accessWebServiceVersion();

		tasktype = (Spinner) findViewById(R.id.spinner1);
		status = (Spinner) findViewById(R.id.spinner2);
		search = (Button) findViewById(R.id.bsearch);
		search.setOnClickListener(this);
		back = (TextView) findViewById(R.id.wel_back);
		home = (TextView) findViewById(R.id.wel_home);
		sync = (TextView) findViewById(R.id.wel_sync1);
		logout = (TextView) findViewById(R.id.wel_logout);

		Calendar calndr = Calendar.getInstance();
		year = calndr.get(Calendar.YEAR);
		month = calndr.get(Calendar.MONTH);
		day = calndr.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1, so a month value of 2 is written as 3; day
		// and year are written as plain numbers.
		date = (month + 1) + "/" + day + "/" + year;
		int hour, minute, second;
		// HOUR is the 12-hour clock with no AM/PM marker and no padding, so a time such as 3 h 7
		// min 9 s gives "3:7:9".
		hour = calndr.get(Calendar.HOUR);
		minute = calndr.get(Calendar.MINUTE);
		second = calndr.get(Calendar.SECOND);
		datetime = (month + 1) + "/" + day + "/" + year + " " + hour + ":"
				+ minute + ":" + second;

		tvuserid = (TextView) findViewById(R.id.text_id);
		tvuserdate = (TextView) findViewById(R.id.text_date);
		tvuserid.setText(userid);
		tvuserdate.setText(date);

		back.setOnClickListener(this);
		home.setOnClickListener(this);
		sync.setOnClickListener(this);
		logout.setOnClickListener(this);

		// File.delete removes a directory only when it is empty and returns false otherwise; the
		// result is ignored here.
		String path = "/sdcard/acme verification";
		File f = new File(path);
		f.delete();
		// Stage choices; fun and searchdata only recognise these exact strings in tType.
		final String[] Items5 = { "NEW", "TODAY", "COMPLETE" };
		ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Items5);
		adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tasktype.setAdapter(adapter5);

		tasktype.setOnItemSelectedListener(new OnItemSelectedListener() {


			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int location, long arg3) {
				// Each new selection stores the stage and rebuilds the list with the type filter
				// already chosen.
				tType = (String) tasktype.getSelectedItem();
				fun();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Type choices; ALL covers every task type, and the other values are matched literally
		// against task_type.
		final String[] Items10 = { "ALL", "RV", "BV", "MERV", "MEBV" };

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Items10);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		status.setAdapter(adapter1);

		status.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int location, long arg3) {
				// Stores the chosen type in taskstatus and rebuilds the list from the local table
				// without contacting the server.
				taskstatus = (String) status.getSelectedItem();
				fun();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// gps tracker part
		isInternetPresent = cd.isConnectingToInternet();
		// Refreshes the counter and the list, then starts the task download; the download finishes
		// later, so the tempList check below still sees the local list as it was before the
		// download.
		ank();
		gpstracker();
		// finish() does not return from onCreate, so the location setup below still runs before
		// the activity closes.
		if (tempList.isEmpty()) {
			Intent in2 = new Intent(this, Locality.class);
			startActivity(in2);
			finish();
		}

		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		// Creating a criteria object to retrieve provider
		Criteria criteria = new Criteria();

		// Getting the name of the best provider
		String provider = locationManager.getBestProvider(criteria, true);

		// Without fine or coarse location permission the method stops here, so no last known
		// position is applied and no updates are requested.
		if (ActivityCompat.checkSelfPermission(this,
				android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat
						.checkSelfPermission(
								this,
								android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// no location permission granted
			return;
		}
		Location location = locationManager.getLastKnownLocation(provider);

		if (location != null) {
			// Applies a cached fix right away so lat1 and date are set before the first live
			// update arrives.
			onLocationChanged(location);
		}

		// Asks for updates at least 50,000 ms (50 s) apart with a minimum distance of 0, so
		// movement alone never holds an update back.
		locationManager.requestLocationUpdates(provider, 50000, 0, this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {

		// These locals hide the String fields lat and lon of this class, which stay unchanged.
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		lat1 = lat + "," + lng;

		isInternetPresent = cd.isConnectingToInternet();

		// The date is refreshed only while a connection is present, so offline updates keep the
		// previous date for the TODAY filter.
		if (isInternetPresent) {

			Calendar calndr = Calendar.getInstance();
			year = calndr.get(Calendar.YEAR);
			month = calndr.get(Calendar.MONTH);
			day = calndr.get(Calendar.DAY_OF_MONTH);
			date = (month + 1) + "/" + day + "/" + year;

		}

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	public void accessWebService123() {
		// The two execute arguments are never read by doInBackground.
		new SoapAccessTask123().execute("USD", "LKR");
	}

	/**
	 * Sends the buffered gps rows to the service method gps; gpstracker has to fill gpsdata first,
	 * or an empty string is sent.
	 */
	private class SoapAccessTask123 extends AsyncTask<String, Void, String> {

		private ProgressDialog progress = null;

		@Override
		protected void onPostExecute(String result) {

			// Local rows are deleted only on this exact reply; any other reply, including the
			// empty string left by a failed call, keeps them for a later attempt.
			if (result.equals("task complete")) {
				myDbHelper.gpsdelete(userid);
				gpsdata = "";
			}

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";

			String SOAP_ACTION2 = "http://tempuri.org/gps";
			String METHOD_NAME2 = "gps";
			String NAMESPACE = "http://tempuri.org/";

			String URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");

			try {

				SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME2);

				PropertyInfo propertyinfo1 = new PropertyInfo();
				propertyinfo1.setName("gps");
				propertyinfo1.setValue(gpsdata);
				propertyinfo1.setType(String.class);
				request1.addProperty(propertyinfo1);

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope2.setOutputSoapObject(request1);

				// ksoap2's dotNet flag shapes the envelope for an ASP.NET-style service; every
				// task in this class sets it.
				envelope2.dotNet = true;

				HttpTransportSE transport1 = new HttpTransportSE(URL);

				transport1.call(SOAP_ACTION2, envelope2);

				SoapPrimitive resultsString1 = (SoapPrimitive) envelope2
						.getResponse();
				// A failed call or a non-primitive reply lands in the empty catch, so the caller
				// receives "".
				response = resultsString1.toString();
			} catch (Exception e) {

			}
			return response;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_settings:

			// The settings menu item runs the same refresh as the sync link, but it does not open
			// welcome2 when the list is empty.
			isInternetPresent = cd.isConnectingToInternet();

			if (isInternetPresent) {
				ank();
				gpstracker();
			} else {
				Toast.makeText(welcome.this, "No Internet Connection",
						Toast.LENGTH_LONG).show();
			}

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void updateTemp() {
		if (tempList.isEmpty()) {
			Intent in2 = new Intent(this, welcome2.class);
			startActivity(in2);
		}
	}

	public void onClick(View view) {
		// The views are compared one after another instead of with else-if, so a single click can
		// only match the view it came from.
		if (view.equals(back)) {
			onBackPressed();
		}
		if (view.equals(search)) {
			searchdata();
		}
		if (view.equals(home)) {
		}
		// Sync refreshes the local list, starts the task download and rebuilds the gps buffer, but
		// it never sends that buffer.
		if (view.equals(sync)) {
			isInternetPresent = cd.isConnectingToInternet();

			if (isInternetPresent) {
				ank();
				gpstracker();
				// Checked right after ank starts the download, so welcome2 opens based on the
				// local list before newly downloaded cases arrive.
				if (tempList.isEmpty()) {
					Intent in2 = new Intent(this, welcome2.class);
					startActivity(in2);
				}
			} else {
				Toast.makeText(welcome.this, "No Internet Connection",
						Toast.LENGTH_LONG).show();
			}

		}
		if (view.equals(logout)) {
			// Updates the local login state through the helper, then clears every key in MyPrefs;
			// commit writes synchronously, so the login screen opened next no longer sees a user
			// id.
			myDbHelper.changestatuslogout();
			SharedPreferences settings = getSharedPreferences("MyPrefs",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.clear();
			editor.commit();

			Intent in2 = new Intent(getBaseContext(), main.class);
			// This activity is not finished, so it remains behind the login screen.
			startActivity(in2);
		}
	}

	public void accessWebService() {
		new SoapAccessTask().execute("USD", "LKR");
	}

	/**
	 * Downloads this user's task list from the service method task5 and passes it to fun1.
	 */
	private class SoapAccessTask extends AsyncTask<String, Void, String> {

		private ProgressDialog progress = null;

		@Override
		protected void onPostExecute(String result) {

			// doInBackground never returns "error", so a failed call arrives here as "" and fun1
			// receives it.
			if (result.equals("error")) {

			}

			else {
				try {
					// Any exception inside fun1, such as a record with fewer than 19 fields, ends
					// in this catch, and the records after the failing one are not stored.
					fun1(result);
				} catch (Exception e) {

				}
			}

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... arg0) {
			String response = "";

			String SOAP_ACTION2 = "http://tempuri.org/task5";
			String METHOD_NAME2 = "task5";
			String NAMESPACE = "http://tempuri.org/";
			String URL;
			URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");

			try {

				SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME2);

				PropertyInfo propertyinfo1 = new PropertyInfo();
				propertyinfo1.setName("userid");
				propertyinfo1.setValue(userid);
				propertyinfo1.setType(String.class);
				request1.addProperty(propertyinfo1);

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope2.setOutputSoapObject(request1);

				envelope2.dotNet = true;

				HttpTransportSE transport1 = new HttpTransportSE(URL);

				transport1.call(SOAP_ACTION2, envelope2);

				SoapPrimitive resultsString1 = (SoapPrimitive) envelope2
						.getResponse();
				response = resultsString1.toString();
			} catch (Exception e) {

			}
			return response;
		}

	}

	/**
	 * Stores new tasks from the task5 reply without creating duplicates. A reply equal to the last
	 * one processed is ignored, so an empty reply is skipped while taskdet is still "". Otherwise
	 * each "~" record is split on "#", where field 0 is compared with alt_date, field 1 with
	 * application_no and field 3 with task_type. For example "d#A1#x#RV#...~d#A2#x#BV#..." checks
	 * A1/RV and A2/BV separately, and leadinsert1 receives fields 0 to 18 only when no row
	 * matches.
	 */
	public void fun1(String data1) {
		if (taskdet.equals(data1)) {

		} else {
			// Recorded before parsing, so a reply that fails halfway is still treated as processed
			// and is not parsed again when it arrives a second time.
			taskdet = data1;

			myDbHelper.upda1();
			String[] temp1 = data1.split("~");
			for (int i = 0; i < temp1.length; i++) {
				String[] temp2 = temp1[i].split("#");

				DataBaseHelper r = new DataBaseHelper(welcome.this);
				database = r.getWritableDatabase();
				Cursor c = database
						.rawQuery(
								"SELECT * FROM datamaster WHERE application_no =? and alt_date= ? and task_type= ?",
								new String[] { temp2[1], temp2[0], temp2[3] });
				int count = 0;

				// Counts the matching rows whose column 4 equals the record's task type; a read
				// error ends the count with whatever has been counted so far.
				while (true) {
					try {
						if (c.moveToNext()) {
							String b = c.getString(4);

							if (b.equals(temp2[3])) {
								count++;
							}
						} else {

							break;
						}
					} catch (Exception e) {
						break;
					}

				}

				// Only a record with no matching row is inserted, so a later download never
				// overwrites an existing case.
				if (count == 0) {

					myDbHelper.leadinsert1(temp2[0], temp2[1], temp2[2],
							temp2[3], temp2[4], temp2[5], temp2[6], temp2[7],
							temp2[8], temp2[9], temp2[10], temp2[11],
							temp2[12], temp2[13], temp2[14], temp2[15],
							temp2[16], temp2[17], temp2[18]);

				}

			}

		}
	}

	/**
	 * Last task5 reply passed to fun1; it lets fun1 skip a reply identical to the one before.
	 */
	String taskdet = "";

	/**
	 * Rebuilds the case list from datamaster using taskstatus as the type and tType as the stage.
	 * NEW selects sile_status 'Assigned', TODAY selects alt_date equal to date, and COMPLETE
	 * selects sile_status 'Complete'. Every query also needs assign_to equal to userid and an
	 * Acceptance value of 'NULL', '(NULL)' or empty. A combination that matches no branch leaves c
	 * null, and the resulting exception is caught, so the list and tempList keep their previous
	 * contents.
	 */
	public void fun() {
		String name = taskstatus;
		String name1 = tType;

		DataBaseHelper r = new DataBaseHelper(welcome.this);
		database = r.getWritableDatabase();
		Cursor c = null;

		if (name.equals("ALL") && name1.equals("NEW")) {
			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("ALL") && name1.equals("TODAY")) {
			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE alt_date =?"
									+ " and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { date, userid });

		}
		if (name.equals("ALL") && name1.equals("COMPLETE")) {
			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("RV") && name1.equals("NEW")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and task_type='RV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("RV") && name1.equals("TODAY")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE alt_date =?"
									+ " and task_type='RV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { date, userid });

		}
		if (name.equals("RV") && name1.equals("COMPLETE")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and task_type='RV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("BV") && name1.equals("NEW")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and task_type='BV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("BV") && name1.equals("TODAY")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE alt_date =?"
									+ " and task_type='BV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { date, userid });

		}
		if (name.equals("BV") && name1.equals("COMPLETE")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and task_type='BV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("MEBV") && name1.equals("NEW")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and task_type='MEBV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("MEBV") && name1.equals("TODAY")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE alt_date =?"
									+ " and task_type='MEBV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { date, userid });

		}
		if (name.equals("MEBV") && name1.equals("COMPLETE")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and task_type='MEBV' and assign_to=?"
									+ "  and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("MERV") && name1.equals("NEW")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and task_type='MERV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("MERV") && name1.equals("TODAY")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE alt_date =?"
									+ " and task_type='MERV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { date, userid });

		}
		if (name.equals("MERV") && name1.equals("COMPLETE")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and task_type='MERV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("ROVR") && name1.equals("NEW")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and task_type='ROVR' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("ROVR") && name1.equals("TODAY")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE alt_date =?"
									+ " and task_type='ROVR' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { date, userid });

		}
		if (name.equals("ROVR") && name1.equals("COMPLETE")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and task_type='ROVR' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}

		try {
			// Every array is sized from the row count, so the loop below fills each slot exactly
			// once.
			taskT = new String[c.getCount()];
			// This local hides the field of the same name, which stays unassigned here; the click
			// listener below reads this local copy.
			String[] applicationno = new String[c.getCount()];
			String[] name11 = new String[c.getCount()];
			String[] location = new String[c.getCount()];
			String[] tasktat = new String[c.getCount()];

			int l = 0;

			Log.d("jordan", "database");
			while (c.moveToNext()) {

				// Column 4 holds the task type, column 2 the application number passed on as
				// caseid, and columns 3 and 5 feed the second and third list fields.
				taskT[l] = c.getString(4);
				applicationno[l] = c.getString(2);
				name11[l] = c.getString(3);
				location[l] = c.getString(5);

				// Reads column 140, so the table must have at least 141 columns or the read fails
				// and the whole rebuild is dropped by the catch.
				tasktat[l++] = c.getString(140);

			}

			// Copied into a new list so later emptiness checks do not depend on the array.
			tempList = new ArrayList<String>(Arrays.asList(applicationno));

			CustomList adapter = new CustomList(welcome.this, applicationno,
					name11, location, taskT, tasktat);
			list = (ListView) findViewById(R.id.listView1);
			list.setAdapter(adapter);

			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Intent intent = new Intent(getBaseContext(),
							taskdetails3.class);
					intent.putExtra("caseid", applicationno[position]); // application no
					// Reads the field taskT when the item is clicked, so a later rebuild changes
					// which array this listener sees.
					intent.putExtra("tasktype", taskT[position]);
					intent.putExtra("userid", userid);

					final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					// GPS has to be switched on before a case opens; otherwise the system location
					// settings screen is shown and the case does not open.
					if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

						isInternetPresent = cd.isConnectingToInternet();

						// With GPS on, a connection is also needed, and without one only a toast
						// appears.
						if (isInternetPresent) {
							startActivity(intent);
						} else {
							Toast.makeText(getApplication(),
									"No Internet Connection",
									Toast.LENGTH_LONG).show();
						}

					} else {
						Intent gpsOptionsIntent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(gpsOptionsIntent);
					}

				}
			});
			c.close();
			r.close();

		} catch (Exception e) {

		}

	}

	public void accessWebService1Localities() {
		new SoapAccessTaskLocalities().execute("USD", "LKR");
	}

	/**
	 * Fetches the locality list for the user and replaces the local copy through funLocalities.
	 */
	private class SoapAccessTaskLocalities extends
			AsyncTask<String, Void, String> {

		private ProgressDialog progress = null;

		@Override
		protected void onPostExecute(String result) {

			if (result.equals("error")) {

			}

			else {
				// Only this task maps a failed call to "error", so a network failure leaves the
				// stored localities in place.
				funLocalities(result);
			}

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";

			String SOAP_ACTION2 = "http://tempuri.org/LocalityList";
			String METHOD_NAME2 = "LocalityList";
			String NAMESPACE = "http://tempuri.org/";

			String URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");

			try {

				SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME2);

				PropertyInfo propertyinfo1 = new PropertyInfo();
				propertyinfo1.setName("userid");
				propertyinfo1.setValue(userid);
				propertyinfo1.setType(String.class);
				request1.addProperty(propertyinfo1);

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope2.setOutputSoapObject(request1);

				envelope2.dotNet = true;

				HttpTransportSE transport1 = new HttpTransportSE(URL);

				transport1.call(SOAP_ACTION2, envelope2);
				SoapPrimitive resultsString1 = (SoapPrimitive) envelope2
						.getResponse();
				response = resultsString1.toString();
			} catch (Exception e) {
				response = "error";
			}
			return response;
		}

	}

	/**
	 * Clears the local locality table and inserts each "~" piece of the reply; "LA~LB" stores two
	 * entries, and an empty reply stores a single empty entry.
	 */
	public void funLocalities(String data) {
		myDbHelper.deleteLocalities();
		String[] temp = data.split("~");
		for (int i = 0; i < temp.length; i++) {

			myDbHelper.localityInsert(temp[i]);

		}

	}

	public void accessWebServiceFingerLogin() {
		new SoapAccessFingerLogin().execute("USD", "LKR");
	}

	/**
	 * Sends the string built by funFingerLogin to the service method LoginSuccess and hands the
	 * reply to FingerLogin.
	 */
	private class SoapAccessFingerLogin extends AsyncTask<String, Void, String> {

		private ProgressDialog progress = null;

		@Override
		protected void onPostExecute(String result) {

			// A failed call returns "" rather than "error", so this toast shows only when the
			// server itself replies with "error".
			if (result.equals("error")) {
				Toast.makeText(getApplicationContext(), "Error",
						Toast.LENGTH_LONG).show();
			}

			else {
				try {
					FingerLogin(result);
				} catch (Exception e) {

				}
			}

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";

			String SOAP_ACTION2 = "http://tempuri.org/LoginSuccess";
			String METHOD_NAME2 = "LoginSuccess";
			String NAMESPACE = "http://tempuri.org/";
			String URL;
			URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");

			try {

				SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME2);

				PropertyInfo propertyinfo1 = new PropertyInfo();
				propertyinfo1.setName("data");
				propertyinfo1.setValue(device_id);
				propertyinfo1.setType(String.class);
				request1.addProperty(propertyinfo1);

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope2.setOutputSoapObject(request1);

				envelope2.dotNet = true;

				HttpTransportSE transport1 = new HttpTransportSE(URL);

				transport1.call(SOAP_ACTION2, envelope2);

				SoapPrimitive resultsString1 = (SoapPrimitive) envelope2
						.getResponse();
				response = resultsString1.toString();
			} catch (Exception e) {

			}
			return response;
		}

	}

	/**
	 * Builds the LoginSuccess payload as user id, user id again and app version, joined by "#" and
	 * ended by "~"; user "u7" with version "2.0.8" gives "u7#u7#2.0.8~".
	 */
	public void funFingerLogin() {
		device_id = "";
		device_id = device_id + userid + "#" + userid + "#" + version_text
				+ "~";

		if (!device_id.equals("")) {

			accessWebServiceFingerLogin();
		}

	}

	/**
	 * Walks the reply records and compares field 1 of each with the current user; a record without
	 * "#" throws an index exception, which SoapAccessFingerLogin catches.
	 */
	public void FingerLogin(String data) {
		String[] temp = data.split("~");
		for (int i = 0; i < temp.length; i++) {

			String name[] = temp[i].split("#");
			if (name[1].equals(userid)) {

			}
		}
	}

	public void accessWebService1() {
		new SoapAccessTask1().execute("USD", "LKR");
	}

	/**
	 * Sends the payload in cno to the service method uploadmultipleimg1 and passes the reply to
	 * uploaddata.
	 */
	private class SoapAccessTask1 extends AsyncTask<String, Void, String> {

		private ProgressDialog progress = null;

		@Override
		protected void onPostExecute(String result) {

			if (result.equals("error")) {

			}

			else {
				try {
					uploaddata(result);
				} catch (Exception e) {

				}
			}

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";

			String SOAP_ACTION2 = "http://tempuri.org/uploadmultipleimg1";
			String METHOD_NAME2 = "uploadmultipleimg1";
			String NAMESPACE = "http://tempuri.org/";
			String URL;
			URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");

			try {

				SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME2);

				PropertyInfo propertyinfo1 = new PropertyInfo();
				propertyinfo1.setName("caseno");
				propertyinfo1.setValue(cno);
				propertyinfo1.setType(String.class);
				request1.addProperty(propertyinfo1);

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope2.setOutputSoapObject(request1);

				envelope2.dotNet = true;

				HttpTransportSE transport1 = new HttpTransportSE(URL);

				transport1.call(SOAP_ACTION2, envelope2);
				SoapPrimitive resultsString1 = (SoapPrimitive) envelope2
						.getResponse();
				response = resultsString1.toString();
			} catch (Exception e) {

			}
			return response;
		}

	}

	/**
	 * Uploads completed cases one at a time. It first runs logout(), which opens the login screen
	 * when no working login row exists, though this method still continues. It then selects
	 * completed cases not yet marked casestatus '1' and puts only the first into cno, in the form
	 * column2#column4#column13#column14#column16#column15#column17#column18#column19~. When none
	 * remain it refreshes the counter and the list; otherwise both upload tasks start.
	 */
	public void uploadata() {
		logout();
		cno = "";

		DataBaseHelper r = new DataBaseHelper(this);
		database = r.getWritableDatabase();
		Cursor c = database
				.rawQuery(
						"SELECT * FROM datamaster where sile_status='Complete' and casestatus !='1' and assign_to=?",
						new String[] { userid });

		int k = 0;
		try {
			while (c.moveToNext()) {
				// only the first completed case is sent per call
				if (k < 1) {

					// Columns 16 and 15 are sent in that order, so the server must read the fifth
					// and sixth fields accordingly.
					cno = cno + c.getString(2) + "#" + c.getString(4) + "#"
							+ c.getString(13) + "#" + c.getString(14) + "#"
							+ c.getString(16) + "#" + c.getString(15) + "#"
							+ c.getString(17) + "#" + c.getString(18) + "#"
							+ c.getString(19) + "~";

				}

				k++;
			}
			if (cno.equals("")) {
				totalcase();
			} else {

				// Both tasks read cno when they run, and each of their replies goes to uploaddata,
				// so one round can start the next round twice.
				accessWebService1();
				accessWebService7();

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Marks each "~" record of the reply through upda using its first two "#" fields, then calls
	 * uploadata for the next case. The loop depends on upda setting casestatus to '1', since
	 * otherwise the same case would be chosen again.
	 */
	public void uploaddata(String data1) {
		String[] temp1 = data1.split("~");
		for (int i = 0; i < temp1.length; i++) {
			String[] temp2 = temp1[i].split("#");
			myDbHelper.upda(temp2[0], temp2[1]);
		}

		uploadata();
	}

	public void accessWebService7() {
		new SoapAccessTask7().execute("USD", "LKR");
	}

	/**
	 * Sends cno to the service method completetask; its reply goes through uploaddata just like
	 * SoapAccessTask1's.
	 */
	private class SoapAccessTask7 extends AsyncTask<String, Void, String> {

		private ProgressDialog progress = null;

		@Override
		protected void onPostExecute(String result) {

			if (result.equals("error")) {

			}

			else {
				try {
					uploaddata(result);
				} catch (Exception e) {

				}
			}

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";

			String SOAP_ACTION2 = "http://tempuri.org/completetask";
			String METHOD_NAME2 = "completetask";
			String NAMESPACE = "http://tempuri.org/";
			String URL;
			URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");

			try {

				SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME2);

				PropertyInfo propertyinfo1 = new PropertyInfo();
				propertyinfo1.setName("caseno");
				propertyinfo1.setValue(cno);
				propertyinfo1.setType(String.class);
				request1.addProperty(propertyinfo1);

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope2.setOutputSoapObject(request1);

				envelope2.dotNet = true;

				HttpTransportSE transport1 = new HttpTransportSE(URL);

				transport1.call(SOAP_ACTION2, envelope2);
				SoapPrimitive resultsString1 = (SoapPrimitive) envelope2
						.getResponse();
				response = resultsString1.toString();
			} catch (Exception e) {

			}
			return response;
		}

	}

	/**
	 * Same single-case selection as uploadata, but it sends only six fields (columns 2, 4, 13, 14,
	 * 16, 15) and calls completetask alone.
	 */
	public void uploadata1() {
		logout();
		cno = "";

		DataBaseHelper r = new DataBaseHelper(this);
		database = r.getWritableDatabase();
		Cursor c = database
				.rawQuery(
						"SELECT * FROM datamaster where sile_status='Complete' and casestatus !='1' and assign_to=?",
						new String[] { userid });

		int k = 0;
		try {
			while (c.moveToNext()) {

				if (k < 1) {

					cno = cno + c.getString(2) + "#" + c.getString(4) + "#"
							+ c.getString(13) + "#" + c.getString(14) + "#"
							+ c.getString(16) + "#" + c.getString(15) + "~";

				}

				k++;
			}
			if (cno.equals("")) {
				totalcase();
			} else {

				accessWebService7();

			}
		} catch (Exception e) {
		}

	}

	/**
	 * Same as uploaddata: it marks the returned records and continues with uploadata, not
	 * uploadata1.
	 */
	public void uploaddata1(String data1) {
		String[] temp1 = data1.split("~");
		for (int i = 0; i < temp1.length; i++) {
			String[] temp2 = temp1[i].split("#");
			myDbHelper.upda(temp2[0], temp2[1]);
		}

		uploadata();
	}

	/**
	 * Counts completed cases and all cases for the user and shows them as completed/total, so 3
	 * completed out of 10 shows "3/10"; it then rebuilds the list with fun.
	 */
	public void totalcase() {

		DataBaseHelper r = new DataBaseHelper(this);
		database = r.getWritableDatabase();

		Cursor c = database.rawQuery("select * from datamaster where "
				+ "sile_status='Complete' and assign_to=? ",
				new String[] { userid });
		Cursor c1 = database.rawQuery("select * from datamaster where "
				+ "assign_to=?", new String[] { userid });

		try {

			int total = c1.getCount();
			int completed = c.getCount();

			TextView grp = (TextView) findViewById(R.id.tvTotalcase);
			grp.setText(completed + "/" + total);

		} catch (Exception e) {

		}

		fun();

	}

	/**
	 * Sets userid from column 1 of the login rows with login '1' and working 'Y'; with several
	 * such rows the last one read wins, and with none userid is left unchanged.
	 */
	public void logincase() {
		DataBaseHelper r = new DataBaseHelper(this);
		database = r.getWritableDatabase();
		Cursor d = database.rawQuery("select * from login where login='1'and"
				+ " working='Y'", null);

		try {

			while (d.moveToNext()) {
				userid = d.getString(1);

			}

		} catch (Exception e) {

		}

	}

	@Override
	public void onBackPressed() {
		if (backButtonCount >= 1) {

			// Goes to the home screen rather than finishing, so this activity stays in the back
			// stack.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			Toast.makeText(this,
					"Press the back button once again" + " to close the application.",
					Toast.LENGTH_SHORT).show();
			backButtonCount++;
		}
	}

	/**
	 * Filters the current selection by the search box text. It runs the same stage and type
	 * queries as fun, then keeps each row where any space-separated word in columns 1 to 9 begins
	 * with the text, comparing in upper case. A search for "ra" becomes "RA" and matches the word
	 * "Ramesh". An empty box has length 0, so the empty prefix matches every row whose column 1 is
	 * not null.
	 */
	public void searchdata() {

		String aname = "";
		String bname = "";
		String cname = "";
		String tname = "";
		String tattime = "";
		EditText et1 = (EditText) findViewById(R.id.etsearch1);
		String searchmanual = et1.getText().toString().toUpperCase();
		int textlength;
		// The prefix length comes from the box contents, which have the same length as
		// searchmanual.
		textlength = et1.length();

		String name = taskstatus;
		String name1 = tType;

		DataBaseHelper r = new DataBaseHelper(welcome.this);
		database = r.getWritableDatabase();
		Cursor c = null;
		if (name.equals("ALL") && name1.equals("NEW")) {
			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("ALL") && name1.equals("TODAY")) {
			c = database.rawQuery("SELECT * FROM datamaster WHERE alt_date =?"
					+ " and assign_to=?"
					+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ", new String[] { date, userid });

		}
		if (name.equals("ALL") && name1.equals("COMPLETE")) {
			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("RV") && name1.equals("NEW")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and task_type= 'RV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("RV") && name1.equals("TODAY")) {

			c = database.rawQuery("SELECT * FROM datamaster WHERE alt_date =?"
					+ " and task_type= 'RV' and assign_to=?"
					+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ", new String[] { date, userid });

		}
		if (name.equals("RV") && name1.equals("COMPLETE")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and task_type= 'RV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("BV") && name1.equals("NEW")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and task_type='BV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("BV") && name1.equals("TODAY")) {

			c = database.rawQuery("SELECT * FROM datamaster WHERE alt_date =?"
					+ " and task_type='BV' and assign_to=?"
					+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ", new String[] { date, userid });

		}
		if (name.equals("BV") && name1.equals("COMPLETE")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and task_type='BV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("MEBV") && name1.equals("NEW")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and task_type='MEBV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("MEBV") && name1.equals("TODAY")) {

			c = database.rawQuery("SELECT * FROM datamaster WHERE alt_date =?"
					+ " and task_type='MEBV' and assign_to=?"
					+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ", new String[] { date, userid });

		}
		if (name.equals("MEBV") && name1.equals("COMPLETE")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and task_type='MEBV' and assign_to=?"
									+ "  and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("MERV") && name1.equals("NEW")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and task_type='MERV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("MERV") && name1.equals("TODAY")) {

			c = database.rawQuery("SELECT * FROM datamaster WHERE alt_date =?"
					+ " and task_type='MERV' and assign_to=?"
					+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ", new String[] { date, userid });

		}
		if (name.equals("MERV") && name1.equals("COMPLETE")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and task_type='MERV' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("ROVR") && name1.equals("NEW")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Assigned' and task_type= 'ROVR' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}
		if (name.equals("ROVR") && name1.equals("TODAY")) {

			c = database.rawQuery("SELECT * FROM datamaster WHERE alt_date =?"
					+ " and task_type= 'ROVR' and assign_to=?"
					+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ", new String[] { date, userid });

		}
		if (name.equals("ROVR") && name1.equals("COMPLETE")) {

			c = database
					.rawQuery(
							"SELECT * FROM datamaster WHERE sile_status ='Complete' and task_type= 'ROVR' and assign_to=?"
									+ " and (Acceptance = 'NULL' or Acceptance= '(NULL)' or Acceptance= '') ",
							new String[] { userid });

		}

		try {
			while (c.moveToNext()) {

				// match the search text against the start of each word in columns 1..9, in any letter case
				columns: for (int i = 1; i <= 9; i++) {
					String dbvalue = c.getString(i);
					// A null column makes split throw, the outer catch ends the search, and the
					// list keeps what it showed before.
					String[] stringArray = dbvalue.split(" ");

					for (int k = 0; k < stringArray.length; k++) {

						// Words shorter than the search text are skipped, so substring never reads
						// past the end of a word.
						if (stringArray[k].length() >= textlength) {
							String s = stringArray[k].substring(0, textlength).toUpperCase();
							if (s.equals(searchmanual)) {

								// Matches are built up as "#"-separated strings in parallel, so
								// entry i of each array below belongs to the same row.
								tname = tname + c.getString(4) + "#";
								aname = aname + c.getString(2) + "#";
								bname = bname + c.getString(3) + "#";
								cname = cname + c.getString(5) + "#";
								tattime = tattime + c.getString(140) + "#";
								break columns; // each record is listed once
							}
						}

					}

				}

			}

			String[] taskT = null;
			String[] applicationno = null;
			String[] nameappl = null;
			String[] location1 = null;
			String[] tasktat1 = null;

			// With no matches, empty arrays give an empty list, because splitting "" would produce
			// one empty entry.
			if (aname.equals("")) {
				applicationno = new String[0];
				taskT = new String[0];
				nameappl = new String[0];
				location1 = new String[0];
				tasktat1 = new String[0];
			} else {
				taskT = tname.split("#");
				applicationno = aname.split("#");
				nameappl = bname.split("#");
				location1 = cname.split("#");
				tasktat1 = tattime.split("#");

			}

			// Copied into final locals so the anonymous click listener can capture them.
			final String[] caseIds = applicationno;
			final String[] taskTypes = taskT;

			CustomList adapter = new CustomList(welcome.this, applicationno,
					nameappl, location1, taskT, tasktat1);
			ListView listView = (ListView) findViewById(R.id.listView1);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Intent intent = new Intent(getBaseContext(),
							taskdetails3.class);
					intent.putExtra("caseid", caseIds[position]); // application no
					intent.putExtra("tasktype", taskTypes[position]);
					intent.putExtra("userid", userid); // user id

					final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

						isInternetPresent = cd.isConnectingToInternet();

						if (isInternetPresent) {
							startActivity(intent);
						} else {
							Toast.makeText(getApplication(),
									"No Internet Connection",
									Toast.LENGTH_LONG).show();
						}

					} else {
						Intent gpsOptionsIntent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(gpsOptionsIntent);
					}

				}
			});

		} catch (Exception e) {

		}

	}

	public void accessWebServiceVersion() {
		new SoapAccessTaskVersion().execute("USD", "LKR");
	}

	/**
	 * Sends an update statement that stores version_text in App_Version for this user through the
	 * service method query; the reply is discarded.
	 */
	class SoapAccessTaskVersion extends AsyncTask<String, Void, String> {

		private ProgressDialog progress = null;

		@Override
		protected void onPostExecute(String result) {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... arg0) {
			String response = "";

			String SOAP_ACTION2 = "http://tempuri.org/query";
			String METHOD_NAME2 = "query";
			String NAMESPACE = "http://tempuri.org/";
			String URL;
			URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");

			try {
				// Single quotes in the values are doubled before they are placed in the statement;
				// see escapeSqlLiteral.
				String query = "update codemaster set "
						+ "App_Version= '" + escapeSqlLiteral(version_text) + "'"
						+ " where  username='" + escapeSqlLiteral(userid) + "'";

				SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME2);

				PropertyInfo propertyinfo1 = new PropertyInfo();
				propertyinfo1.setName("query");
				propertyinfo1.setValue(query);
				request1.addProperty(propertyinfo1);
				propertyinfo1.setType(String.class);

				PropertyInfo propertyinfo3 = new PropertyInfo();
				propertyinfo3.setName("application");
				// Sends the field applicationno, which is separate from the local arrays fun
				// builds.
				propertyinfo3.setValue(applicationno);
				request1.addProperty(propertyinfo3);
				propertyinfo3.setType(String.class);

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope2.setOutputSoapObject(request1);

				envelope2.dotNet = true;

				HttpTransportSE transport1 = new HttpTransportSE(URL);

				transport1.call(SOAP_ACTION2, envelope2);
				SoapPrimitive resultsString1 = (SoapPrimitive) envelope2
						.getResponse();
				response = resultsString1.toString();
			} catch (Exception e) {

			}
			return response;
		}

	}

	public void accessWebServiceTimeAcceptance() {
		new SoapAccessTaskTimeAcceptance().execute("USD", "LKR");
	}

	/**
	 * Sends an update statement through the service method query that sets Acceptance to 'Yes' for
	 * this user's Assigned cases on the server; the local list shows only cases whose Acceptance
	 * is empty or 'NULL'.
	 */
	class SoapAccessTaskTimeAcceptance extends
			AsyncTask<String, Void, String> {

		private ProgressDialog progress = null;

		@Override
		protected void onPostExecute(String result) {

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... arg0) {
			String response = "";

			String SOAP_ACTION2 = "http://tempuri.org/query";
			String METHOD_NAME2 = "query";
			String NAMESPACE = "http://tempuri.org/";
			String URL;
			URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");

			try {
				String query = "update datamaster set "
						+ "Acceptance='Yes'"
						+ " where file_status= 'Assigned' and " + "Assign_to='"
						+ escapeSqlLiteral(userid) + "'";

				SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME2);

				PropertyInfo propertyinfo1 = new PropertyInfo();
				propertyinfo1.setName("query");
				propertyinfo1.setValue(query);
				request1.addProperty(propertyinfo1);
				propertyinfo1.setType(String.class);

				PropertyInfo propertyinfo3 = new PropertyInfo();
				propertyinfo3.setName("application");
				propertyinfo3.setValue(applicationno);
				request1.addProperty(propertyinfo3);
				propertyinfo3.setType(String.class);

				SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope2.setOutputSoapObject(request1);

				envelope2.dotNet = true;

				HttpTransportSE transport1 = new HttpTransportSE(URL);

				transport1.call(SOAP_ACTION2, envelope2);
				SoapPrimitive resultsString1 = (SoapPrimitive) envelope2
						.getResponse();
				response = resultsString1.toString();
			} catch (Exception e) {

			}
			return response;
		}

	}

	// checks which server address is reachable

	class RetrieveFeedTask extends AsyncTask<String, Void, Boolean> {

		private Exception exception;

		/**
		 * Tries a TCP connection to the host and port of the first address and stores that address
		 * in accessibleUrl on success, or the other address on failure, returning whether the
		 * connection worked.
		 */
		protected Boolean doInBackground(String... params) {

			Socket socket;
			try {
				URL url = new URL("http://203.0.113.20:3324/CommonWeb4.asmx");

				socket = new Socket(url.getHost(), url.getPort());
				accessibleUrl = "http://203.0.113.20:3324/CommonWeb4.asmx";

			} catch (IOException ex) {
				accessibleUrl = "http://203.0.113.10:3324/CommonWeb4.asmx";

				return false;
			}
			try {
				// Reached only after a successful connect, so the socket is set here; a failed
				// close is ignored and the result stays true.
				socket.close();
			} catch (IOException ex) {
			}

			return true;
		}

		protected void onPostExecute(Boolean result) {

		}
	}

	/**
	 * Rebuilds gpsdata from every row of the gps table, three columns per row; two rows a,b,c and
	 * d,e,f give "a#b#c~d#e#f~". A read error keeps the rows collected up to that point.
	 */
	public void gpstracker() {

		gpsdata = ""; // the rows are read anew each time
		DataBaseHelper r = new DataBaseHelper(this);
		database = r.getWritableDatabase();
		Cursor c = database
				.rawQuery(
						"SELECT * FROM gps", null);
		try {
			while (c.moveToNext()) {
				gpsdata = gpsdata + c.getString(0) + "#" + c.getString(1) + "#"
						+ c.getString(2) + "~";
			}
		} catch (Exception e) {
		}
		if (gpsdata.equals("")) {

		}

	}

	/**
	 * Doubles each single quote so the value stays inside a quoted SQL literal, so "o'neil"
	 * becomes "o''neil"; null passes through unchanged.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Refreshes the local counter and list, then starts the task download, whose reply fun1 stores
	 * later on the main thread.
	 */
	public void ank() {
		totalcase();
		accessWebService();
	}

	/**
	 * Opens the login screen when the login table has no working row for this username; it returns
	 * normally either way, so callers keep running.
	 */
	public void logout() {
		DataBaseHelper r = new DataBaseHelper(this);
		database = r.getWritableDatabase();
		Cursor c = database
				.rawQuery(
						"SELECT * FROM login where username=?"
								+ " and working='Y'", new String[] { userid });
		int flag = 0;
		try {
			while (c.moveToNext()) {

				flag = 1;
			}
			if (flag == 1) {

			} else {
				Intent in2 = new Intent(getBaseContext(), main.class);
				startActivity(in2);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Reads column 1 from one row per alt_date group, takes the last three values in cursor order
	 * and passes them to deleteRecode, so groups d1 to d5 pass d5, d4 and d3. With fewer than
	 * three groups the index read fails, nothing is deleted, and the counter and list are still
	 * refreshed.
	 */
	public void delete() {

		String datename = "";

		DataBaseHelper r = new DataBaseHelper(this);
		database = r.getWritableDatabase();
		Cursor c = database.rawQuery("select * from datamaster group by "
				+ "alt_date", null);

		try {

			while (c.moveToNext()) {

				datename = datename + c.getString(1) + "#";
			}
			String[] temp = datename.split("#");
			int position = temp.length;
			String newdate1 = temp[position - 1];
			String newdate2 = temp[position - 2];
			String newdate3 = temp[position - 3];
			r.deleteRecode(newdate1, newdate2, newdate3);

		} catch (Exception e) {

		}

		totalcase();
	}

}
