/*
 * Shows the signed-in member's past posts, fetched as JSON from a remote endpoint, and lets the
 * user filter them by topic, category, status or district, open one, or delete a completed one.
 * onCreate reads the member id from local account storage, then GetMsg loads the display name and
 * the full list in the background and binds a LazyAdapter. The search button runs MyTask, which
 * picks a filter method by the spinner's text; each filter builds a new adapter that MyTask
 * attaches on the UI thread. The parallel arrays pictures, categories, subjects, statuses, postIds
 * and unreadMarks are shared state: every successful fetch replaces all six together, and the row
 * handlers index them by list position. flag1 records whether the latest fetch or spinner setup
 * ran online, and it decides whether leaving the screen clears the image cache.
 */
package com.zenlenix.govind;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History extends Activity{
	private EditText his_search;
	private ListView list;  // listview
	private Spinner his_spin;
	private LazyAdapter adapter;	//LazyAdapter class
	 private ImageButton his_btnsearch;
	private String spinnerselected ="Road" ;
	private String[] pictures;		// string of images
	/**
	 * Loop index shared by every fetch method, so it holds the item count after the last loop
	 * finishes.
	 */
	private int jj=0;
	/**
	 * 1 after an online fetch or spinner setup, 0 after an offline attempt; read when leaving the
	 * screen to decide on clearing the cache.
	 */
	private int flag1=0;
	private Button backbtn;
	private String[] categories;		// string of category
	private String[] category;		// string of category
	private String[] subjects;		// string of subject
	private String[] statuses;			// string of status value
	private String[] postIds;		// string of postid
	private String[] unreadMarks;		// string of unread status
	private int count=0;
	
	/**
	 * Scratch slot for expand(); its last value is also what expand() returns when an exception
	 * occurs.
	 */
	private static Object newArray;	
	protected String sub;

	public String code;
	public String msg;
	
	/**
	 * Raw response text from the delete request, parsed in delete().
	 */
	public String json;
	
	protected String sta="";		// String  status
	protected String cat;			// String category
	private String memberId="";		// String memberId
	private String myname="";		// String myname
	protected String postId="";	// String postid
	protected String searchText;			// String searchText
	protected String searchField;		// String searchField
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		// requestWindowFeature has to come before setContentView, or the framework throws, so this
		// order must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.historylist);
		
		// Keeps the keyboard closed when the screen opens, even though a search box is shown.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		try	{
			
			// defining
			his_search=(EditText) findViewById(R.id.history_searchbar);
			his_btnsearch=(ImageButton) findViewById(R.id.history_searchbtn);
			
			his_spin=(Spinner) findViewById(R.id.history_spinner);
			list=(ListView) findViewById(R.id.list);
			
			backbtn=(Button) findViewById(R.id.nomsg_back_history);
			// Goes back to Home and finishes this screen; the image cache is emptied only when
			// flag1 shows the last load ran online.
			backbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					Intent intent = new Intent(getApplicationContext(), Home.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
						
					if(flag1==1){
						clearcache();
					}
					finish();
					
				}
			});

			// The member id comes from the local account table and is trimmed because it is pasted
			// straight into every request URL.
			SQLiteAdapterAcct my = new SQLiteAdapterAcct(getApplicationContext());
			my.openToRead();
			memberId = my.queueAllemail().trim();
			my.close();
			
			
			// A row count of zero means no account is stored, and then neither the list load nor
			// the search button is set up, so the list stays empty.
			SQLiteAdapterAcct my1 = new SQLiteAdapterAcct(getApplicationContext());
			my1.openToRead();
			int count = my1.getRowCount();
			my1.close();	
			
			if(count!=0){
				
				// The network check runs before the load; when offline only a toast is shown and
				// the data arrays stay null.
				boolean answer = isOnline();
				System.out.println(answer);
				
				if (answer){
					
					// The load runs in an AsyncTask because network calls cannot be made on the UI
					// thread.
					new GetMsg().execute(new Object[]{null});
				}
				else{
					
					Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
					
				}
				
				// The search button is wired only when an account exists; each press checks the
				// network again before starting MyTask.
				his_btnsearch.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
								
						boolean answer = isOnline();
						System.out.println(answer);
						
						if (answer){
							new MyTask().execute(new Object[]{null});
						}
						else{
							
							Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
							
						}
					}
				});
				
			}

					
		}
		catch(Exception e){
			// Any setup failure is printed and swallowed, and the list listeners below are still
			// attached afterwards.
			System.out.println(e);
		}
		
				// A tap uses the row position to read postIds, which lines up with the adapter
				// because both come from the same arrays; HistoryMessage gets the post id and
				// display name, and this screen finishes.
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						
						Intent intent = new Intent(getApplicationContext(), HistoryMessage.class);
						intent.putExtra("pid", postIds[arg2]);
						intent.putExtra("name", myname);
						startActivity(intent);
						finish();
					}
				});
				
				// A long press copies the row's status, id, category and subject into fields that
				// delete() reads. Only status "1" rows offer deletion; any other status gets "Not
				// Access". Returning true consumes the press, so the plain tap does not also fire.
				list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,	View arg1, int arg2, long arg3) {
					
						 sta=statuses[arg2];
						 postId = postIds[arg2];
						 cat = categories[arg2];
						 sub = subjects[arg2];
						
						if(sta.equalsIgnoreCase("1")){
							
							new AlertDialog.Builder(History.this)
					    	.setIcon(android.R.drawable.ic_dialog_alert)
					    	.setTitle("Alert!!!")
					    	.setMessage("Are You Sure To Delete This Field!!!")
					    	.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					    	public void onClick(DialogInterface dialog, int which) {
					    		    										      
					    	boolean answer = isOnline();
					    	System.out.println(answer);
										
					    	if (answer){
									
							// delete() does network work, so it runs on a background task and
							// posts its own UI updates through runOnUiThread.
							new AsyncTask<Object, Object, Object>() {
									
								protected Object doInBackground(Object... params) {
											
								 delete();
								 return null;
									}
								}.execute();
							}
							else{
									
							Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
							}
									}
								})
					    		.setNegativeButton("No",null)
					    		.show();
							
						}
						else{
							
							Toast.makeText(getApplicationContext(), "Not Access", Toast.LENGTH_SHORT).show();
						}
						return true;
					}
				});

	}
	
	/**
	 * Fetches the member's full history and refills the six arrays. It runs on GetMsg's background
	 * thread and touches no views; when offline it only sets flag1 to 0 and leaves the arrays as
	 * they were.
	 */
	void showlist(){
		
		try	{
			
			boolean answer = isOnline();
			System.out.println(answer);
			
			if (answer){

			flag1=1;
			
			ArrayList<String> img = new ArrayList<String>();
			ArrayList<String> subdetail = new ArrayList<String>();
			ArrayList<String> category = new ArrayList<String>();
			ArrayList<String>  status = new ArrayList<String>();
			ArrayList<String> postid = new ArrayList<String>();
			ArrayList<String>  unread = new ArrayList<String>();
				
			// The reply is expected to be an object whose "response" holds an "items" array; each
			// item supplies picture, category, subject, status, postid and unread as strings.
			JSONObject jObject1 = JSONfunctions.getJSONfromURL("http://www.public-works.example/ios/iphoneapp/history_android.php?member="+memberId);	
				
			JSONArray jArray1;
		    // A parse error stops the loop and is only printed; the arrays are still built from
		    // what was collected before it.
		    try {
		    	
			jArray1 = jObject1.getJSONObject("response").getJSONArray("items");
	        Log.d("inside showlist",""+jArray1.length());
	       	for (jj = 0; jj < jArray1.length(); jj++) 
	       	{				
				JSONObject e = jArray1.getJSONObject(jj);					
									
			    img.add(e.getString("picture"));
			  	category.add(e.getString("category"));
				subdetail.add(e.getString("subject"));
				status.add(e.getString("status"));
				postid.add(e.getString("postid"));
				unread.add(e.getString("unread"));
	       	}
		    } 
	        catch (Exception e) {
			  System.out.println(e);
	        }
								    
		    // The arrays are replaced, not appended to, so each call shows a fresh snapshot; an
		    // empty items array gives zero-length arrays and an empty list.
		    pictures=img.toArray(new String[img.size()]);
		    categories=category.toArray(new String[category.size()]);
		    subjects=subdetail.toArray(new String[subdetail.size()]);
		    statuses=status.toArray(new String[status.size()]);
		    postIds=postid.toArray(new String[postid.size()]);
		    unreadMarks=unread.toArray(new String[unread.size()]);
		    	
		    Log.d("inside showlist pictures", ""+pictures.length);
		    
			}
			else
			{
				
			flag1=0;
			
			}
			}
			catch(Exception e){
					System.out.println(e);
				}
			}
		
	/**
	 * Background load for the first display: the display name, then the history list, with a
	 * dialog that cannot be dismissed until the work ends.
	 */
	private class GetMsg extends AsyncTask<Object, Object, Object> {
		
		Dialog dialog;
		private String json2;
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
						
			// The wait dialog is built in onPreExecute because that runs on the UI thread, before
			// doInBackground starts.
			dialog = new Dialog(History.this);			
			dialog.setTitle("Please wait");
			dialog.setCancelable(false);
			TextView tv = new TextView(History.this);
			tv.setText("Loading...");
			dialog.setContentView(tv);
			dialog.show();
		 
			
		}

		@Override
		protected Object doInBackground(Object... params) {
			
			// The account count is checked again on the worker thread; zero skips both requests,
			// so onPostExecute builds the adapter from null arrays.
			SQLiteAdapterAcct my1 = new SQLiteAdapterAcct(getApplicationContext());
			my1.openToRead();
			int count = my1.getRowCount();
			my1.close();	
			
			if(count!=0){
				
			String url1 = "https://www.public-works.example/ios/iphoneapp/profile_android.php?member="+memberId;
			
				try {
					
	    				// The profile is fetched over https; if the fetch fails, json2 is left
	    				// unset and the parse below fails too.
	    				json2=JSONfunctions.getStringContent(url1);
	    			} 
				catch (Exception e1) {
						e1.printStackTrace();
					}
				
				
	  			    // A failed name lookup is only printed, and myname keeps its earlier value,
	  			    // which is passed on to HistoryMessage.
	  			    try {	  	  			    		
	  			    	JSONObject json1 = new JSONObject(json2);
	  					myname = json1.getString("displayname");
	  					System.out.println(myname);	  					
	  				} 
	  				catch (Exception e) {
	  				System.out.println(e);
					}
	  			    // The list is loaded whether or not the name lookup succeeded.
	  			    showlist();
	  				
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// The spinner is filled only here, so its options appear after the first load
			// finishes.
			spinnerlist();
			
			// The adapter gets the arrays that showlist just filled; it is not given postIds,
			// which stays aligned by position for the click handlers.
			adapter = new LazyAdapter(History.this, pictures,categories, subjects,statuses,unreadMarks);
			
        	list.setAdapter(adapter);
			
		}
	}
	
	
	 /**
	  * Fills the search-field spinner with four entries. MyTask compares the selected text to
	  * these names ignoring case, so renaming an entry means changing the matching branch in
	  * MyTask.
	  */
	 void spinnerlist(){
		
		try {
	    	boolean answer = isOnline();
			System.out.println(answer);
					    				
			if (answer){
	    				
				flag1=1;
				
				List<String> spinlist = new ArrayList<String>();
		  		spinlist.add("Topic");
		  		spinlist.add("Category");
		  		spinlist.add("Status");
		  		spinlist.add("District");
		    			    				
	    		// simple_list_item_1 draws the closed spinner, and the dropdown resource draws the
	    		// open list.
	    		ArrayAdapter<String> adp1 = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,spinlist);
	    		adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    		his_spin.setAdapter(adp1); 
	    				
	    		}
	    		else{
	    				Toast.makeText(getApplicationContext(), "Check your Internet Connection",  Toast.LENGTH_SHORT).show();
	    				
	    				flag1=0;
	    			}  			
	    		}
	    		catch(Exception e1)	{
	    				
	    				System.out.println(e1);
	    		}   		
	    	
	}
		
	// returns a copy of the given array that is one element longer
	public static Object expand(Object a) { 
		 		    
		 Object o = null; 
		 try {	 
			       
			Class cl = a.getClass(); 
			if (!cl.isArray()) {  
				
				return null;  
			}  
			int length = Array.getLength(a);  
			int newLength = length + 1;  
			
			// Using the component type keeps the element type, so an int[] gives an int[], not an
			// Object[].
			Class componentType = a.getClass().getComponentType();  
			
			newArray = Array.newInstance(componentType, newLength);  
			
			// Copies all old elements to the front; only the final index is left at its default.
			System.arraycopy(a, 0, newArray, 0, length);  
			o = newArray;  
			
		 } 
		catch(Exception e){
		
		System.out.println(e);
		o = newArray;
		
		}
		return o; 
		
	}
     
	/**
	 * True when an active network is connected or still connecting, so a request can still fail
	 * right after a true result. With no active network, getActiveNetworkInfo gives null and the
	 * method returns false.
	 */
	public boolean isOnline() {// Internet check
	   
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo netInfo = cm.getActiveNetworkInfo(); 
	    if (netInfo != null && netInfo.isConnectedOrConnecting()){
	    	
	    	return true; 
	    }
	    return false; 
	}
	
	 /**
	  * Empties the adapter's image cache and then notifies the list so the visible rows rebind; it
	  * needs adapter to have been assigned.
	  */
	 void clearcache() {
		adapter.imageLoader.clearCache();
		adapter.notifyDataSetChanged();
		 
    }
		
	@Override
	public void onBackPressed() {
		
		Intent intent = new Intent(getApplicationContext(), Home.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
			
		if(flag1==1){
		clearcache();
		}
		finish();
		
	}
	
	 /**
	  * Category filter: it refetches the full history and keeps items whose category equals
	  * searchText ignoring case. The match is exact, not a substring, so "roads" matches "Roads"
	  * but not "Main Roads". It builds the adapter but does not attach it; MyTask does that on the
	  * UI thread.
	  */
	 private void searchlist() {

		 try	{
			 
	    		boolean answer = isOnline();
	    		System.out.println(answer);
	    		
	    		ArrayList<String> img = new ArrayList<String>();
				ArrayList<String> subdetail = new ArrayList<String>();
				ArrayList<String> category = new ArrayList<String>();
				ArrayList<String>  status = new ArrayList<String>();
				ArrayList<String> postid = new ArrayList<String>();
				ArrayList<String>  unread = new ArrayList<String>();
			
	    		if (answer){

	    		flag1=1;
	    		
					JSONObject jObject1 = JSONfunctions.getJSONfromURL("http://www.public-works.example/ios/iphoneapp/history_android.php?member="+memberId);	
												
					JSONArray jArray1;
						
				    try {
				    	
					jArray1 = jObject1.getJSONObject("response").getJSONArray("items");
			        
			       	for (jj = 0; jj < jArray1.length(); jj++) 
			       	{				
						JSONObject e = jArray1.getJSONObject(jj);					
											
				       	// Only JSONException is caught here; other failures go to the outer catch,
				       	// which skips rebuilding the arrays and adapter.
				       	if(searchText.equalsIgnoreCase(e.getString("category"))){
											 
					    img.add(e.getString("picture"));
				    	category.add(e.getString("category"));
						subdetail.add(e.getString("subject"));
						status.add(e.getString("status"));
						postid.add(e.getString("postid"));
						unread.add(e.getString("unread"));
										
				       	}
				       	
			       	}
				    } 
			        catch (JSONException e) {
					  System.out.println(e);
			        }
											    
				    pictures=img.toArray(new String[img.size()]);
				    categories=category.toArray(new String[category.size()]);
				    subjects=subdetail.toArray(new String[subdetail.size()]);
				    statuses=status.toArray(new String[status.size()]);
				    postIds=postid.toArray(new String[postid.size()]);
				    unreadMarks=unread.toArray(new String[unread.size()]);
				    					
					adapter = new LazyAdapter(History.this, pictures,categories, subjects,statuses,unreadMarks);
					
	    		}
	    		else
	    		{
	    		
	    			
	    		 // When offline, the previous arrays and adapter are kept, so MyTask shows the old
	    		 // list again.
	    		 Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
	    		 
	    		 flag1=0;
	    		}
					
	    	}
			catch(Exception e){
			System.out.println(e);
			}
				     	    
	    }
	  
	 /**
	  * District filter: the same flow as the category filter, but it compares searchText with each
	  * item's "district" value, which is read only for the comparison and not stored.
	  */
	 private void searchlist3() {
		 
		 try	{
			 
	    		boolean answer = isOnline();
	    		System.out.println(answer);
	    		
	    		ArrayList<String> img = new ArrayList<String>();
				ArrayList<String> subdetail = new ArrayList<String>();
				ArrayList<String> category = new ArrayList<String>();
				ArrayList<String>  status = new ArrayList<String>();
				ArrayList<String> postid = new ArrayList<String>();
				ArrayList<String>  unread = new ArrayList<String>();
			
	    		if (answer){
	
	    		flag1=1;
	    		
					JSONObject jObject1 = JSONfunctions.getJSONfromURL("http://www.public-works.example/ios/iphoneapp/history_android.php?member="+memberId);	
												
					JSONArray jArray1;
						
				    try {
				    	
					jArray1 = jObject1.getJSONObject("response").getJSONArray("items");
			        
			       	for (jj = 0; jj < jArray1.length(); jj++) 
			       	{				
						JSONObject e = jArray1.getJSONObject(jj);					
											
				       	if(searchText.equalsIgnoreCase(e.getString("district"))){
											 
					    img.add(e.getString("picture"));
				    	category.add(e.getString("category"));
						subdetail.add(e.getString("subject"));
						status.add(e.getString("status"));
						postid.add(e.getString("postid"));
						unread.add(e.getString("unread"));
										
				       	}
				       	
			       	}
				    } 
			        catch (JSONException e) {
					  System.out.println(e);
			        }
											    
				    pictures=img.toArray(new String[img.size()]);
				    categories=category.toArray(new String[category.size()]);
				    subjects=subdetail.toArray(new String[subdetail.size()]);
				    statuses=status.toArray(new String[status.size()]);
				    postIds=postid.toArray(new String[postid.size()]);
				    unreadMarks=unread.toArray(new String[unread.size()]);
				    		
					adapter = new LazyAdapter(History.this, pictures,categories, subjects,statuses,unreadMarks);
					
	    		}
	    		else
	    		{
	    		
	    		 Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
	    		 
	    		 flag1=0;
	    		}
					
	    	}
			catch(Exception e){
			System.out.println(e);
			}
	    }
	  
	 /**
	  * Status filter: "complete" keeps items whose status is "1", and "pending" keeps every other
	  * status. Any other text matches nothing and gives an empty list, e.g. statuses "1","0","2"
	  * with "pending" leave two rows.
	  */
	 private void searchlist2() {
		 
		 try	{
			 
	    		boolean answer = isOnline();
	    		System.out.println(answer);
	    		
	    		ArrayList<String> img = new ArrayList<String>();
				ArrayList<String> subdetail = new ArrayList<String>();
				ArrayList<String> category = new ArrayList<String>();
				ArrayList<String>  status = new ArrayList<String>();
				ArrayList<String> postid = new ArrayList<String>();
				ArrayList<String>  unread = new ArrayList<String>();
			
	    		if (answer){

	    		flag1=1;
	    		
					JSONObject jObject1 = JSONfunctions.getJSONfromURL("http://www.public-works.example/ios/iphoneapp/history_android.php?member="+memberId);	
												
					JSONArray jArray1;
						
				    try {
				    	
					jArray1 = jObject1.getJSONObject("response").getJSONArray("items");
			        
			       	for (jj = 0; jj < jArray1.length(); jj++) 
			       	{				
						JSONObject e = jArray1.getJSONObject(jj);					
											
				       	if(searchText.equalsIgnoreCase("complete")){
				       		
				       		if(e.getString("status").equalsIgnoreCase("1")){
				       					
				       			 img.add(e.getString("picture"));
						    	category.add(e.getString("category"));
								subdetail.add(e.getString("subject"));
								status.add(e.getString("status"));
								postid.add(e.getString("postid"));
								unread.add(e.getString("unread"));
				       		}
											 
					    
										
				       	}
				       	else if(searchText.equalsIgnoreCase("pending")){
				       		
				       		if(!e.getString("status").equalsIgnoreCase("1")){
				       					
				       			 img.add(e.getString("picture"));
						    	category.add(e.getString("category"));
								subdetail.add(e.getString("subject"));
								status.add(e.getString("status"));
								postid.add(e.getString("postid"));
								unread.add(e.getString("unread"));
				       		}
											 
					    
										
				       	}
				       	
			       	}
				    } 
			        catch (JSONException e) {
					  System.out.println(e);
			        }
											    
				    pictures=img.toArray(new String[img.size()]);
				    categories=category.toArray(new String[category.size()]);
				    subjects=subdetail.toArray(new String[subdetail.size()]);
				    statuses=status.toArray(new String[status.size()]);
				    postIds=postid.toArray(new String[postid.size()]);
				    unreadMarks=unread.toArray(new String[unread.size()]);
					
					adapter = new LazyAdapter(History.this, pictures,categories, subjects,statuses,unreadMarks);
					
	    		}
	    		else
	    		{
	    		
	    		 Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
	    		 flag1=0;
	    		}
					
	    	}
			catch(Exception e){
			System.out.println(e);
			}
	    }
	    	
	  
	    /**
	     * Copies min(newSize, oldArray.length) elements: {"a","b","c"} with 2 gives {"a","b"}, and
	     * with 5 gives {"a","b","c",null,null}. A negative newSize throws
	     * NegativeArraySizeException.
	     */
	    public String[] resizeArray(String[] oldArray, int newSize) {
	        
	        String[] newArray = new String[newSize];
	        
	        for(int i = 0; i < newSize && i < oldArray.length; i++)    
	        {
	            newArray[i] = oldArray[i];
	             
	        }
	        return newArray;
	    }
	    
	    /**
	     * Topic filter: the "Topic" spinner entry is compared with each item's "subject" field,
	     * with an exact match ignoring case.
	     */
	    private void searchlist1() {
	    	
	    	 try	{
	    		 
	    		boolean answer = isOnline();
	    		System.out.println(answer);
	    		
	    		ArrayList<String> img = new ArrayList<String>();
				ArrayList<String> subdetail = new ArrayList<String>();
				ArrayList<String> category = new ArrayList<String>();
				ArrayList<String>  status = new ArrayList<String>();
				ArrayList<String> postid = new ArrayList<String>();
				ArrayList<String>  unread = new ArrayList<String>();
				
	    		if (answer){

	    		flag1=1;
	    		
					JSONObject jObject1 = JSONfunctions.getJSONfromURL("http://www.public-works.example/ios/iphoneapp/history_android.php?member="+memberId);	
												
					JSONArray jArray1;
						
				    try {
				    	
					jArray1 = jObject1.getJSONObject("response").getJSONArray("items");
			        
			       	for (jj = 0; jj < jArray1.length(); jj++) 
			       	{				
						JSONObject e = jArray1.getJSONObject(jj);					
											
				       	if(searchText.equalsIgnoreCase(e.getString("subject"))){
											 
					    img.add(e.getString("picture"));
				    	category.add(e.getString("category"));
						subdetail.add(e.getString("subject"));
						status.add(e.getString("status"));
						postid.add(e.getString("postid"));
						unread.add(e.getString("unread"));
										
				       	}
				       	
			       	}
				    } 
			        catch (JSONException e) {
					  System.out.println(e);
			        }
											    
				    pictures=img.toArray(new String[img.size()]);
				    categories=category.toArray(new String[category.size()]);
				    subjects=subdetail.toArray(new String[subdetail.size()]);
				    statuses=status.toArray(new String[status.size()]);
				    postIds=postid.toArray(new String[postid.size()]);
				    unreadMarks=unread.toArray(new String[unread.size()]);
					
					adapter = new LazyAdapter(History.this, pictures,categories, subjects,statuses,unreadMarks);
					
	    		}
	    		else
	    		{
	    		
	    		 Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
	    		 
	    		 flag1=0;
	    		}
					
	    		}
				catch(Exception e){
				
					System.out.println(e);
				    		
	    		}
	    	}
	    	
	
	/**
	 * Runs a search. It reads the search box and the spinner, calls the filter that matches the
	 * spinner text, and then attaches the adapter that filter built.
	 */
	private class MyTask extends AsyncTask<Object, Object, Object> {
	
		Dialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			dialog = new Dialog(History.this);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.customdialog);
			dialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			
			// Both inputs are trimmed, so "  Roads " searches for "Roads".
			searchText=his_search.getText().toString().trim();
			searchField =his_spin.getSelectedItem().toString().trim();
			
			// Empty text runs no filter, and onPostExecute re-attaches the current adapter, so the
			// list stays the same. Spinner text that matches no branch also runs nothing.
			if(!searchText.isEmpty()){
				System.out.println(searchText+"***"+searchField);
				if(searchField.equalsIgnoreCase("Topic"))
				{
					
					System.out.println("topic");
					searchlist1();
					
				}
				else if(searchField.equalsIgnoreCase("Category"))
				{
					
					System.out.println("category");
					searchlist();
				
				}
				else if(searchField.equalsIgnoreCase("status"))
				{
					
					searchlist2();
				
				}
				else if(searchField.equalsIgnoreCase("district"))
				{
		
					searchlist3();
					
				}		
				
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Object result){
			super.onPostExecute(result);
			// The filters only assign adapter; attaching it has to happen here because
			// doInBackground runs off the UI thread.
			list.setAdapter(adapter);
			
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			
		}
	}

	/**
	 * Deletes the post chosen by the last long press. All four fields must be non-empty, but only
	 * postId goes into the URL. A request failure returns quietly. If the reply's "code" parses to
	 * 1, the message is shown and History restarts to reload the list; any other number only shows
	 * the message. A non-numeric code is caught and printed.
	 */
	public void delete() {
		
		if(!sta.isEmpty() && !cat.isEmpty() && !memberId.isEmpty() && !sub.isEmpty()){
			
			try {
                String url_select = "http://www.public-works.example/ios/iphoneapp/history_delete.php?post_id="+postId;
				System.out.println(url_select);
					
				json=JSONfunctions.getStringContent(url_select);
				} 
				catch (Exception e) {
					e.printStackTrace();
					return;
				}

				try{
					 	
					    JSONObject json1 = new JSONObject(json);
						
						code = json1.getString("code");
						System.out.println(code);
						
						msg = json1.getString("msg");
						System.out.println(msg);
						
						final int value = Integer.parseInt(code);
						
						// delete() runs on a background task, so the toast and the restart are
						// posted to the UI thread.
						runOnUiThread(new Runnable() {
						public void run() {
						if(value==1){
							
							Toast.makeText(getApplicationContext(),msg, Toast.LENGTH_LONG).show();
							
							// Starting a fresh History and finishing this one is how the list
							// refreshes after a deletion.
							Intent intent = new Intent(getApplicationContext(), History.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);		
							finish();
						}
						
						else{
							
							Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
						}
						}
						});
					} 
					catch (Exception e) {
						
						 e.printStackTrace();
					}
		}
	}
}
