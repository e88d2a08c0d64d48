/*
 * Button action that closes the CustomConfirmActivity it was built with and does nothing else.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.tools.ButtonCallback;

final class FinishConfirmListener implements ButtonCallback
{
	final CustomConfirmActivity activity;

	FinishConfirmListener(CustomConfirmActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction()
	{
		this.activity.finish();
	}
}
