package com.melrevik.wibeetalk.authentication;

/**
 * Bridges results from the call authentication fragment back to the sign-up activity.
 */
final class SignUpCallAuthCallback
    implements CallAuthCallback
{
    final CallAuthClickListener parent;

    SignUpCallAuthCallback(CallAuthClickListener paramCallAuthClickListener)
    {
        parent = paramCallAuthClickListener;
    }

    @Override
    public final void onDismissed()
    {
        parent.activity.popAllFragments();
    }

    @Override
    public final void onInputChanged(String paramString)
    {
        // A null input is ignored, so the phone field keeps its current text.
        if (paramString == null)
            return;
        parent.activity.phoneEditText.setText(paramString);
    }

    @Override
    public final void onResult(String paramString1, String paramString2, int paramInt1, int paramInt2)
    {
        DontalkSignUpActivity localDontalkSignUpActivity = parent.activity;
        // The token is saved before branching, so it is stored on both paths.
        localDontalkSignUpActivity.saveLoginToken(paramString2);
        // A login id means further steps remain. Without one, sign-up finishes immediately.
        if (paramString1 != null)
        {
            parent.activity.saveLoginId(paramString1);
            DontalkSignUpActivity.showNextStep(parent.activity, paramInt1, paramInt2);
            return;
        }
        parent.activity.finishWithResult();
    }
}
