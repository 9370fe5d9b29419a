/*
 * Holds three strings for one application: its number, name and address. The constructor sets all
 * three at once, and each can be read or replaced later through its getter and setter. No value is
 * checked, so null or empty strings are kept as given.
 */
package com.daltafen.hdfcverification5;

public class Reject {
    String applicationNo;
    String applicationName;
    String Address;

    public Reject(String applicationNo, String applicationName, String address) {
        this.applicationNo = applicationNo;
        this.applicationName = applicationName;
        // The field is capitalised and the parameter is not, so this plain assignment still writes
        // the field.
        Address = address;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
