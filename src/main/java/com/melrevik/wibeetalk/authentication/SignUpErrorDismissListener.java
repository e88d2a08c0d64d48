/*
 * When the popup for a rejected sign-up reply closes, pops all fragments on the sign-up activity.
 * It reaches the activity through the response listener, its PhoneConfirmCallback and the click
 * listener behind that.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class SignUpErrorDismissListener
    implements DialogInterface.OnDismissListener
{
    final SignUpResponseListener parent;

    SignUpErrorDismissListener(SignUpResponseListener paramSignUpResponseListener)
    {
        parent = paramSignUpResponseListener;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface)
    {
        parent.parent.parentListener.activity.popAllFragments();
    }
}
