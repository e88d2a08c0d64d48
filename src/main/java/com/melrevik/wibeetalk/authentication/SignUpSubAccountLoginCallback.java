/*
 * When the sub-account login fragment reports that it has finished, finishes the sign-up activity
 * with its result.
 */
package com.melrevik.wibeetalk.authentication;

final class SignUpSubAccountLoginCallback
    implements FinishedCallback
{
    final SignUpSubAccountLoginClickListener parent;

    SignUpSubAccountLoginCallback(SignUpSubAccountLoginClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onFinished()
    {
        parent.activity.finishWithResult();
    }
}
