/*
 * Gson TypeToken that captures the generic type List<GroupInfo>, so deserialization keeps the
 * element type. It also holds a reference to the emoticon view.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.fragments.GroupInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class GroupInfoListToken extends TypeToken<List<GroupInfo>>
{
	final DontalkEmoticonView view;

	GroupInfoListToken(DontalkEmoticonView view)
	{
		this.view = view;
	}
}
