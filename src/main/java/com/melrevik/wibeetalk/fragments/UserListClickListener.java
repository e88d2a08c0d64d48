/*
 * Reports a tap on a list row to the adapter's selection listener with that row's user ID, once
 * Global.canClick allows it; with no listener set, the tap is dropped.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class UserListClickListener implements View.OnClickListener
{
	final UserListAdapter adapter;
	final int position;
	UserListClickListener(UserListAdapter adapter,int position)
	{
		this.adapter=adapter;
		this.position=position;
	}
        @Override
        public final void onClick(View v)
        {
            if(!Global.canClick())
            {
            	return;
            }
            if(adapter.listener != null)
			{
				adapter.listener.onUserSelected(adapter.getUserId(position));
			}
        }

}
