/*
 * Decides whether dutch pay can start from a pay join status result. Only a user who has joined
 * pay and whose bank status is WA or WT gets the bank screen. Every other case, including a failed
 * request, shows the need-account dialog.
 */
package com.melrevik.wibeetalk.pay;

import android.view.View;

import com.melrevik.wibeetalk.dutchpay.DutchPayHelper;
import com.melrevik.wibeetalk.dutchpay.RoomUser;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PayJoinCheckListener implements PayResultListener {
		PayJoinCheckListener(final WibeePayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPayResult(final boolean success, final PayAPIResponseData data) {
			if (WibeePayActivity.isDestroyed(this.activity)) {
				return;
			}

			WibeePayActivity.getProgressView(this.activity).setVisibility(View.GONE);
			// The success check must come first: the response handlers pass true only with
			// non-null data, so short-circuiting keeps data from being dereferenced when a failure
			// delivers null.
			if (success && "Y".equals(data.PAY_JOIN_STS)) {
				if ("WA".equals(data.WOORI_JOIN_STS) || "WT".equals(data.WOORI_JOIN_STS)) { // User has already done account registration with Woori bank.
					final UserInfo userInfo = UserManager.getInstance().getUserInfo();
					// Builds a RoomUser for the current user from UserManager, with no second
					// value, to act as the requester.
					final RoomUser myInfo = new RoomUser(userInfo.useridx(), null, userInfo.getUserName(null));
					DutchPayHelper.startMBankActivity(this.activity, myInfo, null, null, WibeePayActivity.getUserMessage(this.activity));
					// Called after the bank activity starts, so the activity can record that dutch
					// pay was requested.
					WibeePayActivity.onDutchPayRequested(this.activity);
				} else { // Need to join Woori bank.
					this.activity.showNeedAccountDialog();
				}
			} else { // Not joined to Wibee pay, or the request failed.
				this.activity.showNeedAccountDialog();
			}
		}

		final WibeePayActivity activity;
}
