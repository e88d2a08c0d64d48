package kr.co.zalvevik.eversafe.antivirus;

import android.content.DialogInterface;

/**
 * The exit button of the dashboard's notice: closes the dialog and the dashboard.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {

	ExitDialogListener(EversafeDashboardActivity a) {
		this.activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		this.activity.finish();
	}

	private final EversafeDashboardActivity activity;
}
