// Driving directions for the route maps (MapsActivity, Main2Activity2): asks the directions service
// for a route as XML, reads it, and shows it on a map.
package directions.jsonParser;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class GoogleDirection {

    public interface OnDirectionResponseListener {
        void onResponse(String status, Document doc, GoogleDirection gd);
    }

    private OnDirectionResponseListener listener;

    public GoogleDirection(Context context) {
    }

    public void setOnDirectionResponseListener(OnDirectionResponseListener listener) {
        this.listener = listener;
    }

    public void request(LatLng start, LatLng end, String mode) {
        String url = System.getProperty("directions.url", "http://maps.googleapis.com/maps/api/directions/xml")
                + "?origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude
                + "&sensor=false&units=metric&mode=" + mode;
        new RequestTask().execute(url);
    }

    // Reads the reply off the main thread and hands the listener its <status> text and the Document.
    // If the request fails (no connection, an HTTP error, unreadable XML) the listener gets the failure's
    // text (the exception's toString()) as status and a null document, which the readers below accept.
    private class RequestTask extends AsyncTask<String, Void, Document> {

        private String status = "";

        @Override
        protected Document doInBackground(String... url) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url[0]).openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                InputStream in = conn.getInputStream();
                try {
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    status = text(child(doc.getDocumentElement(), "status"));
                    return doc;
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                status = e.toString();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Document doc) {
            if (listener != null) {
                listener.onResponse(status, doc, GoogleDirection.this);
            }
        }
    }

    /** The route's points in order: the first step's start, then each step's end; empty without steps. */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        Element route = doc == null ? null : child(doc.getDocumentElement(), "route");
        for (Element leg : children(route, "leg")) {
            for (Element step : children(leg, "step")) {
                if (points.isEmpty()) {
                    points.add(location(child(step, "start_location")));
                }
                points.add(location(child(step, "end_location")));
            }
        }
        return points;
    }

    /** The text of the leg's own distance, e.g. "1.6 km"; "" if there is none. */
    public String getTotalDistanceText(Document doc) {
        return text(child(child(firstLeg(doc), "distance"), "text"));
    }

    /** The text of the leg's own duration, e.g. "4 mins"; "" if there is none. */
    public String getTotalDurationText(Document doc) {
        return text(child(child(firstLeg(doc), "duration"), "text"));
    }

    // speed and isCameraTilt only shape the real library's animation; the plain map has nothing to animate.
    public void animateDirection(GoogleMap gm, ArrayList<LatLng> direction, int speed,
                                 boolean cameraLock, boolean isCameraTilt, boolean isCameraZoom,
                                 boolean drawMarker, MarkerOptions mo, boolean flatMarker,
                                 boolean drawLine, PolylineOptions po) {
        if (direction == null || direction.isEmpty()) {
            return;
        }
        LatLng first = direction.get(0);
        if (drawLine) {
            gm.addPolyline(po.addAll(direction));
        }
        if (drawMarker) {
            gm.addMarker(mo.position(first).flat(flatMarker));
        }
        if (cameraLock) {
            gm.animateCamera(CameraUpdateFactory.newLatLngZoom(first, isCameraZoom ? 16 : 15));
        }
    }

    private Element firstLeg(Document doc) {
        return doc == null ? null : child(child(doc.getDocumentElement(), "route"), "leg");
    }

    private static LatLng location(Element e) {
        return new LatLng(Double.parseDouble(text(child(e, "lat"))), Double.parseDouble(text(child(e, "lng"))));
    }

    /** The direct child elements of e with that name (none if e is null). */
    private static ArrayList<Element> children(Element e, String name) {
        ArrayList<Element> list = new ArrayList<Element>();
        for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Element child(Element e, String name) {
        ArrayList<Element> list = children(e, name);
        return list.isEmpty() ? null : list.get(0);
    }

    private static String text(Element e) {
        return e == null ? "" : e.getTextContent().trim();
    }
}
