/*
 * Stores a latitude and a longitude as text in a location table and reads each column back through
 * the SQLAppData helpers. The database is opened before use, as HomeTest does with openToRead
 * before the queries.
 */
package com.zenlenix.govind;

import android.content.ContentValues;
import android.content.Context;

// The place that new posts are made at
public class SQLiteAdapterlocation extends SQLAppData {

	public static final String KEY_LAT = "lat";
	public static final String KEY_LNG = "lng";
	public static final String MYDATABASE_NAME = "Location_db";
	public static final String MYDATABASE_TABLE = "location";

	public SQLiteAdapterlocation(Context context) {
		super(context, MYDATABASE_NAME, MYDATABASE_TABLE, "create table " + MYDATABASE_TABLE + " (" + KEY_ID
				+ " integer primary key autoincrement, " + KEY_LAT + " text, " + KEY_LNG + " text);");
	}

	public long insert(String lat, String lng) {
		ContentValues conValues = new ContentValues();
		conValues.put(KEY_LAT, lat);
		conValues.put(KEY_LNG, lng);
		// Returns the new row id, or -1 when SQLite rejects the row.
		return sqLiteDatabase.insert(table, null, conValues);
	}

	public String queuelat() {
		return queueAll(KEY_LAT);
	}

	public String queuelng() {
		return queueAll(KEY_LNG);
	}
}
