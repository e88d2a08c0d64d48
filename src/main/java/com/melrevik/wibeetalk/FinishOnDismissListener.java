/*
 * Button action that finishes the CustomAlertActivity it was built with and does nothing else.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.tools.ButtonCallback;

final class FinishOnDismissListener implements ButtonCallback
{
	final CustomAlertActivity activity;

	FinishOnDismissListener(CustomAlertActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction()
	{
		this.activity.finish();
	}
}
