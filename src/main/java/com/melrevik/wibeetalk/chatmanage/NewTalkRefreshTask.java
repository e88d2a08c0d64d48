/*
 * Timer task that carries a talk, its view and its timer, and on each run posts a
 * CapsuleRefreshTask wrapping itself to the main thread, so the timer thread does not touch views.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.Timer;
import java.util.TimerTask;

final class NewTalkRefreshTask extends TimerTask {
    final ChatRoomActivity activity;
    NewTalkInfo talkInfo;
    Timer timer;
    View view;

    public NewTalkRefreshTask(ChatRoomActivity activity, View view, NewTalkInfo newTalkInfo, Timer timer) {
        this.activity = activity;
        this.view = view;
        this.timer = timer;
        this.talkInfo = newTalkInfo;
    }

    public final void run() {
        Global.runOnMainThread(new CapsuleRefreshTask(this));
    }
}
