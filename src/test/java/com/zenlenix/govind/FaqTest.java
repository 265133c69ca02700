/*
 * Checks the FAQ list built from the two seeded entries, the opening of one entry in faqmessage
 * and the way back from it, and the search box.
 */
package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FaqTest extends AppTest {

	@Test
	public void listsEntriesAndOpensOne() {
		FAQ faq = start(FAQ.class);
		ListView list = faq.getListView();
		assertEquals(2, list.getAdapter().getCount());
		View row = row(list, 1);
		assertEquals("How long does a repair take?", text(row, R.id.faq_question));
		// faq_ans1 shows the second-language answer, not the English one.
		assertEquals("Kebanyakan siap dalam seminggu.", text(row, R.id.faq_ans1));

		// Calls the list's click handler directly with position 1 and id 1, as a tap on the second
		// row would.
		list.getOnItemClickListener().onItemClick(list, row, 1, 1);
		faqmessage entry = startOpened(faqmessage.class);
		assertEquals("How long does a repair take?", text(entry, R.id.faqqes));
		assertEquals("Most are done within a week.", text(entry, R.id.faqansw));
		assertEquals("Berapa lama pembaikan?", text(entry, R.id.faqqes1));
		assertEquals("Kebanyakan siap dalam seminggu.", text(entry, R.id.faqansw1));
		click(entry, R.id.nomsg_back_faq1);
		assertEquals(FAQ.class.getName(), opened());
	}

	@Test
	public void searchShowsTheMatchingEntries() {
		FAQ faq = start(FAQ.class);
		click(faq, R.id.faq_searchbtn);
		// An empty search is refused with a toast.
		assertEquals("Field Missing", ShadowToast.getTextOfLatestToast());

		// A lower-case query still finds the capitalised question and leaves one row.
		type(faq, R.id.faq_searchbar, "how long does a repair take?");
		click(faq, R.id.faq_searchbtn);
		ListView list = faq.getListView();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("How long does a repair take?", text(row(list, 0), R.id.faq_question));
	}
}
