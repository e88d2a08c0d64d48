/*
 * Menu action that closes the notice long-press dialog, then asks the notice view's listener to
 * open the post's detail, passing the post's moim index and post index.
 */
package com.melrevik.wibeetalk.moim.view;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class NoticeOpenAction implements ItemCallback
{
    final PostLongClickListener parent;
    final CustomAlertDialog   popup;

    NoticeOpenAction(final PostLongClickListener parent, final CustomAlertDialog popup)
    {
        this.parent = parent;
        this.popup = popup;
    }

    @Override
    public final void onAction()
    {
        if (this.popup != null)
        {
            this.popup.dismiss();
        }
        // With no listener set, the only effect is closing the dialog.
        if (parent.view.listener != null)
        {
            parent.view.listener.onPostOpened(parent.post.getMoimIdx(), parent.post.getPostIdx());
        }
    }
}
