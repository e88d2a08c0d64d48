/*
 * Filters countries on a background thread and shows the matches in the selector. doInBackground
 * takes the filter from the first string parameter. It sorts the matches from all countries by
 * name and puts the preferred matches, unsorted, in front of them. onPostExecute clears
 * searchTask, stores the list as displayCountries, refills the adapter when both the adapter and
 * the list exist, and always updates the empty state.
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
		String filter = ((String[]) params)[0];
		ArrayList list1 = new ArrayList();
		ArrayList list2 = new ArrayList();
		ArrayList results = new ArrayList();
		list1.addAll(selector.filterAllCountries(filter));
		list2.addAll(selector.filterPreferredCountries(filter));
		Collections.sort(list1, new CountryNameComparator());
		results.addAll(list1);
		// preferred matches go first
		results.addAll(0, list2);
		return results;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList list = (ArrayList) result;
		selector.searchTask = null;
		selector.displayCountries = list;
		if (selector.adapter != null && list != null) {
			selector.adapter.clear();
			selector.adapter.addAll(list);
		}
		selector.updateEmptyState();
	}
}
