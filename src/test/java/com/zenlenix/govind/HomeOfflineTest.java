package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeOfflineTest {

	@Test
	public void firstStartOfflineAsksToRegister() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		Home home = Robolectric.buildActivity(Home.class).setup().get();

		assertEquals("Check your Internet Connection", ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Please Register/ Log-in (Daftar/ Log masuk)",
				((TextView) dialog.findViewById(R.id.customtext1)).getText().toString());
		assertEquals("LOG MASUK/DAFTAR SINI Login/Register here",
				((TextView) home.findViewById(R.id.log)).getText().toString());
	}
}
