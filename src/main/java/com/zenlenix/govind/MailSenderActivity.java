/*
 * Collects free-text feedback and emails it through the Mail class from a background task. The
 * answer flag, set once in onCreate, gates the send button, and the task checks connectivity again
 * before sending. MailSender maps the outcome to result codes 1 to 4, which onPostExecute turns
 * into toasts before it opens Home and finishes this screen. The back button and system back both
 * lead to Settings1.
 */
package com.zenlenix.govind;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MailSenderActivity extends Activity {
	
	/**
	 * Set on the UI thread before MailSender starts and read in its doInBackground.
	 */
	public String bodymsg="";
	private EditText bodytext;
	private Button sendbtn1, backbtn;
	/**
	 * Captured only in onCreate, so a connection change after the screen opens is not seen by the
	 * send button.
	 */
	private boolean answer = false;
	
	static final int CUSTOM_DIALOG_ID = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// permitAll removes StrictMode checks on the main thread, such as those for disk or
			// network access.
			StrictMode.ThreadPolicy policy = 
				new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.mail);

			answer = isOnline();
			System.out.println(answer);

			bodytext = (EditText) findViewById(R.id.editText2);
			sendbtn1 = (Button) findViewById(R.id.mailB);

			backbtn = (Button) findViewById(R.id.nomsg_back_feed);
			backbtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						Intent ii = new Intent(getApplicationContext(),
								Settings1.class);
						ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The same navigation is repeated in onBackPressed, so both exits behave
						// the same.
						ii.addFlags(Intent.FLAG_FROM_BACKGROUND);
						startActivity(ii);
						finish();
					} catch (Exception e) {
						System.out.println(e);
					}
				}

			});

			sendbtn1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if (answer == true) {
						
						bodymsg = bodytext.getText().toString().trim();

						// A body that is empty after trimming shows a toast and starts no task.
						if (!bodymsg.isEmpty()) {
							new MailSender().execute();
						} else {
							Toast.makeText(getApplicationContext(),
									"some feild missing", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT).show();
					}
				}

			});
		} catch (Exception e) {
			System.out.println(e);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		try {
			Intent ii = new Intent(getApplicationContext(),
					Settings1.class);
			ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ii.addFlags(Intent.FLAG_FROM_BACKGROUND);
			startActivity(ii);
			finish();
		} catch (Exception e) {
			System.out.println(e);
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

	/**
	 * Result codes: 1 means sent, 2 means send() returned false, 3 means send() threw, and 4 means
	 * offline or an earlier exception.
	 */
	class MailSender extends AsyncTask<Void, Integer, Integer> {

		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pd = new ProgressDialog(MailSenderActivity.this);
			pd.setTitle("Please Wait...");
			pd.setMessage("Sending...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Integer doInBackground(Void... params) {

			try {
				boolean answer = isOnline();
				System.out.println(answer);

				if (answer == true) {
					// Builds one message from a fixed sender to two fixed recipients, with the
					// trimmed feedback as its body.
					Mail m = new Mail("feedback.sender@mail.example", "YOUR_MAIL_PASSWORD");

					String[] toArr = { "office@portal.example", "staff@ministry.example" };
					m.setToAddresses(toArr);
					m.setFromAddress("feedback.sender@mail.example");

					m.setMailSubject("Feedback From Android");
					m.setMailBody(bodymsg);
					try {
						if (m.send()) {
							System.out.println("Message sent");
							return 1;
						} else {
							return 2;
						}
					} catch (Exception e) {
						System.out.println(e);
						return 3;

					}
				} else {
					// Toasts must be shown on the UI thread, so the offline notice is posted from
					// this background thread through runOnUiThread.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT).show();
						}
					});
				}
			} catch (Exception e) {
				System.out.println(e);
			}
			return 4;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			// The progress dialog is dismissed first; code 4 adds no toast here.
			pd.dismiss();

			try {
				if (result == 1) {
					Toast.makeText(MailSenderActivity.this, "Feedback sent.",Toast.LENGTH_SHORT).show();
				} else if (result == 2) {
					Toast.makeText(MailSenderActivity.this,"Feedback failed to send.", Toast.LENGTH_LONG).show();
				} else if (result == 3) {
					Toast.makeText(MailSenderActivity.this,"There is a problem in sending Feedback.", Toast.LENGTH_LONG).show();
				}

				// Home opens and this screen finishes whatever the result, including a failed
				// send.
				Intent ii = new Intent(getApplicationContext(), Home.class);

				startActivity(ii);
				finish();
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

}
