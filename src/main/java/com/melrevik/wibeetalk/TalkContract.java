/*
 * Gives implementing contract classes the base content URI and BaseColumns names.
 */
package com.melrevik.wibeetalk;

import android.net.Uri;
import android.provider.BaseColumns;

public interface TalkContract extends BaseColumns {

	static final Uri contentUri = Uri.parse("content://" + TalkProvider.secretKeyPrefix);

}
