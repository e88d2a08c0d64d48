/*
 * Click handler for one pager photo: each click calls the adapter's callback onComplete, which
 * receives no argument saying which photo was clicked.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {

	final MultiPhotoPagerAdapter owner;
	final int position;

	PhotoClickListener(MultiPhotoPagerAdapter owner,
			int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// With no callback set, the click does nothing.
		if (owner.callback != null) {
			owner.callback.onComplete();
		}
	}
}
