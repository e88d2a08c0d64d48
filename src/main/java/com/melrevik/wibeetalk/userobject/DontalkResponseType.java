/*
 * TypeToken describing DontalkAPIResponse for Gson; the UserManager parameter is unused by the
 * constructor.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class DontalkResponseType extends TypeToken<DontalkAPIResponse> {
	DontalkResponseType(UserManager owner) {
	}
}
