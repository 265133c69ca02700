/*
 * Keeps the signed-in member's id in the email column of its own acct table. AppTest.signIn
 * inserts the id there, and queueAllemail reads that column back.
 */
package com.zenlenix.govind;

import android.content.Context;

// The member id of the signed-in account
public class SQLiteAdapterAcct extends SQLAppData {

	public static final String MYDATABASE_NAME = "Acct_db";
	public static final String MYDATABASE_TABLE = "acct";

	public SQLiteAdapterAcct(Context context) {
		super(context, MYDATABASE_NAME, MYDATABASE_TABLE, "create table " + MYDATABASE_TABLE + " (" + KEY_ID
				+ " integer primary key autoincrement, " + KEY_EMAIL + " text);");
	}

	public String queueAllemail() {
		return queueAll(KEY_EMAIL);
	}
}
