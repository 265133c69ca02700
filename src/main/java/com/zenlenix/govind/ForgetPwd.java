/*
 * Resets a forgotten password in two network steps and mails the result. The submit button stores
 * the trimmed address in mail and builds url1 from it, then GetPwd runs forget in the background,
 * which reads code, msg and, when code is 1, pwd from the server's JSON into shared fields. Back
 * on the UI thread, GetPwd starts MailSenderFunction only when code1 is 1 and pass is non-empty,
 * and otherwise toasts msg. MailSenderFunction sends pass to mail through Mail and, on success,
 * shows a dialog whose button returns to Home.
 */
package com.zenlenix.govind;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwd extends Activity {
	private EditText email;
	private Button submit, back;
	private String code, msg, pass, code1, json;
	protected String url1;
	protected String mail;
	private static final String GMAIL_ACCOUNT_PASSWORD = "YOUR_MAIL_PASSWORD";
	private static final String GMAIL_EMAIL_ID = "app.sender@mail.example";

	public void onBackPressed() {
		Intent intent = new Intent(getApplicationContext(), Home.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgetpwd);
		email = (EditText) findViewById(R.id.forgetmail);
		submit = (Button) findViewById(R.id.forgetsubmit);
		back = (Button) findViewById(R.id.nomsg_back_forgetpwd);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Home.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mail = email.getText().toString().trim();
				if (!mail.isEmpty()) {
					url1 = "https://www.complaints-service.example/ios/iphoneapp/forget_new_android.php?email="
							+ Uri.encode(mail);
					new GetPwd().execute((Void[]) null);
				} else {
					Toast.makeText(getApplicationContext(), "field empty",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	protected void forget() {

		// code1 is reset first and set only after code, msg and any pwd have parsed, so code1
		// equal to 1 on this attempt means pass was read on this attempt too.
		code1 = null;
		try {
			boolean answer = isOnline();
			System.out.println(answer);
			if (answer) {

				try {
					// A failed fetch sets the connection message and returns early, leaving code1
					// null so GetPwd shows that message.
					json = JSONfunctions.getStringContent(url1);

				} catch (Exception e1) {
					e1.printStackTrace();
					msg = "Check your Internet Connection";
					return;
				}
				try {
					JSONObject json1 = new JSONObject(json);
					code = json1.getString("code");
					System.out.println(code);
					msg = json1.getString("msg");
					System.out.println(msg);
					if (code.equalsIgnoreCase("1")) {
						pass = json1.getString("pwd");
					}
					code1 = code;

				} catch (JSONException e) {
					// A parse failure leaves code1 null, so GetPwd toasts msg, which holds
					// whatever this or an earlier attempt put there.
					e.printStackTrace();
				}

			}

			else {
				// shown by GetPwd on the UI thread
				msg = "Check your Internet Connection";
			}

		} catch (Exception e1) {
			System.out.println(e1);

		}

	}

	private class GetPwd extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(ForgetPwd.this);
			dialog.setMessage("Loading...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			forget();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The progress dialog closes before either branch, so it is gone before the toast or
			// the mail step's own dialog appears.
			if (dialog.isShowing()) {
				dialog.cancel();

			}

			if (code1 != null && code1.equalsIgnoreCase("1")) {

				// With code 1 but an empty pwd, nothing further happens and no message is shown.
				if (!pass.isEmpty()) {
					new MailSenderFunction().execute();

				}

			} else {
				Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	class MailSenderFunction extends AsyncTask<Void, Integer, Integer> {

		ProgressDialog pd = null;
		private TextView dialogname;
		private Button dialogButton;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(ForgetPwd.this);
			pd.setMessage("Loading...");
			pd.setCancelable(false);
			pd.show();

		}
		@Override
		protected Integer doInBackground(Void... params) {
			// Mail is built with the sender account constants and sends to the address the user
			// typed.
			Mail m = new Mail(GMAIL_EMAIL_ID, GMAIL_ACCOUNT_PASSWORD);
			m.setToAddresses(new String[] { mail });
			m.setFromAddress(GMAIL_EMAIL_ID);
			m.setMailSubject("Message from  service desk");

			String mymsg = "Your new password is " + pass;
			m.setMailBody(mymsg);

			// 1 = sent, 2 = send() refused, 3 = send failed with an exception
			Integer mailSentStatus = 0;
			try {
				if (m.send()) {
					System.out.println("Message sent");
					mailSentStatus = 1;
				} else {
					mailSentStatus = 2;
				}
			} catch (Exception e) {
				Log.e("MailApp", "Could not send email", e);
			    mailSentStatus = 3;
			}
			return mailSentStatus;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Statuses 2 and 3 both lead to the same toast; 0 cannot arrive here because every
			// path in doInBackground sets 1, 2 or 3.
			if (result != 1) {
				Toast.makeText(getApplicationContext(), "There is a problem in sending Mail", Toast.LENGTH_LONG).show();
				return;
			}
			final Dialog dialog = new Dialog(ForgetPwd.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custmdialog1);
			dialog.setCancelable(false);
			dialogname = (TextView) dialog.findViewById(R.id.customtext1);
			dialogButton = (Button) dialog.findViewById(R.id.custombtn1);
			Spannable WordtoSpan = new SpannableString("Check Your Mail");
			// The span runs from 0 to 15, the full length of Check Your Mail, so the whole text is
			// black.
			WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 15,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialogname.setText(WordtoSpan);

			dialogButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Unlike the back button, this opens Home without the new-task flag, then
					// finishes this screen and closes the dialog.
					Intent intent = new Intent(ForgetPwd.this, Home.class);
					startActivity(intent);
					finish();
					dialog.dismiss();
				}
			});

			dialog.show();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	
	
}
