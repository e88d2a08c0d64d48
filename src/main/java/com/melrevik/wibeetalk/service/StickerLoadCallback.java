/*
 * Updates a sticker's loading views from the result of an icon load, with NotificationHelper
 * supplying the placeholder. Success hides both the progress bar and the text view. Failure or
 * cancellation hides the progress bar and shows the placeholder in the text view.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class StickerLoadCallback implements IconLoadListener {
    final TextView textView;
    final ProgressBar progressBar;
    final Context context;
    final String url;
    final String fileName;

    StickerLoadCallback(ProgressBar progressBar, TextView textView, Context context, String url, String fileName) {
        this.progressBar = progressBar;
        this.textView = textView;
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    /**
     * After a successful load neither the spinner nor the text view stays visible.
     */
    public final void onSuccess() {
        this.progressBar.setVisibility(View.GONE);
        this.textView.setVisibility(View.GONE);
    }

    /**
     * A cancelled load shows the placeholder and hides the progress bar (8 is
     * View.GONE).
     */
    public final void onCancelled() {
        NotificationHelper.showEmoticonPlaceholder(this.context, this.textView);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Failure and cancellation end in the same visible state; only the order of the two steps
     * differs.
     */
    public final void onFailure() {
        this.progressBar.setVisibility(View.GONE);
        NotificationHelper.showEmoticonPlaceholder(this.context, this.textView);
    }
}
