// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: holds the request and
// hands back the reply's result.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Kept for the app; requests are always written the .NET way (parameters in the method's namespace). */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The SoapPrimitive of the last call; null if there was no call or the reply had no result element. */
    public Object getResponse() {
        return bodyIn;
    }
}
