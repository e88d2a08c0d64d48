/*
 * Column keys and content URIs for chat rows. The list URI asks the provider to notify with
 * notifyQueryParam=true, while getChatUri addresses one row by id with the flag set to false.
 */
package com.melrevik.wibeetalk;

import android.net.Uri;

public final class ChatContract implements TalkContract {
	static String userIdxKey = "useridx";
	public static String lastIdxKey = "lastidx";

    public static Uri chatsUri = Uri.parse(TalkContract.contentUri + "/" + TalkProvider.keyAlgorithm + "?" + TalkProvider.notifyQueryParam + "=true");

    public static Uri getChatUri(long id) {
        return Uri.parse(TalkContract.contentUri + "/" + TalkProvider.keyAlgorithm + "/" + id + "?" + TalkProvider.notifyQueryParam + "=false");
    }
}
