// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE: SOAP 1.1 over HTTP with HttpURLConnection.
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

    private static final int TIMEOUT = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * POSTs envelope.bodyOut (a SoapObject) as a SOAP 1.1 request and puts the text of the reply's
     * result element (Body's first element child's first element child) into envelope.bodyIn as a
     * SoapPrimitive. Throws SoapFault for a Fault in the reply, IOException for any other HTTP status than 200.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] data = request((SoapObject) envelope.bodyOut);
        envelope.bodyIn = null;

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        conn.setFixedLengthStreamingMode(data.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(data);
        } finally {
            out.close();
        }

        int status = conn.getResponseCode();
        if (status != 200) {
            // a SOAP 1.1 service answers a Fault with status 500: report its faultstring if there is one
            InputStream err = conn.getErrorStream();
            if (err != null) {
                try {
                    response(err);
                } catch (SoapFault f) {
                    throw f;
                } catch (Exception e) {
                } finally {
                    err.close();
                }
            }
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        InputStream in = conn.getInputStream();
        try {
            String text = response(in);
            envelope.bodyIn = text == null ? null : new SoapPrimitive(text);
        } finally {
            in.close();
        }
    }

    /** <v:Envelope><v:Body><METHOD xmlns="NAMESPACE"><prop>value</prop>...</METHOD></v:Body></v:Envelope> */
    private static byte[] request(SoapObject body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XmlSerializer xs = Xml.newSerializer();
        xs.setOutput(bytes, "UTF-8");
        xs.setPrefix("v", SoapEnvelope.ENV);
        xs.startTag(SoapEnvelope.ENV, "Envelope");
        xs.startTag(SoapEnvelope.ENV, "Body");
        String ns = body.getNamespace();
        xs.setPrefix("", ns);
        xs.startTag(ns, body.getName());
        for (int i = 0; i < body.getPropertyCount(); i++) {
            PropertyInfo p = body.getPropertyInfo(i);
            // Each parameter is written without the xsi:type attribute that ksoap2 adds by
            // default.
            xs.startTag(ns, p.getName());
            if (p.getValue() != null) {
                xs.text(p.getValue().toString());
            }
            xs.endTag(ns, p.getName());
        }
        xs.endTag(ns, body.getName());
        xs.endTag(SoapEnvelope.ENV, "Body");
        xs.endTag(SoapEnvelope.ENV, "Envelope");
        xs.flush();
        return bytes.toByteArray();
    }

    /** The result element's text ("" if empty), null if there is none; throws SoapFault for a Fault. */
    private static String response(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        int t;
        do {
            t = p.next();
            if (t == XmlPullParser.END_DOCUMENT) {
                throw new IOException("no SOAP Body in the reply");
            }
        } while (!(t == XmlPullParser.START_TAG && "Body".equals(p.getName())
                && SoapEnvelope.ENV.equals(p.getNamespace())));

        if (nextElement(p) != XmlPullParser.START_TAG) {
            return null;
        }
        if ("Fault".equals(p.getName()) && SoapEnvelope.ENV.equals(p.getNamespace())) {
            String faultstring = null;
            int depth = p.getDepth();
            while ((t = p.next()) != XmlPullParser.END_DOCUMENT
                    && !(t == XmlPullParser.END_TAG && p.getDepth() == depth)) {
                if (t == XmlPullParser.START_TAG && "faultstring".equals(p.getName())) {
                    faultstring = text(p);
                }
            }
            throw new SoapFault(faultstring);
        }
        if (nextElement(p) != XmlPullParser.START_TAG) {
            return null;
        }
        // A result element that has children comes back as all their text run together, where
        // ksoap2 would build a SoapObject from them.
        return text(p);
    }

    /** Moves to the next start or end tag, over text and comments. */
    private static int nextElement(XmlPullParser p) throws IOException, XmlPullParserException {
        int t;
        do {
            t = p.next();
        } while (t != XmlPullParser.START_TAG && t != XmlPullParser.END_TAG && t != XmlPullParser.END_DOCUMENT);
        return t;
    }

    /** The text inside the current element, up to its end tag. */
    private static String text(XmlPullParser p) throws IOException, XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        int depth = p.getDepth();
        int t;
        while ((t = p.next()) != XmlPullParser.END_DOCUMENT
                && !(t == XmlPullParser.END_TAG && p.getDepth() == depth)) {
            if (t == XmlPullParser.TEXT) {
                sb.append(p.getText());
            }
        }
        return sb.toString();
    }
}
