/*
 * Take-photo choice of the profile media dialog. After closing the dialog it checks the camera
 * permissions (the false variant) and requests any missing ones under code 1907. Otherwise it
 * starts camera capture on the fragment.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.support.v4.app.FragmentActivity;

import com.melrevik.wibeetalk.tools.ItemCallback;
import com.cyritro.pot.smart.common.permission.PermissionHelper;

final class TakePhotoCallback implements ItemCallback {
    final ProfilePhotoAddClickListener owner;
    final CustomAlertDialog dialog;

    TakePhotoCallback(ProfilePhotoAddClickListener owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        PermissionHelper.getInstance();
        FragmentActivity activity = owner.fragment.getActivity();
        PermissionHelper.getInstance();
        // Returns right after requesting permissions; startCameraCapture is reached here only when
        // no permission is missing.
        if (PermissionHelper.hasUngrantedPermission(activity, PermissionHelper.getCameraPermissions(owner.fragment.getActivity(), false))) {
            MyProfilePopupFragment fragment = owner.fragment;
            PermissionHelper.getInstance();
            MyProfilePopupFragment.requestPermissions(fragment, PermissionHelper.getCameraPermissions(owner.fragment.getActivity(), false), 1907);
            return;
        }

        owner.fragment.startCameraCapture();
    }
}
