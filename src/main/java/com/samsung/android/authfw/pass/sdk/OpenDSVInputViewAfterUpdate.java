/*
 * Waits for an update check to finish, then opens the DSV input view through
 * ProcessPass.openDSVInputView. It first unregisters from AuthFwUpdateChecker, then passes on the
 * saved context, raw-data listener and authenticate arguments.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

final class OpenDSVInputViewAfterUpdate implements UpdateListener {
    final AuthenticateArgs args;
    final Context context;
    final DSVRawDataListener listener;

    OpenDSVInputViewAfterUpdate(Context context, DSVRawDataListener listener, AuthenticateArgs args) {
        this.context = context;
        this.listener = listener;
        this.args = args;
    }

    @Override
    public void onFinished() {
        // Done before the call so this one-shot listener is not triggered twice.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.openDSVInputView(this.context, this.listener, this.args);
    }
}
