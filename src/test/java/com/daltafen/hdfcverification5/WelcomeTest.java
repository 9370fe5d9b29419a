/*
 * Robolectric tests of the welcome screen, driven through AppTest helpers. download() signs in
 * agent1 and opens the screen once; most tests then open it again and work its spinners, search
 * box, list and logout button. Each test checks the result in three places: the rows in the local
 * tables, what the list adapter holds, and the Intent the screen starts next.
 */
package com.daltafen.hdfcverification5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import directions.jsonParser.Locality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The case counts checked below are 8 in all, 2 under the first type filter, 6 under the second
 * date filter and 1 for "rbl"; they hold only for the data that the helpers seed for agent1.
 */
public class WelcomeTest extends AppTest {

	/** A new user's first welcome: nothing is listed yet, the cases come down. */
	static welcome download() {
		signIn("agent1");
		return open(welcome.class, null);
	}

	@Test
	public void firstStartDownloadsCasesAndLocalitiesAndGoesToLocality() throws Exception {
		welcome screen = download();

		// After the first download the screen moves on to Locality and finishes itself.
		assertEquals(Locality.class.getName(), next(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// Eight cases must be stored for agent1 with the text 'NULL' in Acceptance, not SQL NULL;
		// three localities are stored under userid '0'.
		assertEquals(8, local("select * from datamaster where assign_to='agent1'"
				+ " and sile_status='Assigned' and Acceptance='NULL'").size());
		assertEquals(Arrays.asList("Andheri", "Bandra", "Dadar"),
				local("select locality from gps where userid='0' order by 1"));
		// The app version is read on the server side, not in the local tables.
		assertEquals(Arrays.asList("2.0.8"),
				remote("select App_Version from codemaster where username='agent1'"));
	}

	@Test
	public void listsFiltersAndSearchesTheNewCases() {
		// Only the second opening is checked; the list then shows all 8 downloaded cases.
		download();
		welcome screen = open(welcome.class, null);
		ListView list = (ListView) screen.findViewById(R.id.listView1);

		assertEquals(8, list.getAdapter().getCount());
		assertEquals("0/8", ((TextView) screen.findViewById(R.id.tvTotalcase)).getText().toString());

		((Spinner) screen.findViewById(R.id.spinner2)).setSelection(1); // RV
		settle();
		// The ListView is looked up again after settle() instead of reusing the earlier reference.
		list = (ListView) screen.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());

		((Spinner) screen.findViewById(R.id.spinner2)).setSelection(0); // ALL
		((Spinner) screen.findViewById(R.id.spinner1)).setSelection(1); // TODAY
		settle();
		// With the type filter back at position 0, the date filter at position 1 leaves 6 of the 8
		// cases.
		assertEquals(6, ((ListView) screen.findViewById(R.id.listView1)).getAdapter().getCount());

		((EditText) screen.findViewById(R.id.etsearch1)).setText("rbl");
		screen.findViewById(R.id.bsearch).performClick();
		list = (ListView) screen.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		// A lower-case query finds the upper-case case id, and each adapter item is the case id
		// string.
		assertEquals("RBL2001", list.getAdapter().getItem(0));
	}

	@Test
	public void aTappedCaseOpensItsDetailsOrTheLocationSettings() {
		download();
		welcome screen = open(welcome.class, null);
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		ListView list = (ListView) screen.findViewById(R.id.listView1);

		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The tap on position 2 with GPS on opens taskdetails3 for that row's case id and the
		// signed-in user.
		list.performItemClick(null, 2, 2);
		Intent intent = next(screen);
		assertEquals(taskdetails3.class.getName(), intent.getComponent().getClassName());
		assertEquals(list.getAdapter().getItem(2), intent.getStringExtra("caseid"));
		assertEquals("agent1", intent.getStringExtra("userid"));

		// Each Intent is taken with next() before the second tap, so the settings Intent checked
		// below comes from the tap made with GPS off.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		list.performItemClick(null, 2, 2);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(screen).getAction());
	}

	@Test
	public void logoutForgetsTheUser() {
		download();
		welcome screen = open(welcome.class, null);
		screen.findViewById(R.id.wel_logout).performClick();

		assertEquals(main.class.getName(), next(screen).getComponent().getClassName());
		assertEquals(null, app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
				.getString("userid", null));
	}

	/**
	 * Types the text, presses search and returns the case ids in adapter order; an empty list
	 * means nothing matched.
	 */
	static List<String> search(welcome screen, String text) {
		((EditText) screen.findViewById(R.id.etsearch1)).setText(text);
		screen.findViewById(R.id.bsearch).performClick();
		ListAdapter found = ((ListView) screen.findViewById(R.id.listView1)).getAdapter();
		List<String> cases = new ArrayList<String>();
		for (int i = 0; i < found.getCount(); i++) {
			cases.add((String) found.getItem(i));
		}
		return cases;
	}

	@Test
	public void searchFindsEachListedCaseOnceWhateverTheLettersCase() {
		download();
		// This changes the local row before the screen opens, so AXIS4001 is stored with an empty
		// Acceptance instead of 'NULL'; the searches below still have to find it exactly once.
		new DataBaseHelper(app()).getWritableDatabase().execSQL(
				"update datamaster set Acceptance='' where application_no='AXIS4001'");
		welcome screen = open(welcome.class, null);

		assertEquals(Arrays.asList("19000123456"), search(screen, "andheri"));
		assertEquals(Arrays.asList("AXIS4001"), search(screen, "axis"));

		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		((ListView) screen.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		// The tap uses the list as the "axis" search left it, so position 0 is AXIS4001.
		assertEquals("AXIS4001", next(screen).getStringExtra("caseid"));
	}

	@Test
	public void aStartWithoutTheServiceKeepsTheCasesAndLocalities() {
		download();
		// The screen is opened again with serviceDown(); the same 8 cases and 3 localities must
		// still be there.
		serviceDown();
		open(welcome.class, null);

		assertEquals(8, local("select * from datamaster where assign_to='agent1'"
				+ " and sile_status='Assigned' and Acceptance='NULL'").size());
		assertEquals(Arrays.asList("Andheri", "Bandra", "Dadar"),
				local("select locality from gps where userid='0' order by 1"));
	}
}
