package com.daltafen.hdfcverification5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.server.ServiceStub;

/** Starts the service stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	ServiceStub server;
	static final List<Runnable> queued = new ArrayList<Runnable>();

	@Before
	public void startServer() {
		queued.clear();
		server = ServiceStub.start(0);
		System.setProperty("service.url", server.serviceUrl());
		System.setProperty("directions.url", server.directionsUrl());
		// AsyncTasks run their background part at once, so each request ends before the next
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** The service goes away: its port answers no more. */
	void serviceDown() {
		server.stop();
		server = null;
	}

	/** AsyncTasks wait in line, as on a phone, until runQueued() runs them in order. */
	static void queueTasks() {
		ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			public void execute(Runnable command) {
				queued.add(command);
			}
		});
	}

	static void runQueued() {
		while (!queued.isEmpty()) {
			queued.remove(0).run();
			settle();
		}
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void signIn(String userid) {
		app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
				.putString("userid", userid).commit();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen,
				intent == null ? new Intent(app(), screen) : intent).setup();
		settle();
		return controller.get();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The local store's rows, one String[] of the given columns per row. */
	static List<String> local(String sql, String... args) {
		Cursor c = new DataBaseHelper(app()).getWritableDatabase().rawQuery(sql, args);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++) {
				row.append(i == 0 ? "" : "|").append(c.getString(i));
			}
			rows.add(row.toString());
		}
		c.close();
		return rows;
	}

	/** The server's rows, columns joined by "|". */
	List<String> remote(String sql) throws Exception {
		Statement st = server.db().createStatement();
		ResultSet rs = st.executeQuery(sql);
		List<String> rows = new ArrayList<String>();
		while (rs.next()) {
			StringBuilder row = new StringBuilder();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				row.append(i == 1 ? "" : "|").append(rs.getString(i));
			}
			rows.add(row.toString());
		}
		st.close();
		return rows;
	}
}
