/*
 * Each test builds the extras by hand, opens the screen with them, and checks what it shows or
 * starts. Native graphics mode decodes bitmaps for real, so the ID card keeps its real width. Only
 * the ID card test switches the service off with serviceDown, after a first run that fails for an
 * unknown user.
 */
package com.daltafen.hdfcverification5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The screens the host starts with their extras: ID cards, payout, preview, scan form. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherScreensTest extends AppTest {

	@Test
	public void departmentsOfTheCasesLeadToTheirIdCard() {
		// The case numbers arrive as a string array, and only departments with a case among them
		// get a visible card button.
		Intent intent = new Intent(app(), IdCardDep.class);
		intent.putExtra("id_userid", "agent1");
		intent.putExtra("id_applicationno", new String[] { "HDFC1001", "RBL2001" });
		IdCardDep screen = open(IdCardDep.class, intent);

		assertEquals(View.VISIBLE, screen.findViewById(R.id.hdfc_idcard).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rbl_idcard).getVisibility());
		// No case in the array belongs to the third card's department, so that card stays GONE.
		assertEquals(View.GONE, screen.findViewById(R.id.yes_idcard).getVisibility());
		screen.findViewById(R.id.rbl_idcard).performClick();
		Intent card = next(screen);
		// The chosen card passes its department to IdCard as the dep extra.
		assertEquals("RBL", card.getStringExtra("dep"));

		IdCard shown = open(IdCard.class, card);
		ImageView front = (ImageView) shown.findViewById(R.id.id_card_front);
		// A bitmap width of 320 shows that the card image was decoded and set.
		assertEquals(320, ((BitmapDrawable) front.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void anUnknownUserOrNoServiceGetsNoIdCard() {
		Intent intent = new Intent(app(), IdCard.class);
		intent.putExtra("id_userid", "nobody");
		intent.putExtra("dep", "CSC");
		IdCard shown = open(IdCard.class, intent);
		// An unknown user gets the same Server Error toast as a down service, and the image view
		// gets no drawable.
		assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
		assertNull(((ImageView) shown.findViewById(R.id.id_card_front)).getDrawable());

		serviceDown();
		// Clearing the toasts first makes the next assert see a toast from this opening, not the
		// earlier one.
		ShadowToast.reset();
		intent.putExtra("id_userid", "agent1");
		open(IdCard.class, intent);
		assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void previewShowsTheFormOfItsTaskType() {
		Intent intent = new Intent(app(), Preview.class);
		// The task type decides which form layouts show: here the residential layout is visible
		// and the designation layout is GONE.
		intent.putExtra("tasktype", "RV");
		intent.putExtra("entry", "Allowed");
		intent.putExtra("textConcall", "NO");
		// The passed name is copied into the form's name field.
		intent.putExtra("person_name", "Rahul Mehta");
		Preview screen = open(Preview.class, intent);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.residential_input_layout).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.designation_input_layout).getVisibility());
		assertEquals("Rahul Mehta",
				((EditText) screen.findViewById(R.id.name_of_person)).getText().toString());
	}

	@Test
	public void payoutClosesOnBackAndScanFormOpens() {
		PayOut payout = open(PayOut.class, null);
		payout.findViewById(R.id.wel_back).performClick();
		// The back button finishes PayOut.
		assertTrue(payout.isFinishing());
		// ScanForm only has to open and show its window.
		assertTrue(open(ScanForm.class, null).getWindow().getDecorView().isShown());
	}
}
