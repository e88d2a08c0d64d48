/*
 * Listens for broadcasts while the posting activity is alive; an "emoticonUpdated" action reloads
 * the emoticon panel's packages.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PostingEmoticonUpdateReceiver extends BroadcastReceiver {

	final MoimPostingActivity activity;
	
	PostingEmoticonUpdateReceiver(MoimPostingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(activity.destroyed){
			return;
		}
		
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		if (action.equals("emoticonUpdated")) {
			// An exception from the reload is printed rather than thrown out of onReceive.
			try {
				activity.emoticonView.refreshPackages();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
