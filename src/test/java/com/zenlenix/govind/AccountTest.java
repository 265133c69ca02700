/*
 * Drives the account screens through their real views against the Backend seed and the GreenMail
 * server held in mail. It covers registration, the forgotten-password mail, profile editing and
 * the phone-number screen. Each test checks what the user sees, through toasts and dialogs, and
 * what Backend stored. Several tests also assert that the request did not travel over plain HTTP.
 */
package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

public class AccountTest extends AppTest {

	/**
	 * Starts a new Register screen on every call, so text from an earlier call never carries over.
	 * It fills all five fields and submits; click settles the background request before returning.
	 */
	private Register fillRegister(String name, String mail, String phone, String password, String confirm) {
		Register register = start(Register.class);
		type(register, R.id.regname, name);
		type(register, R.id.regmail, mail);
		type(register, R.id.regphoneno, phone);
		type(register, R.id.regpassword, password);
		type(register, R.id.regconfirmpwd, confirm);
		click(register, R.id.regsubmit);
		return register;
	}

	@Test
	public void registerStoresTheMemberAndOpensLogin() throws Exception {
		fillRegister("Siti Rahman", "siti@mail.example", "0111222333", "sunrise", "sunrise");

		JSONObject member = Backend.find("members", "email", "siti@mail.example");
		assertEquals("Siti Rahman", member.getString("displayname"));
		assertEquals("sunrise", member.getString("password"));
		assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
		assertEquals(Login.class.getName(), opened());
		assertFalse(Backend.overPlainHttp("register_android.php"));
	}

	@Test
	public void registerChecksTheFormBeforeSending() {
		// Three forms that must be refused before any request is sent: an empty mail, a
		// three-letter password below the six-character minimum, and a confirmation that differs
		// from the password.
		fillRegister("Siti Rahman", "", "0111222333", "sunrise", "sunrise");
		assertEquals("Some field is empty", ShadowToast.getTextOfLatestToast());
		fillRegister("Siti Rahman", "siti@mail.example", "0111222333", "sun", "sun");
		assertEquals("Password length should be 6 or more", ShadowToast.getTextOfLatestToast());
		fillRegister("Siti Rahman", "siti@mail.example", "0111222333", "sunrise", "sunset");
		assertEquals("Password did not match", ShadowToast.getTextOfLatestToast());

		// None of the refused forms reached Backend. The next mail is already in the seed, so the
		// server answers with the duplicate message.
		assertEquals(null, Backend.find("members", "email", "siti@mail.example"));
		fillRegister("Someone", "lim@mail.example", "0100000000", "another", "another");
		assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgottenPasswordIsMailedAndLogsIn() throws Exception {
		ForgetPwd forget = start(ForgetPwd.class);
		type(forget, R.id.forgetmail, "lim@mail.example");
		click(forget, R.id.forgetsubmit);

		String password = Backend.find("members", "email", "lim@mail.example").getString("password");
		// The seeded password was replaced by a generated one. It is read back here so the mail
		// body and the later login can be checked against it.
		assertFalse(password.equals("secret2"));
		MimeMessage[] mails = mail.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("lim@mail.example", mails[0].getAllRecipients()[0].toString());
		// trim drops any line ending the body carries after the text.
		assertEquals("Your new password is " + password, GreenMailUtil.getBody(mails[0]).trim());
		assertEquals("Check Your Mail", dialogText(R.id.customtext1));
		assertFalse(Backend.overPlainHttp("forget_new_android.php"));

		// Signing in with the mailed password shows that the stored and the mailed values agree.
		Login login = start(Login.class);
		type(login, R.id.loginusername, "lim@mail.example");
		type(login, R.id.loginpassword, password);
		click(login, R.id.loginsubmit);
		assertEquals("Successfully Login", dialogText(R.id.customtext1));
	}

	@Test
	public void forgottenPasswordNeedsAKnownMail() {
		ForgetPwd forget = start(ForgetPwd.class);
		// An empty field is refused before any lookup.
		click(forget, R.id.forgetsubmit);
		assertEquals("field empty", ShadowToast.getTextOfLatestToast());

		type(forget, R.id.forgetmail, "nobody@mail.example");
		click(forget, R.id.forgetsubmit);
		assertEquals("This email is not registered", ShadowToast.getTextOfLatestToast());
		// An unknown mail sends nothing.
		assertEquals(0, mail.getReceivedMessages().length);
	}

	@Test
	public void forgottenPasswordSaysWhenItFails() {
		ForgetPwd forget = start(ForgetPwd.class);
		type(forget, R.id.forgetmail, "lim@mail.example");
		// Gives the sender account a different password on the mail server, so the app's mail
		// login is refused.
		mail.setUser("app.sender@mail.example", "app.sender@mail.example", "another password");
		click(forget, R.id.forgetsubmit);
		assertEquals("There is a problem in sending Mail", ShadowToast.getTextOfLatestToast());
		// The latest dialog holds no customtext1 view, so the success text was not shown.
		assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.customtext1));

