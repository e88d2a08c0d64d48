/*
 * Loads message rows at roomListUri in ascending idxKey order, filtered by room and container. It
 * can instead load one exact id, or the newest loadedCount rows below beforeId, and can be limited
 * to a set of message types. The query runs at background priority, and TalkLoader.readTalks turns
 * the cursor into a list. That list is posted with a reached flag through manager.runOnUiThread; a
 * null cursor posts EmptyLoadNotifier instead.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import java.util.ArrayList;

public final class LoadTalkListTask implements Runnable {
	
	final TalkLoader manager;
	private Context context;
	String roomIdx;
	int filterId;
	long exactId, beforeId, loadedCount;
	ArrayList<String> ids;
	TalkListListener listener;
	
	protected LoadTalkListTask(TalkLoader nlmManager, Context context, String roomIdx, int filterId, long exactId, long beforeId, long loadedCount, ArrayList ids, TalkListListener listener) {
		manager = nlmManager;
		this.context = context;
		this.roomIdx = roomIdx;
		this.filterId = filterId;
		this.exactId = exactId;
		this.beforeId = beforeId;
		this.loadedCount = loadedCount;
		this.ids = ids;
		this.listener = listener;
	}
	
	public final void run(){
    	synchronized (manager.lock) {
    		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    	}
    	
    	int totalCount = 0;
    	// The count is needed only to compute the LIMIT offset when loadedCount is positive. It
    	// uses the same room, container and beforeId filters as the query.
    	if(loadedCount > 0)//full loading
    		totalCount = TalkLoader.countTalks(context, roomIdx, filterId, beforeId);

    	ArrayList<String> clauses = new ArrayList<String>();
        ArrayList<String> args = new ArrayList<String>();
        
        String limitStr = "";
        
    	String order = MessageContract.idxKey + " ASC";
    	
    	if(roomIdx != null) {
    		args.add(roomIdx);
            clauses.add("roomidx=?");
    	}
		
        if(filterId > 0) {
        	clauses.add(MessageContract.containerKey+"=?");
    		args.add(String.valueOf(filterId));
        }
        
    	// A positive exactId selects that single id and ignores beforeId and loadedCount.
    	if(exactId > 0) {
    		clauses.add(MessageContract.idxKey+"=?");
    		args.add(String.valueOf(exactId));
        } else {
	    	if(beforeId > 0) {
				clauses.add(MessageContract.idxKey+"<?");
				args.add(String.valueOf(beforeId));
	        }
	    	
	    	if(loadedCount > 0){
	    		// The LIMIT is appended to the sort-order string. Example: 120 matching rows and
	    		// loadedCount 50 give LIMIT 70,120, so skipping 70 ascending rows returns the
	    		// newest 50. With only 30 rows the offset clamps to 0.
	    		limitStr = " LIMIT "+(Math.max((totalCount - loadedCount) ,0))+","+ totalCount;
	    		order = order + limitStr;
	    	}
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
		if(ids != null && ids.size() > 0){
			if(whereStr != null && whereStr.length() > 0) {
				whereStr += " AND ";
			}
			else
				whereStr = "";
			
			whereStr += " ( ";
			
			for(int i=0; i<ids.size(); i++) {
				args.add(ids.get(i));
				if(i > 0)
					whereStr += " OR ";
				
				whereStr += MessageContract.typeKey+"=?";
			}
			
			whereStr += " ) ";
		}
		
    	String[] argsArr = null;
    	if(args.size() > 0)
    		argsArr = args.toArray(new String[args.size()]);
    	
    	Uri uri = MessageContract.roomListUri;
		
		//sql query
        Cursor cursor = 
        context.getContentResolver().query(uri, null, whereStr, argsArr, order);
        
        if(cursor == null){
	    	final EmptyLoadNotifier notifier = new EmptyLoadNotifier(this);
	    	manager.runOnUiThread(notifier);
            
        	synchronized (manager.lock) {
	            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        	}
			return;
        }
        
        boolean reached = false;
        // reached is true when fewer rows came back than requested. In the 30-row example, 30 <
        // 50, so reached is true; without loadedCount it stays false.
        if(loadedCount > 0) //full-loading
        	reached = cursor.getCount() < loadedCount;
		//message setting
		ArrayList result = TalkLoader.readTalks(context, cursor);
		
		//message displaying notifier
    	final LoadResultNotifier notifier = new LoadResultNotifier(this, result, reached);
    	manager.runOnUiThread(notifier);
        
    	synchronized (manager.lock) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
    	}
	}
}
