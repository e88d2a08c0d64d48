/*
 * Callback for loading e-ticket info: the ETicketInfo, or onError.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.ETicketInfo;

public interface ETicketListener {
	void onTicketLoaded(ETicketInfo ticketInfo);

	void onError();
}
