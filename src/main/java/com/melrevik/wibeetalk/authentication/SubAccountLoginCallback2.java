/*
 * Finishes the sign-up activity with its result once the sub-account login fragment reports it is
 * done. It reaches the activity through the click listener that opened that fragment.
 */
package com.melrevik.wibeetalk.authentication;

final class SubAccountLoginCallback2
    implements FinishedCallback
{
    final SubAccountLoginClickListener2 parent;

    SubAccountLoginCallback2(SubAccountLoginClickListener2 paramSubAccountLoginClickListener2)
    {
        parent = paramSubAccountLoginClickListener2;
    }

    @Override
    public final void onFinished()
    {
        parent.activity.finishWithResult();
    }
}
