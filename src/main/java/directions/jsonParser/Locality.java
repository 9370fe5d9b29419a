/*
 * Counts the signed-in user's cases in each locality stored under gps userid '0' and numbers the
 * localities by rank. Tapping any row opens welcome2.
 */
package directions.jsonParser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.daltafen.hdfcverification5.DataBaseHelper;
import com.daltafen.hdfcverification5.LocalityAdapter;
import com.daltafen.hdfcverification5.R;
import com.daltafen.hdfcverification5.welcome2;

/**
 * The localities of the store with the number of the user's cases in each, the fullest first:
 * that order is their priority.
 */
public class Locality extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locality);
		String userid = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
				.getString("userid", "");

		SQLiteDatabase database = new DataBaseHelper(this).getWritableDatabase();
		// The LEFT JOIN keeps localities with no case, and count(d.application_no) gives them 0
		// because it skips NULLs; the user filter sits in ON so it does not drop them. Ties sort
		// by name: with A at 1 case, B at 3 and C at 1, the order is B, A, C.
		Cursor c = database.rawQuery("SELECT g.locality, count(d.application_no) FROM gps g"
				+ " LEFT JOIN datamaster d ON d.locality = g.locality and d.assign_to=?"
				+ " WHERE g.userid='0' GROUP BY g.locality ORDER BY 2 DESC, 1",
				new String[] { userid });
		String[] locality = new String[c.getCount()];
		String[] locality_no = new String[c.getCount()];
		String[] locality_Priority = new String[c.getCount()];
		// i counts the rows read, so the priority is the 1-based rank, for example B "1", A "2", C
		// "3".
		for (int i = 0; c.moveToNext(); i++) {
			locality[i] = c.getString(0);
			locality_no[i] = c.getString(1);
			locality_Priority[i] = String.valueOf(i + 1);
		}
		c.close();

		ListView list = (ListView) findViewById(R.id.listLocality);
		list.setAdapter(new LocalityAdapter(this, locality, locality_no, locality_Priority));
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen position is not passed on, so welcome2 opens unfiltered.
				startActivity(new Intent(Locality.this, welcome2.class));
			}
		});
	}
}
