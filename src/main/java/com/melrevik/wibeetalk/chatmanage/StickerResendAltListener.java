/*
 * Reloads the previewed code 102 sticker into the shared WebpView through loadStickerImage each
 * time the preview image is tapped, using the item captured when the preview was opened.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.webp.WebpView;

final class StickerResendAltListener implements View.OnClickListener {
    final EmoticonItemClickListener itemClickListener;
    final WebpView stickerView;
    final PackageItemInfo itemInfo;

    StickerResendAltListener(EmoticonItemClickListener itemClickListener, WebpView webpView, PackageItemInfo packageItemInfo) {
        this.itemClickListener = itemClickListener;
        this.stickerView = webpView;
        this.itemInfo = packageItemInfo;
    }

    public final void onClick(View v) {
        ChatRoomActivity.loadStickerImage(this.itemClickListener.pagerAdapter.activity, this.stickerView, this.itemInfo, null);
    }
}
