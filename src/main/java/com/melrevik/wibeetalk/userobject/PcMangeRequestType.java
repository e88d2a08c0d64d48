/*
 * TypeToken describing DontalkAPIPCMangeResponse for Gson; the UserManager parameter goes unused.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;
import com.google.gson.reflect.TypeToken;

final class PcMangeRequestType extends TypeToken<DontalkAPIPCMangeResponse> {
	PcMangeRequestType(UserManager owner) {
	}
}
