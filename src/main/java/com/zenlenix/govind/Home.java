package com.zenlenix.govind;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

public class Home extends Activity 
{
	private ImageButton newpost; 
	private ImageButton history;
	private ImageButton faq;
	private ImageButton message;
	private ImageButton profile;
	private ImageButton setting;
	private TextView login,name;
	private String ver;
	private HorizontalScrollView hvh;
	private String registrationId;
	BadgeView historyBadge;
	BadgeView messageBadge;
	public int i=0;
	private LocationListener ll;
	
	
	private String memberId="";
	public String la="11";
	public String ln="77";
	private int appvalue=0;
	public String urltest;
	public String historycount=null;
	public String messagecount=null;
	public boolean myflag = false;
	
	public boolean isOnline() 
	{
		ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);	 
	@SuppressWarnings("deprecation")
	NetworkInfo netInfo = cm.getActiveNetworkInfo();  
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) 
	    {			   
	    return true;		    
	    }
	    return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.home);
			
		newpost=(ImageButton)findViewById(R.id.home_newpost);
		history=(ImageButton)findViewById(R.id.home_history);
		
		faq=(ImageButton)findViewById(R.id.home_faq);
		message=(ImageButton)findViewById(R.id.home_message);
		profile=(ImageButton)findViewById(R.id.home_profile);
		setting=(ImageButton)findViewById(R.id.home_settings);
		login=(TextView)findViewById(R.id.log);
		
		 SharedPreferences pref = getSharedPreferences("version",MODE_PRIVATE); 
	      SharedPreferences.Editor editor =pref.edit();
	      editor.putString("vers", "1.3.5");
	      editor.commit();	
		
		boolean answer = isOnline();		
		System.out.println(answer);
		if(answer)
		{
			new VersionCheck().execute();
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			SQLAppData appData=new SQLAppData(getApplicationContext());
			appData.openToRead();
			appvalue=appData.getRowCount();
			System.out.println(appvalue);
			appData.close();
				
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			if (GCMRegistrar.isRegistered(this)) 
			{
				Log.d("info",GCMRegistrar.getRegistrationId(this));}
				
				 String regId = GCMRegistrar.getRegistrationId(this);
			         	System.out.println(regId);
			         	registrationId=regId;
			         	if ((regId.equals("")))
				         {
					         GCMRegistrar.register(this, "YOUR_OFFLINE_GCM_SENDER_ID");
					         Log.d("info",GCMRegistrar.getRegistrationId(this));
					         registrationId=regId;
					         System.out.println(registrationId);
				         }
			     		 else {
					         Log.d("info", "already registered as" + regId);
				         }
			     	if(appvalue==0)
			     	{
			     		appData.openToWrite();	
				appData.deleteAll();
				appData.insert("enable");
				appData.close();	
				
				final Dialog dialog = new Dialog(Home.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        dialog.setContentView(R.layout.custmdialog1);
		        dialog.setCancelable(false);
		        
		        name = (TextView) dialog.findViewById(R.id.customtext1);
		        Button dialogButton = (Button) dialog.findViewById(R.id.custombtn1);
			    
		        Spannable WordtoSpan = new SpannableString("Please Register/ Log-in (Daftar/ Log masuk)");        
			    WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 24, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK),  0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		        name.setText(WordtoSpan);
			    
			    dialogButton.setOnClickListener(new View.OnClickListener() 
				{        	      
					@Override            
					public void onClick(View v) 
					{   
						Intent intent = new Intent(Home.this,Login.class);
						startActivity(intent);
						finish();
						dialog.dismiss();           
				    }
					});
				dialog.show();
			     	}
			     	
	    		SQLiteAdapterAcct my = new SQLiteAdapterAcct(getApplicationContext());
	    		my.openToRead();
	    		int count=my.getRowCount();
	    		Log.d("count",""+count);
	    		my.close();
	    		if(count==0)
	    		{
	    		   Spannable WordtoSpan = new SpannableString("LOG MASUK/DAFTAR SINI Login/Register here");        
	    		   WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	   		  	   login.setText(WordtoSpan);
	    		}
	    		else
	    		{
	    			my.openToRead();
	    			memberId=my.queueAllemail().trim();
	    			my.close();
	    			Log.d("memberId", memberId);
	    			if (!memberId.isEmpty())
	    			{
	    				getdata();
	    			}
	    			
	    			show_msgcount();
	    			show_historycount();
	    			
	    			if(historycount != null && !historycount.equals("0"))
	    			{
	    				historyBadge = new BadgeView(this, history);
	    				historyBadge.setText(historycount);
	    				historyBadge.show();
	    			}
	    			if(messagecount != null && !messagecount.equals("0"))
	    			{
	    				messageBadge = new BadgeView(this, message);
	    				messageBadge.setText(messagecount);
	    				messageBadge.show();
	    			}
	    		}
	    		LocationManager L = (LocationManager)getSystemService(LOCATION_SERVICE);
				if(L.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				{
		        	ll = new mylocationlistener();
		        	L.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, ll);
		        }
		        else
		        {
		        	Intent in = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		          startActivity(in);
		        }
		        
	        
		}			
		
		login.setOnClickListener(new View.OnClickListener() 
		{
			private Button dialogButton1;
			private Button dialogButton2;
			private TextView dialogname;

			@Override           
			public void onClick(View v) 
			{
				SQLiteAdapterAcct my = new SQLiteAdapterAcct(getApplicationContext());
	    		my.openToRead();
	    		int count=my.getRowCount();
	    		my.close();	    		
	    		if(count!=0)
	    		{
	    			final Dialog dialog = new Dialog(Home.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			        dialog.setContentView(R.layout.custmdialog2);
			        dialog.setCancelable(false);	        
			        
			        dialogname = (TextView) dialog.findViewById(R.id.customtext2);
			        dialogButton1 = (Button) dialog.findViewById(R.id.custombtn2_yes);
			        dialogButton2 = (Button) dialog.findViewById(R.id.custombtn2_no);
			        
			       
			        Spannable WordtoSpan = new SpannableString("Are you sure you want to Log-Out FixApp?");        
			        WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK),  0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			        dialogname.setText(WordtoSpan);
							    
				    dialogButton2.setOnClickListener(new View.OnClickListener() 
				    {        	      
						@Override            
						public void onClick(View v) 
						{
							dialog.dismiss();           
					    }
					    });        
				    dialogButton1.setOnClickListener(new View.OnClickListener() 
				    {    			
					@Override            
					public void onClick(View v) 
					{
						 SQLiteAdapterAcct m = new SQLiteAdapterAcct(getApplicationContext());
		   				 m.openToWrite();
		   				 m.deleteAll();
		   				 m.close();		   				
					     dialog.dismiss();	
				    }
					});    			    		
					dialog.show();
	    		}
	    		else
	    		{
	    	Intent intent=new Intent(getApplicationContext(),Login.class);
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);    			
			finish();
	    		}
			}
		});
		
		newpost.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				boolean answer = isOnline();		
				System.out.println(answer);
				if(answer)
				{
				SharedPreferences myprefs = getSharedPreferences("mypref", MODE_PRIVATE);
				SharedPreferences.Editor editor = myprefs.edit();
				editor.clear();
				editor.commit();
				new posttask().execute();
				
				}
		else
         {
	          Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
         }
	
			}
		});
		
		history.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				new histask().execute();
			}
		});
		
		faq.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v)
			{
				new faqtask().execute();
			}
		});
		
		message.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				new msgtask().execute();
			}
		});
		
		profile.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				new protask().execute();
			}
		});
		
		setting.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				new settingtask().execute();
			}
		});	
	
	}

	private void show_historycount() 
	{
		boolean answer = isOnline();		
		System.out.println(answer);
		if(answer)
		{	    			
			new Gethistorycount().execute();
		}
	}

	private String show_msgcount() 
	{
		boolean answer = isOnline();		
		System.out.println(answer);
		if(answer)
		{	    			
			new Getmessagecount().execute();
		}
		return messagecount;
	}

	@Override
	protected void onDestroy() 
	{   
		 super.onDestroy();     
		 if (ll != null) ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(ll);
	} 
	
	private void getdata() 
	{
		boolean answer = isOnline();		
		System.out.println(answer);
		if(answer)
		{
			new GetMsg().execute((Object) null);
		}
	}
	
	private class GetMsg extends AsyncTask
	{
		String json2 = "";
		Dialog dialog;
		String myname;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();		
		}

		@Override
		protected Object doInBackground(Object... params) 
		{
			try
			{
				System.out.println(memberId);
				String url1 = "https://www.portal.example/ios/iphoneapp/profile_android.php?member="+URLEncoder.encode(memberId, "UTF-8");
		        json2 = JSONfunctions.getStringContent(url1);
			}
			catch (Exception e) 
	 	   	{ 
				System.out.println(e);
			}
			try
			{
				JSONObject json1=new JSONObject(json2);
				myname= json1.getString("displayname");
				System.out.println(myname);
			}
			catch (Exception e) 
	 	   	{ 
				System.out.println(e);
			}	   		
			return null;
		}

		@Override
		protected void onPostExecute(Object result) 
		{
			super.onPostExecute(result);
			login.setText("WELCOME "+myname);			 	  
		}	
	}
	@Override  
	public void onBackPressed() 
	{   
		final Dialog dialog = new Dialog(Home.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custmdialog2);
        dialog.setCancelable(false);
       
        TextView dialogname = (TextView) dialog.findViewById(R.id.customtext2);
        Button dialogButton1 = (Button) dialog.findViewById(R.id.custombtn2_yes);
        Button dialogButton2 = (Button) dialog.findViewById(R.id.custombtn2_no);
        
        Spannable WordtoSpan = new SpannableString("Are you sure you want to exit ?");        
        WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK),  0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        dialogname.setText(WordtoSpan);
    
	    dialogButton2.setOnClickListener(new View.OnClickListener() 
	    {        	      
			@Override            
			public void onClick(View v) 
			{
				dialog.dismiss();           
		    }
		    });        
	    dialogButton1.setOnClickListener(new View.OnClickListener() 
	    {    			
		@Override            
		public void onClick(View v) 
		{
			 SQLiteAdapterAcct m = new SQLiteAdapterAcct(getApplicationContext());
   				 m.openToWrite();
   				 m.deleteAll();
   				 m.close();
		 		Home.this.finish(); 
		     dialog.dismiss();	
	    }
		});    			    		
		dialog.show();
	}
	
	
	 // Checks the app version on the server before running the start-up steps
	 private class VersionCheck extends AsyncTask<Object, Object, Object>
	 {
    	Dialog dialog;
    	private JSONObject json2;
    	private String type_test;
    	private String yes;
    	private String version_test;
    	
		@Override
		protected void onPreExecute()
		{
	    	super.onPreExecute();
		     dialog = new Dialog(Home.this);
		     dialog.setTitle("Please wait");
		     TextView tv = new TextView(getApplicationContext());
		     tv.setText("Loading...");
		     dialog.setContentView(tv);
		     dialog.setCancelable(false);
		     dialog.show();
	    }
    	
 		@Override
		protected Object doInBackground(Object... params) 
 		{
 			try 
 		   		 {
 				 urltest = "http://www.portal.example/ios/iphoneapp/com_version.php";       
 		   		 json2 = JSONfunctions.getJSONfromURL(urltest);
 		   		 
 		   	 }
 			 catch (Exception e) 
 	 	   	{ 
 				
 	 	   	System.out.println(e);
 	 	   	} 		 
 			 try
 		   	 {
 		   	 
 		   	JSONObject response1 = json2.getJSONObject("response");
 		   	yes= response1.getString("Success");
 		   	JSONArray totalcount = response1.getJSONArray("items");
 		   	
 		   	
 		   	for(int i=0;i<totalcount.length();i++)
 		   	{
 		   	 JSONObject e = totalcount.getJSONObject(i);
 				       		 
      		 
 				type_test=e.getString("type");
   		   		System.out.println(type_test);
 		   		if(type_test.equalsIgnoreCase("android"))
  	   			{
 		   			version_test=e.getString("version");
 		   			System.out.println(version_test);
 		   		}
   		   		
 		   	}
 		   	
 		   	}
 		   	catch (Exception e) 
 		   	{ 
 		   	System.out.println(e);
 		   	} 
			return null;
		}
 		
 		@Override
		protected void onPostExecute(Object result) 
 		{
 			super.onPostExecute(result);
 			if (dialog.isShowing())
 	         {
 	            dialog.cancel();
 	         }
 			SharedPreferences pref = getSharedPreferences("version",MODE_PRIVATE);
 			if("1.3.5".equalsIgnoreCase(version_test))
 			{
 				myflag = true;
 				
 			}
	 			else
	 		   {
	 			final AlertDialog alertDialog = new AlertDialog.Builder(Home.this).create();							  
	 			alertDialog.setTitle("FixApp Info");							  
	 			alertDialog.setMessage("Please update FixApp to latest version");			 
	 			alertDialog.setIcon(R.drawable.tick);
				 
	 			alertDialog.setButton("OK",new DialogInterface.OnClickListener() 
	 				{										      	
					@Override
					public void onClick(DialogInterface dialog, int which)			      		
					{														
				      Intent intent = new Intent(Intent.ACTION_VIEW);										
				      intent.setData(Uri.parse("market://details?id=com.zenlenix.govind&hl=en_GB"));										
				      startActivity(intent);	
				      myflag = false;
				      
				    }
	 				});
	 				alertDialog.show();
	 		   }
 			
 			if(myflag)
 			{
 				SQLAppData appData=new SQLAppData(getApplicationContext());
 			    appData.openToRead();
 			    appvalue=appData.getRowCount();
 				System.out.println(appvalue);
 				appData.close();
 					
 				GCMRegistrar.checkDevice(Home.this);
 				GCMRegistrar.checkManifest(Home.this);
 				if (GCMRegistrar.isRegistered(Home.this)) 
 			{
 				Log.d("info",GCMRegistrar.getRegistrationId(Home.this));}
 				
 				 String regId = GCMRegistrar.getRegistrationId(Home.this);
 			         	System.out.println(regId);
 			         	registrationId=regId;
 			         	if ((regId.equals("")))
 				         {
 					         GCMRegistrar.register(Home.this, "YOUR_GCM_SENDER_ID");
 					         Log.d("info",GCMRegistrar.getRegistrationId(Home.this));
 					         registrationId=regId;
 					         System.out.println(registrationId);
 				         }
 			     		 else {
 					         Log.d("info", "already registered as" + regId);
 				         }
 			     	if(appvalue==0)
 			     	{
 			     		appData.openToWrite();	
 			    		appData.deleteAll();
 			    		appData.insert("enable");
 			    		appData.close();	
 			    		
 			    		final Dialog dialog = new Dialog(Home.this);
 			    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 				        dialog.setContentView(R.layout.custmdialog1);
 				        dialog.setCancelable(false);
 				        
 				        name = (TextView) dialog.findViewById(R.id.customtext1);
 				        Button dialogButton = (Button) dialog.findViewById(R.id.custombtn1);
 					    
 				        Spannable WordtoSpan = new SpannableString("Please Register/ Log-in (Daftar/ Log masuk)");        
 					    WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 24, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 					    WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK),  0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
 				        name.setText(WordtoSpan);
 					    
 					    dialogButton.setOnClickListener(new View.OnClickListener() 
 						{        	      
 							@Override            
 							public void onClick(View v) 
 							{   
 								Intent intent = new Intent(Home.this,Login.class);
 								startActivity(intent);
 								finish();
 								dialog.dismiss();           
 						    }
 							});
 						dialog.show();
 			     	}
 			     	
 		    		SQLiteAdapterAcct my = new SQLiteAdapterAcct(getApplicationContext());
 		    		my.openToRead();
 		    		int count=my.getRowCount();
 		    		my.close();	    		
 		    		if(count==0)
 		    		{
 		    		   Spannable WordtoSpan = new SpannableString("LOG MASUK/DAFTAR SINI Login/Register here");        
 		    		   WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
 		   		  	   login.setText(WordtoSpan);
 		    		}
 		    		else
 		    		{
 		    			my.openToRead();
 		    			memberId=my.queueAllemail().trim();
 		    			my.close();	    			
 		    			if (!memberId.isEmpty())
 		    			{
 		    				getdata();
 		    			}
 		    			show_msgcount();
 		    			show_historycount();
 		    			
 		    		}
 		    		
 		    		LocationManager L = (LocationManager)getSystemService(LOCATION_SERVICE);
 					if(L.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
 					{
 			        	ll = new mylocationlistener();
 			        	L.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, ll);
 			        }
 			        else
 			        {
 			        	Intent in = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
 			          startActivity(in);
 			        }
 			        
 		        
 				}
 			
 		   }
 		  }
	 	 
	
	
	 class posttask extends AsyncTask<Void, Integer, Integer> 
	    {
		 	ProgressDialog pd = null;

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				pd = new ProgressDialog(Home.this);
		        pd.setMessage("Loading..");
		        pd.setCancelable(false);
		        pd.show();			
				}

			protected Integer doInBackground(Void... paramss)
			{
				try
				{
					SQLiteAdapterAcct my=new SQLiteAdapterAcct(getApplicationContext());
				       	my.openToRead();
				       	my.getRowCount();
				       	my.close();								
					
					Intent intent=new Intent(getApplicationContext(),NewPost.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
					}
				catch(Exception e)
				{
					System.out.println(e);
				}
				return null;
			}
			protected void onPostExecute(Integer result)
			{
				super.onPostExecute(result);
				pd.dismiss();	
				 
			}
	     }


	 class histask extends AsyncTask<Void, Integer, Integer> 
	    {
		 	ProgressDialog pd = null;

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				pd = new ProgressDialog(Home.this);
		        pd.setMessage("Loading..");
		        pd.setCancelable(false);
		        pd.show();			
				}

			protected Integer doInBackground(Void... paramss)
			{
				try
				{
					SQLiteAdapterAcct my=new SQLiteAdapterAcct(getApplicationContext());
				       	my.openToRead();
				       	my.getRowCount();
				       	my.close();								
					
					Intent intent=new Intent(getApplicationContext(),History.class);				
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
					}
				catch(Exception e)
				{
					System.out.println(e);
				}
				return null;
			}
			protected void onPostExecute(Integer result)
			{
				super.onPostExecute(result);
				pd.dismiss();	
				 
			}
	     }

	 class faqtask extends AsyncTask<Void, Integer, Integer> 
	    {
		 	ProgressDialog pd = null;

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				pd = new ProgressDialog(Home.this);
		        pd.setMessage("Loading..");
		        pd.setCancelable(false);
		        pd.show();			
				}

			protected Integer doInBackground(Void... paramss)
			{
				try
				{
					SQLiteAdapterAcct my=new SQLiteAdapterAcct(getApplicationContext());
			       	my.openToRead();
			       	my.getRowCount();
			       	my.close();								
		
		       	Intent intent=new Intent(getApplicationContext(),FAQ.class);				
		       	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		       	startActivity(intent);
		       	finish();
					}
				catch(Exception e)
				{
					System.out.println(e);
				}
				return null;
			}
			protected void onPostExecute(Integer result)
			{
				super.onPostExecute(result);
				pd.dismiss();	
				 
			}
	     }

	 class msgtask extends AsyncTask<Void, Integer, Integer> 
	    {
		 	ProgressDialog pd = null;

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				pd = new ProgressDialog(Home.this);
		        pd.setMessage("Loading..");
		        pd.setCancelable(false);
		        pd.show();			
				}

			protected Integer doInBackground(Void... paramss)
			{
				try
				{
					SQLiteAdapterAcct my=new SQLiteAdapterAcct(getApplicationContext());
			       	my.openToRead();
			       	my.getRowCount();
			       	my.close();								
		
		       	Intent intent=new Intent(getApplicationContext(),Message.class);				
		       	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		       	startActivity(intent);
		       	finish();
					}
				catch(Exception e)
				{
					System.out.println(e);
				}
				return null;
			}
			protected void onPostExecute(Integer result)
			{
				super.onPostExecute(result);
				pd.dismiss();	
				 
			}
	     }

	 class protask extends AsyncTask<Void, Integer, Integer> 
	    {
		 	ProgressDialog pd = null;

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				pd = new ProgressDialog(Home.this);
		        pd.setMessage("Loading..");
		        pd.setCancelable(false);
		        pd.show();			
				}

			protected Integer doInBackground(Void... paramss)
			{
				try
				{
					SQLiteAdapterAcct my=new SQLiteAdapterAcct(getApplicationContext());
				       	my.openToRead();
				       	my.getRowCount();
				       	my.close();								
					
					Intent intent=new Intent(getApplicationContext(),Profile.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
					}
				catch(Exception e)
				{
					System.out.println(e);
				}
				return null;
			}
			protected void onPostExecute(Integer result)
			{
				super.onPostExecute(result);
				pd.dismiss();	
				 
			}
	     }

	 class settingtask extends AsyncTask<Void, Integer, Integer> 
	    {
		 	ProgressDialog pd = null;

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				pd = new ProgressDialog(Home.this);
		        pd.setMessage("Loading..");
		        pd.setCancelable(false);
		        pd.show();			
				}

			protected Integer doInBackground(Void... paramss)
			{
				try
				{
					SQLiteAdapterAcct my=new SQLiteAdapterAcct(getApplicationContext());
				       	my.openToRead();
				       	my.getRowCount();
				       	my.close();								
					
					Intent intent=new Intent(getApplicationContext(),Settings1.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
					}
				catch(Exception e)
				{
					System.out.println(e);
				}
				return null;
			}
			protected void onPostExecute(Integer result)
			{
				super.onPostExecute(result);
				pd.dismiss();	
				 
			}
	     }

	 class Getmessagecount extends AsyncTask<Void, Integer, Integer>
	 {
	   	ProgressDialog pd = null;
	   	 private JSONObject json2;

	   	
		@Override
	   	protected void onPreExecute() 
	   	{
	   		super.onPreExecute();
	   		pd = new ProgressDialog(Home.this);
	           pd.setMessage("Loading..");
	           pd.setCancelable(false);
	           pd.show();
	   	}
	   	@Override
		protected Integer doInBackground(Void... params) 
	   	{
	   		try
			{
	   			Log.d("userid",memberId);
	   			String url1 = "http://www.portal.example/ios/iphoneapp/msg_count.php?member="+URLEncoder.encode(memberId, "UTF-8");
	   			json2 = JSONfunctions.getJSONfromURL(url1);
	   	        System.out.println(json2);
			}
			catch (Exception e) 
	 	   	{ 
				System.out.println(e);	        	
	 	   	}
	   		 try
		   	 {
	   			 
		   		JSONObject response1 = json2.getJSONObject("response");
		   	     
		   	     messagecount= response1.getString("total");
		   	     System.out.println(messagecount);
		   	     Log.d("messagecount",messagecount);
		   	     
	  	   		
		   	 }
		   	catch (Exception e) 
		   	{ 
		   	System.out.println(e);
		   	}
	   		return null;
	   	}
	   	@Override
		protected void onPostExecute(Integer result) 
	   	{
	   		super.onPostExecute(result);
	   		pd.dismiss();
	   		
	   		if(messagecount == null || messagecount.equalsIgnoreCase("0"))
			{
				messageBadge = new BadgeView(Home.this, message);
				messageBadge.hide();
			}
	   		else
	   		{
	   			messageBadge = new BadgeView(Home.this, message);
	   			messageBadge.setText(messagecount);
	   			messageBadge.show();
	   		}
	   		
		}
	 }

	 class Gethistorycount extends AsyncTask<Void, Integer, Integer>
	 {
	   	ProgressDialog pd = null;
	   	 private JSONObject json2;

	   	
		@Override
	   	protected void onPreExecute() 
	   	{
	   		super.onPreExecute();
	   		pd = new ProgressDialog(Home.this);
	           pd.setMessage("Loading..");
	           pd.setCancelable(false);
	           pd.show();
	   	}
	   	@Override
		protected Integer doInBackground(Void... params) 
	   	{
	   		try
			{
	   			Log.d("userid",memberId);
	   			String url1 = "http://www.portal.example/ios/iphoneapp/his_count.php?member="+URLEncoder.encode(memberId, "UTF-8");
	   			json2 = JSONfunctions.getJSONfromURL(url1);
	   	        System.out.println(json2);
			}
			catch (Exception e) 
	 	   	{ 
				System.out.println(e);	        	
	 	   	}
	   		 try
		   	 {
	   			 
		   		JSONObject response1 = json2.getJSONObject("response");
		   	     
		   	     historycount= response1.getString("total");
		   	     System.out.println(historycount);
		   	     Log.d("historycount",historycount);
		   	     
	  	   		
		   	 }
		   	catch (Exception e) 
		   	{ 
		   	System.out.println(e);
		   	}
	   		return null;
	   	}
	   	@Override
		protected void onPostExecute(Integer result) 
	   	{
	   		super.onPostExecute(result);
	   		pd.dismiss();
	   		if(historycount == null || historycount.equalsIgnoreCase("0"))
			{
				historyBadge = new BadgeView(Home.this, history);
				historyBadge.hide();
			}
	   		else
	   		{
	   			historyBadge = new BadgeView(Home.this, history);
	   			historyBadge.setText(historycount);
	   			historyBadge.show();
	   		}
	   		
		}
	 }
	 private class mylocationlistener implements LocationListener 
	    {
	    	 private String addressText; 
	    		@Override
	    		public void onLocationChanged(Location location) 
	    		{
	    		if(i==0 && location != null)
	    		{
	    			Log.d("LOCATION CHANGED", location.getLatitude() + "");
	    	    	Log.d("LOCATION CHANGED", location.getLongitude() + "");
	    	    	
	    	    	double lat = location.getLatitude();
	        		double lng = location.getLongitude();
	        		 System.out.println(lat+"((("+lng);
	        		 la=""+lat;
	        		 ln=""+lng;
	        		
	        		 SQLiteAdapterlocation myloc = new SQLiteAdapterlocation(getApplicationContext());
	 	    		myloc.openToWrite();
	 	    		myloc.deleteAll();
	 	    		myloc.insert(la, ln);
	 	    		myloc.close();
	    			i++;	    			
	    			((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);
	    		}
	    	}
	    	@Override
	    	public void onProviderDisabled(String provider) 
	    	{
	    		Toast.makeText(Home.this, "Error onProviderDisabled", Toast.LENGTH_LONG).show();
	    	}
	    	@Override
	    	public void onProviderEnabled(String provider) 
	    	{
	    		Toast.makeText(Home.this, "onProviderEnabled", Toast.LENGTH_LONG).show();
	    	}
	    	@Override
	    	public void onStatusChanged(String provider, int status, Bundle extras) 
	    	{
	    	Toast.makeText(Home.this, "onStatusChanged", Toast.LENGTH_LONG).show();
	    	}
	    }

}
