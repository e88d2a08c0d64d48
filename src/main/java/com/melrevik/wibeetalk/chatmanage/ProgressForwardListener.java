/*
 * Moves upload progress onto the main thread. Each progress call is wrapped in a
 * ProgressForwardRunnable for Global.runOnMainThread, while finish events are dropped.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.TransferCallback;

class ProgressForwardListener implements TransferCallback
{
    final TransferCallback listener;
    final ChatRoomManager chatManager;

    ProgressForwardListener(ChatRoomManager chatManager, TransferCallback listener)
    {
        this.chatManager = chatManager;
        this.listener = listener;
    }

    public void onFileFinished(String url, int resultCode) {
        // nop
    }

    public void onFileProgress(String url, long percent)
    {
        // The runnable carries url and percent, and the listener null check happens only when it
        // runs.
        Global.runOnMainThread(new ProgressForwardRunnable(this, url, percent));
    }

}
