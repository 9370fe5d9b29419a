// Stand-in for ksoap2's org.ksoap2.serialization.PropertyInfo: one named request parameter.
package org.ksoap2.serialization;

public class PropertyInfo {

    private String name;
    private Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** Kept for the app: every value is sent as its toString() text, whatever its type. */
    public void setType(Object type) {
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
