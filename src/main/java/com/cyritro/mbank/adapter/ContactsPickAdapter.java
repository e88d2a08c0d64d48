/*
 * Shows contact name and phone rows for a searchable picker, backed by two lists: contacts, the
 * full source, and filteredContacts, the rows actually displayed. getFilter returns one lazily
 * created ContactsFilter. It keeps each contact whose lowercased name passes matchesInitials or an
 * in-order character regex, sorts the kept list with ContactsData.dataCompare, and swaps it into
 * filteredContacts before notifyDataSetChanged. matchesInitials breaks Hangul syllables into jamo
 * through decompose and toInitial, so a typed initial consonant or partial syllable can match a
 * whole syllable. reset clears and nulls both lists, after which getCount reports 0.
 */
package com.cyritro.mbank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.cyritro.mbank.data.ContactsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import decoding.StringDecoder;

public final class ContactsPickAdapter extends ArrayAdapter {

    /**
     * Initial consonants as compatibility jamo, in the syllable-block order of initials, so that
     * index code / 588 picks the initial a user would type on its own.
     */
    private static final char[] consonants = new char[]{
            '\u3131', '\u3132', '\u3134', '\u3137', '\u3138', '\u3139', '\u3141', '\u3142', '\u3143',
            '\u3145', '\u3146', '\u3147', '\u3148', '\u3149', '\u314a', '\u314b', '\u314c', '\u314d',
            '\u314e'
    };

    // Matches the query against the text syllable by syllable, comparing decomposed Hangul jamo as prefixes
    public static boolean matchesInitials(String origin, String matchOrigin) {
        // Scans origin for a contiguous run of syllables where each syllable's jamo start with the
        // jamo of the matching query character. Example: "처" decomposes to [ㅊ, ㅓ], a prefix of "철"
        // = [ㅊ, ㅓ, ㄹ], so it matches, and so does "ㅊ" alone.
        int index = 0;
        int matchOriginLength = matchOrigin.length();
        int originLength = origin.length();
        // A query longer than the text can never be matched.
        if (originLength - matchOriginLength < index)
            return false;
        boolean found = false;
        char[] originChars = origin.toCharArray();
        int matchOriginIndex = 0;
        int originCharsLength = originChars.length;
        for (int i = 0; i < originCharsLength; i++) {
            char originChar = originChars[i];
            index = 0;
            while (true) {
                if (index < matchOriginLength) {
                    // This passes only when index is 0 and query characters remain, so each origin
                    // character is compared with exactly one query character, the next unmatched
                    // one.
                    if (!(matchOriginLength <= index + matchOriginIndex || index + matchOriginIndex > matchOriginIndex)) {
                        char compChar = matchOrigin.charAt(index + matchOriginIndex);
                        char[] decomposed = decompose(compChar);
                        char[] compDecomposed = decompose(originChar);
                        int decomposedLength = decomposed.length;
                        // A query jamo list longer than the syllable's own cannot be its prefix.
                        if (compDecomposed.length >= decomposedLength) {
                            index = 0;
                            while (true) {
                                if (index >= decomposedLength) {
                                    found = true;
                                    break;
                                }
                                if (decomposed[index] != compDecomposed[index]) {
                                    found = false;
                                    break;
                                }
                                index++;
                            }
                        } else {
                            found = false;
                        }
                        if (found) {
                            matchOriginIndex++;
                            // skip to next originChar
                            break;
                        }

                        // After a miss, index becomes 1, so the next pass takes the else branch
                        // and leaves with found false.
                        index++;

                    } else {
                        found = false;
                        break;
                    }
                } else {
                    break;
                }
            }
            // Stops as soon as every query character has been matched.
            if (matchOriginIndex == matchOriginLength)
                break;
            else if (matchOriginIndex > 0 && !found) {
                // On a miss after a partial run, i steps back to the run's start, and the loop's
                // i++ restarts the search one syllable later.
                i -= matchOriginIndex;
                matchOriginIndex = 0;
            }
        }
        if (matchOriginIndex == matchOriginLength) {
            return true;
        } else
            return false;
    }

    // Splits a Hangul syllable into initial consonant, medial vowel and optional final consonant
    private static char[] decompose(char c) {
        char[] composedBuffer = new char[3];
        // For non-Hangul input the subtraction wraps into a large unsigned char, so it falls
        // through the range check and the character is kept unchanged.
        char code = (char) (c - 0xAC00);
        int dest = 1;
        if (code < 0 || code > 11172) { // != Hangul, so should be a single
            // buffered character
            composedBuffer[0] = c;
        } else {
            // A syllable's offset is initial * 588 + medial * 28 + final, so division and
            // remainder by 588 and 28 recover each part.
            char inital = (char) (4352 + code / 588);
            code = (char) (code % 588);
            char medial = (char) (4449 + code / 28);
            // A remainder of 0 gives 0x11A7, meaning the syllable has no final consonant, so that
            // slot is dropped below.
            char coda = (char) (4519 + (code % 28));
            if (inital != '\u11a7') {
                // The initial is stored as its standalone compatibility form, not the conjoining
                // one, so it equals a consonant typed on its own.
                composedBuffer[0] = toInitial(c);
            } else {
                dest = 0;
            }
            if (medial != '\u11a7') {
                composedBuffer[dest] = medial;
                dest++;
            }
            if (coda != '\u11a7') {
                composedBuffer[dest] = coda;
                dest++;
            }
        }
        // The result is trimmed to the parts actually filled, one to three chars.
        char[] decomposed = new char[dest];
        System.arraycopy(composedBuffer, 0, decomposed, 0, dest);
        return decomposed;
    }

