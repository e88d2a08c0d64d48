/*
 * Click listener that loads the dialog's itemUrl emoticon into the given WebpView through
 * ChatRoomActivity.loadEmoticon. It uses the dialog's activity, passes null as the fourth
 * argument, and reports the load outcome to iconLoadListener.
 */
package com.melrevik.wibeetalk.store;

import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.webp.WebpView;

final class PreviewClickListener implements View.OnClickListener {
    final PackageItemViewDialog dialog;
    final WebpView webpView;
    final IconLoadListener iconLoadListener;

    PreviewClickListener(final PackageItemViewDialog dialog, final WebpView webpView, final IconLoadListener iconLoadListener) {

        this.dialog = dialog;
        this.webpView = webpView;
        this.iconLoadListener = iconLoadListener;
    }

    @Override
    public void onClick(final View v) {
        ChatRoomActivity.loadEmoticon(dialog.getActivity(), webpView, dialog.itemUrl, null, iconLoadListener);
    }
}
