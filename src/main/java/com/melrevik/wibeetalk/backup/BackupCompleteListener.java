/*
 * Handles a finished backup for the activity reached through its BackupPathListener. It pops the
 * current fragment and stores the backup on the activity. It then refreshes the activity's backup
 * info and pushes a completion fragment on top.
 */
package com.melrevik.wibeetalk.backup;

import com.melrevik.wibeetalk.domains.BackupData;

final class BackupCompleteListener implements OnBackupReadyListener {
    final BackupPathListener owner;

    BackupCompleteListener(BackupPathListener backupPathListener) {
        this.owner = backupPathListener;
    }

    @Override
    public final void onBackupReady(BackupData backup) {
        // A result that arrives after the activity is destroyed is dropped, as is a null backup.
        // In both cases the back stack is left untouched.
        if (this.owner.activity.destroyed) {
            return;
        }
        if (backup == null) {
            return;
        }
        this.owner.activity.getSupportFragmentManager().popBackStack();
        this.owner.activity.backupData = backup;
        this.owner.activity.showBackupInfo();
        // The fragment gets the activity field, which is the same object assigned just above.
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved.
        MessageBackupCompleteFragment backupCompleteFragment = new MessageBackupCompleteFragment(this.owner.activity.backupData);
        this.owner.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, backupCompleteFragment, "MessageBackupCompleteFragment")
                .addToBackStack("MessageBackupCompleteFragment").commitAllowingStateLoss();
    }
}
