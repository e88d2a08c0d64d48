package com.melrevik.wibeetalk.file;

import android.content.Context;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;

import java.util.Map;

/**
 * Handles the getFileBoxList response by passing it to ResultNotifyRunnable on the main thread,
 * because the network callback may arrive on a background thread and the result can update UI.
 */
final class FileBoxListResponseHandler implements Callback {
    final FileInfoManager mgr;
    final Context context;
    final Callback callback;

    /**
     * Creates a new FileBoxListResponseHandler from a given manager, context, and callback.
     *
     * @param mgr The file info manager in which this response handler was created.
     * @param context The context in which this response handler was created.
     * @param callback The callback to be called when the file box list has been retrieved.
     */
    FileBoxListResponseHandler(FileInfoManager mgr, Context context, Callback callback) {
        this.mgr = mgr;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(final boolean available, final Map<String, Object> result) {
        Global.runOnMainThread(new ResultNotifyRunnable(this, available, result));
    }
}
