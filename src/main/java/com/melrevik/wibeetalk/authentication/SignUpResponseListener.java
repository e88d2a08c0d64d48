/*
 * Handles the reply to the call-authentication request sent by PhoneConfirmCallback. When ret is
 * true, it either saves the returned user info and finishes the activity, if the reply carries
 * user info, or opens the authentication fragment. Otherwise the server's message is shown, either
 * as a popup when notiType is "popUp" or as a short toast. Dismissing the popup pops all
 * fragments. Success and failure differ only in which dismissal listener the popup gets.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class SignUpResponseListener
    implements ApiResponseCallback
{
    final PhoneConfirmCallback parent;

    SignUpResponseListener(PhoneConfirmCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onResponse(boolean success, DontalkAPIResponse response)
    {
        // A reply that arrives after the activity is destroyed is dropped before any view is
        // touched.
        if (parent.parentListener.activity.destroyed)
            return;
        parent.parentListener.activity.progressBar.setVisibility(View.GONE);
        if (success)
        {
            // ret must be non-null and true; a false or missing ret falls through to the message
            // handling.
            if ((response != null) && (response.ret != null) && (response.ret.booleanValue()))
            {
                // With user info the activity saves it and finishes at once; without it, the
                // authentication fragment is shown next.
                if (response.myUserInfo != null)
                {
                    UserManager.getInstance().saveUserInfo(parent.parentListener.activity, response, false);
                    parent.parentListener.activity.finishWithResult();
                    return;
                }
                parent.parentListener.activity.showAuthenticationFragment(parent.parentListener.activity.getSupportFragmentManager());
                return;
            }
            // A reply with no msg ends without any notice, leaving only the progress bar hidden.
            if ((response != null) && (response.msg != null))
            {
                // notiType must equal "popUp" exactly; any other value, or none, gives a toast.
                if ((response.notiType != null) && (response.notiType.equals("popUp")))
                {
                    CustomAlertDialog popup = new CustomAlertDialog(parent.parentListener.activity);
                    popup.setMessageWithButtons(response.msg, null, null);
                    popup.setOnDismissListener(new SignUpErrorDismissListener(this));
                    popup.show();
                    return;
                }
                Toast.makeText(parent.parentListener.activity, response.msg, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        else if ((response != null) && (response.msg != null))
        {
            // Same choice as the success branch; only the popup's dismissal listener differs.
            if ((response.notiType != null) && (response.notiType.equals("popUp")))
            {
                CustomAlertDialog popup = new CustomAlertDialog(parent.parentListener.activity);
                popup.setMessageWithButtons(response.msg, null, null);
                popup.setOnDismissListener(new SignUpNetworkErrorDismissListener(this));
                popup.show();
                return;
            }
            Toast.makeText(parent.parentListener.activity, response.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
