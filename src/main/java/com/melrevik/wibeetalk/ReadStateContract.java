/*
 * Holds read-state column names and content URIs under the provider's cipherAlgorithm path
 * segment. statusUri always asks for notification, while buildStatusUri adds a user id segment and
 * a chosen notify flag.
 */
package com.melrevik.wibeetalk;

import android.net.Uri;

public final class ReadStateContract implements TalkContract {
	
	static String lastIdx = "lastidx";
	static String lastDelIdx = "lastdelidx";
	static String lastReqIdx = "lastreqidx";
	static String lastReqDelIdx = "lastreqdelidx";

	public static Uri statusUri = Uri.parse(contentUri + "/" + TalkProvider.cipherAlgorithm +
			"?" + TalkProvider.notifyQueryParam + "=true");
	public static Uri buildStatusUri(long user, boolean notify) {
		return Uri.parse(contentUri + "/" + TalkProvider.cipherAlgorithm + 
				"/" + user + "?" + TalkProvider.notifyQueryParam + "=" + notify);
	}

}
