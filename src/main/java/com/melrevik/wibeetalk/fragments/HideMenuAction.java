/*
 * Runs the hide entry of a friend's action menu. It closes the menu, calls setProgressVisible(0)
 * on a MainMenuActivity host, and asks UserManager to hide the friend, with HideResultCallback
 * receiving the outcome.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class HideMenuAction implements ItemCallback {
    final FriendsItemListener owner;
    final CustomAlertDialog dialog;
    final UserInfo info;

    HideMenuAction(FriendsItemListener owner, CustomAlertDialog dialog, UserInfo info) {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onAction() {
        // Dismissing also fires MenuDismissListener, which frees the fragment to open another
        // menu.
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        // No activity means no context for the request, so nothing is sent and the progress call
        // is skipped.
        if(this.owner.fragment.getActivity() == null) {
            return;
        }

        if(this.owner.fragment.getActivity() instanceof MainMenuActivity) {
            ((MainMenuActivity)this.owner.fragment.getActivity()).setProgressVisible(0);
        }

        UserManager.getInstance().hideFriend(this.owner.fragment.getActivity().getApplicationContext(), this.info.useridx(), new HideResultCallback(this));
    }
}
