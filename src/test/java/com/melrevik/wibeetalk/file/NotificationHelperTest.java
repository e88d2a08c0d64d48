package com.melrevik.wibeetalk.file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** File transfers' notifications: every transfer posts on the one file channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationHelperTest {

	@Test
	public void twoTransfersShareOneChannel() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new NotificationHelper(app).showProgressNotification("a.txt", android.R.drawable.stat_sys_upload, "uploading", "1",
				NotificationHelper.modeUpload);
		Thread.sleep(5);
		new NotificationHelper(app).showProgressNotification("b.txt", android.R.drawable.stat_sys_upload, "uploading", "1",
				NotificationHelper.modeUpload);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getNotificationChannels().size());
	}
}
