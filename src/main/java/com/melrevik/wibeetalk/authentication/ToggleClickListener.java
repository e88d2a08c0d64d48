/*
 * Click handler on the chat name edit activity that flips the check state of friendAddCheck.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ToggleClickListener implements View.OnClickListener {

    final DontalkChatNameEditActivity activity;

    ToggleClickListener(DontalkChatNameEditActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public final void onClick(View view)
    {
        // Clicks that Global.canClick() refuses leave the check state unchanged.
        if(!Global.canClick()) {
            return;
        }
        this.activity.friendAddCheck.toggle();
    }
}
