/*
 * Shows a post's attached files in a horizontally scrolling HListView. The view keeps its own
 * items list. setItems copies the given files into that list and attaches a fresh
 * MoimMultiImageAdapter built from this view and the list.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class MoimMultiImageView extends FrameLayout {
	Context context;
	LayoutInflater inflater;
	ArrayList<PostFileInfo> items = new ArrayList<PostFileInfo>();
	
	HListView listView;
	MoimMultiImageAdapter adapter;
	
	public MoimMultiImageView(Context context) {
		this(context, null);
	}

	public MoimMultiImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoimMultiImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;

		inflater = LayoutInflater.from(this.context);		
		View view = inflater.inflate(R.layout.moim_time_line_item_multi_image_view_layout, this);
		listView = (HListView)view.findViewById(R.id.hlv_moim_time_line_item_multi_image_view_layout_list_view);
		listView.setHorizontalFadingEdgeEnabled(false);
		listView.invalidate();
		// The first adapter wraps the empty items list, so the view shows nothing until setItems
		// is called.
		adapter = new MoimMultiImageAdapter(this, this.context, items);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Clears the list, then copies into it, so the caller's list is not kept. A null argument
	 * throws NullPointerException from addAll.
	 */
	public final void setItems(ArrayList<PostFileInfo> items) {
		this.items.clear();
		this.items.addAll(items);
		adapter = new MoimMultiImageAdapter(this, context, this.items);
		listView.setAdapter(adapter);
	}
}
