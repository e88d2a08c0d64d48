/*
 * Used when a search has no keyword. It delivers an empty list with reached true to the task's
 * listener when one is present.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class NullKeywordNotifier implements Runnable {
	
	final SearchTalkListTask task;
	
	NullKeywordNotifier(SearchTalkListTask nlmTask) {
		task = nlmTask;
	}

	@Override
	public final void run() {
    	if(task.listener != null)
	        task.listener.onTalkListLoaded(new ArrayList(), true);
	}
}
