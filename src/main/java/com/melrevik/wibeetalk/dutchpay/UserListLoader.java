/*
 * Loads a filtered list of users for a chat room off the main thread, then turns them into
 * RoomUser entries for the callback. doInBackground copies the friend index, name and photo key
 * lists from UserManager and passes them, with the room index, to FriendListUtils.filterFriends,
 * which returns user index strings. onPostExecute runs on the main thread, resolves each index to
 * a UserInfo and builds a full thumbnail path. The callback, when set, gets a list that is empty
 * when nothing was found.
 */
package com.melrevik.wibeetalk.dutchpay;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.fragments.FriendListUtils;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 채팅방 사용자 목록을 백그라운드에서 불러옵니다.
 */
final class UserListLoader extends AsyncTask {
    final Context context;
    final UserListCallback callback;
    /**
     * Working copies of the friend lists, refilled on each run so filterFriends receives lists
     * this task owns.
     */
    List<String> dontalkFriendUserIdxList = new ArrayList<>();
    List<String> dontalkFriendUserNameList = new ArrayList<>();
    List<String> dontalkFriendUserPhotoKeyList = new ArrayList<>();

    UserListLoader(Context context, UserListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // loadUserList passes a single-element String array, so the first entry is the room index.
        String roomIdx = ((String[])params)[0];
        if (roomIdx.isEmpty()) return null;
        // Non-member accounts get a null result, which onPostExecute turns into an empty list.
        if (UserManager.getInstance().accountType != AccountType.MEMBER) return null;
        List<String> dontalkFriendUserIdxList = UserManager.getInstance().getDontalkFriendUserIdxList();
        if (dontalkFriendUserIdxList != null) {
            this.dontalkFriendUserIdxList.clear();
            this.dontalkFriendUserIdxList.addAll(dontalkFriendUserIdxList);
        }
        List<String> dontalkFriendUserNameList = UserManager.getInstance().getDontalkFriendUserNameList();
        if (dontalkFriendUserNameList != null) {
            this.dontalkFriendUserNameList.clear();
            this.dontalkFriendUserNameList.addAll(dontalkFriendUserNameList);
        }
        List<String> dontalkFriendUserPhotoKeyList = UserManager.getInstance().getDontalkFriendUserPhotoKeyList();
        if (dontalkFriendUserPhotoKeyList != null) {
            this.dontalkFriendUserPhotoKeyList.clear();
            this.dontalkFriendUserPhotoKeyList.addAll(dontalkFriendUserPhotoKeyList);
        }
        ArrayList<String> myFriendUserIdxList = new ArrayList<String>();
        myFriendUserIdxList.addAll(UserManager.getInstance().getMyFriendUserIdxList());

        // The trailing null, 1 and true are passed as they stand; the result is read as a list of
        // user index strings.
        return FriendListUtils.filterFriends(context,
                roomIdx,
                myFriendUserIdxList,
                this.dontalkFriendUserIdxList,
                this.dontalkFriendUserNameList,
                this.dontalkFriendUserPhotoKeyList,
                null, 1, true);
    }

    @Override
    protected final void onPostExecute(Object _result) {
        ArrayList<String> result = (ArrayList<String>) _result;
        // Null and empty results both yield a new empty list, never null.
        if (result == null || result.size() == 0) {
            if (callback != null) callback.onUserListLoaded(new ArrayList<RoomUser>());
            return;
        }

        ArrayList<RoomUser> userList = new ArrayList<>();
        UserManager userManager = UserManager.getInstance();
        for (String userIdx : result) {
            UserInfo userInfo = userManager.getUserInfo(context, userIdx);
            String photoKey = userInfo.getDefaultProfileThumbnailPhotoKey();

            // Joins the profile thumbnail directory and the photo key with the platform separator,
            // so key k under directory d becomes d/k on Unix-like systems.
            String photoPath = PreferenceStore.getInstance().getProfileThumbnailDir(context) + File.separator + photoKey;
            RoomUser userInfo2 = new RoomUser(userIdx, photoPath, userInfo.getUserName(context));
            userList.add(userInfo2);
        }
        if (callback != null) callback.onUserListLoaded(userList);
    }
}
