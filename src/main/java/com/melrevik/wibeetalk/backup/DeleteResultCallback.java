/*
 * Handles a backup deletion result: unless the activity is destroyed it hides the progress bar,
 * and only on success it shows a toast, clears the stored backup entry and resets the backup info.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.BackupResultListener;
import com.melrevik.wibeetalk.domains.BackupAPIResponseData;

final class DeleteResultCallback implements BackupResultListener {
    final DeleteConfirmCallback outer;

    DeleteResultCallback(DeleteConfirmCallback dcc)
    {
        outer = dcc;
    }

    @Override
	public final void onBackupResult(boolean succeed, BackupAPIResponseData serverResponse) {
		if (outer.activity.destroyed)
			return;

		outer.activity.progressBar.setVisibility(View.GONE);

		if (succeed == true) {

            Toast.makeText(outer.activity, outer.activity.getString(R.string.wibeetalk_backup_delete_complete), Toast.LENGTH_SHORT).show();
			outer.activity.backupData = null;
			outer.activity.resetBackupInfo();
		}
	}
}
