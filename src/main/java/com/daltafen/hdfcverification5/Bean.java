/*
 * Carries one list entry's values: every string, and an initial background color, is fixed by the
 * constructor and exposed through getters, and the color is the only value a setter can change
 * afterwards.
 */
package com.daltafen.hdfcverification5;

public class Bean {
    private String data;
    private String name;
    private String address;
    private String task;
    private String tat;
    private int bgColor;
    private String ecpv_status;
    private String ecpv_datetime;
    private String locality;
    private String alt_date;

    /**
     * Arguments are stored in parameter order without checks, so a null passed here comes back
     * unchanged from its getter.
     */
    public Bean(String data, String name, String address, String task, String tat, int bgColor, String ecpv_status, String ecpv_datetime, String locality,String alt_date) {
        this.data = data;
        this.name = name;
        this.address = address;
        this.task = task;
        this.tat = tat;
        this.bgColor = bgColor;
        this.ecpv_status = ecpv_status;
        this.ecpv_datetime = ecpv_datetime;
        this.locality = locality;
        this.alt_date = alt_date;
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTask() {
        return task;
    }

    public String getTat() {
        return tat;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * Replaces the color with no range check; any int is kept as given.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getEcpv_status() {
        return ecpv_status;
    }

    public String getEcpv_datetime() {
        return ecpv_datetime;
    }

    public String getLocality() { return locality; }

    public String getAlt_date() { return alt_date; }
}
