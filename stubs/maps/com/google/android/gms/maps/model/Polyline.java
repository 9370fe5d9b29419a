// Stand-in for the Google Maps Android API's com.google.android.gms.maps.model.Polyline: a line on the map.
package com.google.android.gms.maps.model;

public final class Polyline {
}
