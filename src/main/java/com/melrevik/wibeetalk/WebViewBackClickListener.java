/*
 * Back click handler that forwards the press to the page through the JS interface, but only when
 * the page handles back; otherwise the click does nothing.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class WebViewBackClickListener implements View.OnClickListener {
	final DontalkWebViewActivity activity;
	
	WebViewBackClickListener( DontalkWebViewActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onClick( View v ) {
		if ( activity.webPageHandlesBack ) {
			activity.commonJsInterface.callOnHistoryBackPressed();
		}
	}
}
