/*
 * Handles the settings button. It opens this app's system details screen for a result under code
 * 2004, which PermissionCheckActivity.onActivityResult matches. In Required mode it first calls
 * finishAffinity, then hides the panel and starts settings.
 */
package com.cyritro.pot.smart.common.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class SettingClickListener implements View.OnClickListener {
    final PermissionCheckActivity activity;

    SettingClickListener(PermissionCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(PermissionType.Required.equals(this.activity.permissionType)) {
            ActivityCompat.finishAffinity(this.activity);
        }
        this.activity.permissionView.setVisibility(View.GONE);

        // The "package:" URI points the details screen at this app, where the user can grant
        // permissions by hand.
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:"+activity.getPackageName()));
        activity.startActivityForResult(i, 2004);
    }
}
