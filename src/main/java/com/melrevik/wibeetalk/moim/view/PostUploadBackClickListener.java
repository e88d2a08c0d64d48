/*
 * Reports a back click on a MoimPostUploadView as onCollapse to the view's listener. It skips this
 * when Global.canClick() refuses or no listener is set.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PostUploadBackClickListener implements View.OnClickListener
{
    final MoimPostUploadView view;

    PostUploadBackClickListener(final MoimPostUploadView view)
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

        if (this.view.listener != null)
        {
            this.view.listener.onCollapse();
        }
    }
}
