/*
 * Owns the SQLite file verification.db and its four tables, which onCreate builds once. Each
 * screen makes its own helper and reads rows by position, so the write methods here touch named
 * columns only and leave the rest at their defaults. A case is found by application_no and
 * task_type, sometimes narrowed by assign_to or alt_date. A downloaded case enters through
 * leadinsert1, is accepted or rejected, is completed by insertpic, and then has its sent flags set
 * one by one as uploads succeed; upda1, upda_delete and deleteRecode remove rows.
 */
package com.daltafen.hdfcverification5;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local store. The screens read datamaster, login, gps and attendence by column index, so the
 * order of the columns below is fixed: datamaster 0-21 as in class datamaster, 25-83 the BV
 * answers, 84-127 the RV answers, 128 sent after both, 129-136 the sent flags ('N' until sent,
 * never NULL), 137 the fifth photo, 140 the locality.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * This order gives both datamaster columns 1 to 19 and the parameter order of leadinsert1,
	 * through values(); adding or moving a name shifts every index the screens read.
	 */
	static final String[] CASE_COLUMNS = { "alt_date", "application_no",
			"contact_person", "task_type", "address", "Nearest_address", "city",
			"landmark", "pincode", "Spl_instruction", "assign_to",
			"sile_status", "completion_dt", "Reported_location", "photos",
			"Recommended", "photos_two", "photos_three", "photos_four" };
	/**
	 * Matches the parameters of leadinsert and leadlogin; the login flag is not in the list, so a
	 * new row starts at '0'.
	 */
	static final String[] LOGIN_COLUMNS = { "username", "password", "name",
			"mobile", "branch", "working" };
	static final String[] ATTENDENCE_COLUMNS = { "userid", "name", "location",
			"in_time", "out_time", "remark", "today_date", "status" };
	// flags of photos 2 to 5, by the image_no the server answers (1 to 4)
	static final String[] PHOTO_SENT = { "photo2_sent", "photo3_sent",
			"photo4_sent", "photo5_sent" };

	// the constructor keeps the context only: Photo2 builds one in a field initialiser
	public DataBaseHelper(Context context) {
		super(context, "verification.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column positions follow the build order: casestatus 0, the case columns 1 to 19,
		// Acceptance 20, UnTrace 21, ecpv_status 22, ecpv_datetime 23, extra24 24.
		StringBuilder sql = new StringBuilder(
				"create table datamaster (casestatus text default '0'");
		for (String column : CASE_COLUMNS) {
			sql.append(", ").append(column).append(" text");
		}
		// These defaults are the four-letter text 'NULL', not SQL NULL, and that text is what
		// upda1 compares against.
		sql.append(", Acceptance text default 'NULL', UnTrace text,"
				+ " ecpv_status text default 'NULL', ecpv_datetime text default 'NULL', extra24 text");
		// bv1 to bv59 land at 25 to 83, then rv1 to rv44 at 84 to 127.
		for (int i = 1; i <= 59; i++) {
			sql.append(", bv").append(i).append(" text");
		}
		for (int i = 1; i <= 44; i++) {
			sql.append(", rv").append(i).append(" text");
		}
		// remarks 128, gps_sent 129, photo1_sent 130, extra131 131, data_sent 132, then the
		// PHOTO_SENT flags at 133 to 136.
		sql.append(", remarks text, gps_sent text default 'N', photo1_sent text default 'N',"
				+ " extra131 text, data_sent text default 'N'");
		for (String column : PHOTO_SENT) {
			sql.append(", ").append(column).append(" text default 'N'");
		}
		sql.append(", photos_five text, extra138 text, extra139 text, locality text default '')");
		db.execSQL(sql.toString());
		db.execSQL("create table login (login text default '0', username text, password text,"
				+ " name text, mobile text, branch text, working text)");
		// Rows carry a userid, and those with userid '0' are the locality list written by
		// localityInsert.
		db.execSQL("create table gps (userid text, location text, time text, battery text,"
				+ " status text, type text, locality text)");
		db.execSQL("create table attendence (userid text, name text, location text,"
				+ " in_time text, out_time text, remark text, today_date text, status text)");
	}

	/**
	 * The version stays at 1 and this body is empty, so onCreate runs only for a new database; a
	 * schema changed here does not reach an existing one.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Pairs columns[i] with data[i]. data needs at least as many entries as columns, or an
	 * ArrayIndexOutOfBoundsException is thrown; extra entries are dropped.
	 */
	private static ContentValues values(String[] columns, String... data) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			values.put(columns[i], data[i]);
		}
		return values;
	}

	/**
	 * The two texts go straight into the SQL, so only fixed column text belongs there. The ?
	 * values are bound in order, those in assignments before those in where, as updateLocality
	 * shows.
	 */
	private void set(String assignments, String where, String... args) {
		getWritableDatabase().execSQL(
				"update datamaster set " + assignments + " where " + where, args);
	}

	public void leadinsert1(String alt_date, String application_no,
			String contact_person, String task_type, String address,
			String Nearest_address, String city, String landmark,
			String pincode, String Spl_instruction, String assign_to,
			String sile_status, String completion_dt, String Reported_location,
			String photos, String Recommended, String photos_two,
			String photos_three, String photos_four) {
		// Columns not named keep their defaults (casestatus '0', Acceptance 'NULL', flags 'N').
		// Nothing checks for an existing row, so storing the same case twice gives two rows.
		getWritableDatabase().insert("datamaster", null, values(CASE_COLUMNS,
				alt_date, application_no, contact_person, task_type, address,
				Nearest_address, city, landmark, pincode, Spl_instruction,
				assign_to, sile_status, completion_dt, Reported_location,
				photos, Recommended, photos_two, photos_three, photos_four));
	}

	// before a new download: drop the new cases that no one has acted on yet
	public void upda1() {
		// Only rows still at the 'NULL' default with status Assigned are removed; accepted,
		// rejected or completed cases stay.
		getWritableDatabase().execSQL("delete from datamaster where sile_status='Assigned'"
				+ " and Acceptance='NULL'");
	}

	// the server has the completed case
	public void upda(String application_no, String task_type) {
		set("casestatus='1'", "application_no=? and task_type=?", application_no, task_type);
	}

	/**
	 * The assign_to match limits the change to this user's copy; welcome2 lists the Assigned cases
	 * whose Acceptance is 'Yes'.
	 */
	public void updateAccept(String application_no, String task_type, String assign_to) {
		set("Acceptance='Yes'", "application_no=? and task_type=? and assign_to=?",
				application_no, task_type, assign_to);
	}

	public void updateRejected(String application_no, String task_type, String assign_to) {
		set("Acceptance='Rejected'", "application_no=? and task_type=? and assign_to=?",
				application_no, task_type, assign_to);
	}

	public void updateLocality(String application_no, String task_type, String locality) {
		set("locality=?", "application_no=? and task_type=?", locality, application_no, task_type);
	}

	/**
	 * Setting sile_status to 'Complete' moves the case from welcome2's open list to its completed
	 * list.
	 */
	public void insertpic(String location, String date, String recommended,
			String photo1, String photo2, String photo3, String photo4,
			String application_no, String task_type) {
		set("Reported_location=?, completion_dt=?, Recommended=?, photos=?, photos_two=?,"
				+ " photos_three=?, photos_four=?, sile_status='Complete'",
				"application_no=? and task_type=?", location, date, recommended,
				photo1, photo2, photo3, photo4, application_no, task_type);
	}

	public void response_data(String application_no, String task_type) {
		set("data_sent='Y'", "application_no=? and task_type=?", application_no, task_type);
	}

	public void upda_delete(String application_no, String task_type) {
		getWritableDatabase().delete("datamaster", "application_no=? and task_type=?",
				new String[] { application_no, task_type });
	}

	public void uploadGPS_responseMEBV(String application_no, String task_type, String alt_date) {
		set("gps_sent='Y'", "application_no=? and task_type=? and alt_date=?",
				application_no, task_type, alt_date);
	}

	public void uploadPhoto_responseUpdateRVBV(String application_no, String task_type,
			String alt_date) {
		set("photo1_sent='Y'", "application_no=? and task_type=? and alt_date=?",
				application_no, task_type, alt_date);
	}

	/**
	 * The column name comes from the array, not the reply. image_no "1" sets photo2_sent and "4"
	 * sets photo5_sent; any other number throws ArrayIndexOutOfBoundsException and non-numeric
	 * text throws NumberFormatException.
	 */
	public void uploadPhoto_responseMEBVSync(String application_no, String task_type,
			String image_no) {
		set(PHOTO_SENT[Integer.parseInt(image_no) - 1] + "='Y'",
				"application_no=? and task_type=?", application_no, task_type);
	}

	/**
	 * userid '0' marks the row as a locality; Locality and deleteLocalities select on it.
	 */
	public void localityInsert(String locality) {
		ContentValues values = new ContentValues();
		values.put("userid", "0");
		values.put("locality", locality);
		getWritableDatabase().insert("gps", null, values);
	}

	public void deleteLocalities() {
		getWritableDatabase().delete("gps", "userid='0'", null);
	}

	/**
	 * Called with "0", this also removes the locality rows.
	 */
	public void gpsdelete(String userid) {
		getWritableDatabase().delete("gps", "userid=?", new String[] { userid });
	}

	public void leadinsert(String username, String password, String name,
			String mobile, String branch, String working) {
		getWritableDatabase().insert("login", null, values(LOGIN_COLUMNS,
				username, password, name, mobile, branch, working));
	}

	/**
	 * Overwrites all six fields of the row with that username and leaves its login flag as it was.
	 */
	public void leadlogin(String username, String password, String name,
			String mobile, String branch, String working) {
		getWritableDatabase().update("login", values(LOGIN_COLUMNS, username,
				password, name, mobile, branch, working), "username=?",
				new String[] { username });
	}

	/**
	 * Clears the flag on every row, not only on the signed-in user's row.
	 */
	public void changestatuslogout() {
		getWritableDatabase().execSQL("update login set login='0'");
	}

	public void leadinsert_attendence(String userid, String name,
			String location, String in_time, String out_time, String remark,
			String today_date, String status) {
		getWritableDatabase().insert("attendence", null, values(ATTENDENCE_COLUMNS,
				userid, name, location, in_time, out_time, remark, today_date, status));
	}

	// keeps the cases of the three given dates only
	public void deleteRecode(String date1, String date2, String date3) {
		// A row whose alt_date is NULL is kept, since NULL NOT IN (...) is not true. For example,
		// with three given dates, a case from a fourth date is removed.
		getWritableDatabase().delete("datamaster", "alt_date not in (?,?,?)",
				new String[] { date1, date2, date3 });
	}
}
