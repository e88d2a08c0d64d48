/*
 * Forwards clicks to the fragment's reinstallListener, which is read at click time so it may be
 * assigned after this listener is registered; while it is null, clicks are ignored.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class EmoticonFragmentClickForwarder implements View.OnClickListener
{
	final NotInstalledEmoticonFragment fragment;
	
	EmoticonFragmentClickForwarder(final NotInstalledEmoticonFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) {
		if (fragment.reinstallListener != null) {
			fragment.reinstallListener.onClick(view);
		}
	}
}
