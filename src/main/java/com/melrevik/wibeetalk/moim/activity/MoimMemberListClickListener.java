/*
 * Opens the member list screen for the moim shown in a MoimActivity, passing that moim's index as
 * the "moimIdx" extra.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

// 显示moim成员列表
final class MoimMemberListClickListener implements View.OnClickListener {
    final MoimActivity activity;
    
    MoimMemberListClickListener(MoimActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Skips the click when Global.canClick refuses it, the activity is destroyed, or its moim
        // info is not loaded yet, since the index comes from that info.
        if (!Global.canClick() || activity.isDestroyed || activity.moimInfo == null) {
            return;
        }
        
        Intent i = new Intent(activity, MoimMemberListActivity.class);
        i.putExtra("moimIdx", activity.moimInfo.getMoimIdx());
        // Request code 1009 comes back to MoimActivity's onActivityResult when the member list
        // screen closes.
        activity.startActivityForResult(i, 1009);
    }
    

}
