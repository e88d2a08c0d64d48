/*
 * Closes the music fragment when its title-bar close view is clicked, by popping the fragment
 * manager's back stack.
 */
package com.cyritro.music;

import android.view.View;

final class CloseClickListener
	implements android.view.View.OnClickListener
{
	final MusicWebFragment fragment;
	CloseClickListener(MusicWebFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		fragment.getFragmentManager().popBackStack();
	}
}
