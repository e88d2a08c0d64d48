/*
 * Tracks the display state for the popup. Screen-off clears its screenOn flag and closes it, and
 * screen-on sets the flag again; onNewIntent reads that flag to choose between updating in place
 * and relaunching.
 */
package com.melrevik.wibeetalk.popupmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenStateReceiver extends BroadcastReceiver {
	final PopupMessageActivity activity;
	
	public ScreenStateReceiver(PopupMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		new StringBuilder("onRecceive(), action is ").append(intent.getAction());
		
	    if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
	    	activity.screenOn = false;
	    	activity.finish();
	    }
	    else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	    	activity.screenOn = true;
	    }
	}
}
