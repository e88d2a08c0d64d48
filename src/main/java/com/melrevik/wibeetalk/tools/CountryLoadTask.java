/*
 * Filters the selector's countries by a search string off the UI thread, sorting the full match
 * list by name and placing preferred matches ahead of it, then hands the combined list to the
 * selector's display list and adapter.
 */
package com.melrevik.wibeetalk.tools;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

/**
 * AsyncTask for filter countries
 *
 */
final class CountryLoadTask extends AsyncTask {
	final CountryCodeSelector selector;

	CountryLoadTask(CountryCodeSelector selector) {
		this.selector = selector;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The first parameter is taken as the filter text, so execute must be given a String
		// array.
		String filter = ((String[]) params)[0];
		ArrayList allMatches = new ArrayList();
		ArrayList preferredMatches = new ArrayList();
		ArrayList results = new ArrayList();
		allMatches.addAll(selector.filterAllCountries(filter));
		preferredMatches.addAll(selector.filterPreferredCountries(filter));
		// Only the full match list is sorted; preferred matches keep the order the selector
		// returned.
		Collections.sort(allMatches, new CountryNameComparator());
		results.addAll(allMatches);
		// preferred matches go first
		results.addAll(0, preferredMatches);
		return results;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList list = (ArrayList) result;
		// Clearing the reference marks that no search is pending on the selector.
		selector.searchTask = null;
		selector.displayCountries = list;
		// The display list is still updated when the adapter is absent; only the adapter refresh
		// is skipped.
		if (selector.adapter != null && list != null) {
			selector.adapter.clear();
			selector.adapter.addAll(list);
		}
		selector.updateEmptyState();
	}
}
