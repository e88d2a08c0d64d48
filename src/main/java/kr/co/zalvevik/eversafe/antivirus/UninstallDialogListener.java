/*
 * Handles the button of the lost-device dialog: it cancels the dialog, then starts ACTION_DELETE
 * for this app's own package, in a new task, so the system uninstall screen appears.
 */
package kr.co.zalvevik.eversafe.antivirus;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UninstallDialogListener implements DialogInterface.OnClickListener {
	
	UninstallDialogListener(EversafeDashboardActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		
		// ACTION_DELETE identifies its target by a "package:" URI followed by the package name.
		Uri uri = Uri.parse("package:" + this.activity.getApplicationContext().getPackageName());
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
		uninstallIntent.setData(uri);
		uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		this.activity.startActivity(uninstallIntent);
	}

	private final EversafeDashboardActivity activity;
}
