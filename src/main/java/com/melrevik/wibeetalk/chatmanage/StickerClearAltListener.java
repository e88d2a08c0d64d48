/*
 * Clears the sticker preview on tap: resets the WebpView, drops its image and tagged item, hides
 * the preview layout and has the activity update it for the change. EmoticonItemClickListener
 * installs it for type "102" items; its body matches StickerClearListener.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.webp.WebpView;

final class StickerClearAltListener implements View.OnClickListener {
    final EmoticonItemClickListener itemClickListener;
    final WebpView stickerView;

    StickerClearAltListener(EmoticonItemClickListener itemClickListener, WebpView webpView) {
        this.itemClickListener = itemClickListener;
        this.stickerView = webpView;
    }

    public final void onClick(View v) {
        ChatRoomActivity.resetWebpView(this.stickerView);
        this.stickerView.setImageDrawable(null);
        this.stickerView.setTag(null);
        this.itemClickListener.pagerAdapter.activity.stickerPreviewLayout.setVisibility(View.GONE);
        this.itemClickListener.pagerAdapter.activity.updateStickerPreviewLayout();
    }
}
