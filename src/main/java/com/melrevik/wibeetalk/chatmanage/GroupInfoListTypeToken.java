/*
 * Gson type token that captures List<GroupInfo> so a JSON array can be deserialized into group
 * info objects; the activity reference is only stored.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.fragments.GroupInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class GroupInfoListTypeToken extends TypeToken<List<GroupInfo>> {
	final ChatRoomActivity activity;

	GroupInfoListTypeToken(ChatRoomActivity activity) {
		this.activity = activity;
	}
}
