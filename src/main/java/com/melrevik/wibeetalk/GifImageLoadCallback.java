/*
 * Handles the outcome of loading an animated GIF into the image viewer. It mirrors the bitmap
 * callback: on success or on an expired result it records the first pung click and starts a Timer.
 * Every 100 ms that Timer posts updateCountdown to the UI thread. Unlike the bitmap path, both
 * callbacks here return at once when the activity is already destroyed.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import java.util.Timer;

import pl.droidsonroids.gif.GifDrawable;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.imagecache.GifLoadListener;

final class GifImageLoadCallback implements GifLoadListener {

    final PungMessageActivityForImage activity;

    GifImageLoadCallback(PungMessageActivityForImage activity) {
        this.activity = activity;
    }

    @Override
    public final void onGifLoaded(GifDrawable gifDrawable)
    {
        if (activity.destroyed)
        {
            return;
        } else
        {
            activity.defaultView.setVisibility(View.GONE);
            activity.defaultMessageText.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            if (activity.talkInfo.getPungclick() <= 0L)
            {
                ChatManager.applyPungClick(activity.appContext, activity.talkInfo, -1L);
            }
            // A null drawable leaves gifView as it was, but the countdown still starts.
            if (gifDrawable != null)
            {
                activity.gifView.setImageDrawable(gifDrawable);
            }
            activity.countdownTimer = new Timer();
            activity.countdownTimer.scheduleAtFixedRate(new GifFrameTimerTask(this), 0L, 100L);
            return;
        }
    }

    @Override
    public final void onLoadFailed(int i)
    {
        if (activity.destroyed)
        {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.defaultView.setVisibility(View.VISIBLE);
        // Code -2 is the only failure treated as expired. It hides the GIF view, shows the expired
        // notice, records the click and starts the countdown. Other codes only show the empty
        // placeholder.
        if (i == -2)
        {
            activity.gifView.setVisibility(View.GONE);
            activity.defaultMessageText.setVisibility(View.VISIBLE);
            activity.defaultView.setBackgroundResource(R.drawable.chat_ic_photo_expired);
            if (activity.talkInfo.getPungclick() <= 0L)
            {
                ChatManager.applyPungClick(activity.appContext, activity.talkInfo, -1L);
            }
            activity.countdownTimer = new Timer();
            activity.countdownTimer.scheduleAtFixedRate(new GifExpiredTimerTask(this), 0L, 100L);
            return;
        } else
        {
            activity.defaultMessageText.setVisibility(View.GONE);
            activity.defaultView.setBackgroundResource(R.drawable.chat_ic_album_empty_02);
            return;
        }
    }
}
