/*
 * Applies the server's answer to inviting one friend to a moim. The result string decides whether
 * the friend is added to the fragment's selection or put in pendingFriends with an explanatory
 * toast. After either outcome it updates the selection count, switches between the list and the
 * empty view according to the selection limit, and redraws. When success is false or the result is
 * null, only the progress bar is hidden.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.ErrorStringListener;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class MoimInviteResultCallback implements ErrorStringListener {
    final FriendSelectItemListener parent;
    final UserInfo info;

    MoimInviteResultCallback(FriendSelectItemListener parent, UserInfo info) {
        super();
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void onStringResultWithCode(boolean success, String result, int code) {
        this.parent.fragment.progressBar.setVisibility(View.GONE);
        if(success && result != null) {
            String message = null;
            // join, joinRequest, inviteRequestReject and block put the id in pendingFriends and
            // set a message. joinReject, invite, inviteReject, leave, notServiceJoin, inviteCancel
            // and none call addSelectedFriend with no message. Any other string changes neither
            // set, but the count and the view below are still refreshed.
            if("join".equals(result)) {
                this.parent.fragment.pendingFriends.add(this.info.useridx());
                message = this.parent.fragment.getString(R.string.wibeetalk_moim_invite_alret_already_join_or_join_request);
            } else if("joinRequest".equals(result)) {
                this.parent.fragment.pendingFriends.add(this.info.useridx());
                message = this.parent.fragment.getString(R.string.wibeetalk_moim_invite_alret_already_join_or_join_request);
            } else if("joinReject".equals(result)) {
                this.parent.fragment.addSelectedFriend(this.info.useridx());
            } else if("invite".equals(result)) {
                this.parent.fragment.addSelectedFriend(this.info.useridx());
            } else if("inviteReject".equals(result)) {
                this.parent.fragment.addSelectedFriend(this.info.useridx());
            } else if("inviteRequestReject".equals(result)) {
                this.parent.fragment.pendingFriends.add(this.info.useridx());
                message = this.parent.fragment.getString(R.string.wibeetalk_moim_invite_alret_invite_reject);
            } else if("leave".equals(result)) {
                this.parent.fragment.addSelectedFriend(this.info.useridx());
            } else if("block".equals(result)) {
                this.parent.fragment.pendingFriends.add(this.info.useridx());
                message = this.parent.fragment.getString(R.string.wibeetalk_moim_invite_alret_not_able_to_invite);
            } else if("notServiceJoin".equals(result)) {
                this.parent.fragment.addSelectedFriend(this.info.useridx());
            } else if("inviteCancel".equals(result)) {
                this.parent.fragment.addSelectedFriend(this.info.useridx());
            } else if("none".equals(result)) {
                this.parent.fragment.addSelectedFriend(this.info.useridx());
            }

            // The toast is skipped when the fragment has no context. Any earlier toast held in the
            // fragment's toast field is cancelled first, so only the newest message stays on
            // screen.
            if(message != null && this.parent.fragment.getContext() != null) {
                if(this.parent.fragment.toast != null) {
                    this.parent.fragment.toast.cancel();
                }

                this.parent.fragment.toast = Toast.makeText(this.parent.fragment.getContext(), message, Toast.LENGTH_SHORT);
                this.parent.fragment.toast.show();
            }

            if(this.parent.fragment.actionListener != null) {
                this.parent.fragment.actionListener.setCount(this.parent.fragment.selectedFriends.size());
                // The list stays shown while the selection is empty or below selectionLimit. For
                // example, with a limit of 3, two selected friends show the list and three show
                // the empty view.
                if(this.parent.fragment.selectedFriends.size() <= 0 || this.parent.fragment.selectedFriends.size() < this.parent.fragment.selectionLimit) {
                    this.parent.fragment.actionListener.showList();
                } else {
                    this.parent.fragment.actionListener.showEmptyView();
                }
            }

            this.parent.fragment.updateView();
        }

    }
}
