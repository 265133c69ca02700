/*
 * Shows a list of FAQ entries fetched as JSON and opens one entry's texts on a detail screen.
 * onCreate checks connectivity and starts ShowMsg, whose background step runs showlist to rebuild
 * mylist from the server's response.items array and whose UI-thread step binds mylist to the list
 * through showmylist. The search button runs MyTask the same way, except that its background step
 * stores the trimmed search text in value and calls showlist1. Tapping a row hands its English and
 * Malay question and answer to faqmessage and closes this screen.
 */
package com.zenlenix.govind;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQ extends ListActivity {
	private ArrayList<HashMap<String, String>> mylist;
	private Button backbtn;
	private ImageButton faq_btnsearch;
	private EditText faq_search;
	public String value;
	private String yes = "";
    ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Both window settings come before setContentView, since a window feature must be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.faq);
		backbtn = (Button) findViewById(R.id.nomsg_back_faq);
		yes="";
		// The back button and onBackPressed both open Home as a new task and finish this screen,
		// so it does not stay beneath Home.
		backbtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		faq_search = (EditText) findViewById(R.id.faq_searchbar);
		faq_btnsearch = (ImageButton) findViewById(R.id.faq_searchbtn);
         lv=(ListView)findViewById(android.R.id.list);
		

		try {
			// Without a connection no task starts, so the list stays empty and only the toast
			// appears.
			boolean answer=isOnline();
			System.out.println(answer);
			if(answer){
			new ShowMsg().execute();
			}
			else{
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println(e);
		}
        
		
		
		faq_btnsearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This check uses the untrimmed text, so input of only spaces passes here and is
				// turned away later by MyTask after trimming.
				if(!faq_search.getText().toString().isEmpty()){
					new MyTask().execute((Void[]) null);
				}
				else{
					Toast.makeText(getApplicationContext(), "Field Missing", Toast.LENGTH_SHORT).show();
				}
			}
		});

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is the HashMap that showmylist gave to SimpleAdapter; rows built by
				// showlist1 have no m_question or m_ans keys, so ques1 and ans1 are null for them.
				@SuppressWarnings("unchecked")
				HashMap<String, String> o = (HashMap<String, String>) lv.getItemAtPosition(position); 
						
				Intent intent = new Intent(getApplicationContext(), faqmessage.class);
				intent.putExtra("ques",o.get("question"));
				intent.putExtra("ans", o.get("ans"));
				intent.putExtra("ques1",o.get("m_question"));
				intent.putExtra("ans1", o.get("m_ans"));
				startActivity(intent);

				finish();

			}

		});

	}

	void showlist() {

		try {
			// mylist is replaced before the fetch, so a failure partway leaves only the entries
			// parsed so far.
			mylist = new ArrayList<HashMap<String, String>>();
			JSONObject json = JSONfunctions.getJSONfromURL("http://www.complaints-service.example/ios/iphoneapp/faq_android.php");
			try {

				// Connectivity is tested after the request; if json came back null, the
				// getJSONObject call throws and the outer catch leaves mylist empty.
				boolean answer=isOnline();
				System.out.println(answer);
				if(answer){
					
					JSONObject response1 = json.getJSONObject("response");
					yes=response1.getString("Success");
					JSONArray totalcount = response1.getJSONArray("items");
					

					for (int i = 0; i < totalcount.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject e = totalcount.getJSONObject(i);
						map.put("question", e.getString("question"));
						map.put("ans", e.getString("answer"));
						// Only malay_question is tested: when it reads as the text null, both
						// Malay fields get a single space, so the row and detail screen show blank
						// Malay text even if malay_answer has content.
						if(e.getString("malay_question").equalsIgnoreCase("null"))
						{
							map.put("m_question"," ");
						map.put("m_ans"," ");
						}
						else{
							map.put("m_question",e.getString("malay_question"));
							map.put("m_ans",e.getString("malay_answer"));
						}
						// Entries keep the server's order; a JSONException on any entry stops the
						// loop with the earlier ones already in mylist.
						mylist.add(map);

					}

				}
			} catch (JSONException e) {

				Log.e("log_tag", "Error parsing data " + e.toString());

			}
		
		} catch (Exception e) {
			System.out.println(e);
		}

	}
	
	// Collects just the FAQ entries whose question equals the search text, ignoring case, for the screen's list.
	void showlist1() {

		
		try {
			mylist = new ArrayList<HashMap<String,String>>();
			JSONObject json = JSONfunctions.getJSONfromURL("http://demo.faq-vendor.example/joomla/ios/iphoneapp/faq_android.php");
			try {

				boolean answer=isOnline();
				System.out.println(answer);
				if(answer){
					
					JSONObject response1 = json.getJSONObject("response");
					yes=response1.getString("Success");
					JSONArray totalcount = response1.getJSONArray("items");
					

					for (int i = 0; i < totalcount.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject e = totalcount.getJSONObject(i);
						
						if(value.equalsIgnoreCase(e.getString("question")))
								{

						map.put("question", e.getString("question"));
						map.put("ans", e.getString("answer"));
						mylist.add(map);

						}
					}

				}
			} catch (JSONException e) {

				Log.e("log_tag", "Error parsing data " + e.toString());

			}
		
		} catch (Exception e) {
			System.out.println(e);
		}

	}

	// Shows mylist on the screen's list
	void showmylist() {
		// Each map key feeds the view at the same index in the two arrays, such as ans to faq_ans;
		// this must run on the UI thread, which is why both tasks call it from onPostExecute.
		ListAdapter adapter = new SimpleAdapter(FAQ.this, mylist,
				R.layout.faqlist ,new String[] { "question","ans","m_question","m_ans" }, new int[] {R.id.faq_question,R.id.faq_ans,R.id.faq_question1,R.id.faq_ans1});
		lv.setAdapter(adapter);
	}

	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), Home.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();

	}

	private class ShowMsg extends AsyncTask<Object, Object, Object> {
		Dialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The user cannot cancel the dialog, so it covers the screen until onPostExecute
			// closes it after the list is bound.
			dialog = new Dialog(FAQ.this);
			dialog.setTitle("Please wait");
			dialog.setCancelable(false);
			TextView tv = new TextView(FAQ.this);
			tv.setText("Loading...");
			dialog.setContentView(tv);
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
			
			showmylist();
				if (dialog.isShowing()) {
				dialog.cancel();
			}

		}

	}

	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A null network info means no active network; a network that is still connecting also
	    // counts as online.
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	private class MyTask extends AsyncTask<Void, Void, Void> {
		Dialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new Dialog(FAQ.this);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.customdialog);
			dialog.show();
		

		}

		@Override
		protected Void doInBackground(Void... params) {
			value = faq_search.getText().toString().trim();

			// A blank search after trimming skips the fetch, so onPostExecute shows mylist again
			// with whatever it held before.
			if (!value.isEmpty()) {
				showlist1() ;

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showmylist();
			if (dialog.isShowing()) {
				dialog.cancel();
			}
		}

	}
}
