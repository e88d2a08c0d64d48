/*
 * Used when the search query returns no cursor. It gives the SearchTalkListTask's listener, if
 * set, an empty list with reached true.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class NullCursorNotifier implements Runnable {
	
	final SearchTalkListTask task;
	
	NullCursorNotifier(SearchTalkListTask nlmTask) {
		task = nlmTask;
	}

	@Override
	public final void run() {
    	if(task.listener != null)
	        task.listener.onTalkListLoaded(new ArrayList(), true);
	}
}
