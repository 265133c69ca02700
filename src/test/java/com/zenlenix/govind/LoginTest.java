package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

	private Login logIn(String email, String password) {
		Login login = start(Login.class);
		type(login, R.id.loginusername, email);
		type(login, R.id.loginpassword, password);
		click(login, R.id.loginsubmit);
		return login;
	}

	private static String storedMember() {
		SQLiteAdapterAcct account = new SQLiteAdapterAcct(RuntimeEnvironment.getApplication());
		account.openToRead();
		// An empty string after trimming means that no member was stored.
		String member = account.queueAllemail().trim();
		account.close();
		return member;
	}

	@Test
	public void rightPasswordStoresTheMember() {
		logIn("lim@mail.example", "secret2");

		assertEquals("2", storedMember());
		assertEquals("Successfully Login", dialogText(R.id.customtext1));
	}

	@Test
	public void wrongPasswordShowsTheBackendsMessage() {
		Login login = logIn("lim@mail.example", "wrong");

		assertEquals("Invalid email or password", text(login, R.id.errormsg));
		assertEquals("", storedMember());
	}
}
