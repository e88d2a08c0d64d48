/*
 * Handles a pay API result for the activity that opens the pay cabinet screen. If the activity is
 * still alive, it hides the progress view and, on success, starts PayCabinetWebViewActivity,
 * adding the cabinet id as an extra when one is set.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.pay.cabinet.PayCabinetWebViewActivity;

final class CabinetLinkListener implements PayResultListener {
		CabinetLinkListener(final WibeePayActivity activity) {
			this.activity = activity;
			stepCode = 2;
		}

		@Override
		public void onPayResult(final boolean success, final PayAPIResponseData data) {
			// Returning early keeps a late network callback from touching views or starting
			// activities on a destroyed activity.
			if (WibeePayActivity.isDestroyed(this.activity)) {
				return;
			}

			WibeePayActivity.getProgressView(this.activity).setVisibility(View.GONE);
			if (success && (this.stepCode == 2)) {
				final Intent cabinet = new Intent(this.activity, PayCabinetWebViewActivity.class);
				if (WibeePayActivity.getCabinetId(this.activity) != null) {
					cabinet.putExtra("payCabinet", WibeePayActivity.getCabinetId(this.activity));
				}
				this.activity.startActivity(cabinet);
			}
		}

		final WibeePayActivity activity;
		final int stepCode;
}
