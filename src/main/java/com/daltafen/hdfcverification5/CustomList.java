/*
 * Turns an array of application numbers into list rows, each showing name, address, task,
 * locality, a lender icon, a locality spinner and three buttons that reject, accept, or submit a
 * locality choice or a transfer. Each click handler copies its row's application number and task
 * type into shared fields, looks up the assignee and a date column in the local datamaster table,
 * then starts a SOAP AsyncTask that sends either a raw SQL update or a '~'-separated batch to the
 * service. Those tasks copy the shared fields when they are created, so the fields must be set
 * before a task is made. Handled rows leave tempList, and once it is empty the Locality activity
 * starts with the accepted batch string.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import directions.jsonParser.Locality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CustomList extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * These are parallel arrays indexed by list position: getView reads the same index from
     * applicationNo, applicationName, Address, TaskT and locality_data, so every array must be at
     * least as long as application_no, which sets the row count through the superclass.
     */
    private final String[] applicationNo;
    private final String[] applicationName;
    private final String[] Address;
    private final String[] TaskT;
    private final String[] locality_data;
    public static List<String> myVal = new ArrayList<String>();
    /**
     * Filled from the local gps table on each getView call; the localities task also overwrites
     * it, but the next getView rebuilds it from the database.
     */
    String[] localities;
    /**
     * userid and all_dt come from the local datamaster row of the last clicked row; userid2 comes
     * from the "userid" preference and is read by SoapAccessTaskUpdateLocality.
     */
    String userid, all_dt, userid2;
    Spinner locality_list;
    /**
     * These two instances are created along with the adapter, while the shared fields are still
     * unset, and are not executed themselves; their accessWebService methods create a fresh task
     * that copies the fields at call time.
     */
    SoapAccessTask2 rejectTask = new SoapAccessTask2();
    SoapAccessTask3 acceptTask = new SoapAccessTask3();
    welcome w = new welcome();
    String acceptance = "Y";
    /**
     * The service endpoint is read from the service.url system property, falling back to the
     * built-in address when it is absent.
     */
    final String URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");
    /**
     * Index 0 (green) marks accepted or submitted rows, index 1 (red) marks rejected or
     * transferred ones.
     */
    int[] colors = {Color.GREEN, Color.RED};
    /**
     * One color per position, filled with white in the constructor; since getView inflates a new
     * view on each call, this array is what keeps a row's color across scrolling and redraws.
     */
    private int[] bgColors;
    DataBaseHelper dbhelper;
    String tasktype;
    String txt;
    String appno;

    private List<String> tempList;

    public CustomList(Activity context, String[] application_no, String[] application_name, String[] address, String[] task_t, String[] locality) {
        super(context, R.layout.list_single, application_no);

        this.context = context;
        this.applicationNo = application_no;
        this.applicationName = application_name;
        this.Address = address;
        this.TaskT = task_t;
        this.locality_data = locality;
        bgColors = new int[application_no.length];
         this.dbhelper = new DataBaseHelper(context);
        Arrays.fill(bgColors, Color.WHITE);
        // A mutable copy, unlike the fixed-size list Arrays.asList returns, so updateTempList can
        // remove rows without touching the adapter's own data.
        tempList = new ArrayList<String>(Arrays.asList(application_no));
    }

    // Doubles single quotes so values can't break out of the SQL string literals sent to the server
    static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds a fresh row on every call without reusing the passed-in view, binds the position's
     * values, and attaches listeners that close over position, rowView and the row's TextViews, so
     * each handler acts on its own row even though the fields it writes are shared by all rows.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        final View rowView = inflater.inflate(R.layout.list_single, null, true);
        final TextView tvApplicationNo = (TextView) rowView.findViewById(R.id.tvApplicationNo);
        txt = tvApplicationNo.getText().toString();
        TextView tvAppName = (TextView) rowView.findViewById(R.id.tvAppName);
        TextView tvAppAddress = (TextView) rowView.findViewById(R.id.tvAppAddress);
        final TextView task_t = (TextView) rowView.findViewById(R.id.tvTask);
        final TextView textLocality = (TextView) rowView.findViewById(R.id.textLocality);
        ImageView icon2 = (ImageView) rowView.findViewById(R.id.icon2);
        icon2.setTag(position);
        locality_list = (Spinner) rowView.findViewById(R.id.spinner_locality);


        tvApplicationNo.setText(applicationNo[position]);
        // The icon is chosen by the first matching prefix in this chain, for example "AXIS0042"
        // shows the axis image; a number matching none of the prefixes gets the icici_logo image.
        if (applicationNo[position].startsWith("19") || applicationNo[position].startsWith("HDFC")) {
            icon2.setImageResource(R.drawable.hdfc_logo);
        }
        else if(applicationNo[position].startsWith("RBL")) {
            icon2.setImageResource(R.drawable.rbl);
        }
        else if(applicationNo[position].startsWith("YES")) {
            icon2.setImageResource(R.drawable.yes_bank);
        }
        else if(applicationNo[position].startsWith("AMX")) {
            icon2.setImageResource(R.drawable.american);
        }
        else if(applicationNo[position].startsWith("AXIS")) {
            icon2.setImageResource(R.drawable.axis);
        }
        else if(applicationNo[position].startsWith("BAJAJ")) {
            icon2.setImageResource(R.drawable.bajaj);
        }
        else if(applicationNo[position].startsWith("CFL")) {
            icon2.setImageResource(R.drawable.capital_idfc);
        }
        else if(applicationNo[position].startsWith("CITY")) {
            icon2.setImageResource(R.drawable.city);
        }
        else if(applicationNo[position].startsWith("DBC")) {
            icon2.setImageResource(R.drawable.dbc);
        }
        else if(applicationNo[position].startsWith("DCB")) {
            icon2.setImageResource(R.drawable.dcb);
        }
        else
        {
            icon2.setImageResource(R.drawable.icici_logo);

        }

        appno = applicationNo[position];
        tvAppName.setText(applicationName[position]);
        tvAppAddress.setText(Address[position]);
        task_t.setText(TaskT[position]);
        textLocality.setText(locality_data[position]);


        final Button button = (Button) rowView.findViewById(R.id.button1);
        button.setTag(position);
        rowView.setBackgroundColor(bgColors[position]);

    // Submit starts disabled and is enabled only by the spinner listener once an entry other than
    // SELECT LOCALITY is chosen.
    final Button submitButton = (Button) rowView.findViewById(R.id.button_move);
        submitButton.setTag(position);
        submitButton.setEnabled(false);

        // Only a stored "userid" preference replaces userid2; when none is stored it keeps its
        // previous value, null on first use.
        SharedPreferences prefs1 = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        if (prefs1.getString("userid", null) != null) {
            userid2 = prefs1.getString("userid", "No name defined");

        }
        dbhelper = new DataBaseHelper(context);

        SQLiteDatabase db = dbhelper.getWritableDatabase();
        // Localities come from gps rows whose userid is the literal "0", reading column index 6 of
        // each.
        String selectquery = "select * from gps where userid= '" + "0" + "'";
        Cursor cursor = db.rawQuery(selectquery, null);

        try {
            // The array is sized to the row count before reading, so if reading throws partway the
            // remaining slots stay null and still reach the spinner list.
            localities = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                localities[i] = cursor.getString(6);

                i++;
            }
        } catch (Exception e) {
        }
        cursor.close();


        // Entries are built as prompt, the row's current locality, the gps localities, then
        // TRANSFER; for gps values L1, L2 and current locality X that gives SELECT LOCALITY, X,
        // L1, L2, TRANSFER, with the prompt selected first.
        ArrayList<String> al = new ArrayList<>(Arrays.asList(localities));
        al.add(0, "SELECT LOCALITY");
        al.add(1, locality_data[position]);
        al.add("TRANSFER");


        ArrayAdapter<CharSequence> localityListAdapter = new ArrayAdapter(this.context, android.R.layout.simple_spinner_item, al);
        localityListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locality_list.setAdapter(localityListAdapter);


        // A Spinner reports its initial selection too, so the prompt keeps submit disabled on
        // every redraw; a real locality is written to the local database at once through
        // updateLocality, before submit is pressed, while TRANSFER only enables submit and changes
        // nothing until then.
        locality_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {


                txt = tvApplicationNo.getText().toString();
                tasktype = task_t.getText().toString();

                updateLocality = (String) parent.getSelectedItem();

                if (updateLocality.equals("SELECT LOCALITY")) {

                    submitButton.setEnabled(false);
                } else if (updateLocality.equals("TRANSFER")) {

                    submitButton.setEnabled(true);

                } else {

                    dbhelper.updateLocality(txt, tasktype, updateLocality);
                    submitButton.setEnabled(true);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Submit turns the row green first, then loads the assignee (column 11), column 1 and
        // column 140 from the local datamaster row matching this application number and task type.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            txt = tvApplicationNo.getText().toString();
            tasktype = task_t.getText().toString();
            // this row's own pick: any row's spinner sets updateLocality when it is drawn or changed
            updateLocality = (String) ((Spinner) rowView.findViewById(R.id.spinner_locality))
                    .getSelectedItem();

                //show position in the Log box
                Log.d("CLICKED POSITION",Integer.valueOf(position).toString());

                bgColors[position] = colors[0];

                rowView.setBackgroundColor(bgColors[position]);

                dbhelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbhelper.getWritableDatabase();
                String selectquery = "select * from datamaster where application_no= ? and task_type= ?";
                Cursor cursor = db.rawQuery(selectquery, new String[]{txt, tasktype});

                // If no local row matches, userid, all_dt and updateServerLocality keep whatever
                // the previous click left; if several match, the last one read wins.
                try {
                    while (cursor.moveToNext()) {
                        userid = cursor.getString(11);
                        all_dt = cursor.getString(1);
                        // Column 140 becomes the locality value that uploadataUpdateLocality
                        // sends, so the spinner text itself is not sent.
                        updateServerLocality = cursor.getString(140);



                    }
                } catch (Exception e) {
                }
                cursor.close();


                // TRANSFER takes the reject path with no confirmation: the server assignment is
                // cleared, the local row is marked rejected and turned red; any other choice sends
                // the row through uploadataUpdateLocality and stays green.
                if(updateLocality.equals("TRANSFER")) {
                    rejectTask.accessWebService2();
                    dbhelper.updateRejected(txt, tasktype, userid);
                    bgColors[position] = colors[1];


                    rowView.setBackgroundColor(bgColors[position]);
                    updateTempList(txt);

                }
                else
                {
                     uploadataUpdateLocality();
                bgColors[position] = colors[0];


                rowView.setBackgroundColor(bgColors[position]);
                updateTempList(txt);

                }
                // Disabled after either path so the same choice is not sent twice from this view;
                // choosing from the spinner again enables it.
                submitButton.setEnabled(false);
            }


        });


        // Reject colors the row red and loads the assignee before asking; the server and local
        // updates run only if the user confirms with Yes.
        button.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                txt = tvApplicationNo.getText().toString();
                tasktype = task_t.getText().toString();


                //show position in the Log box
                Log.d("CLICKED POSITION",Integer.valueOf(position).toString());

                bgColors[position] = colors[1];

                rowView.setBackgroundColor(bgColors[position]);



                dbhelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbhelper.getWritableDatabase();
                String selectquery = "select * from datamaster where application_no= ? and task_type= ?";
                Cursor cursor = db.rawQuery(selectquery, new String[]{txt, tasktype});

                try {
                    while (cursor.moveToNext()) {
                        userid = cursor.getString(11);
                        all_dt = cursor.getString(1);

                    }
                } catch (Exception e) {
                }
                cursor.close();

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you Realy want to Reject ?");
                builder.setCancelable(true);

                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The task is created here, after the lookup above set txt,
                                // tasktype and userid, so it sends this row's values.
                                rejectTask.accessWebService2();
                                dbhelper.updateRejected(txt, tasktype, userid);
                                updateTempList(txt);

                            }
                        });

                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        Button button2 = (Button) rowView.findViewById(R.id.button2);
        button2.setTag(position);
        // Accept sends the row in the Acceptance batch through uploadata, marks it accepted
        // locally, then sends the per-row SQL update that sets Acceptance to Yes on the server;
        // both tasks copy the shared fields when created, which is why the lookup comes first.
        button2.setOnClickListener(new View.OnClickListener()

        {

            @Override
            public void onClick(View view) {
                txt = tvApplicationNo.getText().toString();
                tasktype = task_t.getText().toString();


                //show position in the Log box
                Log.d("CLICKED POSITION",Integer.valueOf(position).toString());

                bgColors[position] = colors[0];

                rowView.setBackgroundColor(bgColors[position]);



                dbhelper = new DataBaseHelper(context);
                SQLiteDatabase db = dbhelper.getWritableDatabase();
                String selectquery = "select * from datamaster where application_no= ? and task_type= ?";
                Cursor cursor = db.rawQuery(selectquery, new String[]{txt, tasktype});

                try {
                    while (cursor.moveToNext()) {
                        userid = cursor.getString(11);
                        all_dt = cursor.getString(1);

                    }
                } catch (Exception e) {
                }
                cursor.close();
                uploadata();
                dbhelper.updateAccept(txt, tasktype, userid);

                acceptTask.accessWebService3();
                updateTempList(txt);
            }
        });
        return rowView;
    }
    /**
     * Removes the first matching application number; once the list is empty, every later call
     * starts the Locality activity again, passing the accumulated cno batch as the "accept" extra.
     * In a three-row list the third distinct handled row triggers the first start.
     */
    private void updateTempList(String val)
    {
        int index = tempList.indexOf(val);
        if (index != -1)
        {
            tempList.remove(index);
        }
        if(tempList.isEmpty())
        {
            Intent i = new Intent(context, Locality.class);
            i.putExtra("accept",cno);
            this.context.startActivity(i);
        }

    }
    /**
     * Accumulates one "appno#task#userid#date~" entry per accepted row, in click order; it is
     * never cleared, so it is also what Locality receives.
     */
    String cno = "";

    public void accessWebService1() {
        SoapAccessTask1 task = new SoapAccessTask1();

        // The two arguments reach doInBackground as params, which it does not read.
        task.execute("USD", "LKR");
    }
    String updateLocality;

    /**
     * The duplicate test prefixes cno with "~" so every entry, the first included, starts with
     * "~"; for cno "A1#T1#u#d~" a repeat of A1/T1 finds "~A1#T1#" and sends nothing, while A1/T2
     * is appended and the whole string, earlier rows included, is sent again.
     */
    public void uploadata() {

        if (("~" + cno).contains("~" + txt + "#" + tasktype + "#")) return; // sent already: this is its reply
        cno = cno + txt + "#" + tasktype + "#" + userid + "#" + all_dt + "~";
        if (!cno.equals("")) {
            accessWebService1();
        }
    }

    /**
     * Receives the Acceptance reply, whose text is not used; re-entering uploadata stops at the
     * duplicate test while txt and tasktype still name the row just sent.
     */
    public void uploaddata(String result)
    {

    uploadata();
}
    public void accessUpdateLocality() {
        SoapAccessUpdateLocality task = new SoapAccessUpdateLocality();

        task.execute("USD", "LKR");
    }
    String updateServerLocality;
    String cnoLocality;
    /**
     * Unlike cno, cnoLocality holds only the latest row, "appno#task#userid#date#locality~", so
     * each send covers one row and a repeat is detected only against the one just before it.
     */
    public void uploadataUpdateLocality() {

        String row = txt + "#" + tasktype + "#" + userid + "#" + all_dt + "#" + updateServerLocality + "~";
        if (row.equals(cnoLocality)) return; // sent already: this is its reply
        cnoLocality = "";
        cnoLocality = row;
        if (!cnoLocality.equals("")) {
            accessUpdateLocality();
        }
    }

    /**
     * Each '~'-separated entry of the Acceptance2 reply must contain a '#', since its first two
     * parts are read as application number and task type and marked accepted locally with the
     * current userid. Afterwards uploadataUpdateLocality runs again and returns at its repeat test
     * while the shared fields are unchanged.
     */
    public void uploaddataUpdateLocality(String result)
    {
        String arr[] = result.split("~");
        for (int i = 0; i < arr.length; i++) {
            String arr1[] = arr[i].split("#");
            dbhelper.updateAccept(arr1[0], arr1[1], userid);
        }

        uploadataUpdateLocality();
    }

    public void accessWebService1Localities() {
        SoapAccessTaskLocalities task = new SoapAccessTaskLocalities();

        task.execute("USD", "LKR");
    }

    public void accessWebServiceUpdateLocality() {
        SoapAccessTaskUpdateLocality task = new SoapAccessTaskUpdateLocality();

        task.execute("USD", "LKR");
    }




    class SoapAccessTask2 extends
            AsyncTask<String, Void, String> {

        private ProgressDialog progress = null;
        // the row's values when the task is started, not when it runs
        final String txt = CustomList.this.txt, tasktype = CustomList.this.tasktype, userid = CustomList.this.userid;


        protected void onPreExecute() {


        }

        /**
         * The new task's field initializers copy txt, tasktype and userid at this moment, so
         * callers set them first; the instance this method is called on is not itself run.
         */
        public void accessWebService2() {
            SoapAccessTask2 task = new SoapAccessTask2();

            task.execute("USD", "LKR");
        }

        @Override
        protected String doInBackground(String... params) {

            String x = "";
            try {

                // The SQL clears Assign_To and appends ",userid" to assign_to_old, so 'u1' becomes
                // 'u1,u2' and a null becomes ',u2', and it matches only the row still assigned to
                // this user; isnull is SQL Server syntax, and each value goes through escapeSql.
                String sql11= "update datamaster set Assign_To= '' ,assign_to_old=isnull(assign_to_old,'')+','+'"+escapeSql(userid)+"' where application_no = '" + escapeSql(txt)
                        + "' and TaskType='"+escapeSql(tasktype) + "' and Assign_to='"+escapeSql(userid)+"'";
                // The request calls the service's query operation with the SQL text and the
                // application number as its two parameters.
                SoapObject request = new SoapObject("http://tempuri.org/", "query");


                PropertyInfo pi2 = new PropertyInfo();

                pi2.setName("query");
                pi2.setValue(sql11);
                request.addProperty(pi2);
                pi2.setType(String.class);


                PropertyInfo pi6 = new PropertyInfo();

                pi6.setName("application");
                pi6.setValue(txt);
                request.addProperty(pi6);
                pi6.setType(String.class);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // dotNet makes ksoap2 encode the envelope the way an ASP.NET web service expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport;
                androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/query",
                        envelope);
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                x = result.toString();

                return x;

            } catch (Exception e) {

                return x;

            }


        }


        /**
         * The reply is discarded, so neither success nor failure changes the local database or the
         * UI.
         */
        protected void onPostExecute(String result) {
        }


    }

    class SoapAccessTask3 extends
            AsyncTask<String, Void, String> {

        private ProgressDialog progress = null;
        // the row's values when the task is started, not when it runs
        final String txt = CustomList.this.txt, tasktype = CustomList.this.tasktype, userid = CustomList.this.userid;


        protected void onPreExecute() {


        }

        public void accessWebService3() {
            SoapAccessTask3 task = new SoapAccessTask3();


            task.execute("USD", "LKR");
        }

        @Override
        protected String doInBackground(String... params) {

            String x = "";
            try {

                // Marks the server row accepted, again only where Assign_to still equals this
                // user.
                String sql2= "update datamaster set Acceptance='Yes' where application_no = '" + escapeSql(txt)
                        + "' and TaskType='"+escapeSql(tasktype) + "' and Assign_to='"+escapeSql(userid)+"'";
                SoapObject request = new SoapObject("http://tempuri.org/", "query");


                PropertyInfo pi2 = new PropertyInfo();

                pi2.setName("query");
                pi2.setValue(sql2);
                request.addProperty(pi2);
                pi2.setType(String.class);


                PropertyInfo pi6 = new PropertyInfo();

                pi6.setName("application");
                pi6.setValue(txt);
                request.addProperty(pi6);
                pi6.setType(String.class);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport;
                androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/query",
                        envelope);
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                x = result.toString();

                return x;

            } catch (Exception e) {

                return x;

            }


        }


        protected void onPostExecute(String result) {
        }


    }

    /**
     * Sets the server's distance column to the copied updateServerLocality, matching the assignee
     * from the userid2 preference rather than the datamaster lookup; it is started through
     * accessWebServiceUpdateLocality.
     */
    class SoapAccessTaskUpdateLocality extends AsyncTask<String, Void, String> {

        private ProgressDialog progress = null;
        // the row's values when the task is started, not when it runs
        final String txt = CustomList.this.txt, tasktype = CustomList.this.tasktype, userid2 = CustomList.this.userid2,
                updateServerLocality = CustomList.this.updateServerLocality;


        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... params) {

            String x = "";
            try {

                String sql2= "update datamaster set distance= '"+escapeSql(updateServerLocality)+"' where application_no = '" + escapeSql(txt)
                        + "' and TaskType='"+escapeSql(tasktype) + "' and Assign_to='"+escapeSql(userid2)+"'";
                SoapObject request = new SoapObject("http://tempuri.org/", "query");


                PropertyInfo pi2 = new PropertyInfo();

                pi2.setName("query");
                pi2.setValue(sql2);
                request.addProperty(pi2);
                pi2.setType(String.class);


                PropertyInfo pi6 = new PropertyInfo();

                pi6.setName("application");
                pi6.setValue(txt);
                request.addProperty(pi6);
                pi6.setType(String.class);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport;
                androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/query",
                        envelope);
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                x = result.toString();

                return x;

            } catch (Exception e) {

                return x;

            }


        }


        protected void onPostExecute(String result) {
        }


    }

    /**
     * Sends the whole cno batch copied at creation to the Acceptance operation and hands the reply
     * to uploaddata unless it is exactly "error".
     */
    private class SoapAccessTask1 extends
            AsyncTask<String, Void, String> {

        private ProgressDialog progress = null;
        final String cno = CustomList.this.cno; // the rows when the task is started


        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... params) {

            String x = "";
            try {

                SoapObject request = new SoapObject("http://tempuri.org/", "Acceptance");

                PropertyInfo pi8 = new PropertyInfo();

                pi8.setName("data");
                pi8.setValue(cno);
                request.addProperty(pi8);
                pi8.setType(String.class);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport;
                androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/Acceptance",
                        envelope);
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                x = result.toString();
                return x;

            } catch (Exception e) {

                return x;

            }

        }


        protected void onPostExecute(String result) {
            if (!result.equals("error")) {

                uploaddata(result);

            }


        }


    }

    /**
     * Sends the single cnoLocality row copied at creation to Acceptance2; a failure returns
     * "error", which onPostExecute filters out, so the local database is updated only from a real
     * reply.
     */
    private class SoapAccessUpdateLocality extends AsyncTask<String, Void, String> {

        private ProgressDialog progress = null;
        final String cnoLocality = CustomList.this.cnoLocality; // the row when the task is started


        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... params) {

            String x = "";
            try {

                SoapObject request = new SoapObject("http://tempuri.org/", "Acceptance2");

                PropertyInfo pi8 = new PropertyInfo();

                pi8.setName("data");
                pi8.setValue(cnoLocality);
                request.addProperty(pi8);
                pi8.setType(String.class);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport;
                androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/Acceptance2",
                        envelope);
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                x = result.toString();
                return x;

            } catch (Exception e) {

                return "error";

            }

        }


        protected void onPostExecute(String result) {
            if (!result.equals("error")) {

                uploaddataUpdateLocality(result);

            }


        }


    }

    /**
     * Asks the LocalityList operation for localities with a fixed userid value and splits the
     * '~'-separated reply into localities; getView replaces that array from the gps table on its
     * next call.
     */
    private class SoapAccessTaskLocalities extends AsyncTask<String, Void, String> {

        private ProgressDialog progress = null;


        protected void onPreExecute() {


        }

        @Override
        protected String doInBackground(String... params) {

            String x = "";
            try {

                SoapObject request = new SoapObject("http://tempuri.org/", "LocalityList");

                PropertyInfo pi8 = new PropertyInfo();

                pi8.setName("userid");
                pi8.setValue("TEST2");
                request.addProperty(pi8);
                pi8.setType(String.class);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport;
                androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/LocalityList",
                        envelope);
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
                x = result.toString();
                return x;

            } catch (Exception e) {

                return x;

            }

        }


        protected void onPostExecute(String result) {
            if (!result.equals("error")) {
                localities = result.split("~");
            }


        }


    }
}
