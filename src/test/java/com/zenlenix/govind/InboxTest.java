package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Backend;

public class InboxTest extends AppTest {

	private Message openInbox(String member) {
		signIn(member);
		return start(Message.class);
	}

	@Test
	public void listsTheMembersMessages() {
		ListView list = openInbox("1").getListView();

		// Three rows means all of member 1's inbox rows, read or not, because msg_android.php
		// selects by member alone.
		assertEquals(3, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("2026-12-01", text(first, R.id.msg_date));
		assertEquals("Your complaint was received", text(first, R.id.msg_des));
		assertEquals(R.drawable.bluebtn, image(first, R.id.msg_img));
		assertEquals(R.drawable.invisible, image(row(list, 1), R.id.msg_img));
	}

	@Test
	public void openingAMessageShowsAndMarksIt() throws Exception {
		ListView list = openInbox("1").getListView();
		list.getOnItemClickListener().onItemClick(list, null, 0, 0);
		settle();

		MyMsg read = startOpened(MyMsg.class);
		assertEquals("Admin", text(read, R.id.msender));
		assertEquals("2026-12-01", text(read, R.id.mdate));
		assertEquals("Your complaint was received", text(read, R.id.mdesc));
		assertEquals("1", Backend.find("inbox", "mes_id", "31").getString("read"));
	}

	@Test
	public void longPressDeletesAMessage() {
		ListView list = openInbox("1").getListView();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		assertEquals(null, Backend.find("inbox", "mes_id", "32"));
		// On reopening, the inbox must list the two rows left, with the last of the three now at
		// position 1.
		list = startOpened(Message.class).getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Please rate our service", text(row(list, 1), R.id.msg_des));
	}

	@Test
	public void emptyOrFailedInboxShowsTheNoMessagePanel() {
		Message inbox = openInbox("3");
		assertEquals(View.VISIBLE, inbox.findViewById(R.id.nomessage).getVisibility());
		assertEquals(View.INVISIBLE, inbox.getListView().getVisibility());

		// From here on, msg_android.php answers 404 until the next Backend.reset(). Member 1's
		// inbox must then show the same panel as member 3's empty one.
		Backend.fail("msg_android.php");
		inbox = openInbox("1");
		assertEquals(View.VISIBLE, inbox.findViewById(R.id.nomessage).getVisibility());
	}
}
