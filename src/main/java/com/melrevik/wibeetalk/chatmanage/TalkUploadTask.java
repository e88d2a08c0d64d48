/*
 * Runs chatManager.uploadTalk on an AsyncTask background thread. It then reports the resulting
 * code, with the talk's media URL, to the progress listener's onFileFinished.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TransferCallback;

final class TalkUploadTask extends AsyncTask {

    final NewTalkInfo talk;
    final TransferCallback progressListener;
    final Context context;
    final ChatRoomManager chatManager;

    TalkUploadTask(ChatRoomManager chatManager, Context context, NewTalkInfo talk, TransferCallback progressListener)
    {
        this.chatManager = chatManager;
        this.context = context;
        this.talk = talk;
        this.progressListener = progressListener;
    }

    @Override
    protected Object doInBackground(Object[] nulls)
    {
        int result = this.chatManager.uploadTalk(context, talk, progressListener);

        // onFileFinished is called here on the background thread and is not posted to the main
        // thread. Progress calls come through uploadTalk, which receives the same listener.
        if (progressListener != null) {
            String mediaUrl = ChatRoomManager.getTalkMediaUrl(talk);
            progressListener.onFileFinished(mediaUrl, result);
        }
        return null;
    }
}
