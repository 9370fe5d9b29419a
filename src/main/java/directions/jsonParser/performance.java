/*
 * Shows a user's current-month performance figures as three aligned rows of cells. onCreate reads
 * the user id from the intent extras, finds the three target layouts and starts a SoapAccessTask.
 * The task shows a progress dialog, calls the SOAP operation performance in the background, and
 * back on the UI thread either shows a "Server Error" toast or passes the reply to fun1. fun1
 * splits the reply into rows and columns and appends one cell per row to each layout, keeping the
 * layouts aligned column by column.
 */
package directions.jsonParser;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltafen.hdfcverification5.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class performance extends AppCompatActivity
{
    String userid;
    LinearLayout performane_layout,header_layout,total_performance_layout;
    /**
     * Read from the service.url system property when present, otherwise the built-in endpoint;
     * LastMonthPerformance uses the same key.
     */
    final String URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);
        // Requires a string extra "id_userid" on the starting intent; it is sent unchanged as the
        // request parameter.
        Bundle bundle=getIntent().getExtras();
        userid=bundle.getString("id_userid");
        performance.this.getSupportActionBar().setTitle("CURRENT MONTH PERFORMANCE");
        performance.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        performane_layout=(LinearLayout)findViewById(R.id.layout_performance); header_layout=(LinearLayout)findViewById(R.id.layout_performance_header);
        total_performance_layout=(LinearLayout)findViewById(R.id.layout_total_performance);
        accessWebService();
    }
    public void accessWebService()
    {
        // A fresh task is needed on every call because an AsyncTask instance can run only once.
        SoapAccessTask task=new SoapAccessTask();
        task.execute("USD","LKR");
    }

    private class SoapAccessTask extends AsyncTask<String,Void,String>
    {
        private ProgressDialog progress = null;

        protected void onPreExecute()
        {
            // Stays on screen until onPostExecute dismisses it, covering the whole network call.
            progress = ProgressDialog.show(performance.this, null,"Loading ! please Wait...");
        }
        /**
         * Builds a SOAP 1.1 request in the .NET style (dotNet=true) with one string property
         * userid and expects a primitive reply; any exception in this block, including a failed
         * cast, makes the result "error".
         */
        protected String doInBackground(String... post)
        {
            String result1 = "";
            try
            {
                SoapObject rsi = new SoapObject("http://tempuri.org/","performance");
                PropertyInfo param1 = new PropertyInfo();
                param1.setName("userid");
                // Only the bare user id is sent, whereas the last-month screen appends '#' and a
                // date.
                param1.setValue(userid);
                param1.setType(String.class);
                rsi.addProperty(param1);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(rsi);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/performance", envelope);
                SoapPrimitive  result = (SoapPrimitive)envelope.getResponse();
                result1=result.toString();
            }
            catch (Exception e){ result1 = "error"; }
            return result1;
        }
        /**
         * Dismisses the dialog before branching, so it closes whether the call failed or not.
         */
        protected void onPostExecute(String result)
        {
            progress.dismiss();
            if(!result.equals("error"))
            {
                try{
                    // Exceptions while building cells are caught here, leaving the cells from rows
                    // already processed in place.
                    fun1(result);
                }
                catch(Exception e){}
            }
            else
                Toast.makeText(performance.this, "Server Error", Toast.LENGTH_LONG).show();
        }
    }
    // Rows are separated by '~', columns within a row by '#'
    public void fun1(String result)
    {
        // Trailing empty pieces are dropped by split; for "X#7#0~Y#2#4" two rows are drawn, X's
        // third cell is blank and Y's shows 4.
        String[] rows=result.split("~");
        for(int i=0;i<rows.length;i++)
        {
            String[] cols=rows[i].split("#");
            if(cols.length<3)
                continue; // a row lacking a column would put the three rows out of step
            // One white, rounded, black-bordered drawable per row, shared by that row's three
            // cells.
            GradientDrawable shapes=new GradientDrawable();
            shapes.setColor(Color.WHITE);
            shapes.setCornerRadius(5);
            shapes.setStroke(1,Color.BLACK);
            TextView Dassetcodetextview = new TextView(performance.this);
            Dassetcodetextview.setText(cols[0]);
            Dassetcodetextview.setId(i+5);
            Dassetcodetextview.setPadding(10, 40, 10, 10);
            Dassetcodetextview.setTextColor(Color.BLACK);
            Dassetcodetextview.setGravity(Gravity.CENTER);
            // setBackground needs API 16; below that the cell keeps its default background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Dassetcodetextview.setBackground(shapes);
            // Header, performane_layout and total layout each receive one cell per row in the same
            // order, so index k in each belongs to row k.
            header_layout.addView(Dassetcodetextview);
            TextView monthtextview = new TextView(performance.this);
            monthtextview.setText(cols[1]);
            monthtextview.setId(i+5);
            monthtextview.setPadding(10, 40, 10, 10);
            monthtextview.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                monthtextview.setBackground(shapes);
            performane_layout.addView(monthtextview);
            TextView task2countview = new TextView(performance.this);
            // A third column of exactly "0" is shown as an empty cell; any other text is displayed
            // as is.
            if(cols[2].equals("0"))
                task2countview.setText("");
            else
                task2countview.setText(cols[2]);
            task2countview.setId(i+5);
            task2countview.setPadding(10, 40, 10, 10);
            task2countview.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                task2countview.setBackground(shapes);
            total_performance_layout.addView(task2countview);
        }
    }
}
