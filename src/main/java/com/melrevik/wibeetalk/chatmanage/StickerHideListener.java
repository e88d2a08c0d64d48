/*
 * Hides the sticker preview for type "1" and "101" items: removes the image and tagged item, hides
 * the layout and has the activity update it, without the resetWebpView call the clear listeners
 * make.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.webp.WebpView;

final class StickerHideListener implements View.OnClickListener {
    final EmoticonItemClickListener itemClickListener;
    final WebpView stickerView;

    StickerHideListener(EmoticonItemClickListener itemClickListener, WebpView webpView) {
        this.itemClickListener = itemClickListener;
        this.stickerView = webpView;
    }

    public final void onClick(View v) {
        this.stickerView.setImageDrawable(null);
        this.stickerView.setTag(null);
        this.itemClickListener.pagerAdapter.activity.stickerPreviewLayout.setVisibility(View.GONE);
        this.itemClickListener.pagerAdapter.activity.updateStickerPreviewLayout();
    }
}
