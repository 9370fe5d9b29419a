/*
 * Checks the two map screens and the directions parser against the directions replies the tests
 * serve. assertRouteShown reads a screen's map and expects the OK toast, one red polyline of three
 * points, markers on the start and the end, and the camera on the start latitude. The second test
 * calls GoogleDirection directly and collects its callback's status and totals in an array that
 * the anonymous listener can write to.
 */
package com.daltafen.hdfcverification5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import directions.jsonParser.GoogleDirection;
import directions.jsonParser.Main2Activity2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;

public class MapsTest extends AppTest {

	/**
	 * Fixed start and end points, shared by both map screens and by the direct requests.
	 */
	static final LatLng START = new LatLng(13.744246499553903, 100.53428772836924);
	static final LatLng END = new LatLng(13.751279688694071, 100.54316081106663);

	static void assertRouteShown(Activity screen) {
		GoogleMap map = ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map))
				.getMap();
		assertEquals("OK", ShadowToast.getTextOfLatestToast());
		// Exactly one polyline is allowed, so a route drawn twice on the same map fails here.
		assertEquals(1, map.getPolylines().size());
		PolylineOptions line = map.getPolylines().get(0);
		// the stand-in drives along the latitude first, then along the longitude
		LatLng[] route = { START, new LatLng(END.latitude, START.longitude), END };
		assertEquals(3, line.getPoints().size());
		for (int i = 0; i < 3; i++) {
			// Coordinates are compared within 1e-6 instead of exactly.
			assertEquals(route[i].latitude, line.getPoints().get(i).latitude, 1e-6);
			assertEquals(route[i].longitude, line.getPoints().get(i).longitude, 1e-6);
		}
		assertEquals(Color.RED, line.getColor());
		assertEquals(2, map.getMarkers().size());
		assertEquals(START, map.getMarkers().get(0).getPosition());
		assertEquals(END, map.getMarkers().get(1).getPosition());
		// Only the camera target's latitude is checked.
		assertEquals(START.latitude, map.getCameraTarget().latitude, 1e-6);
	}

	@Test
	public void bothMapScreensShowTheRoute() {
		assertRouteShown(open(MapsActivity.class, null));
		assertRouteShown(open(Main2Activity2.class, null));
	}

	@Test
	public void theRouteTotalsAndARefusedRequest() {
		// A final array lets the anonymous listener hand values back: index 0 holds the status,
		// and index 1 holds the distance, the duration and the number of direction points.
		final String[] answer = new String[2];
		GoogleDirection gd = new GoogleDirection(app());
		gd.setOnDirectionResponseListener(new GoogleDirection.OnDirectionResponseListener() {
			public void onResponse(String status, Document doc, GoogleDirection gd) {
				answer[0] = status;
				answer[1] = gd.getTotalDistanceText(doc) + " " + gd.getTotalDurationText(doc)
						+ " " + gd.getDirection(doc).size();
			}
		});
		// The reply reaches the listener only after settle, so the asserts come after it.
		gd.request(START, END, "driving");
		settle();
		assertEquals("OK", answer[0]);
		// The driving route totals 1.7 km and 3 mins, with 3 direction points.
		assertEquals("1.7 km 3 mins 3", answer[1]);

		// A walking request is refused with INVALID_REQUEST, yet the listener still runs and finds
		// 0 direction points.
		gd.request(START, END, "walking");
		settle();
		assertEquals("INVALID_REQUEST", answer[0]);
		assertTrue(answer[1].endsWith(" 0"));
	}
}
