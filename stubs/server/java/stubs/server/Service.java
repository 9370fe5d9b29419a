// Stand-in for the web methods of CommonWeb4.asmx: each method works on the server tables of
// seed.sql (codemaster, datamaster, locality, Data_Trace) and answers the text the app parses:
// rows joined by '~', fields by '#', "error" when there is nothing to answer.
package stubs.server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

class Service {
    private static final DateTimeFormatter ALT_DATE = DateTimeFormatter.ofPattern("M/d/uuuu");
    private static final String[] TYPES = { "RV", "BV", "MERV", "MEBV", "ROVR" };
    private static final String[] ME_PHOTOS = { "photos_two", "photos_three", "photos_four", "photos_five" };
    private static final String CASE = " where application_no=? and TaskType=?";
    private final Connection db;

    Service(Connection db) {
        this.db = db;
    }

    /** The method's reply text, or null for an unknown method. */
    synchronized String call(String method, Map<String, String> p) throws SQLException, IOException {
        switch (method) {
            case "login": return join(ServiceStub.rows(db.prepareStatement(
                    "select username, password, name, mobile, branch, working from codemaster order by username")));
            case "task5": return join(ServiceStub.rows(ps("select alt_date, application_no, contact_person, TaskType,"
                    + " address, Nearest_address, city, landmark, pincode, Spl_instruction, Assign_To, file_status,"
                    + " completion_dt, Reported_location, photos, Recommended, photos_two, photos_three, photos_four"
                    + " from datamaster where Assign_To=? and file_status='Assigned' order by id", arg(p, "userid"))));
            case "LocalityList": return join(ServiceStub.rows(ps(
                    "select name from locality where userid=? order by id", arg(p, "userid"))));
            case "query": return query(arg(p, "query"));
            case "Acceptance": return accept(arg(p, "data"), false);
            case "Acceptance2": return accept(arg(p, "data"), true);
            case "uploadmultipleimgWithIMEI": return upload(arg(p, "caseno"), 11, r -> update(
                    "completion_dt=?, Reported_location=?, Recommended=?, photos=?, photos_two=?, photos_three=?,"
                    + " photos_four=?, imei=?, file_status='Complete'", r, r[2], r[3], r[4], photo(r[5]), photo(r[6]),
                    photo(r[7]), photo(r[8]), r[9]) ? r[0] + "#" + r[1] : null);
            case "CompleteTask": return upload(arg(p, "data"), 5, r -> update(
                    "completion_dt=?, Reported_location=?, file_status='Complete'", r, r[2], r[3])
                    ? r[0] + "#" + r[1] + "#" + r[4] : null);
            case "UploadPhoto5": return upload(arg(p, "data"), 4, r -> update("photos=?", r, photo(r[2]))
                    ? r[0] + "#" + r[1] + "#" + r[3] : null);
            case "UploadMEPhoto": return upload(arg(p, "data"), 5, r -> r[2].matches("[1-4]")
                    && update(ME_PHOTOS[Integer.parseInt(r[2]) - 1] + "=?", r, photo(r[3]))
                    ? r[0] + "#" + r[1] + "#" + r[2] : null);
            case "RVData":
            case "BVData": return upload(arg(p, "data"), 9, r -> update("answers=?, remarks=?, Recommended=?", r,
                    String.join("#", List.of(r).subList(7, r.length - 2)), r[r.length - 2], r[r.length - 1])
                    ? r[0] + "#" + r[1] : null);
            case "IDCard": return idCard(arg(p, "Username"), arg(p, "Dep"));
            case "performance": return performance(arg(p, "userid"), LocalDate.now());
            case "performanceLast": {
                String[] a = arg(p, "userid").split("#");
                try {
                    return a.length == 2 ? performance(a[0], LocalDate.parse(a[1].trim(), ALT_DATE)) : "error";
                } catch (DateTimeParseException e) {
                    return "error";
                }
            }
            default: return null;
        }
    }

    private static String arg(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private static String join(List<String> rows) {
        return rows.isEmpty() ? "error" : String.join("~", rows);
    }

    private PreparedStatement ps(String sql, Object... args) throws SQLException {
        PreparedStatement ps = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
        return ps;
    }

    private int exec(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = ps(sql, args)) {
            return ps.executeUpdate();
        }
    }

