/*
 * Listens for an icon load on behalf of a CapsuleMessageActivity and closes that activity only
 * when the load fails; success and cancellation leave it open.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class CapsuleMessageCallback implements IconLoadListener {
    final CapsuleMessageActivity capsuleActivity;

    CapsuleMessageCallback(CapsuleMessageActivity capsuleMessageActivity) {
        this.capsuleActivity = capsuleMessageActivity;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure() {
        this.capsuleActivity.finish();
    }

    @Override
    public final void onCancelled() {
    }
}
