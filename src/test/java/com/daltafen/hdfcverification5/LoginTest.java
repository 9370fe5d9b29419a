/*
 * Checks the login screen main. A user id and password are typed into its two fields and sent with
 * a click, and settle lets the reply arrive before the asserts. A good login saves the user in
 * shared preferences and in the login table, then moves on to welcome. Bad input or an unreachable
 * server shows a toast and starts nothing.
 */
package com.daltafen.hdfcverification5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	/**
	 * Opens a fresh main on every call, so an earlier attempt leaves no text behind in the fields.
	 */
	private main typeAndLogin(String userid, String password) {
		main screen = open(main.class, null);
		((EditText) screen.findViewById(R.id.etuserid)).setText(userid);
		((EditText) screen.findViewById(R.id.etpassword)).setText(password);
		screen.findViewById(R.id.blogin).performClick();
		settle();
		return screen;
	}

	@Test
	public void loginKeepsTheUserAndOpensWelcome() {
		main screen = typeAndLogin("agent1", "pass1");

		assertEquals("agent1", app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
				.getString("userid", null));
		// The signed-in user's row is marked login 1 and working Y, and the table holds 3 rows in
		// all.
		assertEquals(Arrays.asList("1|agent1|Y"),
				local("select login, username, working from login where login='1'"));
		assertEquals(3, local("select * from login").size());
		assertEquals(welcome.class.getName(), next(screen).getComponent().getClassName());
		// main finishes itself after starting welcome.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void wrongPasswordEmptyFieldAndStoppedUserStayOnTheScreen() {
		main screen = typeAndLogin("agent1", "nope");
		assertEquals("Wrong user id or password", ShadowToast.getTextOfLatestToast());
		assertNull(next(screen));

		// A user who exists but is stopped gets the same message as a wrong password.
		screen = typeAndLogin("agent3", "pass3");
		assertEquals("Wrong user id or password", ShadowToast.getTextOfLatestToast());
		assertNull(next(screen));

		// An empty password is refused before anything is stored, so no login row is marked 1.
		screen = typeAndLogin("agent1", "");
		assertEquals("Enter user id and password", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertTrue(local("select * from login where login='1'").isEmpty());
	}

	@Test
	public void aRememberedUserGoesStraightToWelcome() {
		signIn("agent2");
		// The user remembered by signIn skips the form and goes straight on to welcome.
		main screen = open(main.class, new Intent(app(), main.class));
		assertEquals(welcome.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void noServerIsSaid() {
		// With the server stopped the request fails, and main reports this with its own toast.
		server.stop();
		main screen = typeAndLogin("agent1", "pass1");
		assertEquals("Cannot reach the server", ShadowToast.getTextOfLatestToast());
		assertNull(next(screen));
	}
}
