/*
 * Adapter that fills locality_list_adapter rows from three parallel arrays, showing a locality
 * name, its number and its priority at each index.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class LocalityAdapter extends ArrayAdapter<String>
{
    private final Activity context;
    private final String[] locality;
    private final String[] locality_no;
    private final String[] locality_Priority;


    public LocalityAdapter(Activity context, String[] locality, String[] locality_no, String[] locality_Priority)
    {
        // Only locality is handed to ArrayAdapter, so it alone sets the row count; locality_no and
        // locality_Priority must be at least as long.
        super(context, R.layout.locality_list_adapter, locality);

        this.context = context;
        this.locality = locality;
        this.locality_no = locality_no;
        this.locality_Priority = locality_Priority;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflator = context.getLayoutInflater();
        // Each call inflates a fresh row and ignores convertView, so no row view is recycled.
        View view = inflator.inflate(R.layout.locality_list_adapter, null, true);
        TextView tvLocality = (TextView)view.findViewById(R.id.locality_name);
        TextView tvLocalityNo = (TextView)view.findViewById(R.id.locality_no);
        TextView tvLocality_Priority = (TextView)view.findViewById(R.id.locality_priority);

        tvLocality.setText(locality[position]);
        tvLocalityNo.setText(locality_no[position]);
        tvLocality_Priority.setText(locality_Priority[position]);

        return view;

    }

}
