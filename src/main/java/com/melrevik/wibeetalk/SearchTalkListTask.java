/*
 * Searches message text and user names for a keyword, newest first by idxKey, optionally limited
 * to a room, a container and a set of message types. A null keyword posts NullKeywordNotifier at
 * once without changing thread priority. Otherwise the query runs at background priority. The rows
 * read by TalkLoader.readTalks, or an empty result for a null cursor, go to the listener through
 * manager.runOnUiThread.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import java.util.ArrayList;

public final class SearchTalkListTask implements Runnable {
	
	final TalkLoader manager;
	private Context context;
	String roomIdx,keyword;
	int filterId;
	ArrayList<String> ids;
	TalkListListener listener;
	
	protected SearchTalkListTask(TalkLoader manager, Context context, String keyword, String roomIdx, int filterId, ArrayList ids, TalkListListener listener) {
		this.manager = manager;
		this.context = context;
		this.keyword = keyword;
		this.roomIdx = roomIdx;
		this.filterId = filterId;
		this.ids = ids;
		this.listener = listener;
	}
	
	public final void run(){
		if(keyword == null){
			final NullKeywordNotifier notifier = new NullKeywordNotifier(this);
			manager.runOnUiThread(notifier);
		}else{
	    	synchronized (manager.lock) {
	    		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
	    	}
	    	
	    	ArrayList<String> clauses = new ArrayList<String>();
	        ArrayList<String> args = new ArrayList<String>();
	        
	    	String order = MessageContract.idxKey + " DESC";//latest first, descending order.
	    	
			if(keyword != null){
				// LIKE wildcards in the keyword are escaped with a backslash so they match
				// literally. For example, "50%_a" becomes "50\%\_a", and the bound argument
				// becomes "%50\%\_a%".
				keyword = keyword.replaceAll("%", "\\\\%");
				keyword = keyword.replaceAll("_", "\\\\_");
				// The escape '\' clause makes the query honour those backslashes. The same pattern
				// is bound twice, once for textKey and once for userName.
				String c = " ( "+ MessageContract.textKey + " like ? escape '\\' OR ";
				c += MessageContract.userName + " like ? escape '\\' ) ";
				clauses.add(c);
				args.add("%"+ keyword+"%");
				args.add("%"+ keyword +"%");
			}
	    	
	    	// The keyword clause is added first, so its two arguments come before the room and
	    	// container arguments in args.
	    	if(roomIdx != null) {
	    		args.add(roomIdx);
	            clauses.add("roomidx=?");
	    	}
			
	        if(filterId > 0) {
	        	clauses.add(MessageContract.containerKey+"=?");
	    		args.add(String.valueOf(filterId));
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
				
				// The keyword clause is always present on this path, so the type group is always
				// joined with AND. Each type id adds one OR term and one argument.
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
	        
	        // Default priority is restored before returning on a null cursor too.
	        if(cursor == null){
		    	final NullCursorNotifier notifier = new NullCursorNotifier(this);
		    	manager.runOnUiThread(notifier);
	            
	        	synchronized (manager.lock) {
		            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
	        	}
				return;
	        }
        
			//message setting
			ArrayList result = TalkLoader.readTalks(context, cursor);
			
			//message displaying notifier
	    	final SearchResultNotifier notifier = new SearchResultNotifier(this, result);
	    	manager.runOnUiThread(notifier);
	        
	    	synchronized (manager.lock) {
	            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
	    	}
		}
	}
}
