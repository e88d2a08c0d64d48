/*
 * Starts a backup request as a deferred step, unless the fragment is detached. It shows the
 * progress view and asks ChatRoomManager to create a backup from the stored file name and chat id.
 * The result goes to a new BackupResponseCallback.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;

final class RequestBackupRunnable implements Runnable {
    final String fileName;
    final BackupProgressHandler owner;
    final long chatId;

    RequestBackupRunnable(BackupProgressHandler backupProgressHandler, String fName, long chatIdent) {
        this.owner = backupProgressHandler;
        this.fileName = fName;
        this.chatId = chatIdent;
    }

    @Override
    public final void run() {
        if (this.owner.fragment.detached) {
            return;
        }
        MessageBackupFragment fragment = this.owner.fragment;
        String fileNameCopy = this.fileName;
        long chatIdCopy = this.chatId;
        fragment.progressView.setVisibility(View.VISIBLE);
        // The chat id is sent as its decimal string, e.g. 42 becomes "42". The progress view shown
        // just above is hidden again by BackupResponseCallback.
        ChatRoomManager.getInstance(fragment.getActivity()).createBackup(fragment.getActivity(), fileNameCopy, String.valueOf(chatIdCopy), new BackupResponseCallback(fragment));
    }
}
