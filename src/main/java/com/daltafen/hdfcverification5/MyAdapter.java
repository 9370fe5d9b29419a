/*
 * Adapter that renders a list of Bean records as rows of the row layout, recycling row views
 * through a ViewHolder kept in each view's tag. For each row it copies the record's text fields
 * into the holder's views, then compares the record's TAT timestamp with the current time to paint
 * four status bars: red by days when the TAT has passed, yellow or green by hours left when it has
 * not. Finally it picks a logo from the prefix of the record's number.
 */
package com.daltafen.hdfcverification5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyAdapter extends BaseAdapter
{
    private LayoutInflater inflater;

    private List<Bean> adapterData;

    /**
     * The list is held by reference, so its current contents and size are what getCount and
     * getView read.
     */
    public MyAdapter(Context parentActivity, List<Bean> adapterData) {
        this.adapterData = adapterData;
        inflater = LayoutInflater.from(parentActivity);
    }

    @Override
    public int getCount() {
        return adapterData.size();
    }

    @Override
    public Object getItem(int position) {
        return adapterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows a row's place in the list rather than its
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A new row is inflated and its views looked up once; later calls with a recycled view
        // take the cached holder from its tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row, parent, false);

            holder.findIds(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row background comes from the record itself, so it is repainted on every bind.
        holder.getRow().setBackgroundColor(adapterData.get(position).getBgColor());
        holder.getText().setText(adapterData.get(position).getData());
        holder.getText1().setText(adapterData.get(position).getName());
        holder.getText2().setText(adapterData.get(position).getAddress());
        holder.getText3().setText(adapterData.get(position).getTask());
        holder.getText4().setText(adapterData.get(position).getTat());
        holder.ecpvNotDone.setText(adapterData.get(position).getEcpv_status());
        holder.locality.setText(adapterData.get(position).getLocality());
        holder.altDate.setText(adapterData.get(position).getAlt_date());

        // The literal text "NULL" means no ECPV time; the field is set blank explicitly so a
        // recycled row does not keep the previous record's text.
        if(!adapterData.get(position).getEcpv_datetime().equals("NULL"))
        {
            holder.ecpvDatetime.setText(adapterData.get(position).getEcpv_datetime());
        }
        else
        {
            holder.ecpvDatetime.setText("");
        }

        // a reused row starts with the bars as the layout has them
        for (TextView bar : new TextView[] { holder.tatButton1, holder.tatButton2, holder.tatButton3, holder.tatButton4 }) {
            bar.setVisibility(View.VISIBLE);
            bar.setBackgroundResource(R.color.Grey);
        }

        try
        {
            // curFormater reads day first and curFormat month first; TAT strings are expected
            // month first, with a 12-hour clock and an AM/PM marker.
            SimpleDateFormat curFormater = new SimpleDateFormat(
                    "dd/MM/yyyy hh:mm:ss a");
            SimpleDateFormat curFormat = new SimpleDateFormat(
                    "MM/dd/yyyy hh:mm:ss a");

            DateFormat dateFormat = new SimpleDateFormat(
                    "dd/MM/yyyy hh:mm:ss a");
            Calendar cal = Calendar.getInstance();
            // The current time is formatted and parsed back with the same pattern, which drops its
            // milliseconds.
            String systemDate = dateFormat.format(cal.getTime());

            int b;
            int c1 = adapterData.get(position).getTat().length();

            // Each pass parses the same TAT against the current time and paints the same bars; an
            // unparseable TAT throws on the first pass and the row keeps the grey bars set above.
            for (b = 0; b <= c1; b++) {
                Date dateObj2 = curFormater.parse(systemDate);
                Date dateObj3 = curFormat.parse(adapterData.get(position).getTat());

                long diff1 = Math.abs(dateObj2.getTime() - dateObj3.getTime());

                // Whole hours and leftover minutes of the gap: a TAT at 12:30 seen at 10:00 is
                // 9000 seconds apart, giving hours 2 and minutes 30.
                int seconds1 = (int) (diff1 / 1000);
                int hours = seconds1 / 3600;
                int minutes = (seconds1 % 3600) / 60;

                // ****** Check Application Expired date and Warning for
                // Expired Date with system date******//

                SimpleDateFormat sdformat_date = new SimpleDateFormat(
                        "dd/MM/yyyy");

                String str_ActualDate = sdformat_date.format(Calendar
                        .getInstance().getTime());
                SimpleDateFormat date_Sm = new SimpleDateFormat(
                        "dd/MM/yyyy");
                SimpleDateFormat Sdate = new SimpleDateFormat("MM/dd/yyyy");

                Date dateObj_Beginning = date_Sm.parse(str_ActualDate);

                // The date-only pattern reads just the leading date of the TAT text, so this is
                // midnight of the TAT's day.
                Date dateObj_End = Sdate.parse(adapterData.get(position).getTat());

                long diffre_date_res = Math.abs(dateObj_Beginning
                        .getTime() - dateObj_End.getTime());

                // The division is done in long before conversion, so days is the whole-day count
                // between today's midnight and the TAT's midnight.
                float days = diffre_date_res / (1000 * 60 * 60 * 24);

                // A passed TAT paints red bars by day count: the same day gives one, one day two,
                // two days three, and three or more days all four.
                if (dateObj2.after(dateObj3)) {

                    if (days == 0) {
                        holder.tatButton1.setBackgroundResource(R.color.Red);

                    } else if (days == 1) {
                        holder.tatButton1.setBackgroundResource(R.color.Red);
                        holder.tatButton2.setBackgroundResource(R.color.Red);
                    } else if (days == 2) {
                        holder.tatButton1.setBackgroundResource(R.color.Red);
                        holder.tatButton2.setBackgroundResource(R.color.Red);
                        holder.tatButton3.setBackgroundResource(R.color.Red);
                    } else if (days == 3) {
                        holder.tatButton1.setBackgroundResource(R.color.Red);
                        holder.tatButton2.setBackgroundResource(R.color.Red);
                        holder.tatButton3.setBackgroundResource(R.color.Red);
                        holder.tatButton4.setBackgroundResource(R.color.Red);
                    } else if (days == 4) {
                        holder.tatButton1.setBackgroundResource(R.color.Red);
                        holder.tatButton2.setBackgroundResource(R.color.Red);
                        holder.tatButton3.setBackgroundResource(R.color.Red);
                        holder.tatButton4.setBackgroundResource(R.color.Red);
                    } else {
                        holder.tatButton1.setBackgroundResource(R.color.Red);
                        holder.tatButton2.setBackgroundResource(R.color.Red);
                        holder.tatButton3.setBackgroundResource(R.color.Red);
                        holder.tatButton4.setBackgroundResource(R.color.Red);
                    }
                } else if (hours == 0 && minutes <= 60) {
                    holder.tatButton1.setBackgroundResource(R.color.Yellow);
                    holder.tatButton2.setVisibility(View.GONE);
                    holder.tatButton3.setVisibility(View.GONE);
                    holder.tatButton4.setVisibility(View.GONE);
                } else if (hours == 1 && minutes <= 60) {
                    holder.tatButton1.setBackgroundResource(R.color.Green);
                    holder.tatButton2.setBackgroundResource(R.color.Green);
                    holder.tatButton3.setVisibility(View.GONE);
                    holder.tatButton4.setVisibility(View.GONE);
                } else if (hours == 2 && minutes <= 60) {
                    holder.tatButton1.setBackgroundResource(R.color.Green);
                    holder.tatButton2.setBackgroundResource(R.color.Green);
                    holder.tatButton3.setBackgroundResource(R.color.Green);
                    holder.tatButton4.setVisibility(View.GONE);
                } else if (hours >= 3 && minutes <= 60) {
                    holder.tatButton1.setBackgroundResource(R.color.Green);
                    holder.tatButton2.setBackgroundResource(R.color.Green);
                    holder.tatButton3.setBackgroundResource(R.color.Green);
                    holder.tatButton4.setBackgroundResource(R.color.Green);
                }

            }

        }catch (Exception e)
        {

        }

        // Set Icon
        if (adapterData.get(position).getData().startsWith("19") || adapterData.get(position).getData().startsWith("HDFC")) {
            holder.icon.setImageResource(R.drawable.hdfc_logo);
        } else if(adapterData.get(position).getData().startsWith("RBL")) {
            holder.icon.setImageResource(R.drawable.rbl);
        }else if(adapterData.get(position).getData().startsWith("YES")) {
            holder.icon.setImageResource(R.drawable.yes_bank);
        }else if(adapterData.get(position).getData().startsWith("AMX")) {
            holder.icon.setImageResource(R.drawable.american);
        }else if(adapterData.get(position).getData().startsWith("AXIS")) {
            holder.icon.setImageResource(R.drawable.axis);
        }else if(adapterData.get(position).getData().startsWith("BAJAJ")) {
            holder.icon.setImageResource(R.drawable.bajaj);
        }else if(adapterData.get(position).getData().startsWith("CFL")) {
            holder.icon.setImageResource(R.drawable.capital_idfc);
        }else if(adapterData.get(position).getData().startsWith("CITY")) {
            holder.icon.setImageResource(R.drawable.city);
        }else if(adapterData.get(position).getData().startsWith("DBC")) {
            holder.icon.setImageResource(R.drawable.dbc);
        }else if(adapterData.get(position).getData().startsWith("DCB")) {
            holder.icon.setImageResource(R.drawable.dcb);
        } else {
            holder.icon.setImageResource(R.drawable.icici_logo);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups; the status bars
     * and a few fields are read directly rather than through getters.
     */
    private class ViewHolder {
        private TextView textno;
        private TextView textname;
        private TextView textadd;
        private TextView texttask;
        private TextView texttat;
        private TextView ecpvNotDone;
        private TextView locality;
        private TextView ecpvDatetime;
        private TextView altDate;
        private LinearLayout row;
        private ImageView icon;
        private TextView tatButton1;
        private TextView tatButton2;
        private TextView tatButton3;
        private TextView tatButton4;

        public ViewHolder() {
        }

        /**
         * Must run once on a freshly inflated row before any getter or field is read, since all
         * views start null.
         */
        public void findIds(View view)
        {
            textno = (TextView) view.findViewById(R.id.text1);
            textname = (TextView) view.findViewById(R.id.text2);
            textadd = (TextView) view.findViewById(R.id.text3);
            texttask = (TextView) view.findViewById(R.id.text4);
            texttat = (TextView) view.findViewById(R.id.text5);
            row = (LinearLayout) view.findViewById(R.id.row);
            icon = (ImageView) view.findViewById(R.id.icon);
            ecpvNotDone = (TextView)view.findViewById(R.id.ecpv_notdone);
            ecpvDatetime = (TextView)view.findViewById(R.id.ecpv_datetime);
            locality = (TextView)view.findViewById(R.id.text_locality);
            altDate = (TextView)view.findViewById(R.id.text_alt_date);
            tatButton1 = (TextView)view.findViewById(R.id.tat_button1);
            tatButton2 = (TextView)view.findViewById(R.id.tat_button2);
            tatButton3 = (TextView)view.findViewById(R.id.tat_button3);
            tatButton4 = (TextView)view.findViewById(R.id.tat_button4);
        }

        public TextView getText() {
            return textno;
        }

        public TextView getText1() {
            return textname;
        }

        public TextView getText2() {
            return textadd;
        }

        public TextView getText3() {
            return texttask;
        }

        public TextView getText4() {
            return texttat;
        }

        public LinearLayout getRow(){
            return row;
        }

    }
}
