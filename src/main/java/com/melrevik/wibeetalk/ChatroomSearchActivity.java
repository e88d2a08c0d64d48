/*
 * Searches chat rooms by the typed keyword and lists matches in two groups: rooms whose title
 * matches and rooms with matching messages. startSearch replaces any running RoomSearchTask with a
 * new one on the thread pool. updateResults rebuilds the shared result fields from the results and
 * toggles the list and empty views. A receiver for DontalkService.receivedChatAction stays
 * registered from onCreate until onDestroy. The listeners and the adapter are each built with this
 * activity.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.LockableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 채팅방 검색 Activity
 * @filename ChatroomSearchActivity.java
 *
 */
public class ChatroomSearchActivity extends BaseFragmentActivity implements View.OnClickListener {
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        this.setContentView(R.layout.wibeetalk_chatroom_search);

	        roomManager = ChatManager.getInstance(ChatroomSearchActivity.this);

	        progressBar = this.findViewById(R.id.custom_progressbar);
	        resultList = (LockableListView) this.findViewById(R.id.lv_wibeetalk_chatroom_search);
	        
	        adapter = new ChatroomSearchAdapter(this);
	        resultList.setAdapter(adapter);

	        emptyView = this.findViewById(R.id.rl_wibeetalk_chatroom_search_empty);

	        searchEdit = (EditText) this.findViewById(R.id.et_wibeetalk_chatroom_search_edit);
	        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	        
	        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

	        View backButton = this.findViewById(R.id.view_wibeetalk_chatroom_search_title_bar_back);
	        backButton.setOnClickListener(new SearchBackClickListener(this));
	        
	        cancelButton = this.findViewById(R.id.view_wibeetalk_chatroom_search_cancel);
	        cancelButton.setOnClickListener(new SearchClearClickListener(this));
	        
	        cancelButton.setVisibility(View.GONE);

	        receiver = new SearchRefreshReceiver(this);
	        
	        // Touches on the result list go to HideKeyboardTouchListener, which is built with this
	        // activity.
	        resultList.setOnTouchListener(new HideKeyboardTouchListener(this));
	        
	        IntentFilter filter = new IntentFilter(DontalkService.receivedChatAction);
	        filter.addCategory(getPackageName());
	        
	        // This registration is paired with the unregister in onDestroy.
	        this.registerReceiver(this.receiver, filter);
	    }
	    
	    @Override
	    public void onClick(View v) {
	    	
	    }
	    
	    @Override
	    public void onBackPressed() {

	    	// Fragments on the back stack are popped one per back press before the activity itself
	    	// closes.
	    	if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
	    		this.getSupportFragmentManager().popBackStack();
	    		return;
	    	}
	        super.onBackPressed();
	    }

	    public final void startSearch() {
	        // AsyncTask.cancel makes the old task call onCancelled instead of onPostExecute, so an
	        // older search does not deliver its results after a newer one starts.
	        if (this.searchTask != null) {
	            this.searchTask.cancel(true);
	            this.searchTask = null;
	        }

	        this.progressBar.setVisibility(View.VISIBLE);
	        this.searchTask = new RoomSearchTask(this);
	        // THREAD_POOL_EXECUTOR runs the task in parallel instead of on the default serial
	        // AsyncTask executor.
	        this.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    }

	    public final void updateResults(ArrayList<RoomInfo> titleMatchRooms, ArrayList<RoomInfo> messageMatchRooms, HashMap<String,
	            ArrayList<NewTalkInfo>>talkInfoMap) {
	        // All three collections are emptied first; a null argument leaves its part of the
	        // results empty.
	        this.titleMatchRooms.clear();
	        this.messageMatchRooms.clear();
	        this.talkInfoMap.clear();

	        if (titleMatchRooms != null) {
	            for (RoomInfo roomInfo : titleMatchRooms) {
	                // Each result is looked up again by room index, and rooms the manager no
	                // longer knows are dropped.
	                RoomInfo r = this.roomManager.getRoomByIdx(roomInfo.getRoomIdx());
	                if (r != null) {
	                    this.titleMatchRooms.add(r);
	                }
	            }
	        }

	        if (messageMatchRooms != null) {
	            // Collections.sort reorders the caller's list in place, ordering it with the
	            // comparator built from talkInfoMap.
	            Collections.sort(messageMatchRooms, new RoomLatestTimeComparator(this, talkInfoMap));
	            for (RoomInfo roomInfo : messageMatchRooms) {
	                RoomInfo r = this.roomManager.getRoomByIdx(roomInfo.getRoomIdx());
	                if (r != null) {
	                    this.messageMatchRooms.add(r);
	                }
	            }
	        }

	        String keyword = this.searchEdit.getText().toString();
	        if (talkInfoMap != null) {
	            // The map is kept by reference; if the argument is null, the map cleared above
	            // stays.
	            this.talkInfoMap = talkInfoMap;
	        }
	        
	        // With zero matches, an empty keyword hides both the list and the empty view, while a
	        // non-empty keyword shows the empty view.
	        if (this.titleMatchRooms.size()+this.messageMatchRooms.size() == 0) {
	        	if(keyword == null || keyword.length() == 0){
	        		this.resultList.setVisibility(View.GONE);
	        		this.emptyView.setVisibility(View.GONE);
	        	}else{
	        		this.resultList.setVisibility(View.GONE);
	        		this.emptyView.setVisibility(View.VISIBLE);
	        	}
	        	
	        } else {
	        	this.resultList.setVisibility(View.VISIBLE);
	        	this.emptyView.setVisibility(View.GONE);
	        }

	        // The adapter reads the keyword from this field when it redraws its rows.
	        this.adapter.keyword = keyword;
	        this.adapter.notifyDataSetChanged();
	    }
	    
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        
	        if (this.receiver != null) {
	            this.unregisterReceiver(this.receiver);
	        }
	        this.destroyed= true;
	        if(adapter!=null)adapter.releaseViews();
	    }
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	        super.onActivityResult(requestCode, resultCode, data);
	        if (resultCode != Activity.RESULT_OK) {
	            return;
	        }
	        // Only request code 1720 with RESULT_OK reruns the search; every other result is
	        // ignored.
	        if (requestCode == 1720) {
	            this.startSearch();
	        }
	    }

	    ChatroomSearchAdapter adapter = null;
	    ChatManager roomManager = null;
	    
	    public ArrayList<RoomInfo> titleMatchRooms = new ArrayList<RoomInfo>();
	    public ArrayList<RoomInfo> messageMatchRooms = new ArrayList<RoomInfo>();
	    public HashMap<String, ArrayList<NewTalkInfo>> talkInfoMap = new HashMap<String, ArrayList<NewTalkInfo>>();
	    
	    View progressBar;
	    LockableListView resultList;
	    View emptyView;
	    EditText searchEdit;
	    
	    private BroadcastReceiver receiver = null;
	    View cancelButton;
	    
	    AsyncTask<Void, Void, Void> searchTask = null;
	    boolean destroyed = false;
}
