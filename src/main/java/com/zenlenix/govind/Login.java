/*
 * Shows the login form and, on submit, sends the trimmed email and password together with the GCM
 * registration id read in onCreate as query parameters of one HTTPS request. MyTask makes that
 * request off the UI thread and parses the reply into the shared url, json, code and msg fields. A
 * reply code of 1 stores the returned memberid as the only row of the account table and shows a
 * success dialog whose button opens Home. Any other outcome shows msg in the error text. The back,
 * register and forget controls each start another screen and finish this one.
 */
package com.zenlenix.govind;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {

	private EditText email,pwd;
	private Button submit,register,backbtn;
	private TextView forget,ermsg;
	/**
	 * The click handler writes url before starting MyTask, doInBackground fills json, code and
	 * msg, and onPostExecute reads msg and memberid.
	 */
	private String url = "",code = "",msg="",json = "",user="",pw="",memberid="";
	/**
	 * Holds the id read in onCreate; it is appended to the login URL without URL encoding.
	 */
	private String registrationId;
	/**
	 * Account table adapter, written only after a successful login reply.
	 */
	private SQLiteAdapterAcct my;

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), Home.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is printed and swallowed, and every line after the throwing
		// one is skipped.
		try {
			super.onCreate(savedInstanceState);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.login);

			email = (EditText) findViewById(R.id.loginusername);
			pwd = (EditText) findViewById(R.id.loginpassword);
			submit = (Button) findViewById(R.id.loginsubmit);
			register = (Button) findViewById(R.id.loginregister);
			forget = (TextView) findViewById(R.id.loginforget);
			ermsg = (TextView) findViewById(R.id.errormsg);

			my = new SQLiteAdapterAcct(this);

			backbtn = (Button)findViewById(R.id.nomsg_back_login);
			backbtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),Home.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();

				}
			});
			
			Spannable WordtoSpan1 = new SpannableString("DAFTAR BARU REGISTER NEW");
			// The span covers characters 0 to 10, the 11 characters of "DAFTAR BARU", so only that
			// first part of the label turns red.
			WordtoSpan1.setSpan(new ForegroundColorSpan(Color.RED), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			register.setText(WordtoSpan1);

			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			
			if (GCMRegistrar.isRegistered(this)){
				Log.d("info",GCMRegistrar.getRegistrationId(this));
			}
			// Both assignments to registrationId use regId, the id known before register is called
			// below, so registering here does not change the value sent with this screen's logins.
			final String regId = GCMRegistrar.getRegistrationId(this);
			System.out.println(regId);
			Log.d("gcm registration id", regId);
			registrationId=regId;
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			Log.d("info",GCMRegistrar.getRegistrationId(this));
			registrationId=regId;
			System.out.println(registrationId);

			submit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					
					try {
					// Connectivity is checked on each tap; when offline only a toast is shown and
					// no request starts.
					boolean answer = isOnline();
					System.out.println(answer);
					
					if (answer == true) {
						user = email.getText().toString().trim() ;
						pw = pwd.getText().toString().trim();
						System.out.println(user + registrationId);
						System.out.println(registrationId);
						// The email and password are URL-encoded so characters such as '&' or
						// spaces cannot split the query string.
						url = "https://www.portal.example/ios/iphoneapp/login_android.php?email="
								+ URLEncoder.encode(user, "UTF-8") + "&password=" + URLEncoder.encode(pw, "UTF-8")
								+ "&reg_id=" + registrationId + "";

						// A new task is created per tap because an AsyncTask instance can run only
						// once; the null argument is ignored.
						new MyTask().execute(new Object[] { null });
						
					}
					else
					{
						Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT).show();
					}
					}
					catch(Exception e)
					{
						System.out.println(e);
					}
				}

			});

			register.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(),
							Register.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();

				}
			});

			forget.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							ForgetPwd.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}

			});
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null active network gives false; a network that is only connecting still counts as
		// online, so the request can still fail later.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		return true;
		}
		return false;
		}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	private class MyTask extends AsyncTask<Object, Void, Object> {
		Dialog dialog;

		private Button dialogButton;
		private TextView name;
		/**
		 * Starts at 0, so every path that does not parse a code of 1 ends in the error branch.
		 */
		private int value=0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new Dialog(Login.this);
			dialog.setContentView(R.layout.customdialog);


			// The dialog cannot be dismissed with back, so it covers the screen until
			// onPostExecute cancels it.
			dialog.setCancelable(false);
			dialog.show();
		}

		private JSONObject json1;

		@Override
		protected Object doInBackground(Object... params) {

			try {
				json = JSONfunctions.getStringContent(url);
			} catch (Exception e) {
				e.printStackTrace();
				// On a network failure msg gets the connectivity text and value stays 0, so that
				// text is shown in ermsg.
				msg = "Check your Internet Connection";
				return null;
			}

			try {
				// A non-JSON body, or one missing "code" or "msg", throws JSONException here;
				// value then stays 0 and msg keeps its earlier text.
				json1 = new JSONObject(json);

				code = json1.getString("code");
				System.out.println(code);
				msg = json1.getString("msg");
				System.out.println(msg);
				// A reply such as {"code":"1",...} gives value 1 and takes the success branch.
				value = Integer.parseInt(code);

			} catch (JSONException e) {
				e.printStackTrace();
			}


			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			if (value == 1) {
				try {
					memberid = json1.getString("memberid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println(memberid);

				my.openToWrite();
				// Deleting all rows before inserting leaves exactly one member id, which Message
				// reads back through queueAllemail.
				my.deleteAll();
				my.insert(memberid);
				my.close();
				// This local dialog hides the progress dialog field only inside this block; the
				// listener dismisses it, while the check at the end still refers to the progress
				// dialog.
				Dialog dialog = new Dialog(Login.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custmdialog1);
				dialog.setCancelable(false);

				name = (TextView) dialog.findViewById(R.id.customtext1);
				dialogButton = (Button) dialog.findViewById(R.id.custombtn1);
				name.setText("Successfully Login");

				Spannable WordtoSpan = new SpannableString("Successfully Login");
				// The span covers indices 0 to 17, the full 18 characters of "Successfully Login".
				WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				name.setText(WordtoSpan);
				
				// if button is clicked, open Home and close the custom dialog
				dialogButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						Intent intent = new Intent(Login.this, Home.class);
						startActivity(intent);
						finish();
						dialog.dismiss();
					}
				});

				dialog.show();
			}
			else {
				ermsg.setText(msg);
			}
			
			// The progress dialog is closed on both branches, after the success dialog has been
			// shown.
			if(dialog.isShowing())
			{
				dialog.cancel();
			}
		}
	}

}
