/*
 * Subclass whose generic superclass records List<GroupInfo>, letting Gson recover that element
 * type despite erasure when parsing JSON.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.fragments.GroupInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class EmoticonSettingGroupInfoListTypeToken extends TypeToken<List<GroupInfo>> {
	final EmoticonSettingActivity activity;

	EmoticonSettingGroupInfoListTypeToken(EmoticonSettingActivity activity) {
		this.activity = activity;
	}
}
