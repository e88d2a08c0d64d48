/*
 * Supplies the contact picker list from two lists: allContacts holds every contact, and
 * filteredContacts holds the rows shown after searching. A row position is mapped back to
 * allContacts through the contact's stored index, so check state survives filtering.
 * ContactsFilter rebuilds filteredContacts, using matchesJamo for Hangul-aware partial matching,
 * where a query syllable or a lone initial consonant matches a phrase syllable whose jamo start
 * the same way. clearData nulls both lists, after which getCount returns 0.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

public final class ContactsAdapter extends ArrayAdapter<ContactsData> {
	// The initial consonants in syllable order, as the compatibility jamo a keyboard types.
	private static final char[] choseongTable = { 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ',
			'ㅌ', 'ㅍ', 'ㅎ' };

	private Context context = null;

	ArrayList<ContactsData> filteredContacts = null;
	ArrayList<ContactsData> allContacts = null;

	ContactsFilter filter = null;

	public ContactsAdapter(Context context, ArrayList<ContactsData> contacts) {
		// The superclass gets no items; getCount and getView are overridden to read
		// filteredContacts instead.
		super(context, R.layout.item_contacts_pick);

		// The given list is kept by reference, not copied, so clearData also empties the caller's
		// list.
		if (contacts != null)
			this.allContacts = contacts;
		else
			this.allContacts = new ArrayList<ContactsData>();

		// filteredContacts must be a separate list, because publishResults clears it and then
		// copies from a list that can be allContacts itself.
		this.filteredContacts = new ArrayList<ContactsData>();
		this.filteredContacts.addAll(this.allContacts);
		
		this.context = context;
	}

	@Override
	public final int getCount() {
		if (this.filteredContacts == null)
			return 0;

		return this.filteredContacts.size();
	}

	@Override
	public final View getView(int position, View rowView, ViewGroup parent) {
		final ContactsData contactData = this.filteredContacts.get(position);
		String name = contactData.getName();
		String number = contactData.getPhoneNumber();
		boolean checked = contactData.isChecked();

		ContactViewHolder holder;

		// A new row is inflated only when none is recycled; otherwise the holder stored with
		// setTag is reused.
		if (rowView == null) {
			Object serviceString = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LayoutInflater layoutInflater = (LayoutInflater)serviceString;
			rowView = layoutInflater.inflate(R.layout.item_contacts_pick, null);

			holder = new ContactViewHolder(this);
			holder.checkBox = (CheckBox)rowView.findViewById(R.id.iv_check);
			holder.numberView = (TextView)rowView.findViewById(R.id.tv_number);
			holder.nameView = (TextView)rowView.findViewById(R.id.tv_name);

			// With the checkbox not clickable or focusable, taps reach the ListView's item click
			// listener and the checkbox only shows the contact's flag.
			holder.checkBox.setClickable(false);
			holder.checkBox.setFocusable(false);
			
			rowView.setTag(holder);
		} else {
			holder = (ContactViewHolder)rowView.getTag();
		}

		holder.nameView.setText(name);
		holder.numberView.setText(number);
		holder.checkBox.setChecked(checked);

		rowView.setContentDescription(
				holder.nameView.getText() + ". "
				+ holder.numberView.getText() + ". "
				+ (holder.checkBox.isSelected() ? "" : "") );

		return rowView;
	}
	
	@Override
	public final Filter getFilter() {
		if (this.filter == null)
			this.filter = new ContactsFilter(this);

		return this.filter;
	}

	public final void clearData() {
		this.filter = null;
		if (this.filteredContacts != null)
			this.filteredContacts.clear();
		if (this.allContacts != null)
			this.allContacts.clear();

		this.allContacts = null;
		this.filteredContacts = null;
	}

	public final ArrayList<ContactsData> getCheckedContacts() {
		ArrayList<ContactsData> result = new ArrayList<ContactsData>();
		// Walks allContacts in list order, so contacts hidden by the current filter are included.
		for (ContactsData contactData : this.allContacts) {
			if (contactData.isChecked())
				result.add(contactData);
		}
		return result;
	}

	/**
	 * Maps the filtered position through the contact's index; for example, filtered rows [contact
	 * 5, contact 9] and position 1 lead to allContacts.get(9). The new state is written to both
	 * entries and returned.
	 */
	public final boolean toggleChecked(int position) {
		ContactsData contactData = this.filteredContacts.get(position);
		int index = contactData.getIndex();
		contactData = this.allContacts.get(index);
		boolean checked = !contactData.isChecked();
		contactData.setChecked(checked);
		contactData = this.filteredContacts.get(position);
		contactData.setChecked(checked);
		return checked;
	}

	public final boolean isCheckedAt(int position) {
		ContactsData cd = this.filteredContacts.get(position);
		int index = cd.getIndex();
		// The flag is read from allContacts through the stored index, not from the filtered entry.
		cd = this.allContacts.get(index);
		return cd.isChecked();
	}
	/**
	 * @param phrase Any string
	 * @param query Search text
	 * @return True if phrase partially matches query
	 */
	public static boolean matchesJamo(String phrase, String query) {
		// A phrase shorter than the query can never match, so it returns false right away.
		int queryLen = query.length();
		int phraseLen = phrase.length();
		if (phraseLen - queryLen < 0)
			return false;

		int numMatched = 0;
		boolean lastTurnMatched = false;
		char[] phraseChars = phrase.toCharArray();
		for (int p = 0; p < phraseChars.length; p++) {
			char phraseChar = phraseChars[p];
			for (int j = 0; j < queryLen; j++) {
				// This holds only when j is 0, so each phrase char is compared only with the next
				// unmatched query char, query.charAt(numMatched).
				if ((j + numMatched < queryLen) && (j + numMatched <= numMatched)) {
					char queryChar = query.charAt(j + numMatched);
					char[] phraseJamos = decomposeSyllable(phraseChar);
					char[] queryJamos = decomposeSyllable(queryChar);

					int phraseJamosLen = phraseJamos.length;
					int queryJamosLen = queryJamos.length;
					boolean jamosMatched = false;
					// A query char matches when its jamo are a prefix of the phrase char's jamo,
					// so a syllable without a final consonant matches the same syllable with any
					// final, and a lone initial consonant matches any syllable that starts with
					// it.
					if (phraseJamosLen >= queryJamosLen) {
						jamosMatched = true;
						for (int k = 0; k < queryJamosLen; k++) {
							if (phraseJamos[k] != queryJamos[k]) {
								jamosMatched = false;
								break;
							}
						}
					}

					if (jamosMatched) { // Matched
						numMatched++;
						lastTurnMatched = true;
						break;
					} else { // Not matched
						lastTurnMatched = false;
					}
				} else {
					break;
				}
			}
			if (numMatched == queryLen) // Fully matched
				break;
			// Backs p up to the start of the failed try, and the loop's p++ resumes one char
			// later. For phrase "abac" and query "ac": 'a' matches at 0, 'b' fails at 1, p becomes
			// 0 then 1, and the match then succeeds at 2 and 3.
			if ((numMatched > 0) && !lastTurnMatched) { // Partly matched: restart after the start of this try
				p -= numMatched;
				numMatched = 0;
			}
		}
		return (numMatched == queryLen);
	}

	private static char[] decomposeSyllable(char c) {
		char[] charBuf = new char[3];
		int charBufIndex = 0;

		// Characters whose offset from 0xAC00 is 0..11172 are split into jamo; any other char is
		// returned alone as a single-element array.
		char base = (char)(c - 0xac00);
		if ( (base >= 0) && (base <= 11172) ) {
			// With offset 1000: 1000 / 28 = 35, so initial 35 / 21 = 1, vowel 35 % 21 = 14, and
			// final 1000 % 28 = 20.
			int IdxInitialConsonant = base / 28 / 21;
			int IdxMedialVowel = base / 28 % 21;
			int IdxFinalConsonant = base % 28;

			final char unicodeOffset = 0x1100;

			char consonant = (char)(IdxInitialConsonant + unicodeOffset);
			char vowel = (char)(IdxMedialVowel + unicodeOffset + 0x61);
			char finalConsonant = (char)(IdxFinalConsonant + unicodeOffset + 0xa7);

			final char hangulFillerCharJongseong = 0x11a7;
			
			// The initial is taken from choseongTable, matching the jamo a keyboard types, while
			// the vowel and final stay as the conjoining code points built above.
			if (consonant != hangulFillerCharJongseong) {
				char choseong = getChoseong(c);
				charBuf[charBufIndex++] = choseong;
			}

			if (vowel != hangulFillerCharJongseong)
				charBuf[charBufIndex++] = vowel;

			// Only the final can equal the filler, when its index is 0; for offset 588 the result
			// has two chars, the initial and the vowel.
			if (finalConsonant != hangulFillerCharJongseong)
				charBuf[charBufIndex++] = finalConsonant;

		} else {
			charBuf[charBufIndex++] = c;
		}

		char[] result = new char[charBufIndex];
		System.arraycopy(charBuf, 0, result, 0, charBufIndex);
		return result;
	}

	private static char getChoseong(char c) {
		// Uses the same index as the initial above; for offset 1000, 1000 / 588 = 1 selects
		// choseongTable[1].
		int i = (c-0xAC00) / (21*28);
		return choseongTable[i];
	}
}
