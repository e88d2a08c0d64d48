/*
 * Finishes a profile photo sync once the profile update reports back. On success it deletes the
 * three local image files named by the sync callback's Uris and calls onSuccess; on failure it
 * calls onFailure.
 */
package com.melrevik.wibeetalk.userobject;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;

import java.io.File;

final class ProfilePhotoSyncResult implements ResultCallback {
    final ProfilePhotoSyncCallback syncCallback;

    ProfilePhotoSyncResult(ProfilePhotoSyncCallback syncCallback) {
        this.syncCallback = syncCallback;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            new File(syncCallback.profileUri.getPath()).delete();
            new File(syncCallback.thumbnailUri.getPath()).delete();
            new File(syncCallback.originalUri.getPath()).delete();
            if (syncCallback.callback != null) {
                syncCallback.callback.onSuccess();
            }
        } else {
            // The error toast appears only when the UserManager singleton's state is SIGNOUT; the
            // listener's onFailure runs either way.
            if (UserManager.getInstance().state == UserState.SIGNOUT) {
                Toast.makeText(syncCallback.context, syncCallback.context.getString(R.string.dontalk_network_error_caution), Toast.LENGTH_SHORT).show();
            }
            if (syncCallback.callback != null) {
                syncCallback.callback.onFailure();
            }
        }
    }
}
