/*
 * Shows field-verification cases in a list and, when a row's push button is tapped, sends that
 * case's locally stored results to a SOAP web service. The click handler looks up the case in the
 * local datamaster table and stores the application number, task type and assignee in shared
 * fields. The sync methods then read per-item upload flags and start one background upload for
 * each flag not yet "Y": photos, GPS, and the BV or RV form data. Every upload packs one or more
 * records as '#'-separated fields ending in '~', and the server's reply is split the same way and
 * handed back to DataBaseHelper. The AsyncTask subclasses read shared adapter fields, so each must
 * be started after those fields are filled.
 */
package com.daltafen.hdfcverification5;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MyAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Backing list for the rows; getCount, getItem and getView all index into it by list position.
     */
    private List<Bean> adapterData;
    private Context context = null;
    TelephonyManager telephonyManager;
    SQLiteDatabase database;
    /**
     * Sent with each trace record built by SoapAccessTaskDataTrace.
     */
    String App_version = "2.0.8";
    String imei = "";
    DataBaseHelper dbhelper;
    /**
     * txtno, txtType and userid are set by the push-button click and then read by every sync and
     * upload method. They are never passed as parameters, so a later click overwrites them for any
     * work still to run.
     */
    String cnobvData,txt,txtno,txtType,userid,gpsUpload,Data,method,webResponse2,all_dt;
    /**
     * cnorvData and imageUpload hold the payload for the next RV or photo call.
     * encodedUploadPhoto1 holds the Base64 text of the last decoded photo and is read
     * synchronously while the photo payload is built.
     */
    String cnorvData,imageUpload,encodedUploadPhoto1;
    Bitmap image = null;
    /**
     * Static, so one path is shared by every adapter instance; each sync step sets it right before
     * the decode method that reads it.
     */
    static String mCurrentPhotoPath2;
    String cno1, cno2,cno3,cno4, cno5,cno6, cno7,cno8, cno9,cno10, cno12, cno_multi, cno21,cno22,cno23,cno24,cno25,cno26,cno27
            ,cno28,cno29,cno30,cno31,cno32,cno33,cno34,cno35,cno36,cno37,cno38,cno39,cno40;
    String uploadDataMERV1, uploadDataMERV2, uploadDataMERV3,uploadDataMERV4,uploadDataMERV5;
    String uploadDatMEBV1,uploadDatMEBV2,uploadDatMEBV3,uploadDatMEBV4,uploadDatMEBV5;
    String uploadDataRV1,uploadDataRV2,uploadDataRV3,uploadDataRV4,uploadDataRV5;
    String uploadDatBV1,uploadDatBV2,uploadDatBV3,uploadDatBV4,uploadDatBV5;
    /**
     * image_no is the photo slot number ("1" to "4") placed in the UploadMEPhoto payload for the
     * second to fifth photos.
     */
    String uploadDatMEBV_MERV, image_no;
    Bitmap image2 = null;
    /**
     * The SOAP endpoint comes from the service.url system property, with a built-in default when
     * that property is not set.
     */
    final String URL = System.getProperty("service.url", "http://203.0.113.10:3324/CommonWeb4.asmx");


    /**
     * Keeps the context for toasts, progress dialogs and the permission check, and creates the
     * DataBaseHelper that all queries go through.
     */
    public MyAdapter2(Context context, List<Bean> adapterData) {

        this.adapterData = adapterData;
        inflater = LayoutInflater.from(context);

        this.context = context;
        dbhelper = new DataBaseHelper(context);
    }

    @Override
    public int getCount() {
        return adapterData.size();
    }

    @Override
    public Object getItem(int i) {
        return adapterData.get(i);
    }

    /**
     * Rows have no separate key, so the list position serves as the id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Binds one Bean to a row, reusing a recycled view and its ViewHolder when one is given, and
     * attaches a new click listener on every bind.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder holder;

        // A recycled view already holds its ViewHolder in its tag, so findViewById runs only when
        // a row view is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row2, viewGroup, false);

            holder.findIds(view);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.getRow().setBackgroundColor(adapterData.get(position).getBgColor());

        holder.getText().setText(adapterData.get(position).getData());
        holder.getText1().setText(adapterData.get(position).getName());
        holder.getText2().setText(adapterData.get(position).getAddress());
        holder.getText3().setText(adapterData.get(position).getTask());
        holder.getText4().setText(adapterData.get(position).getTat());



        // Stored in a field because the click listener below queries through it later, on the UI
        // thread.
        database = dbhelper.getWritableDatabase();

        holder.push.setTag(Integer.valueOf(position));

        // The listener captures the holder, so at click time it reads the texts shown in that row
        // view, which are the values from its latest bind.
        holder.push.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("CLICKED POSITION", Integer.valueOf(position).toString());

                // The number and task type are read back from the visible TextViews rather than
                // from the Bean.
                txtno =holder.getText().getText().toString();
                txtType = holder.getText3().getText().toString();

                String sql = "select * from datamaster where application_no= ? and task_type= ?";

                // Column 11 becomes the assignee and column 1 becomes all_dt. With several matches
                // the last row wins. With none, both keep the values from an earlier click.
                Cursor cursor = database.rawQuery(sql, new String[]{txtno, txtType});

                try {
                    while (cursor.moveToNext()) {

                        userid = cursor.getString(11);
                        all_dt = cursor.getString(1);

                    }
                } catch (Exception e) {

                }
                cursor.close();

                // Runs only after userid is set, because every query in the sync path filters on
                // assign_to.
                sync_mebv();


            }
        });

        String applicationNo = adapterData.get(position).getData();



        // The prefix checks run in order and the first match picks the icon. For example, "19123"
        // gets the first drawable. A number that matches no prefix, including an empty one, falls
        // through to the default drawable.
        if(applicationNo.startsWith("19") || applicationNo.startsWith("HDFC")){
            holder.icon.setImageResource(R.drawable.hdfc_logo);
        }else if(applicationNo.startsWith("RBL")){
            holder.icon.setImageResource(R.drawable.rbl);
        }else if(applicationNo.startsWith("YES")){
            holder.icon.setImageResource(R.drawable.yes_bank);
        }else if(applicationNo.startsWith("AMX")){
            holder.icon.setImageResource(R.drawable.american);
        }
        else if(applicationNo.startsWith("AXIS")){
            holder.icon.setImageResource(R.drawable.axis);
        }
        else if(applicationNo.startsWith("BAJAJ")){
            holder.icon.setImageResource(R.drawable.bajaj);
        }
        else if(applicationNo.startsWith("CFL")){
            holder.icon.setImageResource(R.drawable.capital_idfc);
        }
        else if(applicationNo.startsWith("CITY")){
            holder.icon.setImageResource(R.drawable.city);
        }
        else if(applicationNo.startsWith("DBC")){
            holder.icon.setImageResource(R.drawable.dbc);
        }
        else if(applicationNo.startsWith("DCB")){
            holder.icon.setImageResource(R.drawable.dcb);
        }
        else{
            holder.icon.setImageResource(R.drawable.icici_logo);
        }


        return view;
    }


    /**
     * Caches the row's child views so getView can skip repeated lookups; the getters map text1
     * through text5 to number, name, address, task and TAT.
     */
    private class ViewHolder {

        private TextView textno;
        private TextView textname;
        private TextView textadd;
        private LinearLayout row;
        private TextView texttat;
        private Button push;


        private ImageView icon;
        private TextView texttask;

        public void findIds(View view) {

            textno = (TextView) view.findViewById(R.id.text1);
            textname = (TextView) view.findViewById(R.id.text2);
            textadd = (TextView) view.findViewById(R.id.text3);
            texttask = (TextView) view.findViewById(R.id.text4);
            texttat = (TextView) view.findViewById(R.id.text5);
            // The push button has the id text7; getView sets its tag and click listener.
            push = (Button) view.findViewById(R.id.text7);

            row = (LinearLayout) view.findViewById(R.id.row);
            icon = (ImageView) view.findViewById(R.id.icon);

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

        public LinearLayout getRow() {
            return row;
        }

    }

///MEBV Sync
public void sync_mebv() {
    // Drives a sync for the clicked case. Column positions are fixed indexes into SELECT *, so
    // they depend on datamaster's column order: 129 GPS flag, 130 and 133 to 136 the five photo
    // flags, 132 the data flag, and 15, 17, 18, 19, 137 the five photo paths.
    String sql = "SELECT * FROM datamaster WHERE sile_status= 'Complete' and task_type= ? and assign_to= ? and application_no= ?";
    SQLiteDatabase database = dbhelper.getWritableDatabase();

    // Each argument goes through String.valueOf, so a null field becomes the text "null" instead
    // of a null bind argument.
    Cursor cursor_tat = database.rawQuery(sql, new String[]{String.valueOf(txtType), String.valueOf(userid), String.valueOf(txtno)});
    try {
        while (cursor_tat.moveToNext()) {
            // The flags are read once per row before any upload starts, so uploads begun in this
            // pass do not change which branches below run.
            String pic1up = cursor_tat.getString(130);
            String pic2up = cursor_tat.getString(133);
            String pic3up = cursor_tat.getString(134);
            String pic4up = cursor_tat.getString(135);
            String pic5up = cursor_tat.getString(136);

            String pic1path = cursor_tat.getString(15);
            String pic2path = cursor_tat.getString(17);
            String pic3path = cursor_tat.getString(18);
            String pic4path = cursor_tat.getString(19);
            String pic5path = cursor_tat.getString(137);

            String gpsup = cursor_tat.getString(129);
            String data_up = cursor_tat.getString(132);

            // Cases with the "DCB" prefix and the MEBV and MERV types carry five photos; every
            // other case is checked for two.
            if (txtno.startsWith("DCB") || txtType.equals("MEBV") || txtType.equals("MERV")) {

                // The first photo goes through previewCapturedImage, which posts to UploadPhoto5
                // with no slot number. Later photos use previewCapturedImage2 and the
                // UploadMEPhoto call tagged with image_no.
                if (!pic1up.equals("Y")) {

                    mCurrentPhotoPath2 = pic1path;
                    previewCapturedImage();

                }
                // image_no and the path must be set before the call, because the payload is built
                // from these fields synchronously inside it.
                if (!pic2up.equals("Y")) {

                    image_no = "1";
                    mCurrentPhotoPath2 = pic2path;
                    previewCapturedImage2();
                }
                if (!pic3up.equals("Y")) {

                    image_no = "2";
                    mCurrentPhotoPath2 = pic3path;
                    previewCapturedImage2();
                }
                if (!pic4up.equals("Y")) {

                    image_no = "3";
                    mCurrentPhotoPath2 = pic4path;
                    previewCapturedImage2();
                }
                if (!pic5up.equals("Y")) {

                    image_no = "4";
                    mCurrentPhotoPath2 = pic5path;
                    previewCapturedImage2();
                }
                // GPS is sent whenever its flag is not "Y", alongside any photo uploads, not after
                // them.
                if (!gpsup.equals("Y")) {

                    uploadataGPSMEBV();

                }
                // MERV is checked here as an RV-style type, so its form data goes through the RV
                // payload; everything else uses the BV payload.
                if (!data_up.equals("Y")) {

                    if (txtType.equals("RV") || txtType.equals("ROVR") || txtType.equals("MERV")){

                        uploadataRVData();

                    }else {

                        uploadataBVData();
                    }

                }
                // When every flag was already "Y" at query time, the form data is sent once more
                // and a success toast is shown.
                if (gpsup.equals("Y") && pic1up.equals("Y") && pic2up.equals("Y") && pic3up.equals("Y") && pic4up.equals("Y")
                        && pic5up.equals("Y") && data_up.equals("Y")) {
                    if (txtType.equals("RV") || txtType.equals("ROVR") || txtType.equals("MERV")){

                        uploadataRVData();

                    }else {

                        uploadataBVData();
                    }

                    Toast.makeText(context, "Successfully Uploaded and Sync", Toast.LENGTH_SHORT).show();
                }

            } else {

                // Same steps as above, limited to the first two photos.
                if (!pic1up.equals("Y")) {
                    mCurrentPhotoPath2 = pic1path;
                    previewCapturedImage();

                }
                if (!pic2up.equals("Y")) {

                    image_no = "1";
                    mCurrentPhotoPath2 = pic2path;
                    previewCapturedImage2();
                }
                if (!gpsup.equals("Y")) {

                    uploadataGPSMEBV();

                }
                if (!data_up.equals("Y")) {

                    if (txtType.equals("RV") || txtType.equals("ROVR")){

                        uploadataRVData();

                    }else {

                        uploadataBVData();
                    }

                }
                // The completion test here checks only the GPS flag, two photo flags and the data
                // flag.
                if (gpsup.equals("Y") && pic1up.equals("Y") && pic2up.equals("Y") && data_up.equals("Y")) {

                    if (txtType.equals("RV") || txtType.equals("ROVR")){

                        uploadataRVData();

                    }else {

                        uploadataBVData();
                    }

                    Toast.makeText(context, "Successfully Uploaded and Sync", Toast.LENGTH_SHORT).show();

                }

            }
      }

    } catch (Exception e) {
        // A null flag column makes equals throw, and that also ends up here with a generic toast;
        // the loop stops at the first failure.
        Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
    }
    cursor_tat.close();
}


    /**
     * Decodes the photo at mCurrentPhotoPath2, encodes it as Base64 PNG text into
     * encodedUploadPhoto1, and starts the UploadPhoto5 upload through uploadataPhoto2.
     */
    private void previewCapturedImage() {
        try {

            // The stored path is parsed as a Uri and only its path part is decoded, so both plain
            // paths and file: style strings reach decodeFile.
            Uri imgUri = Uri.parse(mCurrentPhotoPath2);

            BitmapFactory.Options options = new BitmapFactory.Options();

            // Sample size 8 keeps every eighth pixel in each direction. For example, a 4000x3000
            // photo decodes to 500x375, one sixty-fourth of the pixels, which keeps the Base64
            // payload small.
            options.inSampleSize = 8;

            image = BitmapFactory.decodeFile(imgUri.getPath(), options);

            if (image != null) {
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 90 has no effect on the output.
                image.compress(Bitmap.CompressFormat.PNG, 90, bao);
                byte[] ba = bao.toByteArray();
                // Base64 uses only letters, digits, '+', '/' and '=' plus line breaks, so the
                // encoded photo never contains the '#' or '~' separators of the payload.
                encodedUploadPhoto1 = Base64.encodeToString(ba, Base64.DEFAULT);

                uploadataPhoto2();
                // This toast appears as soon as the upload task has been started, before the
                // server has replied.
                Toast.makeText(context, "Photo Successfully Sent To Server1" , Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(context, "Photo Path Not Getting", Toast.LENGTH_LONG).show();
            }
        } catch (NullPointerException e) {
            // Uri.parse throws NullPointerException when the path column is null; that case is
            // only logged.
            e.printStackTrace();
        }
    }


    /**
     * Same decode and encode as previewCapturedImage, but it starts the slot-tagged UploadMEPhoto
     * upload through uploadataPhoto. When the file cannot be decoded it shows no toast.
     */
    private void previewCapturedImage2() {
        try {

            Uri imgUri = Uri.parse(mCurrentPhotoPath2);

            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inSampleSize = 8;

            image2 = BitmapFactory.decodeFile(imgUri.getPath(), options);

            if (image2 != null) {
                ByteArrayOutputStream bao = new ByteArrayOutputStream();
                image2.compress(Bitmap.CompressFormat.PNG, 90, bao);
                byte[] ba = bao.toByteArray();
                // The same shared field as the first photo; uploadataPhoto reads it immediately,
                // before the next photo can overwrite it.
                encodedUploadPhoto1 = Base64.encodeToString(ba, Base64.DEFAULT);

                uploadataPhoto();
                Toast.makeText(context, "Photo Successfully Sent To Server2" , Toast.LENGTH_SHORT).show();

            }
        }
        catch (NullPointerException e) {
            e.printStackTrace();

        }
    }

    //RV BV Sync
    public void sync_rvbv() {
        // Sends at most one kind of item per call, in a fixed order: photo, then GPS, then form
        // data, then a final resend. Each further call moves on once the earlier flag reads "Y".
        // The query does not filter on task type.
        String sql = "SELECT * FROM datamaster WHERE sile_status= 'Complete' and assign_to= ? and application_no= ?";

        SQLiteDatabase database = dbhelper.getWritableDatabase();

        Cursor cursor_tat = database.rawQuery(sql, new String[]{String.valueOf(userid), String.valueOf(txtno)});

        try {
            while (cursor_tat.moveToNext()) {
                String pic1 = cursor_tat.getString(15);
                String gps_c = cursor_tat.getString(129);
                String pic1_check = cursor_tat.getString(130);
                String data_c = cursor_tat.getString(132);

                // Uses the same column positions as sync_mebv: 15 is the first photo path, 129 the
                // GPS flag, 130 the photo flag and 132 the data flag.
                if (!pic1_check.equals("Y")) {
                    mCurrentPhotoPath2 = pic1; // the photo's file, sent encoded
                    previewCapturedImage();

                } else if (!gps_c.equals("Y")) {

                    uploadataGPS2();


                } else if (!data_c.equals("Y")) {

                    // Both uploads are tried; each one queries its own task types, so only the
                    // matching one finds a row and sends.
                    uploadataRVData();
                    uploadataBVData();


                } else if (gps_c.equals("Y") && pic1_check.equals("Y") && data_c.equals("Y")) {
                    uploadataRVData();
                    uploadataBVData();

                    Toast.makeText(context, "Successfully Uploaded and Sync", Toast.LENGTH_SHORT).show();

                }
            }

        } catch (Exception e) {
            Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
        }
        cursor_tat.close();

    }



    ///  uploading BV DATA FROM MOBILE TO SERVER /////////////////////////////////////////////////////

    public void accessWebServiceBVData() {

        SoapAccessTaskBVData task = new SoapAccessTaskBVData();

        // The two arguments are not read by doInBackground; the payload comes from cnobvData.
        task.execute("USD", "LKR");
    }

    /**
     * Builds the BV/MEBV form payload for the clicked case and starts the BVData call. It sends 68
     * '#'-separated fields: columns 2, 4, 1, 11, 12, 14, 13, then 25 to 83, then 128 and 16,
     * followed by '~'.
     */
    public void uploadataBVData() {
        cnobvData = "";
        SQLiteDatabase database = dbhelper.getWritableDatabase();
        // casestatus !='1' leaves out cases already finished on the device, so a closed case sends
        // nothing.
        String sql = "SELECT * FROM datamaster where sile_status='Complete' and casestatus !='1'and assign_to= ? and application_no= ? and (task_type= 'BV' or task_type= 'MEBV')";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(userid), String.valueOf(txtno)});

        try {
            while (cursor.moveToNext()) {
                // only the last matching row is sent
                cnobvData = cursor.getString(2) + "#" + cursor.getString(4) + "#" + cursor.getString(1) + "#"
                        + cursor.getString(11) + "#" + cursor.getString(12) + "#" + cursor.getString(14) + "#"
                        + cursor.getString(13) + "#" + cursor.getString(25) + "#" + cursor.getString(26) + "#"
                        + cursor.getString(27) + "#" + cursor.getString(28) + "#" + cursor.getString(29) + "#"
                        + cursor.getString(30) + "#" + cursor.getString(31) + "#" + cursor.getString(32) + "#"
                        + cursor.getString(33) + "#" + cursor.getString(34) + "#" + cursor.getString(35) + "#"
                        + cursor.getString(36) + "#" + cursor.getString(37) + "#" + cursor.getString(38) + "#"
                        + cursor.getString(39) + "#" + cursor.getString(40) + "#" + cursor.getString(41) + "#"
                        + cursor.getString(42) + "#" + cursor.getString(43) + "#" + cursor.getString(44) + "#"
                        + cursor.getString(45) + "#" + cursor.getString(46) + "#" + cursor.getString(47) + "#"
                        + cursor.getString(48) + "#" + cursor.getString(49) + "#" + cursor.getString(50) + "#"
                        + cursor.getString(51) + "#" + cursor.getString(52) + "#" + cursor.getString(53) + "#"
                        + cursor.getString(54) + "#" + cursor.getString(55) + "#" + cursor.getString(56) + "#"
                        + cursor.getString(57) + "#" + cursor.getString(58) + "#" + cursor.getString(59) + "#"
                        + cursor.getString(60) + "#" + cursor.getString(61) + "#" + cursor.getString(62) + "#"
                        + cursor.getString(63) + "#" + cursor.getString(64) + "#" + cursor.getString(65) + "#"
                        + cursor.getString(66) + "#" + cursor.getString(67) + "#" + cursor.getString(68) + "#"
                        + cursor.getString(69) + "#" + cursor.getString(70) + "#" + cursor.getString(71) + "#"
                        + cursor.getString(72) + "#" + cursor.getString(73) + "#" + cursor.getString(74) + "#"
                        + cursor.getString(75) + "#" + cursor.getString(76) + "#" + cursor.getString(77) + "#"
                        + cursor.getString(78) + "#" + cursor.getString(79) + "#" + cursor.getString(80) + "#"
                        + cursor.getString(81) + "#" + cursor.getString(82) + "#" + cursor.getString(83) + "#"
                        + cursor.getString(128) + "#" + cursor.getString(16) + "~";

            }

            // With no matching row the payload stays empty and no call is made.
            if (!cnobvData.equals("")) {
                accessWebServiceBVData();
            }
        } catch (Exception e) {

        }
        cursor.close();

    }

    /**
     * Handles the BVData reply. Each '~'-separated record must hold at least two '#'-separated
     * fields; those go to response_data, and the case is cleared through upda_delete only when
     * every required flag is "Y".
     */
    public void uploaddataBVData(String dat) {
        // String.split drops trailing empty strings, so "A#B~" gives one record, ["A", "B"]. A
        // record without '#' makes arr[1] throw, and the caller's catch swallows it.
        String[] sa = dat.split("~");

        for (int i = 0; i < sa.length; i++) {
            String[] arr = sa[i].split("#");

            dbhelper.response_data(arr[0], arr[1]);

            SQLiteDatabase database = dbhelper.getWritableDatabase();

            // The query does not use the reply record; it re-reads the clicked case, after
            // response_data has had a chance to update the flags.
            String sql = "SELECT * FROM datamaster where sile_status='Complete' and casestatus !='1'and assign_to= ? and application_no= ? and (task_type= 'BV' or task_type= 'MEBV')";

            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(userid), String.valueOf(txtno)});

            try {

                while (cursor.moveToNext()) {

                    String gps_check = cursor.getString(129);
                    String pic_check = cursor.getString(130);
                    String data_check = cursor.getString(132);
                    String pic2 = cursor.getString(133);
                    String pic3 = cursor.getString(134);
                    String pic4 = cursor.getString(135);
                    String pic5 = cursor.getString(136);

                    // DCB cases and MEBV cases need all five photo flags plus GPS and data; others
                    // need photos one and two plus GPS and data.
                    if (txtno.startsWith("DCB") || txtType.equals("MEBV")) {

                        if (gps_check.equals("Y") && pic_check.equals("Y") && pic2.equals("Y") && pic3.equals("Y") && pic4.equals("Y") && pic5.equals("Y") && data_check.equals("Y")) {

                            dbhelper.upda_delete(arr[0], arr[1]);
                            Toast.makeText(context, "Successfully Uploaded to Server", Toast.LENGTH_SHORT).show();

                        } else {

                            Toast.makeText(context, "Processing", Toast.LENGTH_SHORT).show();
                        }

                    }else {

                        if (gps_check.equals("Y") && pic_check.equals("Y") && pic2.equals("Y") && data_check.equals("Y")) {

                            dbhelper.upda_delete(arr[0], arr[1]);
                            Toast.makeText(context, "Successfully Uploaded to Server", Toast.LENGTH_SHORT).show();

                        } else {

                            Toast.makeText(context, "Processing", Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            } catch (Exception e) {

            }
            cursor.close();
        }
    }

    // Sends a trace record of the push to the server
    class SoapAccessTaskDataTrace extends AsyncTask<String, Void, String> {
        private ProgressDialog progress = null;

        @Override
        protected void onPreExecute() {

        }

        /**
         * Builds an INSERT statement for the Data_Trace table from the adapter fields Data,
         * method, webResponse2, App_version and userid, escaping each through
         * CustomList.escapeSql, and sends it with the application number to the "query" operation.
         */
        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            try {
                String SOAP_ACTION = "http://tempuri.org/query";
                String METHOD_NAME = "query";
                String NAMESPACE = "http://tempuri.org/";

                // Event_Name is always the literal Complete_Push_Button; the fields are read when
                // the task runs, on the background thread.
                String query ="insert into Data_Trace(Data,method_name,web_response,Event_Name,App_version,Assign_to) values (" +
                        "'"+CustomList.escapeSql(Data)+"', '"+CustomList.escapeSql(method)+"', '"+CustomList.escapeSql(webResponse2)
                        +"', 'Complete_Push_Button', '"+CustomList.escapeSql(App_version)+"', '"+CustomList.escapeSql(userid)+"' )";
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo info = new PropertyInfo();
                info.setName("query");
                info.setValue(query);
                request.addProperty(info);
                info.setType(String.class);

                PropertyInfo info1 = new PropertyInfo();
                info1.setName("application");
                info1.setValue(txtno);
                request.addProperty(info1);
                info1.setType(String.class);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        URL);

                androidHttpTransport.call(SOAP_ACTION, envelope);

                SoapPrimitive sb = (SoapPrimitive) envelope.getResponse();

                result = sb.toString();

            } catch (Exception e) {
            }
            // Any failure leaves the result empty, and onPostExecute ignores it either way.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
        }

    }


    /**
     * Posts cnobvData to BVData. The progress dialog brackets the call, and the reply is handed on
     * only when it is not the "error" marker.
     */
    private class SoapAccessTaskBVData extends AsyncTask<String, Void, String> {
        private ProgressDialog progress = null;

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(context, null, "Sending Please Wait...");

        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            try {

                SoapObject request = new SoapObject(
                        "http://tempuri.org/", "BVData");
                PropertyInfo info = new PropertyInfo();
                info.setName("data");
                // The field is read on the background thread when the task runs, not when it is
                // created.
                info.setValue(cnobvData);
                info.setType(String.class);
                request.addProperty(info);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;


                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/BVData",
                        envelope);

                SoapPrimitive sb = (SoapPrimitive) envelope.getResponse();

                result = sb.toString();


            } catch (Exception e) {
                // Only this task and the RV task turn a failure into "error"; the GPS and photo
                // tasks return an empty string instead.
                result = "error";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the reply is checked, so the dialog closes even on a server error.
            progress.dismiss();

            if (result.equals("error")) {

                Toast.makeText(context, "Server Error", Toast.LENGTH_LONG).show();

            } else {

                try {

                    // Exceptions from parsing the reply, such as a record without two fields, are
                    // swallowed here.
                    uploaddataBVData(result);
                } catch (Exception e) {
                }
            }
        }

    }

    ///  uploading RV + MERV DATA FROM MOBILE TO SERVER /////////////////////////////////////////////////////

    public void accessWebServiceRVData() {

        SoapAccessTaskRVData task = new SoapAccessTaskRVData();

        task.execute("USD", "LKR");
    }

    /**
     * Builds the RV/ROVR/MERV payload: 53 '#'-separated fields from columns 2, 4, 1, 11, 12, 14,
     * 13, then 84 to 127, then 128 and 16, ending with '~'. Columns 25 to 83 are not sent, because
     * those belong to the BV payload.
     */
    public void uploadataRVData() {
        cnorvData = "";
        SQLiteDatabase database = dbhelper.getWritableDatabase();
        String sql = "SELECT * FROM datamaster where sile_status='Complete' and casestatus !='1'and assign_to= ? and application_no= ? " +
                "and (task_type= 'RV' or task_type= 'ROVR' or task_type= 'MERV')";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(userid), String.valueOf(txtno)});

        try {
            while (cursor.moveToNext()) {
                // only the last matching row is sent
                cnorvData = cursor.getString(2) + "#" + cursor.getString(4) + "#" + cursor.getString(1) + "#"
                        + cursor.getString(11) + "#" + cursor.getString(12) + "#" + cursor.getString(14) + "#"
                        + cursor.getString(13) + "#" + cursor.getString(84) + "#" + cursor.getString(85) + "#"
                        + cursor.getString(86) + "#" + cursor.getString(87) + "#" + cursor.getString(88) + "#"
                        + cursor.getString(89) + "#" + cursor.getString(90) + "#" + cursor.getString(91) + "#"
                        + cursor.getString(92) + "#" + cursor.getString(93) + "#" + cursor.getString(94) + "#"
                        + cursor.getString(95) + "#" + cursor.getString(96) + "#" + cursor.getString(97) + "#"
                        + cursor.getString(98) + "#" + cursor.getString(99) + "#" + cursor.getString(100) + "#"
                        + cursor.getString(101) + "#" + cursor.getString(102) + "#" + cursor.getString(103) + "#"
                        + cursor.getString(104) + "#" + cursor.getString(105) + "#" + cursor.getString(106) + "#"
                        + cursor.getString(107) + "#" + cursor.getString(108) + "#" + cursor.getString(109) + "#"
                        + cursor.getString(110) + "#" + cursor.getString(111) + "#" + cursor.getString(112) + "#"
                        + cursor.getString(113) + "#" + cursor.getString(114) + "#" + cursor.getString(115) + "#"
                        + cursor.getString(116) + "#" + cursor.getString(117) + "#" + cursor.getString(118) + "#"
                        + cursor.getString(119) + "#" + cursor.getString(120) + "#" + cursor.getString(121) + "#"
                        + cursor.getString(122) + "#" + cursor.getString(123) + "#" + cursor.getString(124) + "#"
                        + cursor.getString(125) + "#" + cursor.getString(126) + "#" + cursor.getString(127) + "#"
                        + cursor.getString(128) + "#" + cursor.getString(16) + "~";

            }

            // An empty payload means no open RV-style case matched, so RVData is not called.
            if (!cnorvData.equals("")) {
                accessWebServiceRVData();
            }
        } catch (Exception e) {

        }
        cursor.close();

    }

    /**
     * Same reply handling as uploaddataBVData, but it checks the RV-style task types and applies
     * the five-photo rule to DCB and MERV cases.
     */
    public void uploaddataRVData(String dat) {
        String[] sa = dat.split("~");

        for (int i = 0; i < sa.length; i++) {
            String[] arr = sa[i].split("#");

            dbhelper.response_data(arr[0], arr[1]);

            SQLiteDatabase database = dbhelper.getWritableDatabase();

            String sql = "SELECT * FROM datamaster where sile_status='Complete' and casestatus !='1'and assign_to= ? and application_no= ? " +
                    "and (task_type= 'RV' or task_type= 'ROVR' or task_type= 'MERV')";
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(userid), String.valueOf(txtno)});

            try {

                while (cursor.moveToNext()) {
                    String gps_check = cursor.getString(129);
                    String pic_check = cursor.getString(130);
                    String data_check = cursor.getString(132);
                    String pic2 = cursor.getString(133);
                    String pic3 = cursor.getString(134);
                    String pic4 = cursor.getString(135);
                    String pic5 = cursor.getString(136);

                    if (txtno.startsWith("DCB") || txtType.equals("MERV")) {

                        if (gps_check.equals("Y") && pic_check.equals("Y") && pic2.equals("Y") && pic3.equals("Y") && pic4.equals("Y") && pic5.equals("Y") && data_check.equals("Y")) {

                            dbhelper.upda_delete(arr[0], arr[1]);
                            Toast.makeText(context, "Successfully Uploaded to Server", Toast.LENGTH_SHORT).show();

                        } else {

                            Toast.makeText(context, "Processing", Toast.LENGTH_SHORT).show();
                        }

                    }else {

                        if (gps_check.equals("Y") && pic_check.equals("Y") && pic2.equals("Y") && data_check.equals("Y")) {

                            dbhelper.upda_delete(arr[0], arr[1]);
                            Toast.makeText(context, "Successfully Uploaded to Server", Toast.LENGTH_SHORT).show();

                        } else {

                            Toast.makeText(context, "Processing", Toast.LENGTH_SHORT).show();
                        }

                    }



                }
            } catch (Exception e) {

            }
            cursor.close();

        }
    }

    private class SoapAccessTaskRVData extends AsyncTask<String, Void, String> {
        private ProgressDialog progress = null;

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(context, null, "Sending Please Wait...");

        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            try {

                SoapObject request = new SoapObject(
                        "http://tempuri.org/", "RVData");
                PropertyInfo info = new PropertyInfo();
                info.setName("data");
                // Reads cnorvData at run time, so it must have been filled by uploadataRVData
                // before the task was started.
                info.setValue(cnorvData);
                info.setType(String.class);
                request.addProperty(info);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;


                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/RVData",
                        envelope);

                SoapPrimitive sb = (SoapPrimitive) envelope.getResponse();

                result = sb.toString();


            } catch (Exception e) {
                // The "error" marker leads onPostExecute to show a toast instead of parsing the
                // reply.
                result = "error";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progress.dismiss();

            if (result.equals("error")) {

                Toast.makeText(context, "Server Error", Toast.LENGTH_LONG).show();

            } else {

                try {

                    uploaddataRVData(result);
                } catch (Exception e) {
                }
            }
        }

    }

    ///  uploading GPS DATA FROM MOBILE TO SERVER /////////////////////////////////////////////////////

    public void accessWebServiceUploadGPS2() {

        SoapAccessTaskUploadGPS2 task = new SoapAccessTaskUploadGPS2();

        task.execute("USD", "LKR");
    }

    /**
     * Sends column 2, column 4, columns 13 and 14, and column 1 of the clicked case to
     * CompleteTask. Its request, reply and response handling match uploadataGPSMEBV.
     */
    public void uploadataGPS2() {
        gpsUpload = "";
        SQLiteDatabase database = dbhelper.getWritableDatabase();
        String sql = "SELECT * FROM datamaster where sile_status='Complete' and assign_to= ? and application_no= ?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(userid), String.valueOf(txtno)});

        try {
            while (cursor.moveToNext()) {
                gpsUpload = cursor.getString(2) + "#" + cursor.getString(4) + "#" + cursor.getString(13) + "#" +
                        cursor.getString(14) + "#" + cursor.getString(1) + "~";

            }

            if (!gpsUpload.equals("")) {
                accessWebServiceUploadGPS2();
            }
        } catch (Exception e) {

        }
        cursor.close();

    }

    public void uploaddataGPS2(String dat) {
        String[] sa = dat.split("~");

        for (int i = 0; i < sa.length; i++) {
            String[] arr = sa[i].split("#");

            // Each reply record needs three '#'-separated fields; fewer makes the array access
            // throw, and onPostExecute catches it.
            dbhelper.uploadGPS_responseMEBV(arr[0], arr[1], arr[2]);
        }
    }

    /**
     * Has no progress dialog; it reads gpsUpload when it runs.
     */
    private class SoapAccessTaskUploadGPS2 extends AsyncTask<String, Void, String> {
        private ProgressDialog progress = null;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            try {

                SoapObject request = new SoapObject(
                        "http://tempuri.org/", "CompleteTask");
                PropertyInfo info = new PropertyInfo();
                info.setName("data");
                info.setValue(gpsUpload);
                info.setType(String.class);
                request.addProperty(info);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;


                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/CompleteTask",
                        envelope);
                SoapPrimitive sb = (SoapPrimitive) envelope.getResponse();

                result = sb.toString();

            } catch (Exception e) {
            }
            // On failure the result stays "", which is not "error", so onPostExecute still parses
            // it. "".split gives one empty record, arr[2] throws, and the catch ends it quietly.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            if (!result.equals("error")) {
                try {

                    uploaddataGPS2(result);
                } catch (Exception e) {
                }
            }
        }

    }

    ///  uploading Photo DATA FROM MOBILE TO SERVER /////////////////////////////////////////////////////

    public void accessWebServiceUploadPhoto2() {

        SoapAccessTaskUploadPhoto2 task = new SoapAccessTaskUploadPhoto2();

        task.execute("USD", "LKR");
    }

    /**
     * Builds "col2#col4#photo#col1~" for the first photo and starts UploadPhoto5.
     * encodedUploadPhoto1 must already hold the encoded photo.
     */
    public void uploadataPhoto2() {
        imageUpload = "";
        SQLiteDatabase database = dbhelper.getWritableDatabase();
        String sql = "SELECT * FROM datamaster where sile_status='Complete' and assign_to= ? and application_no= ?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(userid), String.valueOf(txtno)});

        try {
            while (cursor.moveToNext()) {
                imageUpload = cursor.getString(2) + "#" + cursor.getString(4) +  "#" +
                        encodedUploadPhoto1 + "#" + cursor.getString(1) + "~";

            }

            if (!imageUpload.equals("")) {
                accessWebServiceUploadPhoto2();
            }
        } catch (Exception e) {

        }
        cursor.close();

    }

    public void uploaddataPhoto2(String dat) {
        String[] sa = dat.split("~");

        for (int i = 0; i < sa.length; i++) {
            String[] arr = sa[i].split("#");

            // The reply is expected to carry three '#'-separated fields per record.
            dbhelper.uploadPhoto_responseUpdateRVBV(arr[0], arr[1], arr[2]);

        }
    }

    private class SoapAccessTaskUploadPhoto2 extends AsyncTask<String, Void, String> {
        private ProgressDialog progress = null;
        /**
         * Copied when the task object is created on the calling thread, so a later photo that
         * overwrites the adapter field cannot change what this task sends.
         */
        final String imageUpload = MyAdapter2.this.imageUpload; // the photo when the task is started

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            try {

                SoapObject request = new SoapObject(
                        "http://tempuri.org/", "UploadPhoto5");

                PropertyInfo info = new PropertyInfo();
                info.setName("data");
                info.setValue(imageUpload);
                info.setType(String.class);
                request.addProperty(info);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/UploadPhoto5",
                        envelope);

                SoapPrimitive sb = (SoapPrimitive) envelope.getResponse();
                result = sb.toString();

            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A failed call yields "", which passes this test; the parse then throws and is
            // swallowed.
            if (!result.equals("error")) {
                try {

                    uploaddataPhoto2(result);
                } catch (Exception e) {
                }
            }

        }

    }



        ///  uploading GPS DATA FROM MOBILE TO SERVER /////////////////////////////////////////////////////

    public void accessWebServiceUploadGPS() {

        SoapAccessTaskUploadGPS task = new SoapAccessTaskUploadGPS();

        task.execute("USD", "LKR");
    }

    /**
     * Builds the same GPS payload as uploadataGPS2 and starts SoapAccessTaskUploadGPS, which calls
     * the same CompleteTask operation.
     */
    public void uploadataGPSMEBV() {
        gpsUpload = "";
        SQLiteDatabase database = dbhelper.getWritableDatabase();
        String sql = "SELECT * FROM datamaster where sile_status='Complete' and assign_to= ? and application_no= ?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(userid), String.valueOf(txtno)});

        try {
            while (cursor.moveToNext()) {
                gpsUpload = cursor.getString(2) + "#" + cursor.getString(4) + "#" + cursor.getString(13) + "#" +
                        cursor.getString(14) + "#" + cursor.getString(1) + "~";

            }

            if (!gpsUpload.equals("")) {
                accessWebServiceUploadGPS();
            }
        } catch (Exception e) {

        }
        cursor.close();

    }

    /**
     * Passes the first three fields of each reply record to uploadGPS_responseMEBV, as
     * uploaddataGPS2 does.
     */
    public void uploaddataGPS(String dat) {
        String[] sa = dat.split("~");

        for (int i = 0; i < sa.length; i++) {
            String[] arr = sa[i].split("#");

            dbhelper.uploadGPS_responseMEBV(arr[0], arr[1], arr[2]);
        }
    }

    /**
     * Like SoapAccessTaskUploadGPS2, it reads gpsUpload at run time; a second GPS upload started
     * before this one runs would replace the payload it sends.
     */
    private class SoapAccessTaskUploadGPS extends AsyncTask<String, Void, String> {
        private ProgressDialog progress = null;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            try {

                SoapObject request = new SoapObject(
                        "http://tempuri.org/", "CompleteTask");
                PropertyInfo info = new PropertyInfo();
                info.setName("data");
                info.setValue(gpsUpload);
                info.setType(String.class);
                request.addProperty(info);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;


                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/CompleteTask",
                        envelope);
                SoapPrimitive sb = (SoapPrimitive) envelope.getResponse();

                result = sb.toString();

            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            if (!result.equals("error")) {
                try {

                    uploaddataGPS(result);
                } catch (Exception e) {
                }
            }
        }

    }

    ///  uploading Photo DATA FROM MOBILE TO SERVER /////////////////////////////////////////////////////

    public void accessWebServiceUploadPhoto() {

        SoapAccessTaskUploadPhoto task = new SoapAccessTaskUploadPhoto();

        task.execute("USD", "LKR");
    }

    /**
     * Builds the slot-tagged photo payload for photos two to five and starts UploadMEPhoto.
     */
    public void uploadataPhoto() {
        imageUpload = "";
        SQLiteDatabase database = dbhelper.getWritableDatabase();
        // Unlike the BV and RV queries, this one has no casestatus filter and accepts all five
        // task types.
        String sql = "SELECT * FROM datamaster WHERE sile_status= 'Complete' and (task_type= 'MERV' or task_type= 'MEBV' or task_type= 'BV' or task_type= 'RV' or task_type= 'ROVR') and assign_to= ? and application_no= ?";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(userid), String.valueOf(txtno)});

        try {
            while (cursor.moveToNext()) {
                // Format is "col2#col4#slot#photo#col1~"; slot is image_no as set by sync_mebv
                // before the decode.
                imageUpload = cursor.getString(2) + "#" + cursor.getString(4) + "#" + image_no + "#" +
                        encodedUploadPhoto1 + "#" + cursor.getString(1) + "~";

            }

            if (!imageUpload.equals("")) {
                accessWebServiceUploadPhoto();
            }
        } catch (Exception e) {

        }
        cursor.close();

    }

    /**
     * Passes the first three fields of each reply record to uploadPhoto_responseMEBVSync.
     */
    public void uploaddataPhoto(String dat) {
        String[] sa = dat.split("~");

        for (int i = 0; i < sa.length; i++) {
            String[] arr = sa[i].split("#");

            dbhelper.uploadPhoto_responseMEBVSync(arr[0], arr[1], arr[2]);
            // One toast is shown per record in the reply.
            Toast.makeText(context, "Photo Uploaded Successfully Via Sync" , Toast.LENGTH_SHORT).show();
        }
    }

    private class SoapAccessTaskUploadPhoto extends AsyncTask<String, Void, String> {
        private ProgressDialog progress = null;
        /**
         * Snapshot taken when the task is created, so successive photo uploads started in one sync
         * pass each send their own payload.
         */
        final String imageUpload = MyAdapter2.this.imageUpload; // the photo when the task is started

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";
            try {

                SoapObject request = new SoapObject(
                        "http://tempuri.org/", "UploadMEPhoto");
                PropertyInfo info = new PropertyInfo();
                info.setName("data");
                info.setValue(imageUpload);
                info.setType(String.class);
                request.addProperty(info);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;


                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.call("http://tempuri.org/UploadMEPhoto",
                        envelope);

                SoapPrimitive sb = (SoapPrimitive) envelope.getResponse();
                result = sb.toString();

            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (!result.equals("error")) {
                try {

                    uploaddataPhoto(result);
                } catch (Exception e) {
                }
            }

        }

    }

    /**
     * Starts the trace upload; the two arguments are not read by the task.
     */
    public void accessWebServiceDataTrace() {

        SoapAccessTaskDataTrace task = new SoapAccessTaskDataTrace();

        task.execute("USD", "LKR");
    }

    /**
     * Returns null when READ_PHONE_STATE is not granted. When granted, it returns the telephony
     * device id, or "not available" if that is null, prefixed with "UNKNOWN: ID=" for phone types
     * other than none, GSM and CDMA.
     */
    @SuppressWarnings("deprecation")
    String getDeviceID(TelephonyManager phonyManager) {

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String id = phonyManager.getDeviceId();
        if (id == null) {
            id = "not available";
        }

        int phoneType = phonyManager.getPhoneType();
        switch (phoneType) {
            case TelephonyManager.PHONE_TYPE_NONE:
                return id;

            case TelephonyManager.PHONE_TYPE_GSM:
                return id;

            case TelephonyManager.PHONE_TYPE_CDMA:
                return id;

            default:
                // For example, a SIP phone type with id "123" returns "UNKNOWN: ID=123".
                return "UNKNOWN: ID=" + id;
        }

    }

}
