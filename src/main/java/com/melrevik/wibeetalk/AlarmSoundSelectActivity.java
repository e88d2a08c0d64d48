package com.melrevik.wibeetalk;

import android.media.Ringtone;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;

/**
 * 알림음 선택: the bundled message sounds, then the device's ringtones; a tap plays the sound and
 * OK saves it. The bundled sounds' own recordings are not in the project: each of them plays the
 * app's one notification sound (R.raw.notification_sound) as a placeholder.
 */
public class AlarmSoundSelectActivity extends BaseFragmentActivity {
	/** Names under which a bundled sound is saved; also the keys that the settings screen shows. */
	public static final String[] soundFileNames = { "a01_wibee1", "a02_wibee2", "a02_wibee3", "a02_wibee4", "a03_wiwi", "a04_wibeewibee", "a04_wibeewibee2", "a05_wibeetalk", "a05_wibeetalk2", "a05_wibeetalk3", "a06_witalk", "a06_witalk2", "a06_witalk3", "a07_honey", "a08_sranghe", "a09_gomawer", "a10_aing", "a11_assa", "a12_choigo", "a13_her_er", "a14_yoohoo", "a15_knock" };
	public static final String[] alarmSoundKeys = soundFileNames;
	public static final int[] soundResIds = { R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound, R.raw.notification_sound };
	/** Titles of the bundled sounds, in the order of soundFileNames, read from the resources. */
	public static String[] soundTitles = new String[soundFileNames.length];

	Ringtone ringtone;
	View okButton;
	boolean isDestroyed = false;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_alarm_sound_select_view);
		int[] titles = { R.string.a01_wibee1, R.string.a02_wibee2, R.string.a02_wibee3, R.string.a02_wibee4, R.string.a03_wiwi, R.string.a04_wibeewibee, R.string.a04_wibeewibee2, R.string.a05_wibeetalk, R.string.a05_wibeetalk2, R.string.a05_wibeetalk3, R.string.a06_witalk, R.string.a06_witalk2, R.string.a06_witalk3, R.string.a07_honey, R.string.a08_sranghe, R.string.a09_gomawer, R.string.a10_aing, R.string.a11_assa, R.string.a12_choigo, R.string.a13_her_er, R.string.a14_yoohoo, R.string.a15_knock };
		for (int i = 0; i < titles.length; i++) {
			soundTitles[i] = getString(titles[i]);
		}

		View backView = findViewById(R.id.view_dontalk_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new AlarmSoundCloseListener(this));

		ListView listView = (ListView) findViewById(R.id.lv_dontalk_alarm_sound_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		okButton = findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		((TextView) okButton).setText(getString(R.string.ok));
		okButton.setEnabled(false);
		okButton.setOnClickListener(new AlarmSoundOkClickListener(this, listView));

		// The ringtones are read by the service's loader; the list is filled when they arrive.
		DontalkService.enqueueTask(this, new RingtoneListListener(this, listView));
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (ringtone != null) {
			ringtone.stop();
		}
	}

	@Override
	protected void onDestroy() {
		isDestroyed = true;
		super.onDestroy();
	}

	/**
	 * The saved sound is gone: the first bundled sound becomes the message sound.
	 */
	public static void applyDefaultSound(android.content.Context context) {
		PreferenceStore.setNotiSoundName(context, soundFileNames[0]);
	}
}
