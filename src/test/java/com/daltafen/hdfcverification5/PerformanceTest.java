/*
 * Checks the two performance tables, which each screen builds as rows of TextViews from a user's
 * cases on the server. table dates the server's assigned cases before opening the screen. texts
 * joins one row's cell texts with commas, so each table row is compared as a single string. With
 * the service down, both screens show Server Error and add no cells.
 */
package com.daltafen.hdfcverification5;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import directions.jsonParser.LastMonthPerformance;
import directions.jsonParser.performance;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PerformanceTest extends AppTest {

	/**
	 * Every child of the layout must be a TextView, or the cast throws.
	 */
	static String texts(Activity screen, int layout) {
		LinearLayout row = (LinearLayout) screen.findViewById(layout);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			// A comma goes before every text except the first.
			texts.append(i == 0 ? "" : ",").append(((TextView) row.getChildAt(i)).getText());
		}
		return texts.toString();
	}

	<T extends Activity> T table(Class<T> screen) throws Exception {
		// the open cases dated today, one of them last month
		SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy");
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		// Every assigned case on the server gets today's date, then one case is moved back a
		// month, so the tables have cases in both months.
		server.db().createStatement().executeUpdate("update datamaster set alt_date='"
				+ format.format(Calendar.getInstance().getTime()) + "' where file_status='Assigned'");
		server.db().createStatement().executeUpdate("update datamaster set alt_date='"
				+ format.format(lastMonth.getTime()) + "' where application_no='HDFC1002'");
		Intent intent = new Intent(app(), screen);
		intent.putExtra("id_userid", "agent1");
		// The user id extra names whose cases are counted.
		return open(screen, intent);
	}

	@Test
	public void thisMonthsTableShowsTypesCompletedAndTotals() throws Exception {
		performance screen = table(performance.class);
		// The header fixes the column order of the two rows below, and TOTAL sums each row:
		// 1+1+0+0+0=2 and 3+3+1+1+1=9.
		assertEquals("RV,BV,MERV,MEBV,ROVR,TOTAL", texts(screen, R.id.layout_performance_header));
		assertEquals("1,1,0,0,0,2", texts(screen, R.id.layout_performance));
		assertEquals("3,3,1,1,1,9", texts(screen, R.id.layout_total_performance));
	}

	@Test
	public void lastMonthsTableFillsItsThreeRowsFromItsThreeColumns() throws Exception {
		LastMonthPerformance screen = table(LastMonthPerformance.class);
		assertEquals("RV,MERV,MEBV,ROVR,TOTAL",
				texts(screen, R.id.layout_performance_header_lastmonth));
		// Last month's table has no BV column, and its rows sum to 1+0+1+1=3 and 1+1+1+1=4.
		assertEquals("1,0,1,1,3", texts(screen, R.id.layout_performance_lastmonth));
		assertEquals("1,1,1,1,4", texts(screen, R.id.layout_total_performance_lastmonth));
	}

	@Test
	public void withoutTheServiceBothTablesSayServerErrorAndStayEmpty() {
		serviceDown();
		Intent intent = new Intent(app(), performance.class);
		intent.putExtra("id_userid", "agent1");
		performance now = open(performance.class, intent);
		assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
		// No header cells are added when the reply fails.
		assertEquals(0, ((LinearLayout) now.findViewById(R.id.layout_performance_header))
				.getChildCount());

		// Reset so that the next toast is known to come from the second screen.
		ShadowToast.reset();
		// The same extras are reused, with only the target class changed.
		intent.setClass(app(), LastMonthPerformance.class);
		LastMonthPerformance last = open(LastMonthPerformance.class, intent);
		assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((LinearLayout) last.findViewById(
				R.id.layout_performance_header_lastmonth)).getChildCount());
	}
}
