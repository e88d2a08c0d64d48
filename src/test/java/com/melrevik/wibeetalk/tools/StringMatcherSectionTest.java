/*
 * Fills a FriendsListAdapter with two groups headed A and lowercase b, then sets three index
 * titles. It checks that each title maps to the row where its group starts, or to -1 when no group
 * starts with it.
 */
package com.melrevik.wibeetalk.tools;

import static org.junit.Assert.assertEquals;

import com.melrevik.wibeetalk.fragments.FriendsListAdapter;
import com.melrevik.wibeetalk.fragments.SelectionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The friend list's index bar finds a section's first row through StringMatcher. */
@RunWith(RobolectricTestRunner.class)
public class StringMatcherSectionTest {

	@Test
	public void indexLetterFindsFirstRowOfItsSection() {
		FriendsListAdapter adapter = new FriendsListAdapter(RuntimeEnvironment.getApplication(), 0, 1);
		adapter.add(new SelectionItem("A", new ArrayList<String>(Arrays.asList("1", "2"))));
		// The heading is lowercase on purpose: the index title B must still find this group.
		adapter.add(new SelectionItem("b", new ArrayList<String>(Arrays.asList("3", "4", "5"))));
		adapter.setSectionTitles(new ArrayList<String>(Arrays.asList("A", "B", "C")));

		// Trace: A starts at 0. B finds the b group at position 2, after A's two items. C has no
		// group, and section 3 is past the three titles, so both give -1.
		assertEquals(0, adapter.getPositionForSection(0));
		assertEquals(2, adapter.getPositionForSection(1));
		assertEquals(-1, adapter.getPositionForSection(2));
		assertEquals(-1, adapter.getPositionForSection(3));
	}
}
