/*
 * Receives the result of an e-ticket load, caching and showing a loaded ticket, or showing an
 * error.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrevik.wibeetalk.domains.ETicketInfo;
import com.melrevik.wibeetalk.store.ETicketListener;

final class ETicketLoadCallback implements ETicketListener {
	
	final ETicketDetailActivity activity;
	
	ETicketLoadCallback(final ETicketDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTicketLoaded(final ETicketInfo ticketInfo) {
		if (this.activity.destroyed)
			return;
		
		// The ticket is stored as JSON in the private "eticket" preferences under eTicketId, and
		// commit writes synchronously before the ticket is shown.
		final String ticketString = this.activity.gson.toJson(ticketInfo);
		final SharedPreferences prefs = this.activity.getSharedPreferences("eticket", Context.MODE_PRIVATE);
		prefs.edit().putString(this.activity.eTicketId, ticketString).commit();
		
		this.activity.ticketInfo = ticketInfo;
		this.activity.showTicket();
	}
	
	@Override
	public final void onError() {
		if (this.activity.destroyed)
			return;
		
		// When a ticket is already held, the error is ignored and that ticket stays on screen.
		if (this.activity.ticketInfo == null) {
			// 장애가 발생했습니다.
			this.activity.showUnknownError();
		}
	}
	
}
