/*
 * Holds a row's thumbnail, delete button and GIF icon views so that a recycled row skips the
 * findViewById lookups.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.ImageView;

public final class PostFileViewHolder {

	final PostFileListAdapter adapter;
	
	ImageView thumbnail;
	View deleteButton;
	View gifIcon;
	
	public PostFileViewHolder(PostFileListAdapter adapter){
		this.adapter = adapter;
	}
}
