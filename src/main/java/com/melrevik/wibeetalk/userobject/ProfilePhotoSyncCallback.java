/*
 * After a profile photo transfer finishes, writes the new profile through
 * UserManager.updateProfile and passes the outcome to ProfilePhotoSyncResult. That result object
 * receives this callback and uses it to reach the listener, the context and the three local file
 * Uris. Progress updates are ignored.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TransferCallback;

import java.util.HashMap;
import java.util.List;

final class ProfilePhotoSyncCallback implements TransferCallback {
    final UserManager owner;
    final int friendType;
    final String userId;
    final String userToken;
    final String phoneNo;
    final String username;
    final Context context;
    /**
     * The three Uris are not read here; ProfilePhotoSyncResult deletes the files they point to
     * after a successful update.
     */
    final Uri profileUri;
    final Uri thumbnailUri;
    final Uri originalUri;
    final FriendActionCallback callback;

    ProfilePhotoSyncCallback(UserManager owner, int friendType, String userId, String userToken, String phoneNo, String username, Context context, Uri profileUri, Uri thumbnailUri, Uri originalUri, FriendActionCallback callback) {
        this.owner = owner;
        this.friendType = friendType;
        this.userId = userId;
        this.userToken = userToken;
        this.phoneNo = phoneNo;
        this.username = username;
        this.context = context;
        this.profileUri = profileUri;
        this.thumbnailUri = thumbnailUri;
        this.originalUri = originalUri;
        this.callback = callback;
    }

    @Override
    public final void onFileProgress(String fileKey, long progress) {
    }

    @Override
    public final void onFileFinished(String fileKey, int status) {
        // Only status 10000 goes on to the profile update; any other value shows the network error
        // toast and reports onFailure.
        if (status == 10000) {
            HashMap<String, Object> fieldsMap = new HashMap<String, Object>();
            List<MultiProfile> multiProfileList = null;
            // friendType 0 sends a multi-profile list and 1 sends a serialized public profile
            // under publicProfile. Any other value sends neither, so the map may hold only
            // username or be empty.
            if (friendType == 0) {
                // The final argument 0 is what separates this path from ProfileVideoSyncCallback,
                // which passes 1.
                multiProfileList = owner.buildMultiProfiles(userId, userToken, phoneNo, 0);
            } else if (friendType == 1) {
                PublicProfile publicProfile = owner.buildPublicProfile(userId, userToken, phoneNo, 0);
                fieldsMap.put("publicProfile", owner.serializePublicProfile(publicProfile));
            }
            if (username != null) {
                fieldsMap.put("username", username);
            }
            owner.updateProfile(context, fieldsMap, multiProfileList, new ProfilePhotoSyncResult(this));
        } else {
            Toast.makeText(context, context.getString(R.string.dontalk_network_error_caution), Toast.LENGTH_SHORT).show();
            if (callback != null)
                callback.onFailure();
        }
    }
}
