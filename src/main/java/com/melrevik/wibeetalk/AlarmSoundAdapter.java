/*
 * Fills the alarm sound picker list, with the bundled sounds from the activity's static arrays
 * first and the device ringtones passed in after them. Positions below soundFileNames.length map
 * to bundled entries, and the rest are shifted into the ringtone list, so soundTitles must cover
 * every soundFileNames index.
 */
package com.melrevik.wibeetalk;

import android.media.Ringtone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class AlarmSoundAdapter extends BaseAdapter {

	final AlarmSoundSelectActivity activity;

	ArrayList<Ringtone> ringtones;

	AlarmSoundAdapter(final AlarmSoundSelectActivity activity, final ArrayList<Ringtone> ringtones) {
		super();
		this.activity = activity;
		this.ringtones = ringtones;
	}

	@Override
	public final int getCount() {
		// With 3 bundled files and 2 ringtones the list has 5 rows.
		return AlarmSoundSelectActivity.soundFileNames.length + this.ringtones.size();
	}

	@Override
	public final Object getItem(final int position) {
		// In that case position 4 reads ringtone index 4 - 3 = 1, so bundled rows return a String
		// and the rest return a Ringtone.
		if (position < AlarmSoundSelectActivity.soundFileNames.length)
			return AlarmSoundSelectActivity.soundFileNames[position];
		else
			return this.ringtones.get(position - AlarmSoundSelectActivity.soundFileNames.length);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		final AlarmSoundSelectItem view;
		
		if (convertView != null && convertView instanceof AlarmSoundSelectItem) {
			view = (AlarmSoundSelectItem) convertView;
		} else {
			view = new AlarmSoundSelectItem(this.activity);
		}

		// Rows are recycled, so state left from an earlier position is cleared before binding.
		view.checked = false;
		view.soundName = null;

		if (position < AlarmSoundSelectActivity.soundFileNames.length) {
			view.bindSoundName(AlarmSoundSelectActivity.soundTitles[position]);
			
			// Row 0 is tagged as the default sound, and the first ringtone row, at position
			// soundFileNames.length, is tagged as the system sound.
			if (position == 0)
				view.showTag(this.activity.getString(R.string.dontalk_alarm_sound_default));
		} else {
			view.bindSoundName(this.ringtones.get(position - AlarmSoundSelectActivity.soundFileNames.length).getTitle(this.activity.getApplicationContext()));
			
			if (position - AlarmSoundSelectActivity.soundFileNames.length == 0)
				view.showTag(this.activity.getString(R.string.dontalk_alarm_sound_system));
		}

		return view;
	}

}
