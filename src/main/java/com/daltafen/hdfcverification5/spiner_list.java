/*
 * Adapter that shows each string of the given array in the tvApplicationNo text view of the
 * spinner_layout row. The array passed to the constructor goes both to ArrayAdapter and to this
 * class's own field, so item count and displayed text come from the same data.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class spiner_list extends ArrayAdapter<String> {
    private final Activity context;
    private final  String[] applicationNo;
    public spiner_list(Activity context,String[] web) {
        super(context, R.layout.spinner_layout, web);
        this.context = context;
        this.applicationNo = web;


    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater1 = context.getLayoutInflater();
        View rowView = inflater1.inflate(R.layout.spinner_layout, null, true);

        TextView tvApplicationNo  =(TextView) rowView.findViewById(R.id.tvApplicationNo);
        tvApplicationNo.setText(applicationNo[position]);
        return rowView;
    }
}
