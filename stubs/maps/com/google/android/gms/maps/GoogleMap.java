// Stand-in for the Google Maps Android API's com.google.android.gms.maps.GoogleMap: draws nothing, keeps
// the camera position and the markers and polylines asked of it so they can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private LatLng cameraTarget;
    private final ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private final ArrayList<PolylineOptions> polylines = new ArrayList<PolylineOptions>();

    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker();
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        return new Polyline();
    }

    /** The last camera target, null before any animateCamera. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }
}
