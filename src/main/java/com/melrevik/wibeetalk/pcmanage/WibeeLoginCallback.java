/*
 * Receives events from the WibeeLoginFragment opened by LoginClickListener. onCreate and onJoined
 * redraw PCManageActivity. onSkip starts IntegrationJoinControlActivity with request code 1309,
 * which the activity's onActivityResult handles.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.content.Intent;

import com.melrevik.wibeetalk.integrationjoin.IntegrationJoinCallback;
import com.melrevik.wibeetalk.integrationjoin.IntegrationJoinControlActivity;

final class WibeeLoginCallback
		implements IntegrationJoinCallback {
	final LoginClickListener holder;

	WibeeLoginCallback(LoginClickListener holder) {
		this.holder = holder;
	}

	@Override
	public final void onCreate() {
		if (holder.activity.destroyed) {
			return;
		}
		holder.activity.refreshView();
	}

	@Override
	public final void onJoined() {
		if (holder.activity.destroyed) {
			return;
		}
		holder.activity.refreshView();
	}

	@Override
	public final void onSkip() {
		if (holder.activity.destroyed) {
			return;
		}
		// The login fragment stays stacked at this point; onActivityResult pops it when the join
		// activity returns.
		if (!holder.activity.destroyed) {
			Intent intent = new Intent(holder.activity, IntegrationJoinControlActivity.class);
			holder.activity.startActivityForResult(intent, 1309);
		}
	}
}
