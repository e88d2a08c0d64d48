/*
 * Links the call-authentication fragment back to the sign-up activity through the listener that
 * opened it.
 */
package com.melrevik.wibeetalk.authentication;

final class SignUpCallAuthCallback
    implements CallAuthCallback
{
    final CallAuthClickListener parent;

    SignUpCallAuthCallback(CallAuthClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onDismissed()
    {
        // Closing the fragment pops every fragment the activity has stacked.
        parent.activity.popAllFragments();
    }

    @Override
    public final void onInputChanged(String phoneNumber)
    {
        // A null number is ignored; any other value replaces the activity's phone field text.
        if (phoneNumber == null)
            return;
        parent.activity.phoneEditText.setText(phoneNumber);
    }

    @Override
    public final void onResult(String loginId, String token, int action, int hasWibeeTalkAccount)
    {
        // The token is always saved. A non-null loginId is saved as well and the activity moves to
        // its next step, while a null loginId finishes the activity with its result.
        parent.activity.saveLoginToken(token);
        if (loginId != null)
        {
            parent.activity.saveLoginId(loginId);
            DontalkSignUpActivity.showNextStep(parent.activity, action, hasWibeeTalkAccount);
            return;
        }
        parent.activity.finishWithResult();
    }
}