		// The same screen is reused, so only the lost connection changes the outcome.
		goOffline();
		click(forget, R.id.forgetsubmit);
		assertEquals("Check your Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileShowsEditsAndSaves() throws Exception {
		// Writes member 1 into the account database as Login would; Profile loads that member's
		// record from this id.
		signIn("1");
		Profile profile = start(Profile.class);
		assertEquals("Aminah Yusof", text(profile, R.id.proname));
		assertEquals("aminah@mail.example", text(profile, R.id.promail));
		assertEquals("0123456789", text(profile, R.id.prophoneno));
		assertEquals("secret1", text(profile, R.id.propassword));
		// The fields stay disabled until Edit is pressed.
		assertFalse(profile.findViewById(R.id.proname).isEnabled());

		click(profile, R.id.proedit);
		assertTrue(profile.findViewById(R.id.proname).isEnabled());
		// Edit also reveals the confirm-password field that save checks against.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.proconpassword).getVisibility());
		type(profile, R.id.proname, "Aminah Binti Yusof");
		type(profile, R.id.prophoneno, "0177777777");
		type(profile, R.id.propassword, "newsecret");
		type(profile, R.id.proconpassword, "newsecret");
		click(profile, R.id.prosave);

		JSONObject member = Backend.find("members", "id", "1");
		assertEquals("Aminah Binti Yusof", member.getString("displayname"));
		assertEquals("0177777777", member.getString("phone"));
		assertEquals("newsecret", member.getString("password"));
		assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
		assertFalse(Backend.overPlainHttp("profile_android.php") || Backend.overPlainHttp("edit_android.php"));
	}

	@Test
	public void profileRefusesPasswordsThatDiffer() throws Exception {
		signIn("1");
		Profile profile = start(Profile.class);
		click(profile, R.id.proedit);
		type(profile, R.id.propassword, "newsecret");
		type(profile, R.id.proconpassword, "other");
		click(profile, R.id.prosave);

		assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
		// The mismatch left the seeded password unchanged in Backend.
		assertEquals("secret1", Backend.find("members", "id", "1").getString("password"));
	}

	@Test
	public void myPhoneShowsAndSavesTheNumber() throws Exception {
		signIn("2");
		MyPhone phone = start(MyPhone.class);
		assertEquals("0198765432", text(phone, R.id.MyPhoneNo));

		// An empty number is refused on the screen.
		type(phone, R.id.MyPhoneNo, "");
		click(phone, R.id.Phonenosubmit);
		assertEquals("field is empty", ShadowToast.getTextOfLatestToast());

		type(phone, R.id.MyPhoneNo, "0165554444");
		click(phone, R.id.Phonenosubmit);
		assertEquals("0165554444", Backend.find("members", "id", "2").getString("phone"));
		// Saving a number leads on to NewPost.
		assertEquals(NewPost.class.getName(), opened());
		assertFalse(Backend.overPlainHttp("profile_android.php") || Backend.overPlainHttp("com_member.php"));
	}
}
