/*
 * Shows one moim's posts as a pull-to-refresh list and pages in older posts through PostCache.
 * initialize must run first. It inflates the layout, fills the list from the cache, adds the
 * header and footer, and starts a reset load. loadPage picks its cursor from pageInfo and shows
 * either the swipe spinner or the footer progress bar. The pullRefresh and loadingMore flags,
 * shared with refreshPosts, stop a cache refill from replacing the list while either flag is set.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.adapter.TimelinePostAdapter;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.tools.CustomListView;
import com.melrevik.wibeetalk.tools.CustomSwipeRefreshLayout;

import java.util.ArrayList;

public class MoimTimeLineView extends LinearLayout {

	Context context;
	
	CustomListView listView;
	
	CustomSwipeRefreshLayout refreshLayout;
	
	TimeLineLoadingListener eventListener;
	
	MoimPostActionListener itemListener;
	
	/**
	 * This is the same list handed to the adapter in initialize, so edits to it appear once
	 * notifyDataSetChanged runs.
	 */
	ArrayList<Post> posts = new ArrayList<Post>();
	
	TimelinePostAdapter adapter;
	
	boolean detached = false;
	
	View headerView;
	ArrayList<View> headerViews = new ArrayList<View>();
	
	View firstHeaderView;
	
	View footerView;
	View progressView;
	
	ScrollPositionListener loadingListener;
	
	boolean refreshing = false;
	
	int pageSize = 10;
	
	AbsListView.OnScrollListener scrollListener = new TimeLineScrollListener(this);
	
	android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener = new TimeLineRefreshListener(this);
	
	/**
	 * Paging state from the last load. Null means nothing has loaded since the last reset, which
	 * makes loadPage start from cursor -1.
	 */
	PageInfo pageInfo = null;
	
	long moimIdx;
	
	/**
	 * pullRefresh makes showLoading use the swipe spinner instead of the footer bar; while either
	 * flag is set, refreshPosts skips reloading from the cache.
	 */
	boolean pullRefresh = false;
	boolean loadingMore = false;
	
	public MoimTimeLineView(Context context) {
		super(context);
		
		this.context = context;
	}
	
	public final void setLoadingListener(ScrollPositionListener listener) {
		this.loadingListener = listener;
	}
	
	public final void setEventListener(TimeLineLoadingListener listener) {
		this.eventListener = listener;
	}

	public final void initialize(long moimIdx) {
		this.moimIdx = moimIdx;
		
		View view = LayoutInflater.from(context).inflate(R.layout.moim_time_line_view_layout, this);
		
		listView = (CustomListView)view.findViewById(R.id.lv_moime_time_line_view_layout_list);
		refreshLayout = (CustomSwipeRefreshLayout)view.findViewById(R.id.srl_moim_time_line_view_layout_swipe_layout);
		refreshLayout.setOnRefreshListener(refreshListener);
		
		// Cached posts show at once, before the load started at the end of this method returns.
		posts.addAll(PostCache.getInstance().getPostsByMoim(this.moimIdx));
		
		listView.setOnScrollListener(scrollListener);
		
		// 빈 헤더
		headerView = new View(context);
		// addHeaderView removes this placeholder as soon as a real header is added.
		listView.addHeaderView(headerView);
		
		footerView = LayoutInflater.from(context).inflate(R.layout.moim_time_line_footer_view_layout, null);
		progressView = footerView.findViewById(R.id.pb_moim_time_line_footer_view_layout_progressBar);
		listView.addFooterView(footerView);
		
		// itemListener may still be null here; setItemListener passes a later one on to the
		// adapter.
		adapter = new TimelinePostAdapter(context, posts, 0);
		adapter.setTextListener(itemListener);
		listView.setAdapter(adapter);
		
		listView.setSwipeListener(new TimeLineViewListener(this));
		
		// reset = true clears pageInfo, so the first load starts from cursor -1.
		loadPage(moimIdx, true);
	}
	
	public final void setItemListener(MoimPostActionListener listener) {
		this.itemListener = listener;
		
		if (adapter != null) {
			adapter.setTextListener(itemListener);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		detached = true;
	}
	
	public final void addHeaderView (View view, int index) {
		// Only the first view ever passed is kept here, even after it is removed.
		if (firstHeaderView == null) {
			firstHeaderView = view;
		}
		
		boolean isAdded = false;
		
		// A slot counts as taken when an existing header's tag equals the index; tags are boxed
		// Integers, so equals compares numbers. A duplicate index is not stored again, but the
		// ListView headers are still rebuilt.
		for (View header : headerViews) {
			if (header.getTag().equals(index)) {
				isAdded = true;
				break;
			}
		}
		
		if (!isAdded) {
			// Example: with [A tag 0, B tag 2], index 1 gives size 2 > 1, so C is inserted to make
			// [A, C, B]; index 5 exceeds the size and is appended.
			if (headerViews.size() > index) {
				headerViews.add(index, view);
			} else {
				headerViews.add(view);
			}
			
			view.setTag(index);
		}
		
		if (listView != null) {
			// 기본 헤더 뺌.
			if (headerView != null) {
				listView.removeHeaderView(headerView);
			}
			
			// Removing every header and then re-adding them leaves the ListView headers in
			// headerViews order.
			for (View header : headerViews) {
				listView.removeHeaderView(header);
			}
			for (View header : headerViews) {
				listView.addHeaderView(header);
			}		
		}
	}
	
	public final void removeHeaderView(View view) {
		if (listView != null) {
			listView.removeHeaderView(view);
		}
		
		if (headerViews.contains(view)) {
			headerViews.remove(view);
		}
	}
	
	public final void refreshPosts() {
		if (!pullRefresh && !loadingMore) {
			// The adapter is notified either way, even when the refill is skipped.
			posts.clear();
			PostCache.getInstance().getPostsByMoim(moimIdx);
			posts.addAll(PostCache.getInstance().getPostsByMoim(moimIdx));
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public final void refreshFromPull(long idx) {
		pullRefresh = true;
		loadPage(idx, true);
	}
	
	public final void loadNextPage(long moimIdx){
		// Set before loadPage, which clears it again when pageInfo reports no next page.
		loadingMore = true;
		
		loadPage(moimIdx, false);
	}
	
	private void loadPage(long moimIdx, boolean reset) {
		// 더보기 상태에 따라 로딩.
		
		if (!reset) {
			// 끝까지 다 받았으면 갱신 안 함.
			if (pageInfo != null && !pageInfo.isHasNextPage()) {
				loadingMore = false;
				return;
			}
		} else {
			pageInfo = null;
		}
		
		// -1 is used after a reset or before any page has loaded; otherwise the previous page's
		// end cursor continues the list from there.
		long cursor = -1;

		if (pageInfo != null) {
			cursor = pageInfo.getEndCursor();
		}
		
		startLoading();
		// reset goes both to PostCache and to the callback, which also receives this view.
		PostCache.getInstance().loadPosts(context, moimIdx, cursor, reset, new TimeLinePostLoadCallback(this, reset));
	}
	
	public final void showLoading() {
		if (pullRefresh) {
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(true);
			}
		} else {
			// progressView exists only after initialize has run.
			progressView.setVisibility(View.VISIBLE);
		}
	}
	
	public final void hideLoading() {
		// Both indicators are hidden, whichever one showLoading turned on.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		
		progressView.setVisibility(View.GONE);
	}
	
	private void startLoading() {
		// Set for reset loads too, so refreshPosts skips cache refills during any load.
		loadingMore = true;
		
		showLoading();
	}
	
	public final void scrollToTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}
}
