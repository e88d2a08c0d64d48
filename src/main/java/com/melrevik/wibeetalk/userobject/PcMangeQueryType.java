/*
 * TypeToken capturing DontalkAPIPCMangeResponse for Gson; the constructor ignores its UserManager
 * argument.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;
import com.google.gson.reflect.TypeToken;

final class PcMangeQueryType extends TypeToken<DontalkAPIPCMangeResponse> {
	PcMangeQueryType(UserManager owner) {
	}
}
