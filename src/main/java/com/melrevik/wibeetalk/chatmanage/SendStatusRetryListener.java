/*
 * Retry click handler set by SendStatusObserver after a send fails; like SendFailRetryListener, it
 * passes the clicked view to the activity's clickRetry.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class SendStatusRetryListener implements View.OnClickListener
{
	final SendStatusObserver observer;
	
	SendStatusRetryListener(SendStatusObserver observer)
    {
        this.observer = observer;
    }
	
	@Override
	public final void onClick(View view)
	{
		observer.adapter.activity2.clickRetry(view);
	}
}
