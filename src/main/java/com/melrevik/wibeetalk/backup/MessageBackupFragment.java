/*
 * Shows the backup progress screen and drives a BackupTask. Once the view exists, the views are
 * looked up and reset to 0% with a processing message. startBackup then runs the task with a
 * BackupProgressHandler that holds this fragment. The cancel control sets the task's paused flag,
 * then asks for confirmation in a dialog whose button and dismiss listeners also receive this
 * fragment.
 */
package com.melrevik.wibeetalk.backup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

public class MessageBackupFragment extends Fragment implements View.OnClickListener {
	/**
	 * Handed to a new task's constructor, or to setDbKey when startBackup reuses a task; null
	 * after the no-argument constructor.
	 */
	String backupFile = null;
	OnBackupReadyListener timeSyncHandler;

	ProgressBar progressBar = null;
	TextView progressText = null;
	int progress = 0;
	TextView messageText = null;
	BackupTask backupTask = null;
	View progressView = null;
	boolean detached = false;

	public MessageBackupFragment() {
	}

	public MessageBackupFragment(String backupFile) {
		this.backupFile = backupFile;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.wibeetalk_backup_restore_progress, parent, false);

		// Even a null listener marks the root clickable, so taps on empty areas are taken by this
		// screen instead of the views beneath it.
		v.setOnClickListener(null);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// getView is usable here because onCreateView has already returned the inflated layout.
		progressBar = (ProgressBar)getView().findViewById(R.id.progress_wibeetalk_backup_restore_progressbar);
		progressBar.setProgress(0);

		progressText = (TextView) getView().findViewById(R.id.tv_wibeetalk_backup_restore_progress);
		progressText.setText("0%");

		messageText = (TextView) getView().findViewById(R.id.tv_wibeetalk_backup_restore_message);
		messageText.setText(R.string.wibeetalk_backup_message_processing);

		progressView = getView().findViewById(R.id.pb_wibeetalk_backup_restore_progressbar);

		getView().findViewById(R.id.view_wibeetalk_backup_restore_image).setBackgroundResource(R.drawable.more_bg_backup_upload);
		getView().findViewById(R.id.tv_wibeetalk_backup_restore_progress_cancel).setOnClickListener(this);

		// startBackup reads the fields found above, so it must run after these lookups.
		startBackup();
	}

	@Override
	public void onDetach() {
		detached = true;
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		// After onDetach, getActivity and getString have no attached activity to use, so late
		// clicks are dropped.
		if (detached)
			return;

		if (!Global.canClick())
			return;

		switch (v.getId()) {
		case R.id.tv_wibeetalk_backup_restore_progress_cancel: {
			// Before the first startBackup there may be no task, so the flag is set only when one
			// exists.
			if (backupTask != null)
				backupTask.paused = true;

			CustomAlertDialog dlg = new CustomAlertDialog(getActivity());
			dlg.showWithConfirmCancelButtons(getString(R.string.wibeetalk_backup_cancel_message), null,
				getString(R.string.common_popup_no_iphone), getString(R.string.common_popup_yes_iphone),
				new BackupDialogListener(this, dlg));
			dlg.setOnDismissListener(new BackupDismissListener(this));
			dlg.show();
			break;
		}
		}
	}

	/**
	 * Shows the indeterminate progressView and hides the bar and percentage while preparing. It
	 * keeps one task per fragment: the first call creates it, and later calls pass backupFile
	 * through setDbKey and start the same object again.
	 */
	final void startBackup() {
		progressView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		progressText.setVisibility(View.INVISIBLE);

		messageText.setText(R.string.wibeetalk_backup_message_prepare);

		if (backupTask == null)
			backupTask = new BackupTask(getActivity(), backupFile);
		else
			backupTask.setDbKey(backupFile);

		// Reassigned on every call so that progress reports reach this fragment.
		backupTask.listener = new BackupProgressHandler(this);
		backupTask.start();
	}
}
