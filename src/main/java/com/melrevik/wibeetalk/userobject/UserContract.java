package com.melrevik.wibeetalk.userobject;

import android.net.Uri;
import android.provider.BaseColumns;

import com.melrevik.wibeetalk.UserProvider;

public interface UserContract extends BaseColumns {
	/**
	 * Base content URI built from the provider's authority, for user queries.
	 */
	public static final Uri contentUri = Uri.parse("content://" + UserProvider.CONTENT_AUTHORITY);
}
