/*
 * Rebuilds the More menu once the sync started by MoreMenuClickListener succeeds; a failure or a
 * detached fragment changes nothing.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.ResultCallback;

final class MoreMenuCallback implements ResultCallback {

	final MoreMenuClickListener listener;
	
	MoreMenuCallback(MoreMenuClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void onResult(boolean success) {
		if(this.listener.fragment.detached) {
			return;
		}
		
		if(success) {
			this.listener.fragment.populateMenu();
		}		
	}

}
