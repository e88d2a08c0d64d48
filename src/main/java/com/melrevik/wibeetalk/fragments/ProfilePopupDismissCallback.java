/*
 * Hide callback of the side menu profile popup. It looks up the user by the id captured when the
 * popup was opened and closes the chat room's right menu only when that user has not dropped out.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.ProfileOnHideListener;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfilePopupDismissCallback implements ProfileOnHideListener {
    final RightSideMenuProfileListener owner;
    final String userId;

    ProfilePopupDismissCallback(RightSideMenuProfileListener owner, String userId) {
        super();

        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onHide() {
        if (!UserManager.getInstance().getUser(this.owner.fragment.getActivity(), this.userId).isDropOut()) {
            this.owner.fragment.chatRoom.showRightMenu(false);
        }
    }
}
