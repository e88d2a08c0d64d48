/*
 * Refreshes the profile activity's views when a broadcast with DontalkService.friendReloadAction
 * arrives, and ignores every other action.
 */
package com.melrevik.wibeetalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.service.DontalkService;

final class ProfileRefreshReceiver extends BroadcastReceiver {
    final MyProfileFragmentActivity activity;
    
    ProfileRefreshReceiver(MyProfileFragmentActivity activity) {
      this.activity = activity;
      return;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (!intent.getAction().equals(DontalkService.friendReloadAction))
        return;
      // Exceptions thrown by updateViews are caught and printed, so a failed refresh does not
      // propagate out of onReceive.
      try {
    	this.activity.updateViews();
        return;
      }
      catch (Exception e) {
        e.printStackTrace();
      }        
    }
}
