/*
 * Captures MembersAPIResponseData as a Gson Type for the points request.
 */
package com.melrevik.wibeetalk.wibeemembers;

import com.google.gson.reflect.TypeToken;

final class MembersPointResponseType extends
		TypeToken<MembersAPIResponseData> {

	MembersPointResponseType() {
	}
}