    private static char toInitial(char character) {
        return consonants[(character - (char) 0xAC00) / 588];
    }

    ArrayList<ContactsData> contacts = null;
    ArrayList<ContactsData> filteredContacts = null;
    private Context context;

    @SuppressWarnings("unchecked")
    public ContactsPickAdapter(Context context, ArrayList<ContactsData> items) {
        super(context, R.layout.item_mbank_contacts_pick);
        if (items != null) {
            contacts = items;
        } else {
            contacts = new ArrayList<ContactsData>();
        }
        filteredContacts = new ArrayList<ContactsData>();

        this.filteredContacts.addAll(this.contacts);
        this.context = context;
    }

    @Override
    public final int getCount() {
        if (filteredContacts == null)
            return 0;
        return filteredContacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return getContact(position);
    }

    public final ContactsData getContact(int position) {
        return filteredContacts.get(position);
    }

    class ViewHolder {
        TextView nameView;
        TextView phoneView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Uses filteredContacts, so positions refer to the currently shown rows.
        ContactsData contacts = filteredContacts.get(position);

        String name = contacts.getName();
        String phone = contacts.getPhone();

        ViewHolder holder = null;
        // Inflates and looks up child views only for new rows; recycled rows reuse the ViewHolder
        // stored in their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringDecoder.decode("\u5a08R?+!}@xjfQmQoyVNu_oJ"));
            convertView = inflater.inflate(R.layout.item_mbank_contacts_pick, null);

            holder = new ViewHolder();
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_number);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(name);
        holder.phoneView.setText(phone);
        // Builds the row's accessibility text from what was just set, for example "Kim. 010. ".
        String cd = holder.nameView.getText() + ". " + holder.phoneView.getText() + ". ";
        convertView.setContentDescription(cd);
        return convertView;
    }

    ContactsFilter filter = null;

    @Override
    public final Filter getFilter() {

        // One filter is reused until reset discards it.
        if (filter == null) {

            filter = new ContactsFilter();
        }
        return filter;
    }

    public final void reset() {

        filter = null;

        if (filteredContacts != null)
            filteredContacts.clear();

        if (contacts != null)
            contacts.clear();

        contacts = null;
        filteredContacts = null;
    }


    private class ContactsFilter extends Filter {
        /**
         * An empty query returns the source list itself, unsorted. Any other query is lowercased
         * and tested against each lowercased name.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList<ContactsData> FilteredArrList = new ArrayList<ContactsData>();
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                results.count = contacts.size();
                results.values = contacts;
            } else {
                String queryString = constraint.toString().toLowerCase();
                Pattern pattern = null;
                Matcher matcher = null;

                for (int i = 0; i < contacts.size(); i++) {
                    ContactsData contacts = ContactsPickAdapter.this.contacts.get(i);
                    String name = contacts.getName().toLowerCase();

                    if (ContactsPickAdapter.matchesInitials(name, queryString)) {
                        FilteredArrList.add(contacts);
                    } else {
                        // Fallback pattern "(.*)a(.*)b(.*)" for query "ab" accepts names
                        // containing the query characters in order with gaps. Pattern.quote makes
                        // characters such as '.' literal.
                        StringBuilder regex = new StringBuilder();
                        regex.append("(.*)");
                        for (char c : queryString.toCharArray()) {
                            regex.append(Pattern.quote(String.valueOf(c)));
                            regex.append("(.*)");
                        }
                        pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
                        matcher = pattern.matcher(name);
                        if (matcher.matches()) {
                            FilteredArrList.add(contacts);
                        }
                    }
                }

                // Only filtered results are sorted.
                Collections.sort(FilteredArrList, ContactsData.dataCompare);

                results.count = FilteredArrList.size();
                results.values = FilteredArrList;
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list with the filter's result list and redraws.
            filteredContacts = (ArrayList<ContactsData>) results.values;
            notifyDataSetChanged();
        }
    }

	/**
	 * Static accessor giving same-package code the source list.
	 */
	static ArrayList<ContactsData> getContacts(ContactsPickAdapter o) {
		return o.contacts;
	}

	/**
	 * Static accessor giving same-package code the displayed list, which is null after reset.
	 */
	static ArrayList<ContactsData> getFilteredContacts(ContactsPickAdapter o) {
		return o.filteredContacts;
	}

}
