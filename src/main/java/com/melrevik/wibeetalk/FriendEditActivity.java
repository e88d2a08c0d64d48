/*
 * Edit screen for the friend list. It reuses the add-friend layout, hiding the invite and
 * id-search frame and using the search bar instead. The list style comes from "friends_list_key"
 * in the "dontalk" preferences and, together with a column count derived from the screen size,
 * configures the adapter. searchWithInput, called on every resume, passes the current search text
 * to runSearch, which replaces any running FriendListLoadTask with a new task for that keyword.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.fragments.FriendsListAdapter;

import java.util.ArrayList;

public class FriendEditActivity extends BaseFragmentActivity {
	
	ListView friendList;
	FriendsListAdapter adapter;
	View searchBar;
	View searchIcon;
	View emptyFooter;
	TextView emptyText;
	EditText searchInput;
	View deleteButton;
	View progressBar;
	
	
	ArrayList<String> results;
	/**
	 * Read from preferences in onCreate with 0 as the default; only value 1 makes a rotation
	 * recompute the columns.
	 */
	int listMode = 1;
	/**
	 * The number of 115-unit-wide labels that fit across the screen; for instance, if
	 * Global.getPixels(this, 115) returns 345 and the width is 1080, integer division gives 3.
	 */
	public int columnCount = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_friend_add_view);
		
		SharedPreferences pref = getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		listMode = pref.getInt("friends_list_key", 0);
		
		updateColumnCount();
		
		findViewById(R.id.ll_dontalk_friend_add_invite_search_frame).setVisibility(View.GONE);
		progressBar = findViewById(R.id.custom_progressbar);
		
		TextView title = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		title.setText(getString(R.string.dontalk_edit_friends));
		
		View back = findViewById(R.id.view_dontalk_title_bar_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new FriendEditCloseListener(this));
		
		friendList = (ListView) findViewById(R.id.lvSuggestFriend);
		searchBar = findViewById(R.id.ll_dontalk_liset_search_bar);
		searchIcon = searchBar.findViewById(R.id.ll_dontalk_list_search);
		
		emptyFooter = getLayoutInflater().inflate(R.layout.dontalk_friends_list_noresult, friendList, false);
		emptyText = (TextView) emptyFooter.findViewById(R.id.tv_dontalk_friends_list_noresult);
		friendList.addFooterView(emptyFooter);
		
		adapter = new FriendsListAdapter(getApplicationContext(), listMode, columnCount);
		adapter.setMode(2);
		friendList.setAdapter(adapter);
		
		searchInput = (EditText) searchBar.findViewById(R.id.et_dontalk_list_search);
		searchInput.setImeActionLabel("Search", EditorInfo.IME_ACTION_UNSPECIFIED);
		searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
		deleteButton = searchBar.findViewById(R.id.v_dontalk_list_search_delete);
		deleteButton.setOnClickListener(new FriendEditClearListener(this));
		searchInput.setOnKeyListener(new FriendEditKeyListener(this));
		searchInput.addTextChangedListener(new FriendEditTextWatcher(this));
		searchInput.setOnTouchListener(new FriendEditTouchListener(this));
		
		
		
		adapter.setListener(new FriendEditItemListener(this));
	}
	
	private void updateColumnCount() {
		int labelWidth = Global.getPixels(this, 115);
		// In landscape the count is taken from the screen height instead of the width.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
			columnCount = Global.getScreenHeight(this)/labelWidth;
			
        } else {
        	columnCount = Global.getScreenWidth(this)/labelWidth;
        }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// On rotation, columns are recomputed and pushed to the adapter only in list mode 1; other
		// modes keep the count set in onCreate.
		if (listMode == 1) {
			updateColumnCount();
	        
	        if (adapter != null) {
	        	adapter.setColumnCount(columnCount);
	    		adapter.notifyDataSetChanged();
	        }
        }
	}

	boolean destroyed = false;
	
	@Override
	public void onDestroy() {
		destroyed = true;
		
		super.onDestroy();
	}
	
	final void runSearch(String keyword) {

		try {
			// Cancels the previous search, interrupting its thread if it is running, so that
			// searchTask only ever refers to the task for the latest keyword.
			if(searchTask != null) {
				searchTask.cancel(true);
				searchTask = null;
			}
			
			searchTask = new FriendListLoadTask(this);
			// The thread-pool executor lets the new task start without queuing behind other
			// AsyncTasks on the default serial executor.
			searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keyword);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Also runs on the first display, because onResume always follows onCreate, so the initial
		// list is requested here too.
		searchWithInput();
	}
	
	AsyncTask<String, Void, Object> searchTask = null;
		
    public final void searchWithInput() {
    	// An empty box searches with a null keyword instead of an empty string.
    	if(searchInput == null || searchInput.getText().toString().length() == 0) {
    		runSearch(null);
    		return;
    	}
		
		runSearch(searchInput.getText().toString());
    }
    
}
