/*
 * Click handler for a list header's more button: when Global.canClick allows it, tells the
 * adapter's listener, if set, onSelectionCleared.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class TagMoreClickListener implements View.OnClickListener {
  final FriendsListAdapter adapter;
  
  TagMoreClickListener(FriendsListAdapter adapter)
  {
    this.adapter = adapter;
  }
	
	@Override
	public final void onClick(View v) {
		if (!Global.canClick()) return;
        
		if (adapter.listener != null) {
			adapter.listener.onSelectionCleared();
		}
	}
}
