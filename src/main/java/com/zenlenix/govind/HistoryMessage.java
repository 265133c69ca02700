/*
 * Lists the messages of one thread (pid) and lets the user open a message or compose a reply.
 * onCreate reads the member id from the local account store and starts GetMsg. GetMsg shows a
 * non-cancelable wait dialog, runs getitem in the background and then, on the UI thread, either
 * shows the list through HistoryAdapter or the empty-state layout. getitem fills four parallel
 * arrays from the same JSON items, so index i in each describes one message. Item clicks read
 * those arrays by position to open Historymessagedetail, and the compose button hands pid, member
 * id and name to HistoryCompose.
 */
package com.zenlenix.govind;

import android.app.Dialog;
import android.app.ListActivity;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryMessage extends ListActivity implements OnClickListener,OnItemClickListener 
{
	private LinearLayout linearLayout;
	private ListView listView;
	private Intent i;
	/**
	 * The arrays start empty so that a failed fetch leaves length 0 and onPostExecute shows the
	 * empty-state layout.
	 */
	private String[] messages = new String[0];
	private String[] senders = new String[0];
	private String[] readMarks = new String[0];
	private String pid;
	private Button back,compose;
	private String memberId;
	private String name;
	private String[] messageIds = new String[0];
	
	@Override
	public void onBackPressed() 
	    {    
	    super.onBackPressed();
	    // History is started explicitly, and this screen finishes, instead of relying on the back
	    // stack.
	    Intent i = new Intent(getApplicationContext(),History.class);
	    startActivity(i);
	    finish();
	    }
	@Override
	  public void onCreate(Bundle savedInstanceState) 
	  {
	    super.onCreate(savedInstanceState);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.his_msg);
		
	    Intent message=getIntent();
		pid=message.getStringExtra("pid");
		name=message.getStringExtra("name");
		System.out.println(pid);
		listView=(ListView)findViewById(android.R.id.list);
		linearLayout=(LinearLayout)findViewById(R.id.nomessage_history);
		back=(Button)findViewById(R.id.nomsg_back_history);
		compose=(Button)findViewById(R.id.compose);
		
		final Spannable WordtoSpan = new SpannableString("Hantar Mesej Send Message");    
		// Indices 0 to 12 exclusive cover "Hantar Mesej" (6 letters, a space, then 5 letters),
		// which turn red. "Send Message" keeps the default color.
		WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED),0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		compose.setText(WordtoSpan);
		back.setOnClickListener(new OnClickListener() 
		{	
			public void onClick(View v) 
			{
				Intent ii = new Intent(getApplicationContext(),History.class);
				startActivity(ii);
				finish();
			}
		});
				
		SQLiteAdapterAcct my=new SQLiteAdapterAcct(getApplicationContext());
		my.openToRead();
		// The trimmed value is kept as the member id and later passed to HistoryCompose as "mid".
		memberId=my.queueAllemail().trim();
		System.out.println(memberId);
		my.close();
		
		new GetMsg().execute((Void) null);
		compose.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}
	private void getitem() 
	{
        try
		{
			Boolean answer=this.isOnline();
			System.out.println(answer);
	        // isOnline only checks that some network is connected or connecting, so the request
	        // below can still fail. Such failures end in the catch blocks.
	        if(answer==true)
	        { 
	        	// Each parsed item adds one value to each of the four lists in the same order,
	        	// which keeps them aligned by index.
	        	ArrayList<String> msg=new ArrayList<String>();
				ArrayList<String> admin=new ArrayList<String>();
				ArrayList<String> read=new ArrayList<String>();
				ArrayList<String> ids=new ArrayList<String>();
				JSONObject json=JSONfunctions.getJSONfromURL("http://www.backend.example/ios/iphoneapp/histo_android.php?postid="+pid);
				try
				 {
					// A JSONException stops the loop, but the items already read are still copied
					// out below. If json is null, the NullPointerException goes to the outer catch
					// instead, and the arrays keep their previous contents.
					JSONObject jsonresponse=json.getJSONObject("response");
					JSONArray jsonMainNode=jsonresponse.getJSONArray("items");
					for (int i = 0; i < jsonMainNode.length(); i++) 
					{
						JSONObject item=jsonMainNode.getJSONObject(i);
						msg.add(item.getString("description"));
						admin.add(item.getString("admin"));
						read.add(item.getString("read"));
						ids.add(item.getString("mes_id"));
			        }
				 }
				 catch (JSONException e)
				 {
					System.out.println(e);
				 }
				messages = msg.toArray(new String[msg.size()]);
				senders= admin.toArray(new String[admin.size()]);
				readMarks= read.toArray(new String[read.size()]);
				messageIds=ids.toArray(new String[ids.size()]);
		       }
		        else
				{
					// getitem runs on the AsyncTask's background thread, so the toast is posted to
					// the UI thread.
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
	@Override
	public void onClick(View v) 
	{
		// This screen finishes after starting the compose screen, and HistoryCompose starts a new
		// one when it is done.
		i= new Intent(this,HistoryCompose.class);
		i.putExtra("pid", pid);
		i.putExtra("mid",memberId);
		i.putExtra("name", name);
		startActivity(i);
		finish();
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
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// The position indexes the same arrays that were given to the current adapter, so the
		// message, id and sender flag all refer to the clicked row.
		String message=messages[position];
		String messageId=messageIds[position];
		String sender="";
		// The same rule as in HistoryAdapter applies: a sender flag of "1" means "Admin", and
		// anything else shows the thread's name.
		if(senders[position].equalsIgnoreCase("1"))
		{
			sender="Admin";
		}
		else
		{
			sender=name;
		}
		// This screen is not finished here, so it stays below the detail screen.
		Intent in=new Intent(this,Historymessagedetail.class);
		in.putExtra("messagess", message);
		in.putExtra("namess", sender);
		in.putExtra("pid", pid);
		in.putExtra("messid", messageId);
		startActivity(in);	
		
	}
	
	private class GetMsg extends AsyncTask
	{
		Dialog dialog;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			dialog = new Dialog(HistoryMessage.this);
	        dialog.setTitle("Please wait");
	        dialog.setCancelable(false);
	        TextView tv = new TextView(HistoryMessage.this);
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
			// The array length decides between the list and the empty-state layout. A new adapter
			// is built from the current arrays each time the task ends.
			if(messages.length!=0)
			{
				listView.setVisibility(View.VISIBLE);
				linearLayout.setVisibility(View.INVISIBLE);
				setListAdapter(new HistoryAdapter(HistoryMessage.this,messages,senders,name,readMarks));
			}
			else
			{
				listView.setVisibility(View.INVISIBLE);
				linearLayout.setVisibility(View.VISIBLE);
			}
			if(dialog.isShowing()){
		         dialog.cancel();
			}
		}
	
		
	}
	
	
}
