/*
 * Tells the LoadMoreTalkListTask's listener, if one is set at run time, that nothing loaded, by
 * passing an empty list with reached true.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class EmptyLoadMoreNotifier implements Runnable {
	
	final LoadMoreTalkListTask task;
	
	EmptyLoadMoreNotifier(LoadMoreTalkListTask nlmTask) {
		task = nlmTask;
	}

	@Override
	public final void run() {
    	if(task.listener != null)
	        task.listener.onTalkListLoaded(new ArrayList(), true);
	}
}
