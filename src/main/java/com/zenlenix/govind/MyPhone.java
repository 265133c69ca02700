/*
 * Lets a signed-in member view and change the phone number on their profile. On start, if the
 * local account table has rows, the member id is read from it, and the current phone is fetched in
 * the background and put into the text field. Pressing submit sends the trimmed number with the
 * member id to the server through MyTask. MyTask returns to NewPost when the reply's code is 1 and
 * otherwise toasts the reply's message. The url, json, code and msg fields carry data from the
 * click handler to the task.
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

public class MyPhone extends Activity{
	private Button Psubmit;
	private EditText phoneno;
	protected String phoneno1="",url="";
	public String json = "",code="",msg="";
	private String phone;
	/**
	 * memberId keeps the literal text "null" unless onCreate finds a row in the account table.
	 */
	private String json2,memberId = "null";
private View backbtn;
/**
 * This runs on a background thread, so the fetched phone reaches the EditText only through
 * runOnUiThread.
 */
private void getdata(){
	boolean answer = isOnline();
	System.out.println(answer);
	if (answer) {
		try{
			 String url = "https://www.works.example/ios/iphoneapp/profile_android.php?member="+URLEncoder.encode(memberId, "UTF-8");
			 System.out.println(url);
			 json2 = JSONfunctions.getStringContent(url);
			}catch(Exception e){
			 System.out.println(e);
			}
		
		try{
			// If the fetch threw, json2 is still unset, so parsing throws and the error is only
			// printed, leaving the field untouched.
			JSONObject json1 = new JSONObject(json2);
			phone = json1.getString("phone");
			System.out.println(phone);
			runOnUiThread(new Runnable() {
				public void run() {
					phoneno.setText(phone);
				}
			});
			
		    }catch(Exception e){
		    	 System.out.println(e);
		}
	}else{
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
@Override
public void onBackPressed(){
	super.onBackPressed();
       Intent intent = new Intent(getApplicationContext(),NewPost.class);
	   startActivity(intent);
       finish();       
    } 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phoneno);
		phoneno=(EditText)findViewById(R.id.MyPhoneNo);
		Psubmit=(Button)findViewById(R.id.Phonenosubmit);
		backbtn = (Button) findViewById(R.id.nomsg_back_phoneno);

		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),NewPost.class);
				startActivity(intent);
				finish();
			
			}
		});
		SQLiteAdapterAcct my1 = new SQLiteAdapterAcct(getApplicationContext());
		my1.openToRead();
		// The row count decides whether there is a member id to load.
		int count = my1.getRowCount();
		my1.close();
		if (count != 0) {
			SQLiteAdapterAcct m = new SQLiteAdapterAcct(getApplicationContext());
			m.openToRead();
			memberId = m.queueAllemail().trim();
			// the phone number is fetched off the UI thread
			new AsyncTask<Object, Object, Object>() {
				protected Object doInBackground(Object... params) {
					getdata();
					return null;
				}
			}.execute();
			// getdata only uses memberId, which was copied out before the task started, so closing
			// the adapter here does not affect it.
			m.close();
		}
		
		Psubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					boolean answer = isOnline();
					System.out.println(answer);
					if (answer) {
						// Trimming makes whitespace-only input count as empty, e.g. "  " becomes
						// "" and the "field is empty" toast appears.
						phoneno1 = phoneno.getText().toString().trim();
						if (!(phoneno1.isEmpty())) {
							// Both values are URL-encoded, and the result is kept in the url field
							// that MyTask reads.
							url = "https://www.works.example/ios/iphoneapp/com_member.php?member_id="+ URLEncoder.encode(memberId, "UTF-8") + "&phone="+ URLEncoder.encode(phoneno1, "UTF-8");
							System.out.println(url);
							new MyTask().execute((Object) null);
						} else {
							Toast.makeText(getApplicationContext(),
									"field is empty", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getApplicationContext(),
								"Check your Internet Connection",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					System.out.println(e);
				}
			}
		});
				
			}
	private class MyTask extends AsyncTask<Object, Object,Object>
	{
		Dialog dialog;
		private JSONObject json1;
		/**
		 * Each new MyTask starts with value 0, and onPostExecute treats every value except 1 as
		 * failure.
		 */
		private int value = 0;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new Dialog(MyPhone.this);
			dialog.setContentView(R.layout.customdialog);
			// The dialog is not cancelable, so it stays up until onPostExecute closes it.
			dialog.setCancelable(false);
			dialog.show();
		}
		@Override
		protected Object doInBackground(Object... params) {
			try{
				 json = JSONfunctions.getStringContent(url);
				 }catch (Exception e) {
				 e.printStackTrace();
				 // value stays 0 on this path, so onPostExecute toasts this connection message.
				 msg = "Check your Internet Connection";
				 return null;
	        	}
			try{
				json1 = new JSONObject(json);
				code = json1.getString("code");
				 System.out.println(code);
				 msg = json1.getString("msg");
				 System.out.println(msg);
                 // Example: code "1" gives value 1 and returns to NewPost, while code "0" keeps
                 // the screen and toasts the reply's msg.
                 value = Integer.parseInt(code);
				 
			}catch(JSONException e){
				e.printStackTrace();
			}
			return null;	
		}
		@Override
	    protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			
			if (value == 1) {
		
				Intent intent = new Intent(MyPhone.this,
						NewPost.class);
				startActivity(intent);
				finish();
			}
			else
			{
				Toast.makeText(
						getApplicationContext(), msg,
						Toast.LENGTH_SHORT).show();
			}
			if (dialog.isShowing()) {
				dialog.cancel();
				
			}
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

	
}
