package com.cyritro.pot.smart.common.beacon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The beacon settings' state box, once turned off, shows off when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingBeaconActivityTest {

	@Test
	public void theStateTurnedOffStaysOff() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Screens.signIn();
		SettingBeaconActivity screen = Robolectric.buildActivity(SettingBeaconActivity.class).setup().get();
		BeaconAgreeFragment popup = (BeaconAgreeFragment) screen.getSupportFragmentManager().findFragmentByTag("BeaconAgreeFragment");
		popup.getView().findViewById(R.id.btn_beacon_agree).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CheckBox state = (CheckBox) screen.findViewById(R.id.cb_setting_beacon_state);
		assertTrue(state.isChecked());

		state.performClick();

		SettingBeaconActivity again = Robolectric.buildActivity(SettingBeaconActivity.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.cb_setting_beacon_state)).isChecked());
	}
}
