/*
 * Shows a map centred on a fixed start point and draws a driving route between two hard-coded
 * coordinates. A GoogleDirection helper is given a response listener first and then asked for the
 * route; when the reply arrives the listener toasts its status, animates the route as a red
 * polyline and marks both ends with the same icon.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import directions.jsonParser.GoogleDirection;

import org.w3c.dom.Document;

public class MapsActivity extends Activity {

    GoogleMap map=null;
    LatLng start,end;
    GoogleDirection gd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        start = new LatLng(13.744246499553903, 100.53428772836924);
        end = new LatLng(13.751279688694071, 100.54316081106663);

        MapFragment fm = (MapFragment)getFragmentManager().findFragmentById(R.id.map);
        // The map is fetched from the fragment and used straight away for the camera move, and
        // later by the listener for the route and markers.
        map = fm.getMap();
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(start, 15f));

        gd = new GoogleDirection(this);
        // The listener is set before request is called so it is in place whenever the reply comes
        // back.
        gd.setOnDirectionResponseListener(new GoogleDirection.OnDirectionResponseListener() {
            @Override
            public void onResponse(String status, Document doc, GoogleDirection gd) {
                Toast.makeText(getApplicationContext(),status,Toast.LENGTH_SHORT).show();

                // The polyline is 8 pixels wide in opaque red (0xffff0000 as ARGB).
                gd.animateDirection(map, gd.getDirection(doc), 2,
                                    true, true, true, false, null,false,true,new PolylineOptions().width(8).color(0xffff0000));

                map.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.drawable.add_image)));
                map.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.drawable.add_image)));

                gd.getTotalDistanceText(doc);
                gd.getTotalDurationText(doc);

            }
        });
        gd.request(start, end, "driving");
    }
}
