// Stand-in for the app's two outside services: the SOAP 1.1 web service CommonWeb4.asmx
// (namespace http://tempuri.org/) with its SQL Server database, and the Google driving-directions
// XML service. One local HTTP server on 127.0.0.1 backed by an in-memory H2 database (seed.sql).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServiceStub {
    private static final AtomicInteger STARTS = new AtomicInteger();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Connection db;
    private final Service service;

    private ServiceStub(int port) throws IOException, SQLException {
        String dbUrl = "jdbc:h2:mem:servicestub" + STARTS.incrementAndGet() + "_" + System.nanoTime()
                + ";MODE=MSSQLServer";
        // the driver itself, not DriverManager, which a test's class loader may not see it through
        db = new org.h2.Driver().connect(dbUrl + ";DB_CLOSE_DELAY=-1", new java.util.Properties());
        try (Statement st = db.createStatement()) {
            for (String sql : seedSql().split(";[ \\t]*(\\r?\\n|$)")) {
                if (!sql.replaceAll("(?m)^\\s*--.*$", "").isBlank()) st.execute(sql);
            }
        }
        service = new Service(db);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/CommonWeb4.asmx", this::soap);
        http.createContext("/maps/api/directions/xml", ex -> send(ex, 200, "application/xml; charset=UTF-8",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + Directions.answer(ex.getRequestURI().getRawQuery())));
        http.setExecutor(pool);
        http.start();
    }

    public static ServiceStub start(int port) {
        try {
            return new ServiceStub(port);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("cannot start the service stand-in", e);
        }
    }

    public int port() { return http.getAddress().getPort(); }
    public String serviceUrl() { return "http://127.0.0.1:" + port() + "/CommonWeb4.asmx"; }
    public String directionsUrl() { return "http://127.0.0.1:" + port() + "/maps/api/directions/xml"; }
    public Connection db() { return db; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Statement st = db.createStatement()) {
            // SHUTDOWN discards everything the app wrote, so no data outlives a stop, unlike the
            // persistent database this stands in for.
            st.execute("SHUTDOWN"); // drops the in-memory database
        } catch (SQLException ignored) {
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ServiceStub s = start(args.length > 0 ? Integer.parseInt(args[0]) : 3324);
        System.out.println("SOAP service: " + s.serviceUrl());
        System.out.println("Directions:   " + s.directionsUrl());
        System.out.println("App properties: -Dservice.url=" + s.serviceUrl() + " -Ddirections.url=" + s.directionsUrl());
        Thread.currentThread().join();
    }

    private static String seedSql() throws IOException {
        try (InputStream in = ServiceStub.class.getClassLoader().getResourceAsStream("stubdata/seed.sql")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return Files.readString(Path.of("stubs/server/data/seed.sql"));
    }

    // ---- SOAP transport: one envelope in, one Result text (or a Fault) out ----

    private void soap(HttpExchange ex) throws IOException {
        String method = null;
        Map<String, String> params = new HashMap<>();
        try {
            if (!"POST".equals(ex.getRequestMethod())) throw new IllegalArgumentException("POST required");
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList bodies = f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()))
                    .getElementsByTagNameNS("*", "Body");
            Element call = bodies.getLength() == 0 ? null : firstChild(bodies.item(0));
            if (call == null) throw new IllegalArgumentException("no method in the SOAP Body");
            method = call.getLocalName();
            for (Element p = firstChild(call); p != null; p = next(p)) params.put(p.getLocalName(), p.getTextContent());
        } catch (Exception e) {
            fault(ex, "soap:Client", "Bad request: " + e.getMessage());
            return;
        }
        String result;
        try {
            result = service.call(method, params);
        } catch (Exception e) {
            fault(ex, "soap:Server", "Server was unable to process request. " + e);
            return;
        }
        if (result == null) {
            fault(ex, "soap:Client", "Unknown method: " + method);
            return;
        }
        send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + esc(result) + "</"
                + method + "Result></" + method + "Response></soap:Body></soap:Envelope>");
    }

    private static Element firstChild(Node n) {
        return element(n.getFirstChild());
    }

    private static Element next(Node n) {
        return element(n.getNextSibling());
    }

    /** c, or the first element among its following siblings; null if there is none. */
    private static Element element(Node c) {
        while (c != null && c.getNodeType() != Node.ELEMENT_NODE) c = c.getNextSibling();
        return (Element) c;
    }

    private static void fault(HttpExchange ex, String code, String msg) throws IOException {
        send(ex, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + esc(msg) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Rows of a select as the app's reply text: fields joined by '#', rows by '~'. */
    static List<String> rows(PreparedStatement ps) throws SQLException {
        List<String> out = new ArrayList<>();
        try (ps; ResultSet rs = ps.executeQuery()) {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder b = new StringBuilder();
                for (int i = 1; i <= n; i++) b.append(i > 1 ? "#" : "").append(field(rs.getString(i)));
                out.add(b.toString());
            }
        }
        return out;
    }

    /** A reply field: never empty (the app's split drops trailing empties), never # or ~. */
    static String field(String s) {
        return s == null || s.isBlank() ? "NULL" : s.replace('#', ' ').replace('~', ' ');
    }
}
