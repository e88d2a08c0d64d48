/*
 * Shows one board's notice posts as a scrollable grid and loads them page by page from the
 * MoimCache singleton. The constructor inflates the layout and attaches a scroll listener, a
 * footer spinner and an adapter over the shared items list, then calls loadPosts(false) to request
 * the first page. loadPosts chooses a request path by mode. Both paths pick a loading indicator,
 * set isLoading, and pass pageInfo's end cursor and pageSize to the cache together with a callback
 * object that receives this view and the ignoreDb flag.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.tools.CustomGridView;
import com.melrevik.wibeetalk.tools.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of notice posts for one board. Mode 0 fetches pages through requestPostUserChecked; any
 * other mode goes through requestPostUserUnchecked.
 */
public class MoimNoticeReaderView extends RelativeLayout {
	private Context context;
	private long moimId;
	/**
	 * Number of posts asked for in each page request; both cache calls pass it as the page limit.
	 */
	public int pageSize = 25;

	View progressBar;
	NoticeReaderCallback listener;

	
	long boardId;
	int mode;
	
	boolean isPaused;
	
	private CustomGridView gridView;
	CustomSwipeRefreshLayout swipeRefreshLayout;
	
	View footerView;
	View footerProgressBar;

	MoimMemberListAdapter adapter;
	List<String> items = new ArrayList<String>();
	/**
	 * Set to true just before each cache request and never cleared in this class, so it is left to
	 * the objects that receive this view.
	 */
	boolean isLoading = false;
	/**
	 * Cursor state for the next page; putting a fresh PageInfo here makes the next request start
	 * from the cursor a new PageInfo reports.
	 */
	PageInfo pageInfo = new PageInfo();
	android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new NoticeReaderRefreshListener(this);
	
	public MoimNoticeReaderView(Context context, long moimId, long boardId, int mode, NoticeReaderCallback listener) {
		super(context);
		this.context = context;
		this.moimId = moimId;
		this.boardId = boardId;
		this.mode = mode;
		this.listener = listener;
		
		View layout = LayoutInflater.from(this.context).inflate(R.layout.moim_list_view_layout, this);
		
		swipeRefreshLayout = (CustomSwipeRefreshLayout) layout.findViewById(R.id.srl_moim_list_view_layout_swipe_layout);
		// Users cannot pull to refresh, but the spinner is still shown in code through
		// setRefreshing(true) when ignoreDb is set.
		swipeRefreshLayout.setEnabled(false);
		
		// The shared list layout has an add button that this reader does not use.
		layout.findViewById(R.id.view_moim_list_view_layout_add_moim_btn).setVisibility(View.GONE);
		
		gridView = (CustomGridView) layout.findViewById(R.id.lv_moim_list_view_layout_list);
		gridView.setOnScrollListener(new NoticeReaderScrollListener(this));
		
		// Inflated with no parent because addFooterView attaches it; its spinner stays hidden
		// until a later page is loading.
		footerView = LayoutInflater.from(this.context).inflate(R.layout.moim_search_activity_search_footer, null, false);
		gridView.addFooterView(footerView);
		footerProgressBar = footerView.findViewById(R.id.pb_moim_time_line_footer_view_layout_progressBar);
		footerProgressBar.setVisibility(View.GONE);
		
		// The adapter works over the same items list, so rows added to or cleared from items
		// appear once the adapter is told of the change.
		adapter = new MoimMemberListAdapter(this, getContext(), items);
		adapter.listener = new NoticeReaderUserSelectListener(this);
		gridView.setAdapter(adapter);
		
		progressBar = layout.findViewById(R.id.custom_progressbar);
				
		loadPosts(false);
	}
    
	public void loadPosts(boolean ignoreDb) {
		if (this.mode == 0) {
			fetchPosts(ignoreDb);
		}
		else {
			refreshPosts(ignoreDb);
		}
	}
	
	/**
	 * Picks an indicator: ignoreDb resets the cursor and shows the pull spinner, existing rows
	 * mean a next page so the footer spinner shows, and an empty list shows the full-screen
	 * progress. Unlike refreshPosts, the existing items are not cleared here.
	 */
	public void fetchPosts(final boolean ignoreDb) {
		if (ignoreDb) {
			pageInfo = new PageInfo();
			this.swipeRefreshLayout.setRefreshing(true);
		}
		else if ( this.items != null && !this.items.isEmpty() ) {
			this.footerProgressBar.setVisibility(View.VISIBLE);
		}
		else {
			this.progressBar.setVisibility(View.VISIBLE);
		}
		
		this.isLoading = true;
		MoimCache.getInstance().requestPostUserChecked(getContext(), moimId, boardId, pageInfo.getEndCursor(), pageSize, new NoticeReaderFirstPageCallback(this, ignoreDb));
	}
	
	public void refreshPosts(final boolean ignoreDb) {
		if (ignoreDb) {
			// Clears the old rows before resetting the cursor so the reloaded first page does not
			// add to stale rows.
			this.items.clear();
			pageInfo = new PageInfo();
			this.swipeRefreshLayout.setRefreshing(true);
		}
		else if ( this.items != null && !this.items.isEmpty() ) {
			this.footerProgressBar.setVisibility(View.VISIBLE);
		}
		else {
			this.progressBar.setVisibility(View.VISIBLE);
		}
		
		this.isLoading = true;
		MoimCache.getInstance().requestPostUserUnchecked(getContext(), moimId, boardId, pageInfo.getEndCursor(), pageSize, new NoticeReaderPageCallback(this, ignoreDb));
	}
}
