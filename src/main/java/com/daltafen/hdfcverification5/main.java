/*
 * Sign-in screen. If a userid is already saved in MyPrefs it goes straight to welcome. Otherwise,
 * once both fields are filled, a background SOAP call fetches the whole user list as one string,
 * fun12 merges it into the login table, and login() checks the typed pair against that local copy.
 * A match sets the row's login flag, saves the userid for the next start and opens welcome.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class main extends Activity implements OnClickListener {

	EditText etuserid, etpassword;
	Button blogin;
	String userid = "", password = "";
	DataBaseHelper myDbHelper;
	private SQLiteDatabase database;
	/**
	 * When set, the "service.url" system property replaces the default endpoint.
	 */
	final String URL = System.getProperty("service.url",
			"http://203.0.113.10:3324/CommonWeb4.asmx");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		// finish() and return keep the login layout from loading for a signed-in user.
		if (prefs.getString("userid", null) != null) {
			startActivity(new Intent(this, welcome.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_main);
		myDbHelper = new DataBaseHelper(this);
		etuserid = (EditText) findViewById(R.id.etuserid);
		etpassword = (EditText) findViewById(R.id.etpassword);
		blogin = (Button) findViewById(R.id.blogin);
		blogin.setOnClickListener(this);
	}

	public void onClick(View view) {
		// Only the user id is trimmed; the password is compared exactly as typed.
		userid = etuserid.getText().toString().trim();
		password = etpassword.getText().toString();
		if (userid.equals("") || password.equals("")) {
			Toast.makeText(this, "Enter user id and password",
					Toast.LENGTH_LONG).show();
		} else {
			new SoapAccessTask().execute("USD", "LKR");
		}
	}

	private class SoapAccessTask extends AsyncTask<String, Void, String> {
		private ProgressDialog progress = null;

		protected void onPreExecute() {
			progress = ProgressDialog.show(main.this, null, "Please Wait...");
		}

		/**
		 * The request sends no parameters. Any failure, from the network to a reply that is not a
		 * primitive, leaves the result "".
		 */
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
			progress.dismiss();
			// Both "error" and an empty result count as an unreachable server, and the local table
			// is then left untouched.
			if (result.equals("error") || result.equals("")) {
				Toast.makeText(getApplicationContext(), "Cannot reach the server",
						Toast.LENGTH_LONG).show();
			} else {
				// login() must follow fun12 so that a user or password just changed on the server
				// already matches locally.
				fun12(result);
				login();
			}
		}
	}

	// keeps the users of the server's reply, as Photo2.fun12 does
	public void fun12(String result) {
		// Records are split on "~" and fields on "#". Each record needs at least six fields
		// (username, password, name, mobile, branch, working), as in "u1#pw#N#M#B#Y", or count[5]
		// throws.
		String pair[] = result.split("~");
		for (int a = 0; a < pair.length; a++) {
			String count[] = pair[a].split("#");
			database = myDbHelper.getWritableDatabase();
			Cursor cursor = database.rawQuery(
					"SELECT * FROM login WHERE username =? ",
					new String[] { count[0] });
			// An unknown username is inserted and a known one is overwritten, so repeated logins
			// never duplicate a user.
			if (cursor.getCount() == 0) {
				myDbHelper.leadinsert(count[0], count[1], count[2], count[3],
						count[4], count[5]);
			} else {
				myDbHelper.leadlogin(count[0], count[1], count[2], count[3],
						count[4], count[5]);
			}
			cursor.close();
		}
	}

	public void login() {
		database = myDbHelper.getWritableDatabase();
		// Only rows marked working='Y' can sign in, whatever the password.
		Cursor cursor = database.rawQuery(
				"SELECT * FROM login WHERE username=? and password=? and working='Y'",
				new String[] { userid, password });
		boolean found = cursor.moveToNext();
		cursor.close();
		if (found) {
			database.execSQL("update login set login='1' where username=?",
					new Object[] { userid });
			SharedPreferences.Editor editor = getSharedPreferences("MyPrefs",
					Context.MODE_PRIVATE).edit();
			editor.putString("userid", userid);
			editor.commit();
			startActivity(new Intent(this, welcome.class));
			finish();
		} else {
			Toast.makeText(this, "Wrong user id or password",
					Toast.LENGTH_LONG).show();
		}
	}
}
