/*
 * Fetches one ID card image from a SOAP web service and shows it in the front image view. onCreate
 * reads the user id and department from the intent and starts SoapAccessTaskIdCard, which shows a
 * progress dialog, calls the IDCard operation on a background thread and hands the reply string to
 * StringToBitMap for Base64 decoding on the main thread. A network fault or a bad Base64 reply
 * ends in a "Server Error" toast. funAttendenceInsert separately merges attendance records from a
 * delimited string into the local attendence table, skipping users already marked IN for that
 * date.
 */
package com.daltafen.hdfcverification5;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class IdCard extends AppCompatActivity
{

    ImageView front,back ;
    String userid,department;

    private SQLiteDatabase database;

    /**
     * The endpoint comes from the service.url system property and falls back to a fixed default
     * when that property is unset.
     */
    final String URL=System.getProperty("service.url", "http://203.0.113.25:3324/CommonWeb4.asmx");

    DataBaseHelper myDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays while
        // the card is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_id_card);

        // The launching intent must carry extras; id_userid and dep are sent to the service as
        // Username and Dep.
        Bundle extras = getIntent().getExtras();
        userid= extras.getString("id_userid");
        department=extras.getString("dep");

        myDbHelper = new DataBaseHelper(this);

        front = (ImageView)findViewById(R.id.id_card_front);
        back = (ImageView)findViewById(R.id.id_card_back);

        // Runs after the image views are bound, since the task's result is written into front.
        accessWebServiceIdCard();

    }

    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte [] encodeByte= Base64.decode(encodedString, Base64.DEFAULT);
            // BitmapFactory returns null for bytes that are not an image, which leaves the view
            // empty with no toast; only a Base64 decoding error reaches the catch.
            Bitmap bitmap= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            front.setImageBitmap(bitmap);
            return bitmap;
        } catch(Exception e) {
            e.getMessage();
            Toast.makeText(IdCard.this, "Server Error", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    public void accessWebServiceIdCard()
    {
        SoapAccessTaskIdCard  myWebServiceCall = new SoapAccessTaskIdCard();
        myWebServiceCall.execute("USD","LKR");
    }

    public void funAttendenceInsert(String str)
    {
        // Records are split by "~" and each record's fields by "#"; String.split drops trailing
        // empty fields, so every record needs eight fields with a non-empty eighth or the index
        // lookups below throw.
        String[] two_el = str.split("~");

        for (int i = 0; i < two_el.length; i++) {
            String[] ten_el = two_el[i].split("#");

            // A writable database is opened for each record and closed again before the insert is
            // made through myDbHelper.
            database = (new DataBaseHelper(this)).getWritableDatabase();

            Cursor cur_listcount = database
                    .rawQuery(
                            "SELECT * FROM attendence where userid= ? and today_date= ? and status= 'IN'",
                            new String[]{ten_el[0], ten_el[6]});

            int cnt=0;
            try {
                while (cur_listcount.moveToNext()) {
                    cnt++;
                }
            } catch (Exception e) {
            }
            cur_listcount.close();
            database.close();

            // Inserts only when no IN row exists yet for this user (field 0) and date (field 6),
            // so repeated records for the same day are skipped.
            if (cnt == 0) {

                myDbHelper.leadinsert_attendence(ten_el[0], ten_el[1], ten_el[2], ten_el[3], ten_el[4], ten_el[5], ten_el[6],ten_el[7]);
            }
        }

    }


    private class SoapAccessTaskIdCard extends AsyncTask<String, Void, String>
    {
        private ProgressDialog progress2 = null;
        ProgressBar progressBar;

        @Override
        protected void onPreExecute()
        {
            // Shown on the main thread before the call starts, and dismissed in onPostExecute on
            // both success and failure.
            progress2 = ProgressDialog.show(IdCard.this, null, "Loading ! please Wait...");
        }


        @Override
        protected String doInBackground(String... params)
        {
            String responseStr = "";

            try
            {
                String SOAP_ACTION = "http://tempuri.org/IDCard";
                String METHOD_NAME = "IDCard";

                SoapObject request = new SoapObject("http://tempuri.org/",
                        METHOD_NAME);
                PropertyInfo pi;
                pi = new PropertyInfo();
                pi.setName("Username");
                pi.setValue(userid);
                request.addProperty(pi);
                pi.setType(String.class);

                PropertyInfo pis;
                pis = new PropertyInfo();
                pis.setName("Dep");
                pis.setValue(department);
                request.addProperty(pis);
                pis.setType(String.class);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER110);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call(SOAP_ACTION,envelope);

                // get the response
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                responseStr = response.toString();

            } catch (Exception e)
            {
                // Every failure becomes the literal "error", which onPostExecute tests to choose
                // between a toast and decoding.
                responseStr = "error";
            }

            return responseStr;

        }

        @Override
        protected void onPostExecute(String result) {
            progress2.dismiss();

            if(result.equals("error"))
            {
                Toast.makeText(IdCard.this, "Server Error", Toast.LENGTH_SHORT).show();

            }
            else
            {
                try
                {
                    StringToBitMap(result);
                }
                catch (Exception e)
                {


                }

            }

        }

    }


}
