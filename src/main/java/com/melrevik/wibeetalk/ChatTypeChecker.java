/*
 * Answers whether a string is one of the known chat type names.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;
import java.util.Arrays;

public final class ChatTypeChecker {
	static final String[] chatTypes = {
			"text", "image", "video", "audio", "place", "contact", "invite", "out",  "announce",  "deleted", "deletechat",
			"combination", "expandCombination", "verifyrecv", "file", "chatDataExpired", "pungOpen", "roomInfo", "outRoom", "listchat",
		};
	
	static ArrayList<String> chatTypeCache;
	
	public static boolean isChatType(String type) {
		if (type == null) {
			return false;
		}

		// The list is built once, on the first non-null call. Matching is exact and
		// case-sensitive, so "text" returns true and "Text" returns false.
		if (chatTypeCache == null) {
			chatTypeCache = new ArrayList<String>(Arrays.asList(chatTypes));
		}
		
		return chatTypeCache.contains(type);
	}
}
