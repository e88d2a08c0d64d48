package com.cyritro.pot.smart.common.beacon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
 * The beacon agreement popup of the beacon settings: agreeing turns every beacon agreement on and
 * closes the popup; on a device without Bluetooth LE the agreements are rolled back and it says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeaconAgreeFragmentTest {

	private static SettingBeaconActivity agree(boolean bluetoothLe) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, bluetoothLe);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Screens.signIn();
		SettingBeaconActivity activity = Robolectric.buildActivity(SettingBeaconActivity.class).setup().get();
		BeaconAgreeFragment popup = (BeaconAgreeFragment) activity.getSupportFragmentManager().findFragmentByTag("BeaconAgreeFragment");
		popup.getView().findViewById(R.id.btn_beacon_agree).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void agreeingTurnsTheAgreementsOn() {
		SettingBeaconActivity activity = agree(true);

		assertNull(activity.getSupportFragmentManager().findFragmentByTag("BeaconAgreeFragment"));
		assertTrue(((CheckBox) activity.findViewById(R.id.cb_setting_beacon_state)).isChecked());
		assertTrue(((CheckBox) activity.findViewById(R.id.cb_setting_beacon_agree_1)).isChecked());
		assertTrue(BeaconManager.isBeaconSettingOn(activity));
	}

	@Test
	public void withoutBluetoothLeTheAgreementIsRolledBack() {
		SettingBeaconActivity activity = agree(false);

		assertFalse(((CheckBox) activity.findViewById(R.id.cb_setting_beacon_state)).isChecked());
		assertFalse(BeaconManager.isBeaconSettingOn(activity));
		assertTrue(Screens.dialogText().contains(BeaconErrorType.BEACON_ERROR_TYPE_E0031.getMessage()));
	}
}
