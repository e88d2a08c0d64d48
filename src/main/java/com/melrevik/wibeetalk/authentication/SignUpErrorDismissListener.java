/*
 * After the popup for a server-reported error on the sign-up request closes, pops all fragments
 * from the sign-up activity, which is reached through the response listener and its confirm
 * callback.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class SignUpErrorDismissListener
    implements DialogInterface.OnDismissListener
{
    final SignUpResponseListener parent;

    SignUpErrorDismissListener(SignUpResponseListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        parent.parent.parentListener.activity.popAllFragments();
    }
}
