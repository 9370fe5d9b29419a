/*
 * Shows one case of the signed-in user and hands it on to Photo2. The case key (caseid, tasktype,
 * userid) arrives as extras from welcome2, and onCreate fills the labels from the matching
 * datamaster row. The visit button passes the same key, under names ending in "1", together with
 * the device id, to Photo2.
 */
package com.daltafen.hdfcverification5;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class taskdetails3 extends Activity implements OnClickListener {

	String caseid, tasktype, userid;
	Button visit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taskdetails3);
		Bundle extras = getIntent().getExtras();
		caseid = extras.getString("caseid");
		tasktype = extras.getString("tasktype");
		userid = extras.getString("userid");
		visit = (Button) findViewById(R.id.bvisit);
		visit.setOnClickListener(this);

		// Reads by position: 1 alt_date, 2 application_no, 3 contact_person, 4 task_type, 5
		// address, 7 city, 9 pincode, following the column order in DataBaseHelper.
		Cursor c = new DataBaseHelper(this).getWritableDatabase().rawQuery(
				"SELECT * FROM datamaster WHERE application_no=? and task_type=? and assign_to=?",
				new String[] { caseid, tasktype, userid });
		// With no matching row, the labels keep their layout text.
		if (c.moveToNext()) {
			((TextView) findViewById(R.id.tvcaseno)).setText(c.getString(2));
			((TextView) findViewById(R.id.tvname)).setText(c.getString(3));
			((TextView) findViewById(R.id.tvaddress)).setText(c.getString(5)
					+ ", " + c.getString(7) + " " + c.getString(9));
			((TextView) findViewById(R.id.tvtasktype)).setText(c.getString(4));
			((TextView) findViewById(R.id.tvaltdate)).setText(c.getString(1));
		}
		c.close();
	}

	public void onClick(View view) {
		Intent intent = new Intent(getBaseContext(), Photo2.class);
		intent.putExtra("caseid1", caseid);
		intent.putExtra("tasktype1", tasktype);
		intent.putExtra("userid1", userid);
		intent.putExtra("imei", deviceId());
		startActivity(intent);
	}

	// the phone's device id where the app may read it, else empty
	@SuppressWarnings("deprecation")
	String deviceId() {
		// Returns "" when the permission is missing, when the system refuses with
		// SecurityException, or when the id is null, so Photo2 always gets a string.
		try {
			if (ActivityCompat.checkSelfPermission(this,
					Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
				String id = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();
				return id == null ? "" : id;
			}
		} catch (SecurityException e) {
			// newer Android keeps the device id from apps
		}
		return "";
	}
}
