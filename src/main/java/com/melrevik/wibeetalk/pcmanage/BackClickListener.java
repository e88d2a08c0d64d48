/*
 * Closes PCManageActivity when the title bar's back view is tapped, without going through
 * onBackPressed or popping any stacked fragments.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;

final class BackClickListener
		implements View.OnClickListener {
	final PCManageActivity activity;

	BackClickListener(PCManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
