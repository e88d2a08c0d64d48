/*
 * Hands the rows read by a LoadMoreTalkListTask to its listener, always with reached false. The
 * rows are dropped if that listener is null when this runs.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class LoadMoreResultNotifier implements Runnable {
	
	final LoadMoreTalkListTask task;
	final ArrayList items;
	
	LoadMoreResultNotifier(LoadMoreTalkListTask talkTask, ArrayList talkResult) {
		task = talkTask;
		items = talkResult;
	}

	@Override
	public final void run() {
    	if(task.listener != null)
	        task.listener.onTalkListLoaded(items, false);
	}
}
