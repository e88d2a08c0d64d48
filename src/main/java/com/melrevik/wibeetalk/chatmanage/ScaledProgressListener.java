/*
 * Wraps an upload listener so raw progress is rescaled above startPercent and applied to a talk.
 * Each progress call posts a ScaledProgressRunnable to the main thread. Finish events are ignored.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TransferCallback;

class ScaledProgressListener implements TransferCallback
{
    final TransferCallback listener;
    final NewTalkInfo talk;
    final int startPercent;
    final ChatRoomManager chatManager;

    ScaledProgressListener(ChatRoomManager chatManager, int startPercent, TransferCallback listener, NewTalkInfo talk)
    {
        this.chatManager = chatManager;
        this.startPercent = startPercent;
        this.listener = listener;
        this.talk = talk;
    }

    public void onFileFinished(String url, int resultCode) {
        // NOP
    }

    public void onFileProgress(String url, long percent)
    {
        Global.runOnMainThread(new ScaledProgressRunnable(this, percent, url));
    }

}
