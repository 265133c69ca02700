/*
 * Shows a member's profile from a remote JSON endpoint and lets the member edit it and send it
 * back. At startup the screen loads only if the local account table has rows. In that case GetData
 * runs getdata off the UI thread, which fills name2, mail2, phone2 and password2, and then copies
 * them into the fields. Edit unlocks the fields. Save copies them into name1 through confirm1, and
 * MyTask reads those from its worker thread to build the edit request and parse code and msg from
 * the reply.
 */
package com.zenlenix.govind;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Activity {

	private EditText name, mail, phoneno,password,confirm;

	private Button save, edit;

	private LinearLayout textconfirm;

	private int i = 0;

	private String json1;

	private Button backbtn;

	private String url = "", json = "";

	private TextView tex1;

	/**
	 * Trimmed field values captured by Save on the UI thread and read later by
	 * MyTask.doInBackground.
	 */
	protected String password1 = "",phoneno1 = "",mail1 ="",name1 ="",confirm1;

	/**
	 * Written by getdata on GetData's worker thread and read only in GetData.onPostExecute, after
	 * that work has finished.
	 */
	private String name2 = "", phone2 = "", password2 = "", json2 = "", memberId = "";

	/**
	 * Filled from the edit reply; msg is shown as a toast whether or not the edit succeeded.
	 */
	private String code = "", msg = "",mail2="";

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), Home.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must come before setContentView, or Android throws when the window
		// is set up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			setContentView(R.layout.profile);
			boolean answer = isOnline();
			System.out.println(answer);
			backbtn = (Button) findViewById(R.id.nomsg_back_profile);
			backbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent(getApplicationContext(),Home.class);

					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

					finish();
				}
			});
			name = (EditText) findViewById(R.id.proname);
			mail = (EditText) findViewById(R.id.promail);
			phoneno = (EditText) findViewById(R.id.prophoneno);
			password = (EditText) findViewById(R.id.propassword);
			confirm = (EditText) findViewById(R.id.proconpassword);
			textconfirm = (LinearLayout) findViewById(R.id.proconpasswordtext);
			name.setEnabled(false);

			// Mail is also made non-focusable, and Edit never re-enables it, so the email stays
			// read-only.
			mail.setFocusable(false);
			mail.setEnabled(false);
			confirm.setVisibility(View.GONE);
			textconfirm.setVisibility(View.GONE);
			password.setEnabled(false);
			phoneno.setEnabled(false);
			save = (Button) findViewById(R.id.prosave);
			edit = (Button) findViewById(R.id.proedit);
			SQLiteAdapterAcct my = new SQLiteAdapterAcct(getApplicationContext());
			my.openToRead();
			// Rows in the local account table. When there are none, no fetch starts and Edit and
			// Save get no listeners, so tapping them does nothing.
			int count = my.getRowCount();
			my.close();

			if (count != 0) {
				boolean answer1 = isOnline();
				if (answer1) {
					// The null argument is ignored by doInBackground.
					new GetData().execute(new Object[]{null});
				} else {
					Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT).show();
				}

				edit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						boolean answer = isOnline();
						if (answer) {
							name.setEnabled(true);

							password.setEnabled(true);
							phoneno.setEnabled(true);
							textconfirm.setVisibility(View.VISIBLE);
							confirm.setVisibility(View.VISIBLE);

						} else {
							Toast.makeText(getApplicationContext(),
									"Check your Internet Connection",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

				save.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							boolean answer = isOnline();
							if (answer) {
								name1 = name.getText().toString().trim();
								mail1 = mail.getText().toString().trim();
								phoneno1 = phoneno.getText().toString().trim();
								password1 = password.getText().toString().trim();
								confirm1 =confirm.getText().toString().trim();
								// Confirm starts empty and hidden, so pressing Save before Edit
								// always lands here with the "some feild empty" toast.
								if(name1.isEmpty()||mail1.isEmpty() ||phoneno1.isEmpty()||password1.isEmpty()||confirm1.isEmpty()){
									Toast.makeText(getApplicationContext(),"some feild empty",Toast.LENGTH_SHORT).show();
								}else{

									// Values are compared after trimming, so "abc " and "abc"
									// count as a match.
									if(confirm1.equals(password1)){
									new MyTask().execute(new Object[]{null});
									}else{
										
										Toast.makeText(getApplicationContext(),"Password Not Match",Toast.LENGTH_SHORT).show();
									}
								}

							} else {
								Toast.makeText(getApplicationContext(),"Check your Internet Connection",
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							System.out.println(e);
						}
					}
				});
			}

		} catch (Exception e) {
			System.out.println(e);
		}

	}

	// Encodes a value for use as a URL query parameter
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Called only from GetData.doInBackground; it touches no views directly, which is why the
	 * offline branch posts its toast to the UI thread.
	 */
	private void getdata() {

		boolean answer = isOnline();
		System.out.println(answer);
		if (answer) {
			try {
				SQLiteAdapterAcct m = new SQLiteAdapterAcct(
						getApplicationContext());
				m.openToRead();
				// The first value from queueAllemail is used as the member parameter of the
				// profile request.
				memberId = m.queueAllemail().trim();
				m.close();
				System.out.println(memberId);

				String url1 = "https://www.works-portal.example/ios/iphoneapp/profile_android.php?member="
						+ encode(memberId);
				json2 = JSONfunctions.getStringContent(url1);

			} catch (Exception e) {
				System.out.println(e);
			}

			// If the fetch failed, json2 keeps its earlier value, initially "", so parsing throws
			// and the fields keep their old values. Each getString throws on a missing key, so if
			// "phone" is absent, name2 and mail2 are set but phone2 and password2 are not.
			try {
				JSONObject json1 = new JSONObject(json2);
				name2 = json1.getString("displayname");
				System.out.println(name2);
				mail2 = json1.getString("email");
				phone2 = json1.getString("phone");
				System.out.println(phone2);
				password2 = json1.getString("password");
			} catch (Exception e) {
				System.out.println(e);
			}
		} else {
			// Runs on a background thread, so the toast goes through the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "Check your Internet Connection",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	/**
	 * An active network that is still connecting also counts as online, and a null active network
	 * means offline.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private class MyTask extends AsyncTask {
		Dialog dialog;
		/**
		 * Stays 0 unless a reply's code parses as an integer; onPostExecute treats only 1 as
		 * success.
		 */
		private int value;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new Dialog(Profile.this);
			dialog.setTitle("Please wait");
			TextView tv = new TextView(getApplicationContext());
			tv.setText("Loading...");
			dialog.setContentView(tv);
			dialog.setCancelable(false);
			dialog.show();

		}

		protected Object doInBackground(Object... params) {

			url = "https://www.works-portal.example/ios/iphoneapp/edit_android.php?displayname="
					+ encode(name1)
					+ "&email="
					+ encode(mail1)
					+ "&phone="
					+ encode(phoneno1)
					+ "&password=" + encode(password1);

			try {

				json = JSONfunctions.getStringContent(url);

			} catch (JSONException e) {
				System.out.println(e);
			} catch (Exception e) {
				System.out.println(e);
				msg = "Check your Internet Connection";
				return null;
			}
			try {
				JSONObject json1 = new JSONObject(json);
				code = json1.getString("code");
				System.out.println(code);

				msg = json1.getString("msg");
				System.out.println(msg);
				// A non-numeric code throws here after msg has already been set, so the toast
				// still shows the server message.
				value = Integer.parseInt(code);
			} catch (JSONException e) {
				System.out.println(e);
			} catch (Exception e) {
				System.out.println(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// On success only the confirm row is hidden again; name, phone and password stay
			// editable.
			if (value == 1) {
					confirm.setVisibility(View.GONE);
					textconfirm.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), msg,Toast.LENGTH_LONG).show();

								
			}
			else{
				Toast.makeText(getApplicationContext(), msg,Toast.LENGTH_LONG).show();
			}
			// The dialog is non-cancelable, so this is the only place it closes after a submit.
			if (dialog.isShowing()) {

				dialog.cancel();
			}

		}

	}

	/**
	 * Fetches the profile behind a modal "Loading..." dialog, then fills the fields on the UI
	 * thread.
	 */
	private class GetData extends AsyncTask {
		Dialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new Dialog(Profile.this);
			dialog.setTitle("Please wait");
			TextView tv = new TextView(Profile.this);
			tv.setText("Loading...");
			dialog.setContentView(tv);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {

			getdata();
			return null;
		}

		protected void onPostExecute(Object result) {

			super.onPostExecute(result);

			// Runs on the UI thread; if getdata failed, the fields show whatever name2, phone2,
			// mail2 and password2 held before, initially empty strings.
			name.setText(name2);
			phoneno.setText(phone2);
			mail.setText(mail2);
			password.setText(password2);
			if (dialog.isShowing()) {

				dialog.cancel();
			}
		}
	}

}
