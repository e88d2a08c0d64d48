/*
 * Opens ChatroomSearchActivity from the owning fragment when the view is tapped, but only while
 * the fragment is still attached and Global.canClick allows the click.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.ChatroomSearchActivity;
import com.melrevik.wibeetalk.Global;

final class ChatSearchClickListener implements View.OnClickListener

{
	final ChattingFragment fragment;
	ChatSearchClickListener(ChattingFragment fragment)
	{
		this.fragment=fragment;
	}

		@Override
		public final void onClick(View v)
		{
			// The detached flag is checked first, so a tap arriving after detachment starts
			// nothing.
			if(fragment.detached)
			{
				return;
			}
			if(!Global.canClick())
			{
				return;
			}

			Intent intent = new Intent(fragment.getActivity(), ChatroomSearchActivity.class);
			fragment.startActivity(intent);
		}

}
