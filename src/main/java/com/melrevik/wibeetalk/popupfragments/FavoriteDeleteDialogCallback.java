/*
 * Confirm action of a dialog that closes the dialog and then removes one user's favorite through
 * the fragment, keyed by that user's useridx.
 */
package com.melrevik.wibeetalk.popupfragments;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class FavoriteDeleteDialogCallback implements SimpleActionCallback {
    final MyProfilePopupFragment fragment;
    final CustomAlertDialog dialog;
    final UserInfo userInfo;

    FavoriteDeleteDialogCallback(final MyProfilePopupFragment myProfilePopupFragment, final CustomAlertDialog customAlertDialog, final UserInfo userInfo) {
        this.fragment = myProfilePopupFragment;
        this.dialog = customAlertDialog;
        this.userInfo = userInfo;
    }

    @Override
    public void onAction() {
        // When no activity is attached, the dialog stays open and nothing is removed.
        if (fragment.getActivity() == null) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        MyProfilePopupFragment.removeFavorite(this.fragment, userInfo.useridx());
    }
}
