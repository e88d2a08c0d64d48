/*
 * Turns a finished transfer's result code into a FriendActionCallback outcome. Only code 10000
 * calls onSuccess. Every other code shows a short network error toast and then calls onFailure.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.TransferCallback;

final class ToastErrorListener implements TransferCallback {

    final MoimCache moimManager;
    final FriendActionCallback listener;
    final Context context;

    ToastErrorListener(MoimCache moimManager, FriendActionCallback listener, Context context){
        this.moimManager = moimManager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onFileFinished(String path, int errorCode) {
        if (errorCode == 10000){
            if(listener!=null)
                listener.onSuccess();
        }
        else{
            // The toast is shown even when the listener is null, so a failure is always visible to
            // the user.
            Toast.makeText(context,
                    context.getString(R.string.dontalk_network_error_caution),
                    Toast.LENGTH_SHORT).show();
            if(listener!=null)
                listener.onFailure();
        }
    }

    @Override
    public void onFileProgress(String filename, long progress) {

    }
}
