/*
 * Reloads the recommended emoticons on click, ignoring any click that Global.canClick rejects.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class EmoticonToggleClickListener implements View.OnClickListener
{
	final DontalkEmoticonView view;

	EmoticonToggleClickListener(DontalkEmoticonView view)
	{
		this.view = view;
	}

	@Override
	public final void onClick(View v)
	{
		if (!Global.canClick())
		{
			return;
		}

		view.loadRecommendEmoticons();
	}
}
