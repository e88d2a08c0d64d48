/*
 * Passes a tap on one grid slot to the adapter's selection listener, using the slot's own position
 * so the user in that slot is chosen, not the row's first user.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class GridSlotClickListener implements View.OnClickListener
{
	final UserListAdapter adapter;
	final int position;
	GridSlotClickListener(UserListAdapter adapter,int position)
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
            // With no listener set, the tap is ignored.
            if(adapter.listener != null)
			{
				adapter.listener.onUserSelected(adapter.getUserId(position));
			}
        }
}
