/*
 * After a profile video transfer finishes, removes the temporary directory. On status 10000 it
 * sends the rebuilt profile fields to UserManager.updateProfile with a ProfileVideoSyncResult,
 * which reaches the listener through this object; any other status shows the network error toast
 * and reports onFailure.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.dontalk2.ffmpeg.TemporaryPaths;
import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TransferCallback;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Like ProfilePhotoSyncCallback, but it clears the temporary directory and passes 1 as the final build
 * argument.
 */
final class ProfileVideoSyncCallback implements TransferCallback {
    final UserManager owner;
    final int friendType;
    final String userId;
    final String userToken;
    final String phoneNo;
    final String username;
    final Context context;
    final FriendActionCallback callback;

    ProfileVideoSyncCallback(UserManager owner, int friendType, String userId, String userToken, String phoneNo, String username, Context context, FriendActionCallback callback) {
        this.owner = owner;
        this.friendType = friendType;
        this.userId = userId;
        this.userToken = userToken;
        this.phoneNo = phoneNo;
        this.username = username;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onFileProgress(String fileKey, long progress) {
    }

    @Override
    public final void onFileFinished(String fileKey, int status) {
        // Deleting before the status check clears the temporary directory on every finished
        // transfer, whether it succeeded or failed.
        GeneralUtils.deleteRecursively(new File(TemporaryPaths.temporaryDirectory));
        if (status == 10000) {
            HashMap<String, Object> fieldsMap = new HashMap<String, Object>();
            List<MultiProfile> multiProfileList = null;
            // Same branching as the photo path: 0 sends a multi-profile list, 1 sends a serialized
            // public profile, and any other type sends neither.
            if (friendType == 0) {
                multiProfileList = owner.buildMultiProfiles(userId, userToken, phoneNo, 1);
            } else if (friendType == 1) {
                PublicProfile publicProfile = owner.buildPublicProfile(userId, userToken, phoneNo, 1);
                fieldsMap.put("publicProfile", owner.serializePublicProfile(publicProfile));
            }
            if (username != null) {
                fieldsMap.put("username", username);
            }
            // No local file Uris are kept on this path, so the result handler has nothing to
            // delete.
            owner.updateProfile(context, fieldsMap, multiProfileList, new ProfileVideoSyncResult(this));
        } else {
            Toast.makeText(context, context.getString(R.string.dontalk_network_error_caution), Toast.LENGTH_SHORT).show();
            if (callback != null)
                callback.onFailure();
        }
    }
}
