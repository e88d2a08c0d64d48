/*
 * Queries message rows at roomListUri in ascending idxKey order, filtered by room index,
 * container, an exclusive upper id bound and an inclusive lower id bound. The query runs at
 * background thread priority. TalkLoader.readTalks turns the cursor into a list, which is posted
 * through manager.runOnUiThread before default priority is restored. A null cursor posts an
 * EmptyLoadMoreNotifier instead.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import java.util.ArrayList;

public final class LoadMoreTalkListTask implements Runnable {
	
	final TalkLoader manager;
	private Context context;
	String roomIdx;
	int filterId;
	/**
	 * beforeId applies only when above zero; afterId applies when zero or more, so a negative
	 * afterId removes the lower bound.
	 */
	long beforeId, afterId;
	ArrayList<String> ids;
	TalkListListener listener;
	
	protected LoadMoreTalkListTask(TalkLoader manager, Context context, String roomIdx, int filterId, long beforeId, long afterId, TalkListListener listener) {
		this.manager = manager;
		this.context = context;
		this.roomIdx = roomIdx;
		this.filterId = filterId;
		this.beforeId = beforeId;
		this.afterId = afterId;
		this.ids = null;
		this.listener = listener;
	}
	
	public final void run(){
    	// Priority changes happen while holding the manager's lock, the same lock taken when
    	// default priority is restored on each exit path.
    	synchronized (manager.lock) {
    		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    	}

    	// clauses and args grow together, so each ? placeholder lines up with the argument added
    	// beside it.
    	ArrayList<String> clauses = new ArrayList<String>();
        ArrayList<String> args = new ArrayList<String>();
        
    	String order = MessageContract.idxKey + " ASC";
    	
    	if(roomIdx != null) {
    		args.add(roomIdx);
            clauses.add("roomidx=?");
    	}
		
        if(filterId > 0) {
        	clauses.add(MessageContract.containerKey+"=?");
    		args.add(String.valueOf(filterId));
        }

		if(beforeId > 0) {
			clauses.add(MessageContract.idxKey+"<?");
			args.add(String.valueOf(beforeId));
        }
    	
    	// Example: beforeId 100 and afterId 40 give idxKey<? AND idxKey>=? with args "100","40",
    	// which selects ids 40 to 99.
    	if(afterId >=0){
    		clauses.add(MessageContract.idxKey+">=?");
    		args.add(String.valueOf(afterId));
    	}
        
    	
		//sql where string generation.
		String whereStr = null;
		for(String clause : clauses){
			if(whereStr != null && whereStr.length() > 0) {
				whereStr += " AND ";
				whereStr += clause;
			}
			else
				whereStr = clause;
		}
		
		//message type setting
		if(ids!=null && ids.size()>0){
			if(whereStr != null && whereStr.length() > 0) {
				whereStr += " AND ";
			}
			
			whereStr += " ( ";
			
			for(int i=0; i<ids.size(); i++) {
				args.add(ids.get(i));
				if(i > 0)
					whereStr += " OR ";
				
				whereStr += MessageContract.typeKey+"=?";
			}
			
			whereStr += " ) ";
		}
		
    	// When no filter applies, the selection arguments stay null rather than an empty array.
    	String[] argsArr = null;
    	if(args.size() > 0)
    		argsArr = args.toArray(new String[args.size()]);
    	
    	Uri uri = MessageContract.roomListUri;
		
		//sql query
        Cursor cursor = 
        context.getContentResolver().query(uri, null, whereStr, argsArr, order);
        
        // Default priority is restored before this early return as well.
        if(cursor == null){
	    	final EmptyLoadMoreNotifier notifier = new EmptyLoadMoreNotifier(this);
	    	manager.runOnUiThread(notifier);
            
        	synchronized (manager.lock) {
	            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        	}
			return;
        }
        
		//message setting
		ArrayList result = TalkLoader.readTalks(context, cursor);
		
		//message displaying notifier
    	final LoadMoreResultNotifier notifier = new LoadMoreResultNotifier(this, result);
    	manager.runOnUiThread(notifier);
        
    	synchronized (manager.lock) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
    	}
	}
}
