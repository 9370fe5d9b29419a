/*
 * Shows a payout summary screen: onCreate inflates the payout layout, keeps references to nine
 * figure TextViews for case counts and amounts, and makes the back view close the screen through
 * onClick. getDistance is a separate helper that turns two map coordinates into a readable
 * distance string in metres or kilometres.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public class PayOut extends Activity implements View.OnClickListener{
	
	TextView total_cases,assigned_cases,complete_cases,complete_amount,total_amount,basicamt,incentive,penalty,gross,back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payout);
		
		total_cases=(TextView)findViewById(R.id.tv_totalcases);
		assigned_cases=(TextView)findViewById(R.id.tv_assignedcases);
		complete_cases=(TextView)findViewById(R.id.tv_completecases);
		complete_amount=(TextView)findViewById(R.id.tv_completeamount);
		total_amount=(TextView)findViewById(R.id.tv_extectedamount);
		basicamt=(TextView)findViewById(R.id.tv_basicamt);
		incentive=(TextView)findViewById(R.id.tv_incentive);
		penalty=(TextView)findViewById(R.id.tv_penalty);
		gross=(TextView)findViewById(R.id.tv_gross);
		
		back=(TextView)findViewById(R.id.wel_back);
		back.setOnClickListener(this);

		
	}
	public  String getDistance(LatLng StartP, LatLng EndP)
	{
		Location locationA = new Location("One");
		locationA.setLatitude(StartP.latitude);
		locationA.setLongitude(StartP.longitude);
		Location locationB = new Location("Two");
		locationB.setLatitude(EndP.latitude);
		locationB.setLongitude(EndP.longitude);
		float distance = locationA.distanceTo(locationB);
		
		String Dist=""+distance+" M";
		// distanceTo gives metres, and the check is strict, so 1000.0 stays "1000.0 M" while
		// 1500.0 becomes "1.5 KM".
		if(distance>1000)
		{

			float Dist2 =distance/1000;
			Dist=""+Dist2+" KM";

		}
		return Dist;
	}

	@Override
	public void onClick(View v) {
		
		// Only the back view is registered, so any other view reaching this listener is ignored.
		if(v.equals(back)){
			finish();
		}
		
	}

}
