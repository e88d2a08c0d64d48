/*
 * Answers the page's friend-status query. The page's JSON array of user ids is parsed with Gson,
 * and each id is checked against UserManager's friend, blocked and hidden id lists. The resulting
 * map from id to boolean is serialized back to JSON and handed to the bridge's checked callback.
 * Nothing is parsed or sent while the fragment is detached.
 */
package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class CheckFriendsTask implements Runnable {
    final String friendIds;
    final FriendScriptBridge bridge;

    CheckFriendsTask(FriendScriptBridge bridge, String friendIds) {
        this.bridge = bridge;
        this.friendIds = friendIds;
    }

    @Override
    public final void run() {
        if (!this.bridge.fragment.detached) {
            Gson gson = ChatManager.getGson();
            // The map is keyed by id, so an id repeated in the input appears only once in the
            // reply.
            HashMap<String, Boolean> friendIdIsFriend = new HashMap();
            // The page must send a JSON array of strings; the type token gives Gson the
            // ArrayList<String> element type.
            ArrayList<String> ids = (ArrayList) gson.fromJson(this.friendIds, new StringListTypeToken(this).getType());
            List<String> friendIdList = UserManager.getInstance().getFriendIds();
            List<String> blockittedFriendIdList = UserManager.getInstance().getBlockedIds();
            List<String> hiddenFriendIdList = UserManager.getInstance().getHiddenIds();
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                String friendId = (String) iterator.next();
                // An id maps to true only when it is a friend and is neither blocked nor hidden.
                // For example, a friend id that is also in the hidden list maps to false, and so
                // does any id missing from the friend list.
                if (friendIdList.contains(friendId)) {
                    if (blockittedFriendIdList.contains(friendId)) {
                        friendIdIsFriend.put(friendId, Boolean.valueOf(false));
                    } else if (hiddenFriendIdList.contains(friendId)) {
                        friendIdIsFriend.put(friendId, Boolean.valueOf(false));
                    } else {
                        friendIdIsFriend.put(friendId, Boolean.valueOf(true));
                    }
                } else {
                    friendIdIsFriend.put(friendId, Boolean.FALSE);
                }
            }
            this.bridge.callOnFriendChecked(gson.toJson(friendIdIsFriend));
        }
    }
}
