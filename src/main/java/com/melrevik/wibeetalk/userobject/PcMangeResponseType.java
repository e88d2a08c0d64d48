/*
 * Gson TypeToken for DontalkAPIPCMangeResponse; the constructor's UserManager argument is accepted
 * but not stored.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;
import com.google.gson.reflect.TypeToken;

final class PcMangeResponseType extends TypeToken<DontalkAPIPCMangeResponse> {
	PcMangeResponseType(UserManager owner) {
	}
}
