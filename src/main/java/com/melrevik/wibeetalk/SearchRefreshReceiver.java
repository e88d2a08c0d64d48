/*
 * Redraws the search result list when the service's received-chat broadcast arrives. It ignores
 * broadcasts after the activity is destroyed and those without an action.
 */
package com.melrevik.wibeetalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.service.DontalkService;

final class SearchRefreshReceiver extends BroadcastReceiver {
	final ChatroomSearchActivity activity;
	
	SearchRefreshReceiver(final ChatroomSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(activity.destroyed) return;
    	final String action = intent.getAction();
    	if(action == null) return;
    	
    	if(action.equals(DontalkService.receivedChatAction)){
    		// Only redraws existing rows. It does not rerun the search, so new matches appear only
    		// on the next search.
    		if(activity.adapter != null) activity.adapter.notifyDataSetChanged();
    	}
	}
	
}
