/*
 * Relays file progress to a wrapped TransferCallback by posting each event through
 * Global.runOnMainThread. onFileProgress wraps the post id and byte count in a new
 * MainThreadRunnable that points back at this wrapper.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.TransferCallback;

final class MainThreadListenerWrapper implements TransferCallback {
    final PostCache postManager;
    final TransferCallback listener;

    MainThreadListenerWrapper(PostCache postCache, TransferCallback callback) {
        this.postManager = postCache;
        this.listener = callback;
    }

    @Override
    public final void onFileProgress(String postId, long progressInBytes) {
        // postId and progress are captured now, but the listener is read from this wrapper only
        // when the runnable runs.
        Global.runOnMainThread(new MainThreadRunnable(this, postId, progressInBytes));
    }

    @Override
    public final void onFileFinished(String postId, int fileIndex) {
        // Completion events are not forwarded; only progress reaches the listener.
    }
}
