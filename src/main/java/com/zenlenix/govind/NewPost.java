/*
 * A portrait screen without a title bar that offers two next steps: one control opens Mymap, the
 * other opens MyPhone. Each step finishes this screen, so Back from there does not return here.
 */
package com.zenlenix.govind;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class NewPost extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Has to come before setContentView; Android throws if a window feature is requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newpost);

		findViewById(R.id.post_myloc).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Mymap.class));
				finish();
			}
		});
		findViewById(R.id.ph_editText6).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), MyPhone.class));
				finish();
			}
		});
	}

}
