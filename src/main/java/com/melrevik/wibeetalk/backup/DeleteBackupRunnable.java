/*
 * Runs after a backup is cancelled. It deletes the database file named "Backup" if it exists, then
 * pops the top entry off the fragment manager's back stack.
 */
package com.melrevik.wibeetalk.backup;

import java.io.File;

final class DeleteBackupRunnable implements Runnable {
    final BackupDialogCallback owner;

    DeleteBackupRunnable(BackupDialogCallback backupDialogCallback) {
        this.owner = backupDialogCallback;
    }

    @Override
    public final void run() {
        if (this.owner.owner.parent.fragment.detached) {
            return;
        }
        // The path is resolved inside the app's database directory. The result of delete() is not
        // checked.
        File f = this.owner.owner.parent.fragment.getActivity().getDatabasePath("Backup");
        if (f.exists()) {
            f.delete();
        }
        this.owner.owner.parent.fragment.getFragmentManager().popBackStack();
    }
}
