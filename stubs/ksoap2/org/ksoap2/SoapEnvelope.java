// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (ksoap2-android is not served by any registry here):
// the version constants the app writes and the request/reply bodies HttpTransportSE fills.
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1; the app writes both names. */
    public static final int VER11 = 110;
    public static final int VER110 = 110;

    /** The SOAP 1.1 envelope namespace. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The request (a SoapObject) and the reply (a SoapPrimitive, or null if the reply has no result element). */
    public Object bodyOut;
    public Object bodyIn;

    /** Only SOAP 1.1 is spoken, so the version is not kept. */
    public SoapEnvelope(int version) {
    }
}
