/*
 * Fills four text views from the extras of the intent that started it: ques and ans for one
 * language, ques1 and ans1 for the other. A missing extra comes back null, and the view then shows
 * empty text. Back starts FAQ afresh and finishes this screen.
 */
package com.zenlenix.govind;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

// One FAQ entry, in English and in Malay
public class faqmessage extends Activity {

	@Override
	public void onBackPressed() {
		startActivity(new Intent(getApplicationContext(), FAQ.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.faqmessage);

		Intent intent = getIntent();
		((TextView) findViewById(R.id.faqqes)).setText(intent.getStringExtra("ques"));
		((TextView) findViewById(R.id.faqansw)).setText(intent.getStringExtra("ans"));
		((TextView) findViewById(R.id.faqqes1)).setText(intent.getStringExtra("ques1"));
		((TextView) findViewById(R.id.faqansw1)).setText(intent.getStringExtra("ans1"));

		findViewById(R.id.nomsg_back_faq1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
