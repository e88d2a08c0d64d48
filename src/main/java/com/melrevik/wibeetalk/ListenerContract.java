/*
 * Names the idx and listener columns and builds one content URI from the base URI and provider
 * path.
 */
package com.melrevik.wibeetalk;

import android.net.Uri;

public final class ListenerContract implements TalkContract {

	public static String idxColumn = "idx";
	public static String listenerColumn = "listener";
	public static Uri listenerUri = Uri.parse(contentUri + "/" + TalkProvider.pathSeparator + "?" + TalkProvider.notifyQueryParam + "=fasle");

}
