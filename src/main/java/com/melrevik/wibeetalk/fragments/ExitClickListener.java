/*
 * Asks the user to confirm leaving the chat room before anything is done. A click first passes the
 * shared click gate, then opens a two-button alert whose confirm handling goes to an
 * ExitConfirmCallback built with this listener and the dialog.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.view.View.OnClickListener;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class ExitClickListener implements OnClickListener
{
    final RightSideMenuFragmentInChatting fragment;

    ExitClickListener( RightSideMenuFragmentInChatting fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View v )
    {
        // When Global.canClick() refuses a repeated tap, no dialog is built.
        if ( !Global.canClick() )
            return;
        CustomAlertDialog dialog = new CustomAlertDialog( fragment.getActivity());
        dialog.showMessageWithTwoButtons( fragment.getString(R.string.chatting_exit_confirm), null, null, null, new ExitConfirmCallback( this, dialog ) );
        dialog.show();
    }
}
