/*
 * A list row that shows a sound's name and an optional tag, and keeps its own checked state so the
 * ListView's single choice can mark it. bindSoundName prepares the row for reuse: it hides the tag
 * and redraws the mark from the current state. showTag must therefore come after binding, or the
 * tag is hidden again.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the sound list: the sound's name, an optional tag (default, system) and a check mark
 * that follows the list's single choice.
 */
final class AlarmSoundSelectItem extends LinearLayout implements Checkable {
	boolean checked;
	String soundName;
	final TextView nameText;
	final TextView tagText;
	final ImageView checkIcon;

	AlarmSoundSelectItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.dontalk_alarm_sound_select_item, this, true);
		nameText = (TextView) findViewById(R.id.tv_dontalk_alarm_sound_item_name);
		tagText = (TextView) findViewById(R.id.tv_dontalk_alarm_sound_item_tag);
		checkIcon = (ImageView) findViewById(R.id.iv_dontalk_alarm_sound_item_check);
	}

	final void bindSoundName(String name) {
		soundName = name;
		nameText.setText(name);
		tagText.setVisibility(View.GONE);
		// The mark is redrawn from the stored state because a reused row may already carry a
		// checked state from an earlier position.
		checkIcon.setImageResource(checked ? R.drawable.popup_over_checkbox2 : R.drawable.popup_over_checkbox1);
	}

	final void showTag(String tag) {
		tagText.setText(tag);
		tagText.setVisibility(View.VISIBLE);
	}

	@Override
	public void setChecked(boolean checked) {
		// checkbox2 marks the chosen row and checkbox1 every other row.
		this.checked = checked;
		checkIcon.setImageResource(checked ? R.drawable.popup_over_checkbox2 : R.drawable.popup_over_checkbox1);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
