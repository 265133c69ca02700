package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandIns;

// The app on the stand-ins: each test starts with their seed state and a fresh install.
// The JDK's TLS serves the stand-ins, so Robolectric puts no Conscrypt before it.
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

	protected GreenMail mail;
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void startStandIns() throws Exception {
		mail = StandIns.start();
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	// Runs the background work and what it hands to the UI thread until none is left
	protected void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	// Stores the member id as Login does
	protected void signIn(String memberId) {
		SQLiteAdapterAcct account = new SQLiteAdapterAcct(RuntimeEnvironment.getApplication());
		account.openToWrite();
		account.insert(memberId);
		account.close();
	}

	protected static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	// A row of the list as its adapter makes it, with the pictures that it loads
	protected View row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		settle();
		return row;
	}

	protected void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		settle();
	}

	// The drawable resource that an ImageView shows
	protected static int image(View view, int id) {
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String dialogText(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	// Starts the screen that the app opened first since the last look, as Android would
	protected <T extends Activity> T startOpened(Class<T> screen) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	// The screen that the app opened first since the last look, by class name
	protected static String opened() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null || next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName();
	}
}
