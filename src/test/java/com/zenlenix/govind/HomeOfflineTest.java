/*
 * Starts Home with no active network. Signed out, it still shows the connection toast and the
 * register prompt. Signed in, no count badge is added beside the history and message buttons.
 */
package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeOfflineTest extends AppTest {

	@Test
	public void firstStartOfflineAsksToRegister() {
		goOffline();
		Home home = start(Home.class);

		assertEquals("Check your Internet Connection", ShadowToast.getTextOfLatestToast());
		assertEquals("Please Register/ Log-in (Daftar/ Log masuk)", dialogText(R.id.customtext1));
		assertEquals("LOG MASUK/DAFTAR SINI Login/Register here", text(home, R.id.log));
	}

	@Test
	public void signedInOfflineShowsNoCounts() {
		signIn("1");
		goOffline();
		Home home = start(Home.class);

		for (int button : new int[] { R.id.home_history, R.id.home_message }) {
			ViewGroup frame = (ViewGroup) home.findViewById(button).getParent();
			// Child 1 of the button's parent is where a BadgeView sits when one has been added.
			assertFalse(frame.getChildAt(1) instanceof BadgeView);
		}
	}
}
