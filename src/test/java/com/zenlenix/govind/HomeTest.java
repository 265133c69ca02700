/*
 * Runs Home against the Backend seed. It covers the version check, the sign-in prompt, the welcome
 * line with message and history counts, each navigation button, the log-out and exit dialogs, and
 * the storing of the first network location fix. Some tests call opened() right after start to
 * consume whatever Home opened by itself, so the next call reports only what a click opened.
 */
package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Backend;

public class HomeTest extends AppTest {

	// The badge that BadgeView put beside the button
	private static BadgeView badge(Home home, int button) {
		// BadgeView puts the button at child 0 and itself at child 1 of a new FrameLayout, so the
		// badge is found through the button's parent.
		return (BadgeView) ((ViewGroup) home.findViewById(button).getParent()).getChildAt(1);
	}

	@Test
	public void firstStartChecksVersionAndAsksToRegister() {
		Home home = start(Home.class);

		assertEquals("Please Register/ Log-in (Daftar/ Log masuk)", dialogText(R.id.customtext1));
		assertEquals("LOG MASUK/DAFTAR SINI Login/Register here", text(home, R.id.log));
		// The dialog's button leads to Login.
		clickInDialog(R.id.custombtn1);
		assertEquals(Login.class.getName(), opened());
	}

	@Test
	public void olderVersionAsksForTheUpdate() throws Exception {
		// Setting the seeded android version to 1.4.0 makes Home ask for an update.
		Backend.find("versions", "type", "android").put("version", "1.4.0");
		start(Home.class);

		assertEquals("Please update FixApp to latest version",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void signedOutLoginLineOpensLogin() {
		Home home = start(Home.class);
		// Consumes whatever Home opened at start, so the next opened() reports only the click.
		opened();

		click(home, R.id.log);
		assertEquals(Login.class.getName(), opened());
	}

	@Test
	public void signedInShowsNameAndCounts() {
		signIn("1");
		Home home = start(Home.class);

		assertEquals("WELCOME Aminah Yusof", text(home, R.id.log));
		// The seeded counts for member 1 show as visible badges: two on messages and one on
		// history.
		assertEquals("2", badge(home, R.id.home_message).getText().toString());
		assertEquals(View.VISIBLE, badge(home, R.id.home_message).getVisibility());
		assertEquals("1", badge(home, R.id.home_history).getText().toString());
		assertEquals(View.VISIBLE, badge(home, R.id.home_history).getVisibility());
		assertFalse(Backend.overPlainHttp("profile_android.php"));
	}

	@Test
	public void failedRepliesLeaveTheStartStanding() throws Exception {
		// A failed version request also ends in the update prompt.
		Backend.fail("com_version.php");
		start(Home.class);
		assertEquals("Please update FixApp to latest version",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		Backend.reset();
		Backend.fail("msg_count.php");
		Backend.fail("his_count.php");
		signIn("1");
		Home home = start(Home.class);
		assertEquals("WELCOME Aminah Yusof", text(home, R.id.log));
		// Failed count requests leave both badges in their starting GONE state, while the welcome
		// line still shows.
		assertEquals(View.GONE, badge(home, R.id.home_message).getVisibility());
		assertEquals(View.GONE, badge(home, R.id.home_history).getVisibility());
	}

	@Test
	public void eachButtonOpensItsScreen() {
		Home home = start(Home.class);
		opened();
		// Buttons and screens are paired by index, so both arrays must stay in the same order.
		int[] buttons = { R.id.home_newpost, R.id.home_history, R.id.home_faq, R.id.home_message, R.id.home_profile,
				R.id.home_settings };
		Class<?>[] screens = { NewPost.class, History.class, FAQ.class, Message.class, Profile.class, Settings1.class };
		for (int i = 0; i < buttons.length; i++) {
			click(home, buttons[i]);
			assertEquals(screens[i].getName(), opened());
		}
	}

	@Test
	public void logOutAndExitAskFirst() {
		signIn("1");
		Home home = start(Home.class);

		click(home, R.id.log);
		assertEquals("Are you sure you want to Log-Out FixApp?", dialogText(R.id.customtext2));
		clickInDialog(R.id.custombtn2_yes);
		// Confirming log-out leaves no rows in the account database.
		SQLiteAdapterAcct account = new SQLiteAdapterAcct(home);
		account.openToRead();
		assertEquals(0, account.getRowCount());

		home.onBackPressed();
		assertEquals("Are you sure you want to exit ?", dialogText(R.id.customtext2));
		clickInDialog(R.id.custombtn2_yes);
		// Confirming exit finishes Home.
		assertTrue(home.isFinishing());
	}

	@Test
	public void networkLocationIsStored() {
		// Grants both location permissions and turns on the network provider before Home starts,
		// so Home can ask for updates.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		start(Home.class);

		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(4.89);
		here.setLongitude(114.94);
		shadowOf(locations).simulateLocation(here);
		settle();

		SQLiteAdapterlocation stored = new SQLiteAdapterlocation(RuntimeEnvironment.getApplication());
		stored.openToRead();
		// The fix is stored as text; trim allows for spacing around the stored value.
		assertEquals("4.89", stored.queuelat().trim());
		assertEquals("114.94", stored.queuelng().trim());
		// Home stops listening after the first fix.
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());

		ActivityController<Home> again = Robolectric.buildActivity(Home.class).setup();
		settle();
		// A second Home that is destroyed right after setup also leaves no listener registered.
		again.destroy();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}
}
