/*
 * When the popup for a failed sign-up request closes, pops all fragments on the sign-up activity.
 * It reaches the activity by walking from the response listener through PhoneConfirmCallback to
 * the click listener.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class SignUpNetworkErrorDismissListener
    implements DialogInterface.OnDismissListener
{
    final SignUpResponseListener parent;

    SignUpNetworkErrorDismissListener(SignUpResponseListener paramSignUpResponseListener)
    {
        parent = paramSignUpResponseListener;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface)
    {
        parent.parent.parentListener.activity.popAllFragments();
    }
}
