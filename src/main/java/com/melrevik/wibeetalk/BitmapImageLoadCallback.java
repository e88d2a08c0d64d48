/*
 * Drives the still-image viewer through loading, failure and success. Each outcome switches
 * between the placeholder, the expired notice and the image. When the image is shown, or when it
 * is reported expired, the pung click is recorded if none is stored yet. A fixed-rate Timer then
 * starts, and every 100 ms its task posts updateCountdown to the UI thread.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.Timer;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class BitmapImageLoadCallback implements ImageLoadCallback {
    final PungMessageActivityForImage activity;

    BitmapImageLoadCallback(PungMessageActivityForImage activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStarted()
    {
        // While loading, only the empty-album placeholder is visible and the notice text is
        // hidden.
        activity.defaultView.setVisibility(View.VISIBLE);
        activity.defaultMessageText.setVisibility(View.GONE);
        activity.defaultView.setBackgroundResource(R.drawable.chat_ic_album_empty_02);
    }

    @Override
    public final void onLoadFailed(int i)
    {
        activity.progressBar.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.GONE);
        activity.defaultView.setVisibility(View.VISIBLE);
        // Code -2 is the only failure treated as expired. It shows the expired drawable and
        // notice, records the click and still starts the countdown. Any other code only shows the
        // empty placeholder and starts no timer.
        if (i == -2)
        {
            activity.defaultMessageText.setVisibility(View.VISIBLE);
            activity.defaultView.setBackgroundResource(R.drawable.chat_ic_photo_expired);
            // A stored value of zero or less means no click has been recorded yet, so the click is
            // recorded only on the first view.
            if (activity.talkInfo.getPungclick() <= 0L)
            {
                ChatManager.applyPungClick(activity.appContext, activity.talkInfo, -1L);
            }
            // The first tick runs at once (delay 0), and later ticks follow every 100 ms. A new
            // Timer replaces the reference in countdownTimer.
            activity.countdownTimer = new Timer();
            activity.countdownTimer.scheduleAtFixedRate(new BitmapExpiredTimerTask(this), 0L, 100L);
            return;
        } else
        {
            activity.defaultMessageText.setVisibility(View.GONE);
            activity.defaultView.setBackgroundResource(R.drawable.chat_ic_album_empty_02);
            return;
        }
    }

    @Override
    public final void onImageLoaded(BitmapDrawable bitmapDrawable)
    {
        // A load that completes after the activity is destroyed is ignored, so no timer starts for
        // a dead screen.
        if (activity.destroyed)
        {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.defaultView.setVisibility(View.GONE);
        activity.defaultMessageText.setVisibility(View.GONE);
        if (activity.talkInfo.getPungclick() <= 0L)
        {
            ChatManager.applyPungClick(activity.appContext, activity.talkInfo, -1L);
        }
        // A null imageView gets no drawable, but the countdown still starts.
        if (activity.imageView != null)
        {
            activity.imageView.setImageDrawable(bitmapDrawable);
        }
        activity.countdownTimer = new Timer();
        activity.countdownTimer.scheduleAtFixedRate(new BitmapFrameTimerTask(this), 0L, 100L);
    }
}
