/*
 * Robolectric test that opens the login screen with no saved userid, checks that the login button
 * shows, and saves the rendered window as main.png under target/screenshots.
 */
package com.daltafen.hdfcverification5;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the README says: the service stand-in, then the launcher screen main, whose
 * picture is saved to target/screenshots/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	static File screenshot(android.app.Activity screen, String name) throws Exception {
		View view = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a view with width or height 0 would
		// make createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		File file = new File("target/screenshots/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void startsOnTheLoginScreen() throws Exception {
		// open gets null, so a plain launch Intent is built, and with no userid saved, main stays
		// on its login layout.
		main screen = open(main.class, null);
		assertTrue(screen.findViewById(R.id.blogin).isShown());
		assertTrue(screenshot(screen, "main").length() > 0);
	}
}
