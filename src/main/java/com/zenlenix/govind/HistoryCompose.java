/*
 * Screen for writing a reply in the thread identified by pid, sent on behalf of member mid.
 * Pressing send runs Sendmsg. Its onPreExecute shows a wait dialog and captures the trimmed text.
 * Its doInBackground encodes the text and calls the server with member, post and message as query
 * parameters. Its onPostExecute returns to HistoryMessage only when the response's Success field
 * is "Y". Back and the on-screen back button both start HistoryMessage with pid and name, which
 * reloads the thread.
 */
package com.zenlenix.govind;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryCompose extends Activity implements OnClickListener  {
private Button backbtn,composeSend;
private EditText composeTxt;
private String pid,mid,url="";
private String description="";
/**
 * Starts as a value other than "Y", so a request that throws before setting it is not treated as
 * success.
 */
private String yes="gfhfg";
private String name="";
 @Override
public void onBackPressed() 
    {    
    super.onBackPressed();
    // HistoryMessage finishes itself before starting this screen, so nothing is left below to
    // return to and the list must be started again with its extras.
    Intent i = new Intent(getApplicationContext(),HistoryMessage.class);
	i.putExtra("pid",pid);
	i.putExtra("name",name);
	startActivity(i);
	finish();
    }
	@Override
	  public void onCreate(Bundle savedInstanceState) 
	  {
	    super.onCreate(savedInstanceState);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.his_msg_compose);  
	    Intent compose=getIntent();
	    pid=compose.getStringExtra("pid");
		mid=compose.getStringExtra("mid");
		name=compose.getStringExtra("name");
		backbtn=(Button)findViewById(R.id.nomsg_back_hiscompose);
		backbtn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				Intent i = new Intent(getApplicationContext(),HistoryMessage.class);
				i.putExtra("pid",pid);
				i.putExtra("name",name);
				startActivity(i);
				finish();
			}
		});
		
		
		composeTxt=(EditText)findViewById(R.id.msgtext);
		// Consume Enter key presses in the message field
		composeTxt.setOnKeyListener(new OnKeyListener() {
		    public boolean onKey(View v, int keyCode, KeyEvent event)
		    {
		    	// Only the ACTION_DOWN of Enter is consumed, so the field never acts on it.
		    	// ACTION_UP and every other key return false and go on to default handling.
		    	if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) 
		            {
		            return true;
		    	   }
		    	else
				{
				  	return false;
				}
		   } });
		
		
		composeSend=(Button)findViewById(R.id.msgbutton1);
		
		final Spannable WordtoSpan = new SpannableString("Hantar Send ");    
		// The span covers indices 0 to 6 exclusive, the six characters of "Hantar", which turn red
		// while "Send " keeps the default color.
		WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED),0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		composeSend.setText(WordtoSpan);
		composeSend.setOnClickListener(this);
	  }
	@Override
	public void onClick(View v) 
	{
			new Sendmsg().execute((Void) null);
	}
		
		private class Sendmsg extends AsyncTask
		{
			Dialog dialog;
			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				dialog = new Dialog(HistoryCompose.this);
		        dialog.setTitle("Please wait");
		        TextView tv = new TextView(HistoryCompose.this);
		        tv.setText("Loading...");
		        dialog.setContentView(tv);
		        dialog.show();
		        // The text is read here on the UI thread, because doInBackground must not touch
		        // views. The background step uses this field instead.
		        description=composeTxt.getText().toString().trim();
				System.out.println(description);
			}

			@Override
			protected Object doInBackground(Object... params) {
				String message;
				try {
					// URLEncoder escapes reserved characters and turns spaces into '+', so the
					// text cannot break the query string.
					message=URLEncoder.encode(description, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					message=description;
				}
				url="http://www.backend.example/ios/iphoneapp/hist1_android.php?member="+mid+"&postid="+pid+"&message="+message;
				// Only spaces still left in the URL, from mid or pid, are affected, because the
				// encoded message has none.
				url=url.replace(" ", "%20");
				System.out.println(url);
				try {
					// The expected shape is {"response":{"Success":...}}. A null result or a
					// missing key throws, is caught below, and leaves yes unchanged.
					JSONObject json=JSONfunctions.getJSONfromURL(url);
					JSONObject jsonresponse=json.getJSONObject("response");
					yes=jsonresponse.getString("Success").trim();
				    }
				catch (Exception e)
				 {
					System.out.println(e);
				 }
				
				return null;
			}
			protected void onPostExecute(Object result) 
			{
				super.onPostExecute(result);
				System.out.println(yes);
				// Any answer other than "Y", ignoring case, keeps the user on this screen with the
				// typed text intact.
				if(yes.equalsIgnoreCase("Y"))
				{
					Intent intent = new Intent(getApplicationContext(),HistoryMessage.class);
				    // Starting an activity from the application context rather than an activity
				    // needs FLAG_ACTIVITY_NEW_TASK.
				    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    intent.putExtra("pid", pid);
					intent.putExtra("name", name);
				    startActivity(intent);
				    finish();
				}
				else
				{
					System.out.println("dsfsd");
				}
				// Reached on both branches, so the dialog is closed whether or not the send
				// succeeded.
				if(dialog.isShowing()){
			         dialog.cancel();
				}
				
			}
	}
}
