/*
 * Updates the authentication screen from countdown messages whose arg1 holds minutes and arg2
 * seconds. Each message recomputes the remaining seconds and locks or unlocks the retry button
 * against a threshold that depends on authMode. It also writes a "left time" label with its prefix
 * greyed by a color span. Below zero it shows zero and sets requesting so CertiTextWatcher keeps
 * the complete button off. It then clears the code input with an expiry hint, and cancels and
 * drops the fragment's timer.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.melrevik.wibeetalk.R;

final class CountdownHandler extends Handler {
    /**
     * Fragment whose views, flags and timer this handler reads and changes.
     */
    final DontalkAuthenticationFragment fragment;

    CountdownHandler(DontalkAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!this.fragment.detached) {
            int leftSecond;
            int cancelTime;

            // E.g. arg1 2 and arg2 30 give 150 seconds.
            leftSecond = (msg.arg1 * 60) + msg.arg2;
            // Retry stays locked until the remaining time reaches this threshold
            if (this.fragment.authMode == 1) {
                cancelTime = 0;
            } else {
                cancelTime = 120;
            }
            // With authMode other than 1 and 150 seconds left, retry stays disabled; at 120 or
            // below it unlocks. With authMode 1 it unlocks only at 0 or below.
            if (leftSecond > cancelTime) {
                this.fragment.pending = true;
                this.fragment.retryButton.setEnabled(false);
                this.fragment.retryButton.setTextColor(Color.parseColor("#d4d4d4"));
            } else if (leftSecond <= cancelTime && this.fragment.pending) {
                this.fragment.pending = false;
                this.fragment.retryButton.setEnabled(true);
                this.fragment.retryButton.setTextColor(this.fragment.getResources().getColor(R.color.wibee_font_color));
            }
            // Only a negative count means expiry, so a tick of exactly 0 still shows the normal
            // label.
            if (leftSecond < 0) {
                SpannableStringBuilder builder1 = new SpannableStringBuilder(this.fragment.getString(R.string.dontalk_sign_up_left_time) + " " + String.format(this.fragment.getResources().getString(R.string.dontalk_sign_up_left_time_count), new Object[]{DontalkAuthenticationFragment.formatTime(0.0f)}));
                // The span runs from 0 to the length of the label prefix, so the count after it
                // keeps the view's own color.
                builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), 0, this.fragment.getString(R.string.dontalk_sign_up_left_time).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.fragment.remainTimeText.setText(builder1);
                this.fragment.requesting = true;
                this.fragment.authCodeInput.setText("");
                this.fragment.authCodeInput.setHint(String.format(this.fragment.getResources().getString(R.string.signup_time_expired)));
                // Purging and cancelling stop the timer's tasks; nulling the field makes later
                // expired messages skip this block.
                if (this.fragment.timer != null) {
                    this.fragment.timer.purge();
                    this.fragment.timer.cancel();
                    this.fragment.timer = null;
                }
            } else {
                SpannableStringBuilder builder2 = new SpannableStringBuilder(this.fragment.getString(R.string.dontalk_sign_up_left_time) + " " + String.format(this.fragment.getResources().getString(R.string.dontalk_sign_up_left_time_count), new Object[]{DontalkAuthenticationFragment.formatTime(leftSecond)}));
                builder2.setSpan(new ForegroundColorSpan(Color.parseColor("#aaaaaa")), 0, this.fragment.getString(R.string.dontalk_sign_up_left_time).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.fragment.remainTimeText.setText(builder2);
            }
        }
    }
}
