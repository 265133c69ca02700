/*
 * Shows one message whose id, date and description arrive as the intent extras "msg", "date" and
 * "desc". When a network is active, it fills the texts from those extras, with "Admin" as sender.
 * It also starts ReadMsg, which calls read() in the background to fetch the message and keep the
 * reply's "code" and "msg" fields. Both the back key and the back button go to the Message screen.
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
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMsg extends Activity{
	private Button backbtn;
	private String msg,url,code,json,msg1,date,desc,sender,receiver,time;
	private TextView msender,mdate,mdesc,mmsg,mtime;
	@Override
    public void onBackPressed(){
		super.onBackPressed();
           // super.onBackPressed() already finishes this activity, and the Message screen is then
           // started explicitly.
           Intent intent = new Intent(getApplicationContext(),Message.class);
		   startActivity(intent);
	       finish();       
        } 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.readmsg);
		msender = (TextView)findViewById(R.id.msender);
		mdesc = (TextView)findViewById(R.id.mdesc);
		mdate = (TextView)findViewById(R.id.mdate);
		
		Intent intent = getIntent();
		msg1 = intent.getStringExtra("msg");
		desc = intent.getStringExtra("desc");
		date = intent.getStringExtra("date");
		backbtn = (Button)findViewById(R.id.nomsg_back_msgread);
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Message.class);
				startActivity(intent);
				finish();
				
			
			}
		});
		// When offline, the three texts are never set and only a toast appears.
		boolean answer = isOnline();
		System.out.println(answer);
		if (answer) {
			// The fetch runs on a background thread, and the texts below are set at once without
			// waiting for it.
			new ReadMsg().execute((Object) null);
			msender.setText("Admin");
			mdate.setText(date);
			mdesc.setText(desc);
		}else{
			Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}
	private void read(){
		// The "msg" extra goes into the mes_id query value without URL encoding.
		url = "http://www.works.example/ios/iphoneapp/com_message.php?mes_id="+msg1;
		System.out.println(url);
		try{
			json = JSONfunctions.getStringContent(url);
		}catch(JSONException e){
			System.out.println(e);
		}catch (Exception e) {
			System.out.println(e);
		}
		// If the fetch failed, parsing the unset reply throws and the catches only print it, so
		// code and msg keep their previous values.
		try {
			JSONObject json1 = new JSONObject(json);
			code = json1.getString("code");
			System.out.println(code);
			msg = json1.getString("msg");
			System.out.println(msg);
			Integer.parseInt(code);
		} catch (JSONException e) {
			System.out.println(e);
		}catch (Exception e) {
			System.out.println(e);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private class ReadMsg extends AsyncTask {
		Dialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is built on MyMsg.this, because a dialog needs an activity context.
			dialog = new Dialog(MyMsg.this);
			dialog.setTitle("Please wait");
			TextView tv = new TextView(MyMsg.this);
			tv.setText("Loading...");
			dialog.setContentView(tv);
			dialog.show();
		}

		protected Object doInBackground(Object... params) {
			read();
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
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and a network that is still
		// connecting counts as online.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}	

}
