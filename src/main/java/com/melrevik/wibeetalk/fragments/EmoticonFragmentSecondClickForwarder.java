/*
 * Forwards clicks to the fragment's detailListener, which is read at click time so it can be set
 * later; while it is null, clicks are dropped.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class EmoticonFragmentSecondClickForwarder implements View.OnClickListener
{
	final NotInstalledEmoticonFragment fragment;
	
	EmoticonFragmentSecondClickForwarder(final NotInstalledEmoticonFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) {
		if (fragment.detailListener != null) {
			fragment.detailListener.onClick(view);
		}
	}
}
