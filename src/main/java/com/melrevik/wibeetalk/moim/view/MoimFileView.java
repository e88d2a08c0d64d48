/*
 * Shows one moim file's name, its size formatted by FileInfoManager, and a "D-n" countdown that
 * appears only in the last three days before expiry. Each bind overwrites all three texts, and the
 * countdown is cleared outside that window.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;

public class MoimFileView extends LinearLayout {

	Context context;
	
	TextView fileNameText;
	TextView fileSizeText;
	TextView dDayText;
	
	FileInfo fileInfo;
	
	public MoimFileView(Context context) {
		this(context, null);
	}
	
	public MoimFileView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MoimFileView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View fileLayout = inflater.inflate(R.layout.moim_time_line_item_file_view_layout, this);

		fileNameText = (TextView) fileLayout.findViewById(R.id.tv_moim_time_line_item_file_view_layout_file_name);
		fileSizeText = (TextView) fileLayout.findViewById(R.id.tv_moim_time_line_item_file_view_layout_file_size);
		dDayText = (TextView) fileLayout.findViewById(R.id.tv_moim_time_line_item_file_view_layout_d_day);
	}
	
	/**
	 * A null fileInfo is stored, but the three texts keep what was shown before.
	 */
	public final void bindFileInfo(FileInfo fileInfo) {
		this.fileInfo = fileInfo;
		
		if(this.fileInfo != null) {
			String fileName = this.fileInfo.getFileName();
			String fileSize = FileInfoManager.getInstance().formatFileSize(this.fileInfo.getFileSize());
			String expireTimeString = this.fileInfo.getExpireTime();
			// Both times are compared in seconds. expireTime is -1 when the file has no expiry
			// string, and then no countdown is shown.
			long expireTime = expireTimeString == null ? -1 : FileInfoManager.getInstance().parseTime(expireTimeString) / 1000L;
			long nowTime = System.currentTimeMillis() / 1000L;
			String remainString = null;
			
			if(expireTime != -1) {
				if(expireTime > nowTime) {
					long remain = expireTime - nowTime;
					long remainSeconds = remain;
					if(remainSeconds > 0) {
						// Whole days are counted by integer division. For example, 200000s left
						// gives 2 days and shows "D-3"; 100s gives 0 and shows "D-1"; 259200s
						// gives 3 and shows nothing.
						int remainDays = (int) (remainSeconds / 86400L);
						if(remainDays < 3) {
							remainString = String.format("D-%d", remainDays + 1);
						}
					}
				}
			}
			
			fileNameText.setText(fileName);
			fileSizeText.setText(fileSize);
			// A null remainString clears the countdown, so an earlier file's D-day never stays
			// visible.
			dDayText.setText(remainString);
		}
	}
}
