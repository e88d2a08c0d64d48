/*
 * One-minute idle countdown for the talk screen that works in two stages, with timeoutStage
 * recording which expiry this is.
 */
package com.cyritro.smart.counseling;

import android.os.CountDownTimer;

import com.melrevik.wibeetalk.R;
import com.cyritro.smart.counseling.common.DeviceUtils;
import com.cyritro.smart.counseling.data.ChatMessage;

final class TalkTimerTask extends CountDownTimer {

    final AiCsTalkActivity activity;

    TalkTimerTask(AiCsTalkActivity activity) {
        // The total and the tick interval are both 60000 ms, so the countdown runs once for a full
        // minute and ticks are ignored.
        super(60000L, 60000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        // First timeout posts a warning and restarts the idle timer; any later one ends the talk.
        if (this.activity.timeoutStage == 1) {
            // advanceTimeoutStage runs before the timer restarts, so the next expiry takes the
            // else branch as long as the stage no longer equals 1.
            AiCsTalkActivity.advanceTimeoutStage(this.activity);
            if (this.activity.idleTimer != null) {
                this.activity.idleTimer.start();
            }
            ChatMessage msg = new ChatMessage();
            msg.type = "SYSTEM";
            msg.message = this.activity.getString(R.string.ai_talk_timer_msg1);
            // Time stamps use the pattern yyyyMMddHHmmss, which gives 14 digits.
            msg.time = DeviceUtils.DateUtil.formatNow("yyyyMMddHHmmss").trim();
            this.activity.chatItems.add(msg);
            this.activity.refreshChatList();
            this.activity.scrollToBottom();
        } else {
            ChatMessage msg = new ChatMessage();
            msg.type = "SYSTEM";
            msg.message = this.activity.getString(R.string.ai_talk_timer_msg2);
            msg.time = DeviceUtils.DateUtil.formatNow("yyyyMMddHHmmss").trim();
            this.activity.chatItems.add(msg);
            this.activity.refreshChatList();
            this.activity.scrollToBottom();
            // finishRequested is set on both paths below.
            this.activity.finishRequested = true;
            // While a talk is active, the input is locked, any open profile screen is closed and
            // an end-talk request is sent. Otherwise the user is asked to confirm the exit.
            if (CounselingSession.getInstance().isSpeaking()) {
                this.activity.updateInputState(ChatState.LOADING);
                if (AiCsProfileActivity.instance != null) {
                    AiCsProfileActivity.instance.finish();
                }
                this.activity.requestEndTalk();
            } else {
                this.activity.confirmExit();
            }
        }
    }
}
