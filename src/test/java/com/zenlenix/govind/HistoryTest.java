/*
 * Exercises the complaint history of member 1, who is signed in and shown a new History screen
 * before each test. It covers the list and its row markers, the four search modes, deleting, the
 * message thread with its detail and read flag, and posting a reply. Backend.fail makes a named
 * endpoint fail, and several tests check that a failed request stores nothing and leaves the
 * screen usable.
 */
package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

public class HistoryTest extends AppTest {

	private History history;
	private ListView list;

	@Before
	public void openHistory() {
		signIn("1");
		history = start(History.class);
		list = (ListView) history.findViewById(R.id.list);
	}

	/**
	 * Joins the subject of each row with commas, building every row through row() so its picture
	 * loads. An empty list gives the empty string.
	 */
	private String subjects() {
		ListAdapter adapter = list.getAdapter();
		StringBuilder subjects = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			subjects.append(subjects.length() == 0 ? "" : ",").append(text(row(list, i), R.id.appnamedd));
		}
		return subjects.toString();
	}

	/**
	 * Selects the spinner entry whose label equals by, types the value and presses search. The
	 * list is looked up again in case the search replaced it.
	 */
	private String search(String by, String value) {
		Spinner spinner = (Spinner) history.findViewById(R.id.history_spinner);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).equals(by)) {
				spinner.setSelection(i);
			}
		}
		type(history, R.id.history_searchbar, value);
		click(history, R.id.history_searchbtn);
		list = (ListView) history.findViewById(R.id.list);
		return subjects();
	}

	@Test
	public void listsTheMembersComplaints() {
		assertEquals("Pothole,Blocked drain", subjects());
		View pothole = row(list, 0);
		assertEquals("Road", text(pothole, R.id.apppointsdd));
		assertEquals("1", text(pothole, R.id.apptypedd));
		// The two seeded complaints carry different markers: row 0 shows bluebtn and row 1 shows
		// invisible.
		assertEquals(R.drawable.bluebtn, image(pothole, R.id.historyread));
		assertEquals(R.drawable.invisible,
				image(row(list, 1), R.id.historyread));
		// The row picture has loaded by the time row() returns.
		assertNotNull(((ImageView) pothole.findViewById(R.id.image)).getDrawable());
		assertFalse(Backend.overPlainHttp("profile_android.php"));

		// With the list request failing, a new History screen shows no rows.
		Backend.fail("history_android.php");
		list = (ListView) start(History.class).findViewById(R.id.list);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void searchesByTopicCategoryStatusAndDistrict() {
		// Matching on the topic ignores case here: a lower-case query finds the capitalised
		// subject.
		assertEquals("Pothole", search("Topic", "pothole"));
		assertEquals("Blocked drain", search("Category", "Drainage"));
		assertEquals("Pothole", search("Status", "complete"));
		assertEquals("Blocked drain", search("Status", "pending"));
		assertEquals("Blocked drain", search("District", "Belait"));
		// A district with no complaints leaves the list empty, so subjects returns the empty
		// string.
		assertEquals("", search("District", "Temburong"));
	}

	@Test
	public void deletesOnlyACompletedComplaint() throws Exception {
		// Row 1 is still pending, so the long press is refused with a toast.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals("Not Access", ShadowToast.getTextOfLatestToast());

		// A failed delete request leaves complaint 11 stored. reset lifts the failure before the
		// attempt that succeeds.
		Backend.fail("history_delete.php");
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertNotNull(Backend.find("complaints", "postid", "11"));
		Backend.reset();

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(null, Backend.find("complaints", "postid", "11"));
		assertEquals("Complaint deleted", ShadowToast.getTextOfLatestToast());

		// After a delete the app opens History again, and only the remaining complaint is listed.
		history = startOpened(History.class);
		list = (ListView) history.findViewById(R.id.list);
		assertEquals("Blocked drain", subjects());
	}

	@Test
	public void complaintOpensItsMessagesAndTheirDetail() throws Exception {
		list.getOnItemClickListener().onItemClick(list, null, 0, 0);
		HistoryMessage messages = startOpened(HistoryMessage.class);
		ListView thread = messages.getListView();
		// Complaint 11 has two messages. The reply from Admin carries the bluebtn marker, and the
		// member's own message carries the invisible one.
		assertEquals(2, thread.getAdapter().getCount());
		View reply = row(thread, 0);
		assertEquals("Admin", text(reply, R.id.msg_heading11));
		assertEquals("The pothole was filled on Monday", text(reply, R.id.msg_des11));
		assertEquals(R.drawable.bluebtn, image(reply, R.id.msg_img11));
		View own = row(thread, 1);
		assertEquals("Aminah Yusof", text(own, R.id.msg_heading11));
		assertEquals(R.drawable.invisible, image(own, R.id.msg_img11));

		// Opening a message's detail marks reply 21 as read in Backend.
		thread.getOnItemClickListener().onItemClick(thread, null, 0, 0);
		Historymessagedetail detail = startOpened(Historymessagedetail.class);
		assertEquals("Admin", text(detail, R.id.historymsgdetail_title));
		assertEquals("The pothole was filled on Monday", text(detail, R.id.historymsgdetail_subtitle));
		assertEquals("1", Backend.find("replies", "mes_id", "21").getString("read"));
	}

	@Test
	public void emptyOrFailedThreadShowsTheNoMessagePanel() {
		// Complaint 12 has no messages, so the no-message panel shows and the list is hidden. A
		// failed thread request on complaint 11 below shows the same panel.
		list.getOnItemClickListener().onItemClick(list, null, 1, 1);
		HistoryMessage messages = startOpened(HistoryMessage.class);
		assertEquals(View.VISIBLE, messages.findViewById(R.id.nomessage_history).getVisibility());
		assertEquals(View.INVISIBLE, messages.getListView().getVisibility());

		Backend.fail("histo_android.php");
		list.getOnItemClickListener().onItemClick(list, null, 0, 0);
		messages = startOpened(HistoryMessage.class);
		assertEquals(View.VISIBLE, messages.findViewById(R.id.nomessage_history).getVisibility());
	}

	@Test
	public void replyIsStoredAndShownInTheThread() throws Exception {
		list.getOnItemClickListener().onItemClick(list, null, 1, 1);
		HistoryMessage messages = startOpened(HistoryMessage.class);
		click(messages, R.id.compose);
		HistoryCompose compose = startOpened(HistoryCompose.class);
		type(compose, R.id.msgtext, "Still blocked & smelly");
		// While the reply request fails, nothing is stored for complaint 12. After reset, the same
		// compose screen sends the reply again.
		Backend.fail("hist1_android.php");
		click(compose, R.id.msgbutton1);
		assertEquals(null, Backend.find("replies", "postid", "12"));
		Backend.reset();
		click(compose, R.id.msgbutton1);

		JSONObject reply = Backend.find("replies", "postid", "12");
		// The ampersand arrives intact in the stored description.
		assertEquals("Still blocked & smelly", reply.getString("description"));
		// Sending opens a new thread whose first row is the new reply under the member's name.
		messages = startOpened(HistoryMessage.class);
		assertEquals("Still blocked & smelly", text(row(messages.getListView(), 0), R.id.msg_des11));
		assertEquals("Aminah Yusof", text(row(messages.getListView(), 0), R.id.msg_heading11));
	}
}
