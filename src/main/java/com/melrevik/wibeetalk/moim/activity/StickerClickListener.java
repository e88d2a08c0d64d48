/*
 * Click handler on the sticker preview that reloads the chosen package image into the same
 * WebpView through DontalkEmoticonView.loadPackageImage; it uses the owning
 * StickerSelectionListener only to reach its activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.webp.WebpView;

final class StickerClickListener implements View.OnClickListener {

    final StickerSelectionListener posting;
    final WebpView view;
    final PackageItemInfo info;

    StickerClickListener(StickerSelectionListener posting,
                         WebpView view, PackageItemInfo info) {
        this.view = view;
        this.posting = posting;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        DontalkEmoticonView.loadPackageImage(posting.activity, view, info, null);
    }
}
