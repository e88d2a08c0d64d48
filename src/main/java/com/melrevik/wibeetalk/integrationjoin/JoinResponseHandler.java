/*
 * Handles the join API result for the login fragment. On success it saves the response through
 * UserManager and then branches on the stored member type. Type 0 offers to create an integrated
 * account in a confirm/cancel popup, whose buttons go to JoinPopupHandler. Any other type reports
 * completion through the fragment's callback. On failure it shows the server message in an alert.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class JoinResponseHandler implements ApiResponseCallback {
    final WibeeLoginFragment loginFragment;

    JoinResponseHandler(WibeeLoginFragment fragment) {
        super();
        this.loginFragment = fragment;
    }

    public final void onResponse(boolean success, DontalkAPIResponse response) {
        // Both guards stop UI work once the fragment's view is destroyed or the fragment is
        // detached, because the progress bar and dialogs need a live view and activity.
        if (this.loginFragment.viewDestroyed) {
            return;
        }
        if (this.loginFragment.getActivity() == null) {
            return;
        }
        this.loginFragment.progressBar.setVisibility(View.GONE);
        if (success) {
            UserManager.getInstance().saveResponse(this.loginFragment.getActivity(),
                    response, false);
            this.loginFragment.progressBar.setVisibility(View.GONE);

            UserInfo info = UserManager.getInstance().getUserInfo();
            // The member type is read only after saveResponse has run with this response.
            if (info.getMemberType() == 0) {
                CustomAlertDialog popup = new CustomAlertDialog(this.loginFragment.getActivity());
                popup.showWithConfirmCancelButtons(this.loginFragment.getString(R.string.wibeetalk_integration_you_can_join_integration),
                        null, this.loginFragment.getString(R.string.not_now_iphone), this.loginFragment.getString(R.string.create), new JoinPopupHandler(this, popup));

                popup.show();
            } else if (info.getMemberType() == 1) {
                if (this.loginFragment.callback != null) {
                    this.loginFragment.callback.onJoined();
                }
            } else {
                if (this.loginFragment.callback == null) {
                    return;
                }

                this.loginFragment.callback.onJoined();
            }
        } else {
            // A failure with no response, or with a missing or empty msg, ends here with only the
            // progress bar hidden.
            if (response == null || response.msg == null || response.msg.isEmpty()) {
                return;
            }
            CustomAlertDialog popup = new CustomAlertDialog(this.loginFragment.getActivity());
            popup.setMessageWithButtons(response.msg, null, null);

            popup.show();
        }
    }
}
