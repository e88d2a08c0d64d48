/*
 * Delivers search results to the SearchTalkListTask's listener with reached always true, and skips
 * delivery if the listener is null.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class SearchResultNotifier implements Runnable {
	final SearchTalkListTask task;
	final ArrayList items;
	
	SearchResultNotifier(SearchTalkListTask talkTask, ArrayList talkResult) {
		task = talkTask;
		items = talkResult;
	}

	@Override
	public final void run() {
    	if(task.listener != null)
	        task.listener.onTalkListLoaded(items, true);
	}
}
