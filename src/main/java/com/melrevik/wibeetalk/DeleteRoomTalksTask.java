/*
 * Deletes message rows at roomListUri, narrowed by room index and container filter. Each filter
 * that is set adds a clause and its argument in the same order, and the clauses are joined with
 * AND.
 */
package com.melrevik.wibeetalk;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;

final class DeleteRoomTalksTask implements Runnable {
	
	final ContentResolver resolver;
	final String roomIdx;
	final int filterId;
	
	DeleteRoomTalksTask(String roomIdx, int filterId, ContentResolver resolver) {
		this.roomIdx = roomIdx;
		this.filterId = filterId;
		this.resolver = resolver;
	}

	@Override
    public final void run() {

		ArrayList<String> clauses = new ArrayList<String>();
        ArrayList<String> args = new ArrayList<String>();

        if(roomIdx != null) {
			args.add(roomIdx);
			clauses.add("roomidx=?");
		}
		// A filterId of zero or below adds no container filter.
		if(filterId > 0) {
			clauses.add(MessageContract.containerKey+"=?");
			args.add(String.valueOf(filterId));
		}
		//sql where string generation.
		String whereStr = null;
		// If neither filter is set, the selection stays null and the argument array is empty, so
		// nothing narrows the delete.
		for(String clause : clauses){
			if(whereStr != null && whereStr.length() > 0) {
				whereStr += " AND ";
				whereStr += clause;
			}
			else
				whereStr = clause;
		}
		
    	String[] argsArr = args.toArray(new String[args.size()]);
    	Uri uri = MessageContract.roomListUri;
		resolver.delete(uri, whereStr, argsArr);
    }
}
