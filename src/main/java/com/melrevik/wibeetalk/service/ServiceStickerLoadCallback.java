/*
 * Updates a sticker's loading views from the result of an icon load. Success hides both the
 * progress bar and the text view. Failure or cancellation hides the progress bar and puts a
 * placeholder into the text view through DontalkService.setEmoticonPlaceholder.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class ServiceStickerLoadCallback implements IconLoadListener {
    final TextView textView;
    final Context context;
    final ProgressBar progressBar;
    final String url;
    final String fileName;

    ServiceStickerLoadCallback(ProgressBar progressBar, TextView textView, Context context, String url, String fileName) {
        this.progressBar = progressBar;
        this.textView = textView;
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    public final void onSuccess() {
        this.progressBar.setVisibility(View.GONE);
        this.textView.setVisibility(View.GONE);
    }

    /**
     * Cancelling hides the progress bar, as failure does.
     */
    public final void onCancelled() {
        // The placeholder is set before the spinner is hidden; onFailure does the same two steps
        // in reverse order and ends in the same state.
        DontalkService.setEmoticonPlaceholder(this.context, this.textView);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Failure leaves the same views as cancellation: the spinner is gone and the text view holds
     * the placeholder.
     */
    public final void onFailure() {
        this.progressBar.setVisibility(View.GONE);
        DontalkService.setEmoticonPlaceholder(this.context, this.textView);
    }
}
