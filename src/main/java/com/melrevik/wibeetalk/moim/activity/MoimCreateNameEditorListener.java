/*
 * Consumes editor actions equal to KeyEvent.KEYCODE_ENTER's value or to 62 by returning true, so
 * the field's default handling does not run for them; other actions return false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class MoimCreateNameEditorListener implements TextView.OnEditorActionListener
{
	final MoimCreateActivity activity;
	
	MoimCreateNameEditorListener(MoimCreateActivity parent)
	{
		this.activity = parent;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == KeyEvent.KEYCODE_ENTER)
		{
			return true;
		}
		else if (actionId == 62)
		{
			return true;
		}
		return false;
	}
}
