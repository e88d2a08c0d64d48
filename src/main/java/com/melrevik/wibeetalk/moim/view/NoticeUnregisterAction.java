/*
 * Menu action that closes the notice long-press dialog, then asks the notice view's listener to
 * remove the post's notice status, passing only the post index.
 */
package com.melrevik.wibeetalk.moim.view;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class NoticeUnregisterAction implements ItemCallback
{
    final PostLongClickListener parent;
    final CustomAlertDialog   popup;

    NoticeUnregisterAction(final PostLongClickListener parent, final CustomAlertDialog popup)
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
            parent.view.listener.onUnregisterNotice(parent.post.getPostIdx());
        }
    }
}
