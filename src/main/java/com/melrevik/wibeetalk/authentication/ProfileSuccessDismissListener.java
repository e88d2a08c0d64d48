/*
 * Completes the deferred profile success path once its message dialog closes. It saves the held
 * response as user info through UserManager, then calls the fragment's onLoginSuccess if a
 * listener is set, without touching the progress bar.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfileSuccessDismissListener
    implements DialogInterface.OnDismissListener
{
    final ProfileResponseListener parent;
    final DontalkAPIResponse response;

    ProfileSuccessDismissListener(ProfileResponseListener paramProfileResponseListener, DontalkAPIResponse paramDontalkAPIResponse)
    {
        parent = paramProfileResponseListener;
        response = paramDontalkAPIResponse;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface)
    {
        UserManager localUserManager = UserManager.getInstance();
        localUserManager.saveUserInfo(parent.fragment.getActivity(), response, false);
        if (parent.fragment.listener != null)
            parent.fragment.listener.onLoginSuccess();
    }
}
