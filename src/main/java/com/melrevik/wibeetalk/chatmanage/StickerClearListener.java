/*
 * Clears the sticker preview when its surrounding layout is tapped: resets the WebpView, removes
 * its image and tagged item, hides the preview layout and lets the activity update its layout.
 * EmoticonItemClickListener installs it for type "2" items.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.webp.WebpView;

final class StickerClearListener implements View.OnClickListener {
    final EmoticonItemClickListener itemClickListener;
    final WebpView stickerView;

    StickerClearListener(EmoticonItemClickListener itemClickListener, WebpView webpView) {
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
