/*
 * Back button handler for the official account search screen: it hides the soft keyboard, then
 * pops the fragment back stack.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class BackClickListener implements View.OnClickListener
{
	final OfficialAccountSearchFragment fragment;
	
	BackClickListener(final OfficialAccountSearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) {
		// getActivity() is null when the fragment is not attached, and the keyboard step below
		// needs the activity.
		if ((fragment.detached) || (!Global.canClick()) || (fragment.getActivity() == null)) {
			return;
		}
		
		Global.hideSoftKeyboard(fragment.getActivity());
		fragment.getFragmentManager().popBackStack();
	}
}
