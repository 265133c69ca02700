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
	protected SQLiteDatabase sqLiteDatabase;
	private Context context;
	private final String databaseName, createScript;
	protected final String table;

	public SQLAppData(Context context) {

		this(context, MYDATABASE_NAME, MYDATABASE_TABLE, SCRIPT_CREATE_DATABASE);

	}

	// Another table, kept in a database of its own
	protected SQLAppData(Context context, String databaseName, String table, String createScript) {

		super();
		this.context = context;
		this.databaseName = databaseName;
		this.table = table;
		this.createScript = createScript;

	}

	// ////Open DataBase Method
	public SQLAppData openToRead() throws SQLException

	{

		sqLiteHelper = new SQLiteHelper(context, databaseName, null,
				MYDATABASE_VERSION);

		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		return this;

	}

	public SQLAppData openToWrite() throws SQLException {

		sqLiteHelper = new SQLiteHelper(context, databaseName, null,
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
		return sqLiteDatabase.insert(table, null, conValues);

	}

	// ///Function To Delete All Data From The DataBase Table
	public int deleteAll() {
		return sqLiteDatabase.delete(table, null, null);
	}

	// //Function To Get All Data From DataBase Table

		public String AppEnable() {

			return queueAll(KEY_EMAIL);

		}

		// The values of one column, each followed by a space
		protected String queueAll(String column) {

			String[] columns = new String[] { column};

			Cursor c = sqLiteDatabase.query(table, columns, null, null, null, null, null);

			String result1 = "";

			int index_CONTENT = c.getColumnIndex(column);

			for (c.moveToFirst(); !(c.isAfterLast()); c.moveToNext()) {

				result1 = result1 + c.getString(index_CONTENT ) + " ";

			}
			c.close();

			return result1;

		}
	

	// //Function To Update The Email Of A Row
	public long updatedetails(String pos, String val) {
		 
        ContentValues args = new ContentValues();

        args.put(KEY_EMAIL, val);
        
        // updating row
        return sqLiteDatabase.update(table, args, KEY_ID+"=?", new String[] { String.valueOf(pos) });
    }
	
	public int getRowCount() {
	    String countQuery = "SELECT  * FROM " + table;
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

			db.execSQL(createScript);

		}

		@Override

		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

}
