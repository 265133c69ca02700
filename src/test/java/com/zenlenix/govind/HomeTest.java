package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HomeTest extends AppTest {

	@Test
	public void firstStartChecksVersionAndAsksToRegister() {
		Home home = start(Home.class);

		assertEquals("Please Register/ Log-in (Daftar/ Log masuk)", dialogText(R.id.customtext1));
		assertEquals("LOG MASUK/DAFTAR SINI Login/Register here", text(home, R.id.log));
		clickInDialog(R.id.custombtn1);
		assertEquals(Login.class.getName(), opened());
	}
}
