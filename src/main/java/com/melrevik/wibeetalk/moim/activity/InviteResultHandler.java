/*
 * Handles the server's reply to an invite check for one user picked on the member select screen.
 * It first hides the progress bar. It then sorts the user by the response string: some statuses
 * add the user to pendingUsers and set a toast message, while others add the user to checkedUsers
 * and, when the bottom list is shown, a selected view. After any successful, non-null response it
 * refreshes the count text, the done button and the member adapter. A failed call or a null
 * response only hides the progress bar.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.ErrorStringListener;

final class InviteResultHandler implements
		ErrorStringListener {

	final SelectItemClickListener owner;
	final String userId;

	InviteResultHandler(SelectItemClickListener owner, String userId) {

		this.owner = owner;
		this.userId = userId;
	}

	@Override
	public final void onStringResultWithCode(boolean success, String response, int errorCode) {

		owner.activity.progressBar.setVisibility(View.GONE);
		if(success && response != null) {

			String msg = null;
			// join and joinRequest both mark the user pending with the already-invited message.
			// The adapter then draws that row greyed, disabled and with the disabled button.
			if("join".equals(response)) {

				owner.activity.pendingUsers.add(userId);
				msg = owner.activity.getString(R.string.wibeetalk_moim_invite_alret_already_invite);
			} else if("joinRequest".equals(response)) {

				owner.activity.pendingUsers.add(userId);
				msg = owner.activity.getString(R.string.wibeetalk_moim_invite_alret_already_invite);
			} else if("joinReject".equals(response)) {

				// The index is size() - 1 because the user was just appended, so the third pick
				// goes to position 2.
				owner.activity.checkedUsers.add(userId);
				if(owner.activity.showBottomList) {
					owner.activity.addSelectedView(userId, owner.activity.checkedUsers.size() - 1);
				}
			} else if("invite".equals(response)) {

				owner.activity.checkedUsers.add(userId);
				if(owner.activity.showBottomList) {
					owner.activity.addSelectedView(userId, owner.activity.checkedUsers.size() - 1);
				}
			} else if("inviteReject".equals(response)) {

				owner.activity.checkedUsers.add(userId);
				if(owner.activity.showBottomList) {
					owner.activity.addSelectedView(userId, owner.activity.checkedUsers.size() - 1);
				}
			} else if("inviteRequestReject".equals(response)) {

				// inviteRequestReject also marks the user pending but shows its own reject
				// message.
				owner.activity.pendingUsers.add(userId);
				msg = owner.activity.getString(R.string.wibeetalk_moim_invite_alret_invite_reject);
			} else if("leave".equals(response)) {

				owner.activity.checkedUsers.add(userId);
				if(owner.activity.showBottomList) {
					owner.activity.addSelectedView(userId, owner.activity.checkedUsers.size() - 1);
				}
			} else if("block".equals(response)) {

				// block marks the user pending with the not-able-to-invite message.
				owner.activity.pendingUsers.add(userId);
				msg = owner.activity.getString(R.string.wibeetalk_moim_invite_alret_not_able_to_invite);
			} else if("notServiceJoin".equals(response)) {

				owner.activity.checkedUsers.add(userId);
				if(owner.activity.showBottomList) {
					owner.activity.addSelectedView(userId, owner.activity.checkedUsers.size() - 1);
				}
			} else if("inviteCancel".equals(response)) {

				owner.activity.checkedUsers.add(userId);
				if(owner.activity.showBottomList) {
					owner.activity.addSelectedView(userId, owner.activity.checkedUsers.size() - 1);
				}
			} else if("none".equals(response)) {

				owner.activity.checkedUsers.add(userId);
				if(owner.activity.showBottomList) {
					owner.activity.addSelectedView(userId, owner.activity.checkedUsers.size() - 1);
				}
			}

			// An unrecognised response changes neither list and sets no message, yet the refresh
			// below still runs.
			if(msg != null) {

				// Cancelling the previous toast keeps quick picks from stacking messages. The new
				// toast is stored so the next reply can cancel it.
				if(owner.activity.selectToast != null) {
					owner.activity.selectToast.cancel();
				}
				owner.activity.selectToast = Toast.makeText(owner.activity, msg, Toast.LENGTH_SHORT);
				owner.activity.selectToast.show();
			}

			owner.activity.updateCountText();
			owner.activity.updateDoneButton();

			owner.activity.adapter.notifyDataSetChanged();
		}
	}
}
