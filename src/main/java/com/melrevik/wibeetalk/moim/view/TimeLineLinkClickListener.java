/*
 * On click, passes the stored attachment key to the timeline item's itemListener through
 * onUserSelected, unless Global.canClick() refuses or no listener is set.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class TimeLineLinkClickListener implements View.OnClickListener
{
    final MoimTimeLineItemView view;
    final String                attachKey;

    TimeLineLinkClickListener(final MoimTimeLineItemView view, final String attatchKey)
    {
        this.view = view;
        this.attachKey = attatchKey;
    }

    @Override
    public final void onClick(final View v)
    {
        if (!Global.canClick())
        {
            return;
        }

        if (this.view.itemListener != null)
        {
            this.view.itemListener.onUserSelected(this.attachKey);
        }
    }
}
