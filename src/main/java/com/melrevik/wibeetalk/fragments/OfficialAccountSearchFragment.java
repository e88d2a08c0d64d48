/*
 * Runs an official-account search screen. onCreateView wires the views, reads an optional
 * SEARCH_KEYWORD and OPEN_MODE from the arguments, and always starts a request with an empty
 * keyword on page 0 for the initial list. search() sends keyword requests, and searchInProgress
 * lets only one run at a time. The callbacks reach back through the package-level static helpers
 * to reset the page and the flag, refresh results, add or delete accounts. refreshResults copies
 * fetchedItems into resultItems, drops accounts that are already friends unless they are also
 * among the shown ids, and picks the empty-list message. The detached flag stops work once the
 * fragment has left its activity.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.ContactSyncManager;
import com.melrevik.wibeetalk.prefs.FriendRequestManager;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

public class OfficialAccountSearchFragment extends Fragment {
	
	EditText searchEdit;
	
	FriendsListAdapter adapter;
	private View noResultView;
	TextView noResultText;
	View deleteButton;
	View searchButton;
	View progressBar;
	
	boolean detached = false;
	
	/**
	 * Set only while a keyword search is pending; search() ignores new requests until a callback
	 * clears it through clearSearchInProgress.
	 */
	boolean recommendLoaded = false;
	boolean searchInProgress = false;
	
	int searchPage = 0;
	private ListView resultList;
	int openMode = 0;
	
	ArrayList<String> resultItems = new ArrayList<String>();
	ArrayList<String> recommendItems = new ArrayList<String>();
	/**
	 * Raw ids from the last response; refreshResults filters them into resultItems.
	 */
	ArrayList<String> fetchedItems = new ArrayList<String>();
	boolean hasNext = false;
	
	ResultCallback listener;
	
	public final void setListener(ResultCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Passed to the listener when the fragment detaches.
	 */
	boolean restoreOnDetach = false;
	
	static void requestSearch(OfficialAccountSearchFragment fragment, String keyword) {
		fragment.search(keyword);
	}
	
	/**
	 * Static so that callback classes in this package can restart paging at page 0 for a new
	 * keyword.
	 */
	static int resetSearchPage(OfficialAccountSearchFragment fragment) {
		fragment.searchPage = 0;
		return 0;
	}
	
	static boolean clearSearchInProgress(OfficialAccountSearchFragment fragment) {
		fragment.searchInProgress = false;
		return false;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		detached = true;
		// The listener fires on every detach, after detached is set.
		if (listener != null) {
			listener.onResult(restoreOnDetach);
		}
	}
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		detached = false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.wibeetalk_official_account_search_fragment, container, false);
		view.setOnClickListener(null);
		((TextView)view.findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.dontalk_official_friend);
		view.findViewById(R.id.view_dontalk_title_bar_close).setVisibility(View.VISIBLE);
		view.findViewById(R.id.view_dontalk_title_bar_close).setOnClickListener(new OfficialAccountCloseClickListener(this));
		
		/* Search Views */
		searchEdit = (EditText) view.findViewById(R.id.et_wibeetalk_official_account_search);
		searchEdit.addTextChangedListener(new OfficialAccountSearchTextWatcher(this));
		
		deleteButton = view.findViewById(R.id.iv_wibeetalk_official_account_btn_delete_serach_text);
		// itemClickListener is a field initializer, so it already exists when these views are
		// wired.
		deleteButton.setOnClickListener(itemClickListener);
		deleteButton.setVisibility(View.GONE);
		
		searchButton = view.findViewById(R.id.tv_wibeetalk_official_account_btn_search);
		searchButton.setOnClickListener(itemClickListener);
		
		/* List Related. */
		resultList = (ListView) view.findViewById(R.id.lv_wibeetalk_official_account_list);
		resultList.setOnScrollListener(new SearchScrollListener(this));
		
		adapter = new FriendsListAdapter(this.getActivity(), 0, 1);
		adapter.setMode(1);
		
        LayoutInflater inflater2 = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        noResultView = inflater2.inflate(R.layout.dontalk_friends_list_noresult, null);
        noResultText = (TextView) noResultView.findViewById(R.id.tv_dontalk_friends_list_noresult);
        noResultText.setVisibility(View.GONE);
        // The footer is added before setAdapter, which older ListView versions require. The footer
        // also sits below the results, so the empty-state text appears under them.
        resultList.addFooterView(noResultView);
		resultList.setAdapter(adapter);
		
		progressBar = view.findViewById(R.id.pb_official_account_search_progressbar);
		
		SelectionItem group = new SelectionItem(null, resultItems);
		// The adapter is given a single group with no title, built from resultItems.
		adapter.add(group);
		adapter.listener = new UserActionListenerImpl(this);
		
		String initialSearch = "";
		Bundle args = this.getArguments();
		if (args != null) {
			initialSearch = args.getString("SEARCH_KEYWORD", "");
			searchEdit.setText(initialSearch);
			searchEdit.setSelection(initialSearch.length());
			openMode = args.getInt("OPEN_MODE");
		}
		// Only OPEN_MODE 1 with a non-empty keyword searches straight away. The initial-list
		// request below is still sent as well, since it does not set searchInProgress.
		if (openMode == 1 && !initialSearch.isEmpty()) {
			search(initialSearch);
		}
		
		if (!detached && this.getActivity() != null) {
			recommendItems.clear();
			progressBar.setVisibility(View.VISIBLE);
			Global.hideSoftKeyboard(this.getActivity());
			UserManager.getInstance().searchOfficialAccounts(this.getActivity(), "", 0, new OfficialAccountListCallback(this));
		}
		
		return view;
	}

	/**
	 * Runs one keyword request for the current searchPage. Its callback must clear
	 * searchInProgress, or later searches are ignored.
	 */
	final void search(String keyword) {
		if (searchInProgress || detached || this.getActivity() == null) {
			return;
		}
		
		searchInProgress = true;
		progressBar.setVisibility(View.VISIBLE);
		Global.hideSoftKeyboard(this.getActivity());
		UserManager.getInstance().searchOfficialAccounts(this.getActivity(), keyword, searchPage, new OfficialAccountSearchCallback(this, keyword));
	}
	
	static void refreshResults(OfficialAccountSearchFragment fragment) {
		if (fragment.detached) {
			return;
		}
		
		// Refills resultItems in place rather than assigning a new list, then notifies the adapter
		// at the end.
		fragment.resultItems.clear();
		fragment.resultItems.addAll(fragment.fetchedItems);
		
		String emptyMessage;
		// Typed text means these are search results, so the "no search result" text is used. Empty
		// text means the recommended list, so the "no recommend friends" text is used.
		if (fragment.searchEdit.getText() != null && !fragment.searchEdit.getText().toString().isEmpty()) {
			fragment.deleteButton.setVisibility(View.VISIBLE);
			emptyMessage = fragment.getString(R.string.no_search_result);
		} else {
			fragment.deleteButton.setVisibility(View.GONE);
			emptyMessage = fragment.getString(R.string.no_recommend_friends);
		}
		
		// drop ids contained in the friend ids unless they are also in the shown ids
		ArrayList<String> items = fragment.resultItems;
		// The loop walks a copy, so removing from items doesn't throw
		// ConcurrentModificationException. For example, with friend ids {a,b}, shown ids {b} and
		// results [a,b,c], only a is removed, giving [b,c].
		for (String id : new ArrayList<String>(items)) {
			if (!UserManager.getInstance().getShownIds().contains(id)
					&& UserManager.getInstance().getFriendIds().contains(id)) {
				items.remove(id);
			}
		}
		
		if (fragment.resultItems.size() > 0) {
			fragment.noResultText.setVisibility(View.GONE);
		} else {
			fragment.noResultText.setVisibility(View.VISIBLE);
			fragment.noResultText.setText(emptyMessage);
		}
		fragment.adapter.notifyDataSetChanged();
	}
	
	/**
	 * Shows the progress bar before the sync request, and the wrapped add callback handles the
	 * result.
	 */
	static void addFriend(OfficialAccountSearchFragment fragment, String userId) {
		if (fragment.detached || fragment.getActivity() == null) {
			return;
		}

		fragment.progressBar.setVisibility(View.VISIBLE);
		ContactSyncManager.getInstance().syncContactsForUser(fragment.getActivity(), userId,
				new AddOfficialAccountResultCallback(new OfficialAccountAddCallback(fragment, null, null)));
	}

	static void deleteRecommendedFriend(OfficialAccountSearchFragment fragment, String userId) {
		if (fragment.detached || userId == null) {
			return;
		}
		
		fragment.progressBar.setVisibility(View.VISIBLE);
		FriendRequestManager.getInstance().deleteRecommendedFriend(fragment.getActivity(), userId, new RecommendedFriendDeleteCallback(fragment));
	}
	
	/**
	 * Only asks for confirmation here; DeleteConfirmClickListener gets the dialog and the user so
	 * it can dismiss it and start the deletion.
	 */
	static void confirmDeleteRecommendedFriend(OfficialAccountSearchFragment fragment, UserInfo userInfo) {
		if (fragment.detached || userInfo == null) {
			return;
		}
		
		CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
		dialog.showMessageWithTwoButtons(fragment.getString(R.string.dontalk_myprofile_dontalk_recom_friend_delete_caution), null, null, null,
				new DeleteConfirmClickListener(fragment, dialog, userInfo));
		dialog.show();
	}

	private android.view.View.OnClickListener itemClickListener = new OfficialAccountSearchClickListener(this);
}
