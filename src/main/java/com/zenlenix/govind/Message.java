/*
 * Shows the logged-in member's messages as a list. onCreate reads the member id from the account
 * table, and only when online with a stored account does ShowMsg call showlist on a background
 * thread. showlist fills parallel arrays whose index i matches list position i, and ShowMsg then
 * shows either the list or the empty-message layout. A tap copies that row's id, description and
 * date into fields that MyTask passes to MyMsg. A long press asks for confirmation, and DeleteMsg
 * calls the delete endpoint and restarts this screen when the reply code is 1.
 */
package com.zenlenix.govind;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message extends ListActivity {

	private ListView listView;
	/**
	 * Parallel arrays built together in showlist; mtime, mreceiver and msender are not assigned in
	 * this class.
	 */
	private String[] messageIds, mdescription, mdate, mstatus, mtime, mreceiver,
			msender;
	private LinearLayout linearLayout;
	private Button back, back1;
	private String memberId = "", yes = "";
	/**
	 * Copied from the arrays in the click handlers and read later by MyTask and DeleteMsg.
	 */
	protected String messageId = "", description = "", date = "", deleteId;
	/**
	 * Position of the long-pressed row, read only when Yes is chosen in the confirmation dialog.
	 */
	protected int selected = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messagelist);

		SQLiteAdapterAcct my = new SQLiteAdapterAcct(getApplicationContext());
		my.openToRead();
		// The single row written by Login after a successful login supplies the member id.
		memberId = my.queueAllemail();
		memberId = memberId.trim();
		my.close();

		listView = (ListView) findViewById(android.R.id.list);
		linearLayout = (LinearLayout) findViewById(R.id.nomessage);
		back = (Button) findViewById(R.id.nomsg_back);
		back1 = (Button) findViewById(R.id.msg_back);

		back1.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				Intent ii = new Intent(getApplicationContext(), Home.class);
				ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(ii);
				finish();
			}
		});

		back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				Intent ii = new Intent(getApplicationContext(), Home.class);
				ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(ii);
				finish();
			}
		});
		boolean answer = isOnline();
		System.out.println(answer);
		if (answer == true) {
			
			SQLiteAdapterAcct my1 = new SQLiteAdapterAcct(getApplicationContext());
			my1.openToRead();
			int count = my1.getRowCount();
			my1.close();
			// With no stored account no request is made, and the list and empty views keep their
			// layout defaults.
			if(count!=0)
			{
				 new ShowMsg().execute(new Object[] { null });
			}
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Internet Connection", Toast.LENGTH_SHORT)
					.show();
		}

		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position indexes the same arrays the adapter was built from, so all three values
				// belong to the tapped row.
				messageId = messageIds[position];
				description = mdescription[position];
				date = mdate[position];

				new MyTask().execute(new Object[] { null });

			}
		});

		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				selected = arg2;
				new AlertDialog.Builder(Message.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Info")
				.setMessage("Are you sure you want to delete this message?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The id is taken when Yes is pressed, from the position saved in the
						// long-click handler.
						deleteId = messageIds[selected];
						new DeleteMsg().execute(new Object[] { null });
					}

				}).setNegativeButton("No", null).show();
				
				return true;
			}
			
		});
		

	}

	/**
	 * Runs on a background thread and blocks on the request. Each entry of response.items adds its
	 * mes_id, description, date and read values in order. A parse error is logged, and the entries
	 * read before it stay in the lists.
	 */
	void showlist() {

		try {
			boolean answer = isOnline();
			System.out.println(answer);

			if (answer == true) {


				JSONObject json = JSONfunctions
						.getJSONfromURL("http://www.portal.example/ios/iphoneapp/msg_android.php?member="
								+ memberId);

				ArrayList<String> ids = new ArrayList<String>();

				ArrayList<String> descriptions = new ArrayList<String>();

				ArrayList<String> dates = new ArrayList<String>();

				ArrayList<String> reads = new ArrayList<String>();

				try {

					JSONObject response1 = json.getJSONObject("response");

					yes = response1.getString("Success");

					JSONArray totalcount = response1.getJSONArray("items");

					for (int i = 0; i < totalcount.length(); i++) {
						JSONObject e = totalcount.getJSONObject(i);

						ids.add(e.getString("mes_id"));
						descriptions.add(e.getString("description"));
						dates.add(e.getString("date"));
						reads.add(e.getString("read"));

					}
				} catch (Exception e) {
					Log.e("log_tag", "Error parsing data " + e.toString());
				}

				// The arrays are rebuilt only when online; offline calls leave the earlier arrays
				// unchanged.
				messageIds = ids
						.toArray(new String[ids.size()]);
				mdescription = descriptions
						.toArray(new String[descriptions.size()]);
				mdate = dates.toArray(new String[dates
						.size()]);
				mstatus = reads.toArray(new String[reads
						.size()]);

			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {

		Intent ii = new Intent(getApplicationContext(), Home.class);
		ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(ii);
		finish();
	}

	/**
	 * Runs showlist behind a non-cancelable progress dialog; onPostExecute only dismisses it and
	 * changes no views.
	 */
	class showlisttask extends AsyncTask<Void, Integer, Integer> {

		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pd = new ProgressDialog(Message.this);
			pd.setMessage("Loading");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			showlist();

			return null;
			}

		@Override
		protected void onPostExecute(Integer result) {

			pd.dismiss();
		}
	}
	
	/**
	 * Deletes one message by id. A network exception leaves json as "", so new JSONObject("")
	 * throws JSONException, value stays 0 and only the dialog closes.
	 */
	private class DeleteMsg extends AsyncTask<Object, Void, Object> {
		Dialog dialog;
		private String json="",code="",msg="";
		private int value=0;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new Dialog(Message.this);
			dialog.setTitle("Please wait");
			TextView tv = new TextView(
					getApplicationContext());
			tv.setText("Loading...");
			dialog.setContentView(tv);
			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected Object doInBackground(Object... params) {

			try {
				
				
				String url="http://www.portal.example/ios/iphoneapp/message_delete.php?mes_id="+deleteId;
				System.out.println(url);
				json = JSONfunctions
						.getStringContent(url);
				
				
			} catch (Exception e) {

				e.printStackTrace();
			}

			try {
				JSONObject json1 = new JSONObject(json);

				code = json1.getString("code");
				System.out.println(code);
				msg = json1.getString("msg");
				System.out.println(msg);
				value=Integer.parseInt(code);
				System.out.println(value);
				if(value==1)
				{
					// Starts a new Message screen and finishes this one, so the list reloads
					// through a fresh onCreate.
					Intent intent = new Intent(getApplicationContext(),
							Message.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			
			if (dialog.isShowing()) {
				dialog.cancel();
			}
		}
	}
	
	/**
	 * Only opens MyMsg for the tapped row and finishes this screen; the loading dialog is shown
	 * briefly around that.
	 */
	private class MyTask extends AsyncTask<Object, Void, Object> {
		Dialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new Dialog(Message.this);
			dialog.setTitle("Please wait");
			TextView tv = new TextView(
					getApplicationContext());
			tv.setText("Loading...");
			dialog.setContentView(tv);
			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected Object doInBackground(Object... params) {

			Intent intent = new Intent(getApplicationContext(),
					MyMsg.class);
			// The keys msg, desc and date carry the message id, description and date to MyMsg.
			intent.putExtra("msg", messageId);
			intent.putExtra("desc", description);
			intent.putExtra("date", date);
			startActivity(intent);
			finish();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			
			if (dialog.isShowing()) {
				dialog.cancel();
			}
		}
	}

	/**
	 * Loads the list in the background; onPostExecute picks which view to show from the loaded
	 * array.
	 */
	private class ShowMsg extends AsyncTask<Object, Void, Object> {
		Dialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new Dialog(Message.this);
			dialog.setTitle("Please wait");
			TextView tv = new TextView(
					Message.this);
			tv.setText("Loading...");
			dialog.setContentView(tv);
			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected Object doInBackground(Object... params) {

			showlist();

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);
			// An empty array hides the list and shows the nomessage layout; otherwise the adapter
			// is built from the dates, read statuses and descriptions.
			if (messageIds.length != 0) {
				listView.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.INVISIBLE);
				
				setListAdapter(new MessageAdapter(Message.this, mdate, mstatus, mdescription) );
						
			} else {

				listView.setVisibility(View.INVISIBLE);
				linearLayout.setVisibility(View.VISIBLE);
			}

			if (dialog.isShowing()) {
				dialog.cancel();
			}
		}
	}
}
