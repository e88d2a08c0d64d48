/*
 * Routes a pay join status result to the screen that matches a step code. If the activity is still
 * alive, it hides the progress view. It then checks that the user has joined pay and that the bank
 * status is WA or WT. If so, stepCode selects the next activity: a friend picker, send by phone,
 * send, settings or account transfer. Otherwise it shows the need-account dialog.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.FriendSelectActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendActivity;
import com.melrevik.wibeetalk.pay.sendanddutch.phone.PaySendByPhoneActivity;
import com.melrevik.wibeetalk.pay.sendtoaccount.PaySendToAccountActivity;
import com.melrevik.wibeetalk.pay.setting.PaySettingActivity;

final class PayJoinStatusListener implements PayResultListener {
		PayJoinStatusListener(final WibeePayActivity activity, final int stepCode) {
			this.activity = activity;
			this.stepCode = stepCode;
		}

		@Override
		public void onPayResult(final boolean success, final PayAPIResponseData data) {
			if (WibeePayActivity.isDestroyed(this.activity)) {
				return;
			}

			WibeePayActivity.getProgressView(this.activity).setVisibility(View.GONE);
			// Success is tested before data is read because failures may deliver null data; a true
			// success from the response handlers always carries non-null data.
			if (success && "Y".equals(data.PAY_JOIN_STS)) {
				if ("WA".equals(data.WOORI_JOIN_STS) || "WT".equals(data.WOORI_JOIN_STS)) { // User has already done account registration with Woori bank.
					// Codes 0, 1, 3, 4 and 6 each open a screen; any other code, such as 2 or 5,
					// passes this check and does nothing.
					if (this.stepCode == 0) {
						final Intent friend = new Intent(this.activity, FriendSelectActivity.class);
						// Configures the picker for dutch pay: selection mode 2, at most 10
						// friends, a message shown when that limit is exceeded, and the current
						// user left out of the list.
						friend.putExtra("selectMode", 2);
						friend.putExtra("maxCount", 10);
						friend.putExtra("maxOverMessage", this.activity.getString(R.string.wibeetalk_dutch_pay_select_user_already_max));
						friend.putExtra("removeMeFromFriendsList", true);
						// Started for a result, so the chosen friends come back to the activity's
						// onActivityResult under request code 1318.
						this.activity.startActivityForResult(friend, 1318);
					} else if (this.stepCode == 1) {
						final Intent pay = new Intent(this.activity, PaySendByPhoneActivity.class);
						this.activity.startActivity(pay);
					} else if (this.stepCode == 3) {
						final Intent send = new Intent(this.activity, PaySendActivity.class);
						send.putExtra("wibee_pay_send_mode", 4);
						this.activity.startActivity(send);
					} else if (this.stepCode == 4) {
						final Intent settings = new Intent(this.activity, PaySettingActivity.class);
						// A negative pay mode, for example -1, leaves init_page out of the intent;
						// 0 or higher is passed as the initial page.
						if (WibeePayActivity.getPayMode(this.activity) >= 0) {
							settings.putExtra("init_page", WibeePayActivity.getPayMode(this.activity));
						}
						this.activity.startActivity(settings);
					} else if (this.stepCode == 6) {
						final Intent transferData = new Intent(this.activity, PaySendToAccountActivity.class);
						this.activity.startActivity(transferData);
					}
				} else { // Need to join Woori bank.
					this.activity.showNeedAccountDialog();
				}
			} else { // Not joined to Wibee pay, or the request failed.
				this.activity.showNeedAccountDialog();
			}
		}

		final WibeePayActivity activity;
		final int stepCode;
}
