/*
 * Shows the signed-in user's cases in two lists: open ones (Assigned and accepted), whose rows
 * open taskdetails3, and completed ones, shown through MyAdapter2. Both lists come from cases(),
 * which turns each matching datamaster row into a Bean.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class welcome2 extends Activity {

	String userid = "";
	DataBaseHelper myDbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome2);
		userid = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
				.getString("userid", "");
		myDbHelper = new DataBaseHelper(this);

		// open is final so the click listener reads the same list the adapter shows, and position
		// indexes both.
		final List<Bean> open = cases("sile_status='Assigned' and Acceptance='Yes'");
		ListView list = (ListView) findViewById(R.id.listView2);
		list.setAdapter(new MyAdapter(this, open));
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getBaseContext(), taskdetails3.class);
				intent.putExtra("caseid", open.get(position).getData());
				intent.putExtra("tasktype", open.get(position).getTask());
				intent.putExtra("userid", userid);
				startActivity(intent);
			}
		});

		ListView completed = (ListView) findViewById(R.id.listView3);
		completed.setAdapter(new MyAdapter2(this, cases("sile_status='Complete'")));
	}

	/**
	 * condition is pasted into the SQL as it stands and joined to the user filter with "and"; only
	 * userid, read from MyPrefs, is bound as a parameter.
	 */
	List<Bean> cases(String condition) {
		List<Bean> beans = new ArrayList<Bean>();
		Cursor c = myDbHelper.getWritableDatabase().rawQuery(
				"SELECT * FROM datamaster WHERE " + condition + " and assign_to=?",
				new String[] { userid });
		while (c.moveToNext()) {
			// Bean gets columns 2, 3, 5, 4, 13, 22, 23, 140 and 1 in that order, following
			// DataBaseHelper's column layout, plus white as its colour.
			beans.add(new Bean(c.getString(2), c.getString(3), c.getString(5),
					c.getString(4), c.getString(13), Color.WHITE, c.getString(22),
					c.getString(23), c.getString(140), c.getString(1)));
		}
		c.close();
		return beans;
	}
}
