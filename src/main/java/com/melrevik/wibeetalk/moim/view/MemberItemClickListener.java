/*
 * Turns a click on a member's profile image into onMemberSelected with that member's user index,
 * sent to the adapter's current listener.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class MemberItemClickListener implements View.OnClickListener
{
    final MoimMemberListAdapter adapter;
    final UserInfo               user;

    MemberItemClickListener(final MoimMemberListAdapter adapter, final UserInfo user)
    {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(final View v)
    {
        // When Global.canClick() refuses, the click is dropped; a null listener also drops it
        // silently.
        if (!Global.canClick())
        {
            return;
        }

        if (this.adapter.listener != null)
        {
            this.adapter.listener.onMemberSelected(this.user.useridx());
        }
    }
}
