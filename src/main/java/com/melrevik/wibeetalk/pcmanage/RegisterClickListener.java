/*
 * Starts IntegrationJoinControlActivity for a result with request code 1309.
 * PCManageActivity.onActivityResult handles that by popping a stacked login fragment and
 * redrawing. Clicks are ignored after destruction or when Global.canClick() is false.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.integrationjoin.IntegrationJoinControlActivity;

final class RegisterClickListener
		implements View.OnClickListener {
	final PCManageActivity activity;

	RegisterClickListener(PCManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if ((!Global.canClick()) || (activity.destroyed)) {
			return;
		}
		if (!activity.destroyed) {
			Intent intent = new Intent(activity, IntegrationJoinControlActivity.class);
			activity.startActivityForResult(intent, 1309);
		}
	}
}
