/*
 * Click handler in ChatAlarmSettingActivity. It lays PopupMessageDisplayFragment over the content
 * view under the back stack name "displaySetFragment" and gives it a CloseCallbackAdapter wrapping
 * this listener.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.PopupMessageDisplayFragment;

final class PopupMessageClickListener implements View.OnClickListener {
    final ChatAlarmSettingActivity activity;
    PopupMessageClickListener(ChatAlarmSettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        PopupMessageDisplayFragment fragment = new PopupMessageDisplayFragment();
        this.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack("displaySetFragment").commitAllowingStateLoss();
        // The listener is set after the transaction is only queued; the commit runs later on the
        // main thread, so the fragment holds it before its lifecycle starts.
        fragment.setListener(new CloseCallbackAdapter(this));
    }
}
