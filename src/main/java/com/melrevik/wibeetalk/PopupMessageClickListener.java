/*
 * Click handler on the chat alarm settings screen that stacks PopupMessageDisplayFragment over the
 * content view under the displaySetFragment back-stack name.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.PopupMessageDisplayFragment;

final class PopupMessageClickListener implements View.OnClickListener {
    final ChatAlarmSettingActivity activity;
    PopupMessageClickListener(ChatAlarmSettingActivity arg1) {
        super();
        this.activity = arg1;
    }

    public final void onClick(View arg2) {
        PopupMessageDisplayFragment v0 = new PopupMessageDisplayFragment();
        this.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, v0).addToBackStack("displaySetFragment").commitAllowingStateLoss();
        // commitAllowingStateLoss only schedules the transaction, so setting the listener right
        // afterwards still happens before the fragment is attached.
        v0.setListener(new CloseCallbackAdapter(this));
    }
}
