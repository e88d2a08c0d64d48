/*
 * After the popup for a failed sign-up request closes, pops all fragments from the sign-up
 * activity. It acts the same as SignUpErrorDismissListener but serves the failure branch of
 * SignUpResponseListener.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class SignUpNetworkErrorDismissListener
    implements DialogInterface.OnDismissListener
{
    final SignUpResponseListener parent;

    SignUpNetworkErrorDismissListener(SignUpResponseListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        parent.parent.parentListener.activity.popAllFragments();
    }
}
