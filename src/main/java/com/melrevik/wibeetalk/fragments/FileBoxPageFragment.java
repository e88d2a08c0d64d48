/*
 * Shows one page of a file box as a ListView whose adapter is bound to `files`, with a footer
 * holding a no-result icon and a top button that scrolls the list back up. File lists passed in
 * through the constructor or `updateFiles` are copied into `displayedFiles` and handed to a
 * `FileBoxLoadTask` running on the thread pool, and only one load task is kept at a time.
 * `refreshFooterState` shows the footer only while `files` is empty. The top button is shown by
 * `showTopButton` and hidden by a `Handler` callback five seconds later. A scroll to the top
 * requested while the page is paused is stored and applied in `onResume`.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.image.DrawableLoader;

import java.util.ArrayList;

public class FileBoxPageFragment extends Fragment {

	ListView fileListView;
	FileBoxListAdapter listAdapter;
	
	View footerView;
	View noResultView;
	ImageView noResultIcon;
	View topButton;
	int pageType = 0;
	int pageIndex = 0;
	/**
	 * Bound to the adapter in `onCreateView`, while `displayedFiles` is the input list given to
	 * each load task.
	 */
	ArrayList<FileInfo> files = new ArrayList<FileInfo>();
	ArrayList<FileInfo> displayedFiles = new ArrayList<FileInfo>();
	ArrayList<String> keywords = new ArrayList<String>();
	int pageSize = 200;
	
	public final void setPageListener(FileBoxActionListener listener){
		this.pageListener = listener;
	}
	
	FileBoxActionListener pageListener;
	
	/**
	 * Copies the list, so later additions or removals by the caller do not change what this page
	 * loads.
	 */
	public FileBoxPageFragment(int type, ArrayList<FileInfo> files){
		pageType = type;
		this.displayedFiles = new ArrayList<FileInfo>(files);
	}
	
	@Override
	public void onDestroy() {
		// Cancels any running load and removes the pending hide callback, so neither runs after
		// destruction.
		destroyed = true;
		if(loadTask != null)
			loadTask.cancel(true);
		loadTask = null;
		if(hideRunnable != null && handler != null){
			handler.removeCallbacks(hideRunnable);
		}
		hideRunnable = null;
		super.onDestroy();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.dontalk_file_box_page_fragment_layout, container, false);
		
		fileListView = (ListView) v.findViewById(R.id.lv_dontalk_file_box_page_fragment_layout_list);
		topButton = v.findViewById(R.id.view_dontalk_file_box_page_fragment_layout_top_btn);
		
		topButton.setOnClickListener(topButtonListener);
		fileListView.setOnScrollListener(new FileBoxScrollListener(this));
		fileListView.setOnTouchListener(new FileBoxTouchListener(this));
		
		footerView = inflater.inflate(R.layout.dontalk_file_box_page_fragment_list_footer_view, null);
		
		noResultView = footerView.findViewById(R.id.ll_dontalk_file_box_page_fragment_list_footer_view_no_result_layout);
		noResultIcon = (ImageView) noResultView.findViewById(R.id.iv_dontalk_file_box_page_fragment_list_footer_view_no_result_icon);
		noResultIcon.setImageDrawable(DrawableLoader.loadDrawable(getActivity(), "bg_no_contents"));
		
		// The footer is added before `setAdapter`, so the list starts with the no-result view
		// present until `refreshFooterState` removes it.
		fileListView.addFooterView(footerView);
		listAdapter = new FileBoxListAdapter(this, getActivity(), files);
		fileListView.setAdapter(listAdapter);
		
		// Starts the first load with the list given to the constructor.
		loadFiles(displayedFiles);
		
		return v;
	}
	View.OnClickListener topButtonListener = new FileBoxTopClickListener(this);
	
	int lastIndex = -1;
	Runnable hideRunnable = null;
	Handler handler = null;
	
	final void hideTopButton(){
		if(handler != null && hideRunnable != null)
			handler.removeCallbacks(hideRunnable);
		hideRunnable = null;
		topButton.setVisibility(View.GONE);
	}
	
	// shows the top button and hides it again after five seconds
	static void showTopButton(FileBoxPageFragment fragment){
		if(fragment.handler == null)
			fragment.handler = new Handler();
		// Clearing an existing timer first restarts the countdown instead of stacking callbacks:
		// shown at 0 s and again at 3 s, the button hides at 8 s.
		if(fragment.hideRunnable != null)
			fragment.hideTopButton();
		fragment.hideRunnable = new FileBoxHideRunnable(fragment);
		fragment.topButton.setVisibility(View.VISIBLE);
		fragment.handler.postDelayed(fragment.hideRunnable, 5000L);
	}
	
	int pendingScrollPosition = -1;
	boolean paused = false;
	
	@Override
	public void onResume() {
		super.onResume();
		fileListView.setSelection(fileListView.getSelectedItemPosition());
		refreshFooterState();
		paused = false;
		// Applies a scroll that `scrollToTop` stored while the page was paused.
		if(pendingScrollPosition != -1){
			fileListView.setSelection(pendingScrollPosition);
			pendingScrollPosition = -1;
		}
	}
	
	@Override
	public void onPause() {
		paused = true;
		super.onPause();
	}
	
	AsyncTask<ArrayList<FileInfo>, Void, ArrayList<FileInfo>> loadTask = null;
	
	boolean destroyed = false;
	
	/**
	 * Refills `displayedFiles` in place, then loads from the argument list.
	 */
	public final void updateFiles(ArrayList<FileInfo> files){
		if(displayedFiles == null)
			this.displayedFiles = new ArrayList<FileInfo>(files);
		this.displayedFiles.clear();
		this.displayedFiles.addAll(files);
		loadFiles(files);
	}
	
	public final void setKeywords(ArrayList<String> keywords){
		this.keywords = new ArrayList<String>(keywords);
	}
	
	private void loadFiles(ArrayList<FileInfo> filteringInfo){
		// Cancels the previous task with interruption, so only the latest request keeps running.
		if(loadTask != null){
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new FileBoxLoadTask(this);
		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filteringInfo);			
	}
	
	
	public final void refreshFooterState(){
		// Returns while the view has not been created yet.
		if(fileListView == null)
			return;
		// A null or empty list shows the no-result footer, and a non-empty list removes it, adding
		// or removing it only when the count differs.
		if(files == null || files.size() == 0){
			if(fileListView.getFooterViewsCount() == 0){
				fileListView.addFooterView(footerView);
				fileListView.invalidate();
			}
		}
		else{
			if(fileListView.getFooterViewsCount() > 0){
				fileListView.removeFooterView(footerView);
				fileListView.invalidate();
			}
		}
		
		if(listAdapter != null)
			listAdapter.notifyDataSetChanged();
	}
	
	public final void setPageIndex(int index){
		pageIndex = index;
	}
	
	
	public final void scrollToTop(){
		// While paused, records position 0 for `onResume` instead of moving the list.
		if(paused){
			pendingScrollPosition = 0;
			return;
		}
		if(fileListView != null){
			fileListView.setSelection(0);
		}
	}

}
