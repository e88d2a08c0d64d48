/*
 * Passes a LoadTalkListTask's rows and its reached flag to the task's listener. The listener is
 * read at run time, and nothing happens if it is null.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class LoadResultNotifier implements Runnable {
	
	final LoadTalkListTask task;
	final ArrayList items;
	final boolean reached;
	
	LoadResultNotifier(LoadTalkListTask talkTask, ArrayList talkResult, boolean loadCompleted) {
		task = talkTask;
		items = talkResult;
		reached = loadCompleted;
	}

	@Override
	public final void run() {
    	if(task.listener != null)
	        task.listener.onTalkListLoaded(items, reached);
	}
}
