/*
 * Completes the deferred success path of ProfileResponseListener once its message popup closes. It
 * saves the held response as user info and then, if a listener is set, reports login success.
 * Unlike LoginSuccessDismissListener, it leaves the progress bar alone.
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

    ProfileSuccessDismissListener(ProfileResponseListener parent, DontalkAPIResponse response)
    {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        UserManager.getInstance().saveUserInfo(parent.fragment.getActivity(), response, false);
        if (parent.fragment.listener != null)
            parent.fragment.listener.onLoginSuccess();
    }
}
