/*
 * Shows the screen that follows a finished message backup. onCreateView inflates the layout, sets
 * the title bar text and gives the OK button a BackupCompleteClickListener built with this
 * fragment. onViewCreated then fills the restore expiry, source platform and file size labels from
 * the BackupData passed to the constructor. When the fragment comes from the no-argument
 * constructor it has no data, and those labels keep their layout values.
 */
package com.melrevik.wibeetalk.backup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.BackupData;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MessageBackupCompleteFragment extends Fragment {
	BackupData backupData = null;
	boolean detached = false;

	public MessageBackupCompleteFragment() {
	}

	public MessageBackupCompleteFragment(BackupData data) {
		backupData = data;
	}

	@Override
	public void onDetach() {
		detached = true;
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.wibeetalk_backup_complete, parent, false);

		// Setting even a null listener makes the root clickable, so taps on blank areas stop here
		// instead of reaching views underneath.
		v.setOnClickListener(null);
		v.findViewById(R.id.tv_wibeetalk_backup_complete_ok).setOnClickListener(new BackupCompleteClickListener(this));

		final TextView tv = (TextView)v.findViewById(R.id.tv_dontalk_title_bar_text);
		tv.setText(getString(R.string.wibeetalk_backup_complete_title));
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (backupData == null)
			return;

		TextView availableDate = (TextView) getView().findViewById(R.id.tv_wibeetalk_restore_available_date);
		TextView os = (TextView) getView().findViewById(R.id.tv_wibeetalk_backup_os);
		TextView fileSize = (TextView) getView().findViewById(R.id.tv_wibeetalk_backup_file_size);

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
		df.setTimeZone(TimeZone.getTimeZone("GMT+0900"));
		try {
			// expire is read as yyyy-MM-dd HH:mm:ss at a fixed +09:00 offset, so 12:00:00 in it
			// means 03:00 UTC. Any failure, including a null expire, is caught and leaves the
			// expiry label as it was.
			Date d = df.parse(backupData.expire);
			availableDate.setText(GeneralUtils.formatDate(getActivity(), d, 3));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Codes 0 to 3 choose the Android, iOS, Windows or Mac label; any other code leaves the
		// label unset.
		switch (backupData.osType) {
		case 0:
			os.setText(R.string.wibeetalk_backup_os_android);
			break;
		case 1:
			os.setText(R.string.wibeetalk_backup_os_ios);
			break;
		case 2:
			os.setText(R.string.wibeetalk_backup_os_windows);
			break;
		case 3:
			os.setText(R.string.wibeetalk_backup_os_mac);
			break;
		}

		// Global.Long turns the stored size into a long, and FileInfoManager's shared instance
		// formats it for the label.
		long size = Global.Long(backupData.fileSize);
		fileSize.setText(FileInfoManager.getInstance().formatFileSize(size));
	}
}
