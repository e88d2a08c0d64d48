/*
 * Confirm action of the exit dialog. It dismisses the dialog when one exists, then finishes the
 * chat room reached through the exit listener's fragment.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ExitConfirmCallback implements SimpleActionCallback
{
    final ExitClickListener owner;
    final CustomAlertDialog dialog;

    ExitConfirmCallback( ExitClickListener owner, CustomAlertDialog dialog )
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onAction()
    {
        if ( dialog != null )
            dialog.dismiss();
        // The room is finished even when no dialog was passed in.
        owner.fragment.chatRoom.finishRoom();
    }
}
