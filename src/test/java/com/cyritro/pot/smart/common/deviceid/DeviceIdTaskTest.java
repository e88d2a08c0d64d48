package com.cyritro.pot.smart.common.deviceid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.cyritro.smart.counseling.common.util.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * DeviceIdTask picks the device's id (the Android id on current systems), keeps it with its kind
 * as a prefix, and the app's device id is then that kept value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdTaskTest {

    @Test
    public void theDeviceIdIsMadeOnceAndKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        DeviceIdTask task = new DeviceIdTask(context);
        task.execute();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        String expected = "3" + Base64.encodeToString("a1b2c3d4".getBytes("UTF-8"), Base64.NO_WRAP);
        assertEquals(expected, DeviceIdUtil.getStoredUid(context));
        assertEquals(expected, AppInfo.getDeviceId4(context));
    }
}
