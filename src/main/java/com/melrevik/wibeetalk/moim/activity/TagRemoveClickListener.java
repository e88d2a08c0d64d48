/*
 * Cancel-button handler for one row of MoimTagAdapter. It holds the position that row had when
 * getView built it.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class TagRemoveClickListener
implements android.view.View.OnClickListener {
	final MoimTagAdapter adapter;
	final int position;

	TagRemoveClickListener(MoimTagAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if(!Global.canClick())
			return;
		// A tag already in removedTags is not added again. Otherwise the tag is recorded there,
		// dropped by position from the activity's tags list, and the list is redrawn.
		if(!adapter.activity.removedTags.contains(adapter.getItem(position))) {
			adapter.activity.removedTags.add(adapter.getItem(position));
			adapter.activity.tags.remove(position);
			adapter.notifyDataSetChanged();
		}
	}
}
