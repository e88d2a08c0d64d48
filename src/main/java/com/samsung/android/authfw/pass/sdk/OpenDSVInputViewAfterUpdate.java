package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.sdk.listener.DSVRawDataListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

/**
 * Replays opening the DSV input view with the caller's listener and arguments once the update
 * check completes.
 */
final class OpenDSVInputViewAfterUpdate implements UpdateListener {
    final /* synthetic */ AuthenticateArgs val$args;
    final /* synthetic */ Context val$context;
    final /* synthetic */ DSVRawDataListener val$listener;

    OpenDSVInputViewAfterUpdate(Context val$context, DSVRawDataListener val$listener, AuthenticateArgs val$args) {
        this.val$context = val$context;
        this.val$listener = val$listener;
        this.val$args = val$args;
    }

    @Override
    public void onFinished() {
        // Self-removal keeps this one-shot, so repeated notifications cannot open the view twice.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.openDSVInputView(this.val$context, this.val$listener, this.val$args);
    }
}
