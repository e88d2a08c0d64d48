/*
 * Forwards a click on the emoticon view to its listener as a close request, but only when
 * Global.canClick(300) allows it and a listener is set.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class EmoticonClickListener implements View.OnClickListener
{
	final DontalkEmoticonView view;

	EmoticonClickListener(DontalkEmoticonView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		if (!Global.canClick(300))
		{
			return;
		}
		else if (view.listener != null)
		{
			view.listener.onCloseRequested();
		}
	}
}
