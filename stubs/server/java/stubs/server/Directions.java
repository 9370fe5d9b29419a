// Stand-in for the Google Directions XML service (maps/api/directions/xml): a driving route computed
// from the two points: first along the meridian to the destination's latitude, then along the parallel
// to its longitude; haversine distances, 30 km/h.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Directions {
    private static final String INVALID = "<DirectionsResponse><status>INVALID_REQUEST</status></DirectionsResponse>";
    private static final double EARTH_M = 6371000, SPEED_MPS = 30000 / 3600.0;

    private Directions() {
    }

    static String answer(String rawQuery) {
        Map<String, String> q = ServiceStub.query(rawQuery);
        // Only "LAT,LNG" text is read as a point, so a place name gives INVALID_REQUEST; the
        // Directions service also accepts addresses.
        double[] from = point(q.get("origin")), to = point(q.get("destination"));
        String mode = q.getOrDefault("mode", "driving");
        // Any mode other than driving gives INVALID_REQUEST here, while the Directions service
        // also routes walking, bicycling and transit.
        if (from == null || to == null || !mode.equalsIgnoreCase("driving")) return INVALID;
        List<double[]> pts = new ArrayList<>(List.of(from));
        if (from[0] != to[0] && from[1] != to[1]) pts.add(new double[] { to[0], from[1] });
        pts.add(to);
        StringBuilder steps = new StringBuilder();
        long metres = 0, seconds = 0;
        for (int i = 1; i < pts.size(); i++) {
            long m = Math.round(haversine(pts.get(i - 1), pts.get(i))), s = Math.round(m / SPEED_MPS);
            metres += m;
            seconds += s;
            steps.append("<step><travel_mode>DRIVING</travel_mode>").append(loc("start_location", pts.get(i - 1)))
                    .append(loc("end_location", pts.get(i))).append(size(m, s)).append("</step>");
        }
        String summary = pts.size() == 3 ? "North-south to " + fmt(to[0]) + ", then east-west to " + fmt(to[1])
                : "Straight to " + fmt(to[0]) + "," + fmt(to[1]);
        // Unlike the Directions service, neither the steps nor the route carry a polyline or
        // html_instructions.
        return "<DirectionsResponse><status>OK</status><route><summary>" + summary + "</summary><leg>" + steps
                + size(metres, seconds) + loc("start_location", from) + loc("end_location", to)
                + "</leg></route></DirectionsResponse>";
    }

    /** "LAT,LNG" with valid ranges, or null. */
    private static double[] point(String s) {
        if (s == null) return null;
        String[] p = s.split(",");
        try {
            double lat = Double.parseDouble(p[0].trim()), lng = Double.parseDouble(p[1].trim());
            return p.length == 2 && Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] { lat, lng } : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double haversine(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String loc(String tag, double[] p) {
        return "<" + tag + "><lat>" + fmt(p[0]) + "</lat><lng>" + fmt(p[1]) + "</lng></" + tag + ">";
    }

    private static String size(long metres, long seconds) {
        long mins = seconds == 0 ? 0 : Math.max(1, Math.round(seconds / 60.0));
        return "<duration><value>" + seconds + "</value><text>" + mins + (mins == 1 ? " min" : " mins")
                + "</text></duration><distance><value>" + metres + "</value><text>"
                + String.format(Locale.ROOT, "%.1f km", metres / 1000.0) + "</text></distance>";
    }

    private static String fmt(double d) {
        return String.format(Locale.ROOT, "%.7f", d).replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
