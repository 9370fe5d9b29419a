// Stand-in for the Google Maps Android API's com.google.android.gms.maps.model.BitmapDescriptor:
// the drawable resource a marker icon comes from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
