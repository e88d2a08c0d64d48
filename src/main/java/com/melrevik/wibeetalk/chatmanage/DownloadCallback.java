/*
 * Receives the outcome of an emoticon package download started from a DownloadClickListener, and
 * reaches the chat room through that listener's chatRoom field. Success rebuilds and redraws the
 * emoticon tabs. Start dismisses the downloader and shows a message dialog.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.store.EmoticonPackageDownloader;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.store.PackageDownloaderListener;

/**
 * Downloader listener for DownloadClickListener. Failure does nothing here.
 */
final class DownloadCallback implements PackageDownloaderListener {
    /**
     * This is the owning click listener. Its chatRoom is the activity whose package lists and tabs
     * get updated.
     */
    final DownloadClickListener parent;

    DownloadCallback(DownloadClickListener activity) {
        this.parent = activity;
    }

    @Override
    public void onDownloadFailure(String s) {
    }

    @Override
    public void onDownloadSuccess(String s) {
        // On success, rebuilds the tab list from the store in the same order as the
        // "emoticonUpdated" broadcast, then redraws the tabs.
        this.parent.chatRoom.installedPackages = EmoticonStore.getInstance().getPackageInfoList(this.parent.chatRoom);
        // Clearing before the additions keeps any package from appearing twice on the tab bar.
        this.parent.chatRoom.emoticonPackages.clear();
        this.parent.chatRoom.emoticonPackages.addAll(this.parent.chatRoom.installedPackages);
        if (this.parent.chatRoom.extraPackages != null) {
            this.parent.chatRoom.emoticonPackages.addAll(this.parent.chatRoom.extraPackages);
        }
        this.parent.chatRoom.emoticonPackages.addAll(this.parent.chatRoom.builtInPackages);
        if (this.parent.chatRoom.notInstalledPackages != null) {
            this.parent.chatRoom.emoticonPackages.addAll(this.parent.chatRoom.notInstalledPackages);
        }
        this.parent.chatRoom.refreshEmoticonTabs();

    }

    @Override
    public void onDownloadStart(EmoticonPackageDownloader downloader) {

        // The downloader may be null. The dialog with the already-installed message is shown in
        // either case, and no button callbacks are passed to it.
        if (downloader != null) {
            downloader.dismiss();
        }

        CustomAlertDialog dialog = new CustomAlertDialog(this.parent.chatRoom);
        dialog.setMessageWithButtons(this.parent.chatRoom.getString(R.string.dontalk_emoticon_download_already_installed), null, null);
        dialog.show();
    }
}
