/*
 * Menu action that closes the dialog if present. It then starts image capture when
 * PermissionHelper reports no ungranted camera permission. Otherwise it passes the camera
 * permission list to SettingActivity.requestCameraPermission.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.cyritro.pot.smart.common.permission.PermissionHelper;

final class PermissionCheckAction implements ItemCallback {
    final SettingActivity activity;
    final CustomAlertDialog dialog;
    PermissionCheckAction(SettingActivity activity, CustomAlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    public final void onAction() {
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        PermissionHelper.getInstance();
        PermissionHelper.getInstance();
        // The permission list is built the same way, with false as the second argument, for both
        // the check and the request, so both use one set.
        if(PermissionHelper.hasUngrantedPermission(this.activity, PermissionHelper.getCameraPermissions(this.activity, false))) {
            PermissionHelper.getInstance();
            SettingActivity.requestCameraPermission(this.activity, PermissionHelper.getCameraPermissions(this.activity, false));
        }
        else {
            this.activity.startImageCapture();
        }
    }
}
