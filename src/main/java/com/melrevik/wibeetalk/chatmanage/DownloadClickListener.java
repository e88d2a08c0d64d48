/*
 * Starts a download of one emoticon package on tap. It shows an EmoticonPackageDownloader under
 * the fragment tag "downloader", with a DownloadCallback that reports back through this listener's
 * chat room.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.store.EmoticonPackageDownloader;

final class DownloadClickListener implements View.OnClickListener {
    final ChatRoomActivity chatRoom;
    /**
     * The package handed to the downloader, fixed for the life of this listener.
     */
    final String packageId;

    DownloadClickListener(ChatRoomActivity activity, String packageId) {
        this.chatRoom = activity;
        this.packageId = packageId;
    }

    @Override
    public void onClick(View view) {
        EmoticonPackageDownloader downloader = new EmoticonPackageDownloader(this.packageId, new DownloadCallback(this));
        downloader.show(chatRoom.getSupportFragmentManager(), "downloader");
    }
}
