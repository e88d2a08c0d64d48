/*
 * Captures MembersAPIResponseData as a Gson Type for the member lookup.
 */
package com.melrevik.wibeetalk.wibeemembers;

import com.google.gson.reflect.TypeToken;

final class MembersResponseType extends TypeToken<MembersAPIResponseData> {

	MembersResponseType() {
	}
}
