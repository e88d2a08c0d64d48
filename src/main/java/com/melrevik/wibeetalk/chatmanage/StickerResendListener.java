/*
 * Reloads the previewed code 2 sticker into the shared WebpView through loadStickerImage on every
 * tap of the preview image, using the item captured when the preview opened.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.webp.WebpView;

final class StickerResendListener implements View.OnClickListener {
    final EmoticonItemClickListener itemClickListener;
    final WebpView stickerView;
    final PackageItemInfo itemInfo;

    StickerResendListener(EmoticonItemClickListener itemClickListener, WebpView webpView, PackageItemInfo packageItemInfo) {
        this.itemClickListener = itemClickListener;
        this.stickerView = webpView;
        this.itemInfo = packageItemInfo;
    }

    public final void onClick(View v) {
        ChatRoomActivity.loadStickerImage(this.itemClickListener.pagerAdapter.activity, this.stickerView, this.itemInfo, null);
    }
}
