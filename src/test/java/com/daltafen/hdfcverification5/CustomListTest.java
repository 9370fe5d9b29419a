/*
 * Exercises the rows of welcome's list of new cases: their buttons accept or reject a case, and
 * their spinner picks a locality or a transfer. Each result is checked in the phone's store
 * through local and on the server through remote. row downloads the cases and opens welcome, so a
 * test calls it first, and another then finds further rows on that same screen. pick selects a
 * spinner item and calls the item listener directly so that the row reacts at once. queueTasks
 * holds requests back until runQueued, so several can be started before any of them runs.
 */
package com.daltafen.hdfcverification5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import directions.jsonParser.Locality;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CustomListTest extends AppTest {

	/**
	 * Set by row, and another reads its list, so another needs row to have run first.
	 */
	welcome screen;

	/** The row of the given case in welcome's list of new cases. */
	View row(String caseno) {
		next(WelcomeTest.download()); // its Locality
		screen = open(welcome.class, null);
		return another(caseno);
	}

	/** Another row of the same list. */
	View another(String caseno) {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The adapter's items are the case numbers, compared with equals, so a case listed
			// twice yields its first row.
			if (list.getAdapter().getItem(i).equals(caseno)) {
				// Each call builds a fresh row without a convertView, so rows fetched this way
				// never share views.
				return list.getAdapter().getView(i, null, list);
			}
		}
		// Fails naming the case rather than returning null, which would surface later as a
		// NullPointerException.
		throw new AssertionError(caseno + " is not listed");
	}

	void pick(View row, String item) {
		Spinner spinner = (Spinner) row.findViewById(R.id.spinner_locality);
		for (int i = 0; i < spinner.getCount(); i++) {
			// Calling equals on item tolerates null entries in the spinner.
			if (item.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				// The listener is given position and id both set to i, as a user's selection would
				// deliver them.
				spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
				return;
			}
		}
		throw new AssertionError(item + " is not offered");
	}

	@Test
	public void acceptMarksTheCaseHereAndOnTheServer() throws Exception {
		// button2 is the accept button of the row.
		row("HDFC1001").findViewById(R.id.button2).performClick();
		settle();

		assertEquals(Arrays.asList("Yes"), local("select Acceptance from datamaster"
				+ " where application_no='HDFC1001' and task_type='RV'"));
		// The server's copy is looked up by case number alone, without the task type.
		assertEquals(Arrays.asList("Yes"), remote("select Acceptance from datamaster"
				+ " where application_no='HDFC1001'"));
		// Reopening welcome rebuilds the list from the store, and 7 rows remain after this accept.
		assertEquals(7, ((ListView) open(welcome.class, null).findViewById(R.id.listView1))
				.getAdapter().getCount());
	}

	@Test
	public void rejectAsksFirstThenGivesTheCaseBack() throws Exception {
		row("ICICI6001").findViewById(R.id.button1).performClick();
		// Rejecting asks first, and the negative button cancels, so the acceptance column still
		// holds the text NULL.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(Arrays.asList("NULL"), local("select Acceptance from datamaster"
				+ " where application_no='ICICI6001'"));

		row("ICICI6001").findViewById(R.id.button1).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The positive button confirms the reject.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(Arrays.asList("Rejected"), local("select Acceptance from datamaster"
				+ " where application_no='ICICI6001'"));
		// On the server the case loses its assignee, and agent1 moves into assign_to_old, stored
		// with a leading comma.
		assertEquals(Arrays.asList("|,agent1"), remote("select Assign_To, assign_to_old"
				+ " from datamaster where application_no='ICICI6001'"));
	}

	@Test
	public void aLocalityIsKeptAndSentWithTheAcceptance() throws Exception {
		View row = row("RBL2001");
		View submit = row.findViewById(R.id.button_move);
		// Submit stays disabled until a locality has been picked.
		assertFalse(submit.isEnabled());
		pick(row, "Bandra");
		assertTrue(submit.isEnabled());
		submit.performClick();
		settle();

		assertEquals(Arrays.asList("Yes|Bandra"), local("select Acceptance, locality"
				+ " from datamaster where application_no='RBL2001'"));
		// The server keeps the picked locality in its distance column.
		assertEquals(Arrays.asList("Yes|Bandra"), remote("select Acceptance, distance"
				+ " from datamaster where application_no='RBL2001'"));
	}

	@Test
	public void transferGivesTheCaseBack() throws Exception {
		View row = row("AXIS4001");
		// Picking TRANSFER turns submit into a reject: the case becomes Rejected here and loses
		// its assignee on the server.
		pick(row, "TRANSFER");
		row.findViewById(R.id.button_move).performClick();
		settle();

		assertEquals(Arrays.asList("Rejected"), local("select Acceptance from datamaster"
				+ " where application_no='AXIS4001'"));
		assertEquals(Arrays.asList(""), remote("select Assign_To from datamaster"
				+ " where application_no='AXIS4001'"));
	}

	@Test
	public void theLastHandledRowLeadsToLocality() {
		row("YES3001");
		((Spinner) screen.findViewById(R.id.spinner2)).setSelection(4); // MEBV
		settle();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		// Filtering by task type leaves one row, and filtering alone starts no screen.
		assertEquals(1, list.getAdapter().getCount());
		assertNull(next(screen));

		// Accepting the last remaining row leads on to Locality.
		list.getAdapter().getView(0, null, list).findViewById(R.id.button2).performClick();
		settle();
		assertEquals(Locality.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void eachRowSendsItsOwnPickAndALostReplyKeepsIt() throws Exception {
		View row = row("RBL2001");
		pick(row, "Bandra");
		// A pick on a second row must not change what the first row sends.
		pick(another("AXIS4001"), "TRANSFER");
		row.findViewById(R.id.button_move).performClick();
		settle();
		// The first row still sends its own locality and keeps agent1 as the assignee.
		assertEquals(Arrays.asList("Yes|Bandra|agent1"), remote("select Acceptance, distance,"
				+ " Assign_To from datamaster where application_no='RBL2001'"));

		row = another("HDFC1001");
		// With the service down the locality is still stored, but acceptance stays NULL because no
		// reply came back.
		serviceDown();
		pick(row, "Dadar");
		row.findViewById(R.id.button_move).performClick();
		settle();
		assertEquals(Arrays.asList("NULL|Dadar"), local("select Acceptance, locality"
				+ " from datamaster where application_no='HDFC1001'"));
	}

	@Test
	public void queuedRequestsKeepTheCaseOfTheirOwnRow() throws Exception {
		View row = row("HDFC1001");
		// From here on, requests wait in a queue, so both rows' requests exist before either runs,
		// and each must still carry its own case.
		queueTasks();
		row.findViewById(R.id.button2).performClick();
		another("ICICI6001").findViewById(R.id.button1).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runQueued();

		// Sorted by case number: the accepted case keeps agent1, and the rejected case has NULL
		// acceptance and an empty assignee.
		assertEquals(Arrays.asList("HDFC1001|Yes|agent1", "ICICI6001|NULL|"), remote(
				"select application_no, Acceptance, Assign_To from datamaster"
				+ " where application_no in ('HDFC1001', 'ICICI6001') order by 1"));
	}
}
