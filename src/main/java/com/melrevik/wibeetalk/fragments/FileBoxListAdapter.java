/*
 * Builds file box rows from a list of FileInfo. It reuses a passed-in row or creates a
 * DontalkFileBoxListItemView, sets its mode to the page index and binds the item. On pages 1 to 3
 * a row is marked selected when its file ID is in the fragment's keywords. Each bind installs new
 * click, long-click and data-change listeners tied to that row's item.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.tools.DontalkFileBoxListItemView;

import java.util.List;

final class FileBoxListAdapter extends ArrayAdapter<FileInfo> {
	final FileBoxPageFragment fragment;

	public FileBoxListAdapter(FileBoxPageFragment pageFragment, 
			Context context, List<FileInfo> list) {
		super(context, android.R.id.text1, list);
		
		fragment = pageFragment;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final FileInfo info = this.getItem(position);
		DontalkFileBoxListItemView itemView = null;
		View view = convertView;
		
		if (view == null) {
			itemView = new DontalkFileBoxListItemView(fragment.getActivity());
			view = itemView;
		} else {
			// A reused view is cast directly, which relies on this list only ever getting back
			// views this adapter created.
			itemView = (DontalkFileBoxListItemView) view;
		}

		itemView.setMode(fragment.pageIndex);
		itemView.bindFileInfo(info);
		if ( (fragment.pageIndex == 1) || 
				(fragment.pageIndex == 2) || 
				(fragment.pageIndex == 3) ) {
			if ( fragment.keywords.contains(info.getFileId()) ) {
				itemView.setSelectOn();
			} else {
				itemView.setSelectOff();
			}
		}
		view.setOnClickListener(new FileBoxItemClickListener(this, info));
		view.setOnLongClickListener(new FileBoxItemLongClickListener(this, view, info));
		
		itemView.setListener(new FileBoxDataChangeListener(this));

		return view;
	}
}
