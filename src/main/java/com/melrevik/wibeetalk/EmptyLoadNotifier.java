/*
 * Reports an empty result with reached set to true to the LoadTalkListTask's listener. Nothing is
 * delivered when that listener is null.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class EmptyLoadNotifier implements Runnable {
	
	final LoadTalkListTask task;
	
	EmptyLoadNotifier(LoadTalkListTask nlmTask) {
		task = nlmTask;
	}

	@Override
	public final void run() {
    	if(task.listener != null)
	        task.listener.onTalkListLoaded(new ArrayList(), true);
	}
}
