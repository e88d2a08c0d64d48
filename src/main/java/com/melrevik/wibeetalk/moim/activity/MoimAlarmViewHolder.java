/*
 * Caches a list row's thumbnail, name, status text and two dividers, so getView can refill
 * recycled rows without looking the views up again.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.tools.RoundedImageView;

final class MoimAlarmViewHolder {

	RoundedImageView thumbnail;

	TextView name;
	TextView status;

	View divider1;
	View divider2;

	final MoimAlarmListAdapter adapter;

	MoimAlarmViewHolder(MoimAlarmListAdapter adapter) {
		this.adapter = adapter;
	}
}
