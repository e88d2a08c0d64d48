package com.melrevik.wibeetalk.authentication;

/**
 * Finishes sign-up once sub-account login completes.
 */
final class SignUpSubAccountLoginCallback
    implements FinishedCallback
{
    final SignUpSubAccountLoginClickListener parent;

    SignUpSubAccountLoginCallback(SignUpSubAccountLoginClickListener paramSubAccountLoginClickListener2)
    {
        parent = paramSubAccountLoginClickListener2;
    }

    @Override
    public final void onFinished()
    {
        parent.activity.finishWithResult();
    }
}
