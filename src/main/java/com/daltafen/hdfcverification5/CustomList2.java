/*
 * Adapter that turns four parallel string arrays into list rows of the list_single_two layout, one
 * row per index, with the application number, name, address and task each shown in its own text
 * view.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomList2 extends ArrayAdapter<String>
{
    private final Activity context;
    private final String[] applicationNo;
    private final String[] applicationName;
    private final String[] Address;
    private final String[] TaskT;
    private final String UnTrace2;
    private int bgColors, po;
    String UnTrace;


    /**
     * The applicationNo array is what the base ArrayAdapter holds, so its length sets the row
     * count; the name, address and task arrays must be at least as long or getView throws on the
     * higher positions.
     */
    public CustomList2(Activity context, String[] applicationNo, String[] applicationName, String[] address, String[] taskT, String unTrace2 , int p) {
        super(context, R.layout.list_single_two, applicationNo);
        this.context = context;
        this.applicationNo = applicationNo;
        this.applicationName = applicationName;
        this.Address = address;
        this.TaskT = taskT;
        this.UnTrace2 = unTrace2;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the passed-in view is never reused.
        View rowView = inflater.inflate(R.layout.list_single_two, null, true);
        TextView tvApplicationNo = (TextView) rowView.findViewById(R.id.tvApplicationNo);
        TextView tvAppName = (TextView) rowView.findViewById(R.id.tvAppName);
        TextView tvAppAddress = (TextView) rowView.findViewById(R.id.tvAppAddress);
        TextView tvTask2 = (TextView) rowView.findViewById(R.id.tvTask2);

        tvApplicationNo.setText(applicationNo[position]);
        tvAppName.setText(applicationName[position]);
        tvAppAddress.setText(Address[position]);
        tvTask2.setText(TaskT[position]);

        return rowView;
    }


}
