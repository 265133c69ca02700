package com.zenlenix.govind;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLAppData {

	// /////////Public Static Final Variables Of Column
	public static final String KEY_ID = "_id";

	public static final String KEY_EMAIL = "email";



	// ////DataBase Detail
	public static final String MYDATABASE_NAME = "App_db";
	public static final String MYDATABASE_TABLE = "app";
	public static final int MYDATABASE_VERSION = 1;

	// ///////Data SQLite Script To Create Table In DataBase

	private static final String SCRIPT_CREATE_DATABASE = "create table "

	+ MYDATABASE_TABLE + " (" + KEY_ID

	+ " integer primary key autoincrement, "

	+ KEY_EMAIL + " text"

	+ ");";

	private SQLiteHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;
	private Context context;

	public SQLAppData(Context context) {

		super();
		this.context = context;

	}

	// ////Open DataBase Method
	public SQLAppData openToRead() throws SQLException

	{

		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);

		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		return this;

	}

	public SQLAppData openToWrite() throws SQLException {

		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);

		sqLiteDatabase = sqLiteHelper.getWritableDatabase();

		return this;

	}

	// ////Close Database Method
	public void close() {

		sqLiteHelper.close();

	}

	// ////Function To Insert Data Into DataBase Table

	public long insert(String email) {

		ContentValues conValues = new ContentValues();

		conValues.put(KEY_EMAIL, email);
		return sqLiteDatabase.insert(MYDATABASE_TABLE, null, conValues);

	}

	// ///Function To Delete All Data From The DataBase Table
	public int deleteAll() {
		return sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
	}

	// //Function To Get All Data From DataBase Table

		public String AppEnable() {

			String[] columns = new String[] { KEY_EMAIL};

			Cursor c = sqLiteDatabase.query(MYDATABASE_TABLE, columns, null, null, null, null, null);

			String result1 = "";

			int index_CONTENT = c.getColumnIndex(KEY_EMAIL);

			for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {

				result1 = result1 + c.getString(index_CONTENT ) + " ";

			}

			return result1;

		}
	

	// //Function To Update The Email Of A Row
	public long updatedetails(String pos, String val) {
		 
        ContentValues args = new ContentValues();

        args.put(KEY_EMAIL, val);
        
        // updating row
        return sqLiteDatabase.update(MYDATABASE_TABLE, args, KEY_ID+"=?", new String[] { String.valueOf(pos) });
    }
	
	public int getRowCount() {
	    String countQuery = "SELECT  * FROM " + MYDATABASE_TABLE;
	    Cursor cursor = sqLiteDatabase.rawQuery(countQuery, null);
	    int rowCount = cursor.getCount();
	    sqLiteDatabase.close();
	    cursor.close();
	    
	    // return row count
	    return rowCount;
	}

	// ///Create DataBase Class

	public class SQLiteHelper extends SQLiteOpenHelper {

		public SQLiteHelper(Context context, String name,

		SQLiteDatabase.CursorFactory factory, int version) {

			super(context, name, factory, version);

		}

		@Override

		public void onCreate(SQLiteDatabase db) {

			db.execSQL(SCRIPT_CREATE_DATABASE);

		}

		@Override

		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

}
