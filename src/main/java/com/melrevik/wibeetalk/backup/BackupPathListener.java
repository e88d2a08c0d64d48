/*
 * Receives the chosen backup path and pops the picker fragment off the back stack. For a non-null
 * path it then pushes a MessageBackupFragment for that path. A BackupCompleteListener is wired
 * into that fragment so the finished backup comes back to this activity.
 */
package com.melrevik.wibeetalk.backup;

final class BackupPathListener implements OnFileSelectedListener {
    final MessageBackupRestoreActivity activity;

    BackupPathListener(MessageBackupRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileSelected(String path) {
        if (this.activity.destroyed) {
            return;
        }
        this.activity.getSupportFragmentManager().popBackStack();
        // The pop runs before this check, so a null path only removes the top fragment and adds
        // nothing.
        if (path == null) {
            return;
        }
        MessageBackupFragment backupFragment = new MessageBackupFragment(path);
        // This slot holds the fragment's OnBackupReadyListener. BackupResponseCallback calls it
        // with the first backup returned.
        backupFragment.timeSyncHandler = new BackupCompleteListener(this);
        this.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, backupFragment, "MessageBackupFragment")
                .addToBackStack("MessageBackupFragment").commitAllowingStateLoss();
    }
}
