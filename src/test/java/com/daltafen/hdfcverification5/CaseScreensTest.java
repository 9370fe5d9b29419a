/*
 * Drives the screens reached after cases are downloaded: the locality list, welcome2's open and
 * completed lists, and taskdetails3. downloadAndPlan seeds the local store, and every test calls
 * it before opening a screen: it gives three cases a locality and accepts two of them for agent1.
 * Each screen is opened with open, and next gives back the Intent it started, which the tests
 * check by component class and extras. Rows are built by calling the adapter's getView directly,
 * and text reads them.
 */
package com.daltafen.hdfcverification5;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import directions.jsonParser.Locality;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

/** Locality, welcome2 and taskdetails3: the screens between the new cases and the visit. */
public class CaseScreensTest extends AppTest {

	/**
	 * Set by downloadAndPlan and used again by tests that write more rows, so it is null until
	 * that method has run.
	 */
	DataBaseHelper store;

	void downloadAndPlan() {
		// The download comes first so that the cases it brings are in the store before the updates
		// below name them.
		next(WelcomeTest.download());
		store = new DataBaseHelper(app());
		// Two cases share one locality and a third has another, so the locality list counts 2 for
		// the first and 1 for the second.
		store.updateLocality("HDFC1001", "RV", "Bandra");
		store.updateLocality("RBL2001", "MERV", "Bandra");
		store.updateLocality("YES3001", "MEBV", "Dadar");
		// Only two cases are accepted, and the third stays unaccepted, which welcome2's open list
		// relies on.
		store.updateAccept("HDFC1001", "RV", "agent1");
		store.updateAccept("RBL2001", "MERV", "agent1");
	}

	/**
	 * Casts the found view to TextView, so an id that names some other widget throws
	 * ClassCastException, and a view without that id throws NullPointerException.
	 */
	static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void localitiesAreListedByTheirCaseCountAndLeadToWelcome2() {
		downloadAndPlan();
		Locality screen = open(Locality.class, null);
		ListView list = (ListView) screen.findViewById(R.id.listLocality);
		ListAdapter adapter = list.getAdapter();

		assertEquals(3, adapter.getCount());
		// Each row reads name|count|priority. Rows come in falling order of count (2, 1, 0), and
		// the priority numbers them 1 to 3.
		String[] expected = { "Bandra|2|1", "Dadar|1|2", "Andheri|0|3" };
		for (int i = 0; i < 3; i++) {
			android.view.View row = adapter.getView(i, null, list);
			assertEquals(expected[i], text(row, R.id.locality_name) + "|"
					+ text(row, R.id.locality_no) + "|" + text(row, R.id.locality_priority));
		}
		// The click passes a null view and position 0, so only the list's item-click listener
		// decides where it leads.
		list.performItemClick(null, 0, 0);
		assertEquals(welcome2.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void welcome2ListsTheAcceptedOpenAndTheCompletedCases() {
		downloadAndPlan();
		// A picture row for the second accepted case marks it as completed, which moves it from
		// the open list to the completed list.
		store.insertpic("19.1,72.8", "2026-12-17 10:00 AM", "Yes", "a", "b", "c", "d",
				"RBL2001", "MERV");
		welcome2 screen = open(welcome2.class, null);

		ListView open = (ListView) screen.findViewById(R.id.listView2);
		// Only the first accepted case is still open, and the unaccepted case is not listed at
		// all.
		assertEquals(1, open.getAdapter().getCount());
		android.view.View row = open.getAdapter().getView(0, null, open);
		assertEquals("HDFC1001", text(row, R.id.text1));
		assertEquals("Bandra", text(row, R.id.text_locality));
		ListView completed = (ListView) screen.findViewById(R.id.listView3);
		assertEquals(1, completed.getAdapter().getCount());
		assertEquals("RBL2001", text(completed.getAdapter().getView(0, null, completed), R.id.text1));

		open.performItemClick(null, 0, 0);
		// taskdetails3 receives the case id and task type of the clicked row as extras.
		Intent intent = next(screen);
		assertEquals(taskdetails3.class.getName(), intent.getComponent().getClassName());
		assertEquals("HDFC1001", intent.getStringExtra("caseid"));
		assertEquals("RV", intent.getStringExtra("tasktype"));
	}

	@Test
	public void aReusedRowShowsTheTatBarsAndTimeOfItsOwnCase() {
		downloadAndPlan(); // RBL2001's deadline is six hours away
		Calendar soon = Calendar.getInstance();
		soon.add(Calendar.MINUTE, 30);
		// Moves the first case's completion time to 30 minutes from now and gives it a datetime,
		// so the two open rows differ in both the tat bar and the time shown.
		store.getWritableDatabase().execSQL("update datamaster set completion_dt=?,"
				+ " ecpv_datetime='12/17/2026 09:00:00 AM' where application_no='HDFC1001'",
				new Object[] { new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").format(soon.getTime()) });
		ListView open = (ListView) open(welcome2.class, null).findViewById(R.id.listView2);

		// Row 0 is the case due in 30 minutes, and its tat_button4 is hidden.
		android.view.View row = open.getAdapter().getView(0, null, open);
		assertEquals(android.view.View.GONE, row.findViewById(R.id.tat_button4).getVisibility());
		// Passing row 0 back as convertView makes the adapter reuse it, and the asserts check that
		// neither its hidden bar nor its datetime text carries over.
		row = open.getAdapter().getView(1, row, open);
		assertEquals("RBL2001", text(row, R.id.text1));
		assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.tat_button4).getVisibility());
		// The second case has no datetime set, so the reused row must show empty text.
		assertEquals("", text(row, R.id.ecpv_datetime));
	}

	@Test
	public void taskDetailsShowTheCaseAndStartTheVisit() {
		downloadAndPlan();
		// Builds the extras welcome2 would pass, plus the user id.
		Intent intent = new Intent(app(), taskdetails3.class);
		intent.putExtra("caseid", "YES3001");
		intent.putExtra("tasktype", "MEBV");
		intent.putExtra("userid", "agent1");
		taskdetails3 screen = open(taskdetails3.class, intent);

		assertEquals("Neha Joshi", text(screen.getWindow().getDecorView(), R.id.tvname));
		screen.findViewById(R.id.bvisit).performClick();
		Intent visit = next(screen);
		assertEquals(Photo2.class.getName(), visit.getComponent().getClassName());
		// Photo2 gets the same values under names ending in 1, and the imei extra is asserted
		// empty, so the joined string ends in a bar.
		assertEquals("YES3001|MEBV|agent1|", visit.getStringExtra("caseid1") + "|"
				+ visit.getStringExtra("tasktype1") + "|" + visit.getStringExtra("userid1")
				+ "|" + visit.getStringExtra("imei"));
	}
}
