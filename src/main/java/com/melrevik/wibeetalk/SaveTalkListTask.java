/*
 * Turns each talk into a DbRequest and applies all of them in one call to TalkLoader.applyBatch
 * against TalkContract.contentUri.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

final class SaveTalkListTask implements Runnable {
	
	final ArrayList talks;
	final Context context;
	
	SaveTalkListTask(ArrayList talks, Context context){
		this.talks = talks;
		this.context = context;
	}

	@Override
	public final void run() {
		ArrayList rqs = new ArrayList();
		for(Object obj : talks) {
			NewTalkInfo talk = (NewTalkInfo)obj;
			long is = talk.getId();
			int mode;
			Uri uri;
			// A talk with an id of 0 or more uses ACTION_VALUES on its own message URI. A talk
			// with -1 or less uses ACTION_ITEM on roomListUri.
			if(is > -1) {
				mode = DbRequest.ACTION_VALUES;
				uri = MessageContract.buildMessageUri(is, false);
			} else {
				mode = DbRequest.ACTION_ITEM;
				uri = MessageContract.roomListUri;
			}
			DbRequest rq = DbRequest.create(context, uri, talk, mode);
			rqs.add(rq);
		}
		TalkLoader.applyBatch(context, TalkContract.contentUri, rqs);
	}
}
