/*
 * Toggles a MoimNoticeView on click, using the spread button's selected state to choose: selected
 * collapses, unselected expands. It acts only when the view's expanded flag is set and
 * Global.canClick() allows it.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class NoticeViewToggleClickListener implements View.OnClickListener
{
    final MoimNoticeView view;

    NoticeViewToggleClickListener(final MoimNoticeView view)
    {
        this.view = view;
    }

    @Override
    public final void onClick(final View v)
    {
        if (!Global.canClick())
        {
            return;
        }
        if (this.view.expanded)
        {
            if (this.view.spreadButton.isSelected())
            {
                this.view.collapse();
            }
            else
            {
                this.view.expand();
            }
        }
    }
}
