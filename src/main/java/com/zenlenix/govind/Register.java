/*
 * Runs a sign-up screen that collects name, email, phone, password and confirmation, then checks
 * on submit that a network is up, no field is blank, the password has at least six characters and
 * matches its confirmation. Only then does it start MyTask, which sends the trimmed fields as
 * URL-encoded query parameters to a registration endpoint and parses a JSON reply with "code" and
 * "msg". The click handler writes the name1 to confirmpwd1 fields that the background thread later
 * reads, and the task writes msg and its own value that onPostExecute reads. A code of 1 sends the
 * user back to Login; anything else keeps the form open.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends Activity {
	
	private EditText phoneno,password,confirmpwd,name,mail;
	private Button submit;
	private ScrollView sv;
	private String url ="";
	private String code="";
	/**
	 * Holds either the server's "msg" text or the connectivity text set in doInBackground, and is
	 * shown as a toast in onPostExecute.
	 */
	private String msg="";
	protected String name1="";
	protected String mail1="";
	protected String phoneno1="";
	protected String password1="";
	protected String confirmpwd1="";
	private Button backbtn;
	private String response="";
	
	
	/**
	 * Goes to Login and finishes, the same as the on-screen back button, so this screen is not
	 * left on the back stack.
	 */
	public void onBackPressed(){
		Intent intent= new Intent(getApplicationContext(),Login.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
	
	
	public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case falls through
        // to false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register);
        name=(EditText)findViewById(R.id.regname);
        mail=(EditText)findViewById(R.id.regmail);
        phoneno=(EditText)findViewById(R.id.regphoneno);
        password=(EditText)findViewById(R.id.regpassword);
		confirmpwd=(EditText)findViewById(R.id.regconfirmpwd);
		submit=(Button)findViewById(R.id.regsubmit);
		sv=(ScrollView)findViewById(R.id.sv);
		sv.setVerticalScrollBarEnabled(false);
        sv.setHorizontalScrollBarEnabled(false);
		backbtn=(Button)findViewById(R.id.nomsg_back_register);
		backbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getApplicationContext(),Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			
			public void onClick(View v) {
				boolean answer=isOnline();
				System.out.println(answer);
					if(answer){
						// Values are trimmed before the checks, so a field holding only spaces
						// counts as empty.
						name1=name.getText().toString().trim();
						mail1=mail.getText().toString().trim();
						phoneno1=phoneno.getText().toString().trim();
						password1=password.getText().toString().trim();
						confirmpwd1=confirmpwd.getText().toString().trim();
						
					if(!name1.isEmpty() && !mail1.isEmpty() && !phoneno1.isEmpty() && !password1.isEmpty() && !confirmpwd1.isEmpty())
					{
						// Greater than 5 means six or more: "abc123" (6 chars) passes, "abc12" (5)
						// shows the length toast.
						if(password1.length()>5){
							if(password1.equals(confirmpwd1))
							{
								// The task reads name1, mail1, phoneno1 and password1, so these
								// must be assigned above before execute is called.
								new MyTask().execute((Void)null);
							}
							else
							{
								Toast.makeText(getApplicationContext(), "Password did not match", Toast.LENGTH_LONG).show();
							}
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Password length should be 6 or more", Toast.LENGTH_LONG).show();
						}
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Some field is empty", Toast.LENGTH_LONG).show();
					}
					}
					else{
						Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
					}
			}
		});
	}
	
	// Encodes a value for use as a URL query parameter
	private static String encode(String value) {
		// Java guarantees UTF-8 support, so in practice the encoded form is returned; the catch
		// would hand back the raw text.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	private class MyTask extends AsyncTask {
		/**
		 * Starts at 0 for each new task and only becomes 1 when the server's code parses as 1, so
		 * every failure path takes the else branch.
		 */
		private int value;
		
		Dialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Built on the activity rather than the application context, because a dialog needs an
			// activity window to show.
			dialog = new Dialog(Register.this);
				
			dialog.setTitle("Please wait");
			
			TextView tv = new TextView(getApplicationContext());
			tv.setText("Loading...");
			dialog.setContentView(tv);
			// Not cancelable, so the user cannot dismiss the wait dialog while the request is
			// running.
			dialog.setCancelable(false);
		     
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Each user value is encoded on its own, so a name such as "A B" is sent as "A+B" and
			// cannot break the query string.
			url="https://api.portal.example/ios/iphoneapp/register_android.php?displayname="+encode(name1)+"&email="+encode(mail1)+"&phone="+encode(phoneno1)+"&password="+encode(password1)+"&platform=android";
			
			try {
				response = JSONfunctions.getStringContent(url);
				System.out.println(response);
			} catch (Exception e) {
				e.printStackTrace();
				// On a request failure it returns before parsing, so value stays 0 and
				// onPostExecute shows this text.
				msg = "Check your Internet Connection";
				return null;
			}
			try {
				JSONObject json1 = new JSONObject(response);
				System.out.println(json1);
				code = json1.getString("code");
				System.out.println(code);
				msg = json1.getString("msg");
				System.out.println(msg);
				// The code arrives as a string, so "1" becomes 1 and selects the success branch.
				value=Integer.parseInt(code);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// On success it shows the server message, opens Login and finishes this screen; any
			// other value shows the message and leaves the form as it was.
			if(value==1){
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				Intent intent=new Intent(getApplicationContext(),Login.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
			else
			{
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
			}
			// Runs after either branch, so the wait dialog closes whether or not registration
			// succeeded.
			if (dialog.isShowing())
			{
		    dialog.cancel();
			}
		}

	}
	
}
