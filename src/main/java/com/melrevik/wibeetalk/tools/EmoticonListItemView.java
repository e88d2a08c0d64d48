/*
 * Inflates the emoticon list item layout into this RelativeLayout with attachToRoot true, so the
 * inflated views become its children; no other setup is done.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;

public class EmoticonListItemView extends RelativeLayout {
	
	public EmoticonListItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.dontalk_chatroom_emoticon_list_item_view, this, true);
	}
	
}
