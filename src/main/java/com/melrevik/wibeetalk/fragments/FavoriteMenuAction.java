/*
 * Runs the favorite entry of a friend's action menu. It closes the menu, calls
 * setProgressVisible(0) on a MainMenuActivity host, and asks UserManager to toggle the friend's
 * favorite state, reporting to FavoriteResultCallback.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class FavoriteMenuAction implements ItemCallback {
    final FriendsItemListener owner;
    final CustomAlertDialog dialog;
    final UserInfo info;

    FavoriteMenuAction(FriendsItemListener owner, CustomAlertDialog dialog, UserInfo info) {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onAction() {
        // Dismissing fires MenuDismissListener, which clears the fragment's currentUser so the
        // next menu can open.
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        // With no activity the method returns before the request, so the progress indicator is
        // left unchanged.
        if(this.owner.fragment.getActivity() == null) {
            return;
        }

        if(this.owner.fragment.getActivity() instanceof MainMenuActivity) {
            ((MainMenuActivity)this.owner.fragment.getActivity()).setProgressVisible(0);
        }

        UserManager.getInstance().toggleFavorite(this.owner.fragment.getActivity().getApplicationContext(), this.info.useridx(), new FavoriteResultCallback(this));
    }
}
