package kr.co.zalvevik.eversafe.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The anti-malware dashboard lists the scan records the engine posts to it (added, then removed
 * again), and a device threat opens it with the engine's notice and an exit button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EversafeDashboardTest {

	private static Message record(String method, String collection, String name) throws Exception {
		return Message.obtain(null, 0, new JSONObject().put("method", method).put("collection_name", collection).put("name", name));
	}

	private static String allText(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + "\n";
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				sb.append(allText(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}

	@Test
	public void aScanRecordIsListedUntilTheEngineRemovesIt() throws Exception {
		EversafeDashboardActivity activity = Robolectric.buildActivity(EversafeDashboardActivity.class).setup().get();
		assertEquals(DashboardState.e_undefined.code, activity.currentState);

		// what the engine posts to the handler the dashboard registered on resume
		MessageCallback engine = new MessageCallback(activity);
		engine.handleMessage(record("add", "virus", "com.bad.app"));
		assertEquals(DashboardState.e_virus.code, activity.currentState);
		RecordAdapter virus = activity.adapters.get("virus");
		assertEquals(1, virus.getCount());
		assertEquals("com.bad.app", virus.getItem(0).getName());
		assertTrue(allText(virus.getView(0, null, null)).contains("com.bad.app"));

		engine.handleMessage(record("delete", "virus", "com.other.app"));
		assertEquals(1, virus.getCount());
		engine.handleMessage(record("delete", "virus", "com.bad.app"));
		assertEquals(0, virus.getCount());
	}

	@Test
	public void aRecordPostedAgainIsListedOnceAndGoesWithOneDelete() throws Exception {
		EversafeDashboardActivity activity = Robolectric.buildActivity(EversafeDashboardActivity.class).setup().get();
		MessageCallback engine = new MessageCallback(activity);
		engine.handleMessage(record("add", "virus", "com.bad.app"));
		engine.handleMessage(record("add", "virus", "com.bad.app"));
		RecordAdapter virus = activity.adapters.get("virus");
		assertEquals(1, virus.getCount());

		engine.handleMessage(record("delete", "virus", "com.bad.app"));
		assertEquals(0, virus.getCount());
	}

	@Test
	public void aDeviceThreatIsShownWithAnExitButton() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EversafeDashboardActivity.class)
				.putExtra("type", "osThreat").putExtra("message", "OS modified");
		EversafeDashboardActivity activity = Robolectric.buildActivity(EversafeDashboardActivity.class, intent).setup().get();
		assertEquals(DashboardState.e_threat.code, activity.currentState);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("OS modified", shadowOf(alert).getMessage().toString());
		assertEquals(View.VISIBLE, alert.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
	}
}
