package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeOfflineTest extends AppTest {

	@Test
	public void firstStartOfflineAsksToRegister() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		Home home = start(Home.class);

		assertEquals("Check your Internet Connection", ShadowToast.getTextOfLatestToast());
		assertEquals("Please Register/ Log-in (Daftar/ Log masuk)", dialogText(R.id.customtext1));
		assertEquals("LOG MASUK/DAFTAR SINI Login/Register here", text(home, R.id.log));
	}
}
