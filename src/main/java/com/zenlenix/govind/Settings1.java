/*
 * A portrait settings screen that shows the stored app version and links to the feedback mailer.
 * Back, whether from the device key or the on-screen button, always starts Home in a new task and
 * finishes this screen.
 */
package com.zenlenix.govind;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class Settings1 extends Activity {

	@Override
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
		setContentView(R.layout.setting1);

		// the version that Home stores at start-up
		TextView version = (TextView) findViewById(R.id.version);
		// Shows an empty line when no version has been stored yet.
		version.setText(getSharedPreferences("version", MODE_PRIVATE).getString("vers", ""));

		findViewById(R.id.sendfeedback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), MailSenderActivity.class));
				finish();
			}
		});
		findViewById(R.id.nomsg_back_setting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
