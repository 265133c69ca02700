package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

	@Test
	public void settingsShowTheVersionHomeStoredAndOpenFeedback() {
		start(Home.class);
		Settings1 settings = start(Settings1.class);
		opened();
		assertEquals("1.3.5", text(settings, R.id.version));

		click(settings, R.id.sendfeedback);
		assertEquals(MailSenderActivity.class.getName(), opened());
		click(settings, R.id.nomsg_back_setting);
		assertEquals(Home.class.getName(), opened());
	}

	@Test
	public void feedbackIsMailedToTheDesk() throws Exception {
		MailSenderActivity feedback = start(MailSenderActivity.class);
		click(feedback, R.id.mailB);
		// An empty form must only warn, and the server must have received nothing.
		assertEquals("some feild missing", ShadowToast.getTextOfLatestToast());
		assertEquals(0, mail.getReceivedMessages().length);

		type(feedback, R.id.editText2, "The map is very useful");
		click(feedback, R.id.mailB);

		MimeMessage[] mails = mail.getReceivedMessages();
		// Two messages arrive, because GreenMail keeps one copy per recipient, and both addresses
		// must be in the To header.
		assertEquals(2, mails.length);
		assertEquals("Feedback From Android", mails[0].getSubject());
		assertEquals("The map is very useful", GreenMailUtil.getBody(mails[0]).trim());
		String to = mails[0].getHeader("To", ",");
		// The header text is the assertion's message, so a failure shows where the mail went.
		assertTrue(to, to.contains("office@portal.example") && to.contains("staff@ministry.example"));
		assertEquals("Feedback sent.", ShadowToast.getTextOfLatestToast());
		assertEquals(Home.class.getName(), opened());
	}

	@Test
	public void feedbackGoesBackToSettings() {
		MailSenderActivity feedback = start(MailSenderActivity.class);
		click(feedback, R.id.nomsg_back_feed);
		// Both the back button and the system back must lead to settings, in the same way.
		assertSettingsOpened();

		feedback = start(MailSenderActivity.class);
		feedback.onBackPressed();
		assertSettingsOpened();
	}

	// Opened from the application's context, so in a task of its own
	private static void assertSettingsOpened() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings1.class.getName(), next.getComponent().getClassName());
		// Android requires this flag when a context other than an activity starts an activity.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
