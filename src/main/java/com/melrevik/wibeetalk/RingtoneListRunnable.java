/*
 * Fills the ring tone list once the ringtones are ready. It attaches an AlarmSoundAdapter and an
 * item click listener to the listener's ListView, then checks the row that matches the saved
 * notification sound name. The code treats rows 0 to soundFileNames.length-1 as the bundled sound
 * names, with the ringtones after them. When the saved name matches nothing, the default sound is
 * applied and its row is checked instead.
 */
package com.melrevik.wibeetalk;

import android.media.Ringtone;
import android.widget.ListView;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.util.ArrayList;

final class RingtoneListRunnable implements Runnable
{
	final ArrayList list;
	final RingtoneListListener fragment;

	RingtoneListRunnable(RingtoneListListener listener, ArrayList ringtoneList)
	{
		this.fragment = listener;
		this.list = ringtoneList;
	}

	@Override
	public final void run()
	{
		// If the activity is flagged as destroyed, the list and its views are left untouched.
		if (fragment.activity.isDestroyed)
		{
			return;
		}

		fragment.listView.setAdapter(new AlarmSoundAdapter(fragment.activity, this.list));
		ListView listView = fragment.listView;
		listView.setSoundEffectsEnabled(false);
		fragment.listView.setOnItemClickListener(new AlarmSoundItemClickListener(this));

		String defaultAlarm = PreferenceStore.getInstance()
				.getNotiSoundName(fragment.activity.getApplicationContext());

		// An empty saved name selects row 0.
		if (defaultAlarm.length() == 0)
		{
			fragment.listView.setItemChecked(0, true);
			return;
		}

		if (defaultAlarm.startsWith("default_alarm_"))
		{
			// The "default_alarm_" prefix is 14 characters long. For example,
			// "default_alarm_Chime" becomes "Chime", which is compared with each ringtone's title.
			String titleText = defaultAlarm.substring(14);

			boolean isDefaultSet = false;

			for (int pos = 0; pos < this.list.size(); pos++)
			{
				Ringtone ringtone = (Ringtone) this.list.get(pos);

				if (titleText != null && titleText.equals(ringtone.getTitle(
						fragment.activity.getApplicationContext())))
				{
					isDefaultSet = true;
					// Ringtone rows are offset by the bundled names. With 3 bundled names, the
					// ringtone at pos 2 is row 5. The matched ringtone is also stored on the
					// activity.
					fragment.listView.setItemChecked(AlarmSoundSelectActivity.soundFileNames.length + pos, true);
					fragment.activity.ringtone = ringtone;
					break;
				}
			}

			if (!isDefaultSet)
			{
				// If no ringtone title matches, for instance because the ringtone was removed, the
				// default sound is saved again and the search runs against that new name.
				AlarmSoundSelectActivity.applyDefaultSound(fragment.activity.getApplicationContext());
				defaultAlarm = PreferenceStore.getInstance()
						.getNotiSoundName(fragment.activity.getApplicationContext());

				for (int length = 0; length < AlarmSoundSelectActivity.soundFileNames.length; length += 1)
				{
					// This compares against the re-applied default.
					if (defaultAlarm.equals(AlarmSoundSelectActivity.soundFileNames[length]))
					{
						fragment.listView.setItemChecked(length, true);
						break;
					}
				}
			}
		}

		else
		{
			// A name without the prefix is compared only with the bundled sound names. It falls
			// back to the default in the same way when nothing matches.
			boolean isDefaultSet = false;

			for (int pos = 0; pos < AlarmSoundSelectActivity.soundFileNames.length; pos++)
			{
				if (defaultAlarm.equals(AlarmSoundSelectActivity.soundFileNames[pos]))
				{
					isDefaultSet = true;
					fragment.listView.setItemChecked(pos, true);
					break;
				}
			}

			if (!isDefaultSet)
			{
				AlarmSoundSelectActivity.applyDefaultSound(fragment.activity.getApplicationContext());
				defaultAlarm = PreferenceStore.getInstance()
						.getNotiSoundName(fragment.activity.getApplicationContext());

				for (int length = 0; length < AlarmSoundSelectActivity.soundFileNames.length; length += 1)
				{
					if (defaultAlarm.equals(AlarmSoundSelectActivity.soundFileNames[length]))
					{
						fragment.listView.setItemChecked(length, true);
						break;
					}
				}
			}
		}
	}
}
