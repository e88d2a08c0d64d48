/*
 * Gson TypeToken subclass that captures the generic DontalkResponse<ETicketInfo> type so Gson can
 * parse into it.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.ETicketInfo;
import com.google.gson.reflect.TypeToken;

final class ETicketInfoResponseType extends TypeToken<DontalkResponse<ETicketInfo>> {

	final EmoticonStore store;

	ETicketInfoResponseType(EmoticonStore store) {
		super();
		this.store = store;
	}
	
}
