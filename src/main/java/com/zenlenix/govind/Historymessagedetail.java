/*
 * Shows one message's sender name and text, both taken from the launching intent, and tells the
 * server the message was read. onCreate starts read_historymsg, which shows a non-cancelable
 * dialog, runs getitem in the background to request the read endpoint with messid, and dismisses
 * the dialog afterwards. The back button opens HistoryMessage with name and pid, which reloads the
 * thread with fresh read flags.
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
import android.widget.TextView;
import android.widget.Toast;

public class Historymessagedetail extends Activity
{
	TextView title,subtitle;
	Button msgdetail;
	String message,name,pid,messid;
@Override
public void onCreate(Bundle savedInstanceState) 
{
	super.onCreate(savedInstanceState);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.history_messagedetail);
	Intent intent=getIntent();
	// These extra keys match the ones HistoryMessage.onItemClick puts, so a change to either side
	// must be made on both.
	message=intent.getStringExtra("messagess");
	name=intent.getStringExtra("namess");
	pid=intent.getStringExtra("pid");
	messid=intent.getStringExtra("messid");
	msgdetail=(Button)findViewById(R.id.historymsgdetail_back);
	title=(TextView)findViewById(R.id.historymsgdetail_title);
	subtitle=(TextView)findViewById(R.id.historymsgdetail_subtitle);
	new read_historymsg().execute((Void)null);
	title.setText(name);
	subtitle.setText(message);
	msgdetail.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent in=new Intent(Historymessagedetail.this,HistoryMessage.class);
			in.putExtra("name",name);
			in.putExtra("pid",pid);
			// This screen is not finished, so it stays on the back stack below the new list.
			startActivity(in);
		}
	});
	
}
public boolean isOnline() 
{
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) 
        {
                return true;
        }
        return false;
}
	// Tells the server that this message has been read
	private void getitem()
	{
	        try
			{
				Boolean answer=this.isOnline();
				System.out.println(answer);
		        if(answer==true)
		        { 
		        	// The response is ignored. Any exception is caught below and only printed, so
		        	// the user is never told whether marking the message as read worked.
		        	JSONfunctions.getJSONfromURL("http://www.backend.example/ios/iphoneapp/msghread.php?msgid="+messid);
					
		        }
		        else
				{
					// getitem runs on the background thread, so the toast is posted to the UI
					// thread.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),"No Internet Connection",Toast.LENGTH_LONG).show();
						}
					});
				}
				}
			 catch(Exception e)
				{
					System.out.println(e);
				}
		 
	}
	private class read_historymsg extends AsyncTask
	{
		Dialog dialog;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			dialog = new Dialog(Historymessagedetail.this);
	        dialog.setTitle("Please wait");
	        dialog.setCancelable(false);
	        TextView tv = new TextView(Historymessagedetail.this);
	        tv.setText("Loading...");
	        dialog.setContentView(tv);
	        dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) 
		{
			getitem();
			return null;
		}
		protected void onPostExecute(Object result) 
		{
			super.onPostExecute(result);
			// The dialog is dismissed whether or not the request succeeded.
			dialog.dismiss();
		}
		
}
}
