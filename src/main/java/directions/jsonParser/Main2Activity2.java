/*
 * Shows a driving route between two fixed coordinates on a map. onCreate takes the map from the
 * fragment, centres it on the start point, registers a response listener on a GoogleDirection
 * helper and then requests the route. When the response arrives, the listener toasts the status
 * string, animates the route as a red polyline 8 pixels wide, and puts a marker at each end using
 * the same drawable.
 */
package directions.jsonParser;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.daltafen.hdfcverification5.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.w3c.dom.Document;

public class Main2Activity2 extends AppCompatActivity {

    GoogleMap map = null;
    LatLng start, end;
    GoogleDirection gd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main22);
        start = new LatLng(13.744246499553903, 100.53428772836924);
        end = new LatLng(13.751279688694071, 100.54316081106663);

        map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        // Zoom level 15 shows street-level detail around the start point.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(start, 15));

        gd = new GoogleDirection(this);
        gd.setOnDirectionResponseListener(new GoogleDirection.OnDirectionResponseListener() {
            // Receives the status text and the directions Document; gd.getDirection(document)
            // supplies the route points that animateDirection draws on the map.
            public void onResponse(String status, Document document, GoogleDirection gd) {

                Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();

                gd.animateDirection(
                        map,
                        gd.getDirection(document),
                        2,
                        true, true, true, false,
                        null, false,
                        true, new PolylineOptions().width(8).color(
                                Color.RED));

                map.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.drawable.add_image)));
                map.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.drawable.add_image)));
                gd.getTotalDistanceText(document);
                gd.getTotalDurationText(document);

            }
        });
        // Sent after the listener is set; "driving" selects the travel mode for the route request.
        gd.request(start, end, "driving");
    }
}
