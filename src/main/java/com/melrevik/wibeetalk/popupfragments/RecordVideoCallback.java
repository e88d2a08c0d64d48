/*
 * Record-video choice of the profile media dialog. It closes the dialog, then either requests the
 * camera permissions under code 1908 or, when they are already granted, starts recording through
 * the fragment.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.support.v4.app.FragmentActivity;

import com.melrevik.wibeetalk.tools.ItemCallback;
import com.cyritro.pot.smart.common.permission.PermissionHelper;

final class RecordVideoCallback implements ItemCallback {
    final ProfilePhotoAddClickListener owner;
    final CustomAlertDialog dialog;

    RecordVideoCallback(ProfilePhotoAddClickListener owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        // A detached fragment has no activity to check permissions against, so nothing happens.
        if (owner.fragment.getActivity() == null) {
            return;
        }

        PermissionHelper.getInstance();
        FragmentActivity activity = owner.fragment.getActivity();
        PermissionHelper.getInstance();
        // getCameraPermissions is called with true here, where taking a photo passes false. The
        // same list is requested again when any entry is not yet granted.
        if (PermissionHelper.hasUngrantedPermission(activity, PermissionHelper.getCameraPermissions(owner.fragment.getActivity(), true))) {
            MyProfilePopupFragment fragment = owner.fragment;
            PermissionHelper.getInstance();
            MyProfilePopupFragment.requestPermissions(fragment, PermissionHelper.getCameraPermissions(owner.fragment.getActivity(), true), 1908);
            return;
        }

        owner.fragment.startVideoRecording();
    }
}
