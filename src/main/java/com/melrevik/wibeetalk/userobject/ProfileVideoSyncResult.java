/*
 * Reports the outcome of a profile video update to the sync callback's listener: onSuccess on
 * success, otherwise onFailure, with the network error toast shown first only when the UserManager
 * singleton is in the SIGNOUT state.
 */
package com.melrevik.wibeetalk.userobject;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;

final class ProfileVideoSyncResult implements ResultCallback {
    final ProfileVideoSyncCallback profileSyncCallback;

    ProfileVideoSyncResult(ProfileVideoSyncCallback profileSyncCallback) {
        this.profileSyncCallback = profileSyncCallback;
    }

    @Override
    public final void onResult(boolean success) {
        // No files are deleted here; the temporary directory was already cleared when the transfer
        // finished.
        if (success) {
            if (profileSyncCallback.callback != null) {
                profileSyncCallback.callback.onSuccess();
            }
        } else {
            if (UserManager.getInstance().state == UserState.SIGNOUT) {
                Toast.makeText(profileSyncCallback.context, profileSyncCallback.context.getString(R.string.dontalk_network_error_caution), Toast.LENGTH_SHORT).show();
            }
            if (profileSyncCallback.callback != null) {
                profileSyncCallback.callback.onFailure();
            }
        }
    }
}
