/*
 * Adapts LeaveConfirmListener to a ResultCallback: onAccept reports true and onReject reports
 * false, with the message strings discarded. A null callback makes both methods do nothing.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.LeaveConfirmListener;

final class UserInfoCallbackAdapter implements LeaveConfirmListener {
    final UserInfo userInfo;
    final ResultCallback callback;

    UserInfoCallbackAdapter(UserInfo info, ResultCallback resultCallback) {
        this.userInfo = info;
        this.callback = resultCallback;
    }

    @Override
    public final void onAccept(String successMessage) {
        if (callback != null)
            callback.onResult(true);
    }

    @Override
    public final void onReject(String rejectMessage) {
        if (callback != null)
            callback.onResult(false);
    }
}
