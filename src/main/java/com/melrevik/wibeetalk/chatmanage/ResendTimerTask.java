/*
 * Fired by the manager's Timer every resendPeriodMs; each tick only posts a TimeoutCheckTask to
 * postHandler, so the check runs on the worker rather than on the Timer thread.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import java.util.TimerTask;

final class ResendTimerTask extends TimerTask {

	final TalkSendManager manager;
	final Context context;

	 ResendTimerTask(TalkSendManager manager, Context context) {

		this.manager = manager;
		this.context = context;
	}

	 @Override
	public final void run() {
		 
		TimeoutCheckTask task = new TimeoutCheckTask(this.manager, this.context);
		this.manager.postHandler.post(task);
	}
}