    /** The app's own SQL Server statement: the update count, or "error". */
    private String query(String sql) {
        if (sql.isEmpty()) return "error";
        try (Statement st = db.createStatement()) {
            if (!st.execute(sql)) return String.valueOf(st.getUpdateCount());
            int n = 0;
            for (ResultSet rs = st.getResultSet(); rs.next(); ) n++;
            return String.valueOf(n);
        } catch (SQLException e) {
            return "error";
        }
    }

    /** Acceptance / Acceptance2: rows appno#task#userid#alt_date[#locality]; answers the rows changed. */
    private String accept(String data, boolean locality) throws SQLException {
        List<String> changed = new ArrayList<>();
        for (String row : data.split("~")) {
            String[] r = row.trim().split("#");
            if (r.length < 4 || changed.contains(r[0] + "#" + r[1])) continue;
            String loc = locality && r.length > 4 ? value(r[4]) : null;
            if (exec("update datamaster set Acceptance='Yes', distance=coalesce(?, distance)" + CASE
                    + " and Assign_To=? and (Acceptance is null or Acceptance<>'Yes'"
                    + " or (? is not null and (distance is null or distance<>?)))",
                    loc, r[0], r[1], r[2], loc, loc) > 0) changed.add(r[0] + "#" + r[1]);
        }
        return join(changed);
    }

    interface Row { String store(String[] r) throws SQLException; }

    /** An upload method: each row with at least min fields whose case exists is stored and answered. */
    private String upload(String data, int min, Row row) throws SQLException {
        List<String> done = new ArrayList<>();
        for (String text : data.split("~")) {
            String[] r = text.trim().split("#");
            if (r.length < min) continue;
            for (int i = 0; i < r.length; i++) r[i] = r[i].trim();
            String reply = row.store(r);
            if (reply != null) done.add(reply);
        }
        return join(done);
    }

    /** Sets columns on the case r[0] (application_no) + r[1] (TaskType); false if there is no such case. */
    private boolean update(String set, String[] r, String... values) throws SQLException {
        Object[] args = new Object[values.length + 2];
        for (int i = 0; i < values.length; i++) args[i] = value(values[i]);
        args[values.length] = r[0];
        args[values.length + 1] = r[1];
        return exec("update datamaster set " + set + CASE, args) > 0;
    }

    private static String value(String s) {
        return s == null || s.isBlank() || s.equalsIgnoreCase("null") ? null : s;
    }

    private static String photo(String base64) {
        return base64.replaceAll("\\s", "");
    }

    /** performance / performanceLast: per task type "type#completed#total" of the month, then TOTAL. */
    private String performance(String user, LocalDate day) throws SQLException {
        if (user.isEmpty()) return "error";
        YearMonth month = YearMonth.from(day);
        Map<String, int[]> byType = new LinkedHashMap<>();
        for (String t : TYPES) byType.put(t, new int[2]);
        int[] total = new int[2];
        try (PreparedStatement ps = ps("select TaskType, file_status, alt_date from datamaster where Assign_To=?", user);
             ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                try {
                    if (!YearMonth.from(LocalDate.parse(rs.getString(3), ALT_DATE)).equals(month)) continue;
                } catch (DateTimeParseException e) {
                    continue;
                }
                int done = "Complete".equalsIgnoreCase(rs.getString(2)) ? 1 : 0;
                int[] c = byType.computeIfAbsent(ServiceStub.field(rs.getString(1)), k -> new int[2]);
                c[0] += done;
                c[1]++;
                total[0] += done;
                total[1]++;
            }
        }
        List<String> rows = new ArrayList<>();
        byType.forEach((t, c) -> { if (c[1] > 0) rows.add(t + "#" + c[0] + "#" + c[1]); });
        rows.add("TOTAL#" + total[0] + "#" + total[1]);
        return String.join("~", rows);
    }

    /** IDCard: a PNG card (Base64) with the user's name, username, branch and the department. */
    private String idCard(String user, String dep) throws SQLException, IOException {
        List<String> u = ServiceStub.rows(ps("select name, username, branch from codemaster where username=?", user));
        if (u.isEmpty()) return "error";
        String[] f = u.get(0).split("#");
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 320, 200);
        g.setColor(Color.BLACK);
        g.drawRect(4, 4, 311, 191);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 16));
        g.drawString("FIELD VERIFICATION ID CARD", 20, 34);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 14));
        String[] lines = { "Name: " + f[0], "User: " + f[1], "Branch: " + f[2],
                "Department: " + (dep.isEmpty() ? "-" : dep) };
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 20, 74 + 30 * i);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}
