package kr.co.zalvevik.eversafe.protocol;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A failed detection's request, built from the user meta, reads back field by field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestBuilderTest {
	@Test
	public void theFieldAfterALongErrorTextReadsBack() throws Exception {
		StringBuilder error = new StringBuilder();
		for (int i = 0; i < 40; i++)
			error.append("timeout;");
		JSONObject meta = new JSONObject().put("error", error.toString()).put("module_status", "stopped");
		byte[] packet = new RequestBuilder().add(meta, DetectionStatus.TERMINATED).toBytes();

		Map<Integer, String> fields = new HashMap<Integer, String>();
		for (int i = 1; i + 1 < packet.length; i += 2 + (packet[i + 1] & 0xFF))
			fields.put(packet[i] & 0xFF, new String(packet, i + 2, Math.min(packet[i + 1] & 0xFF, packet.length - i - 2)));
		assertEquals("stopped", fields.get(EntityTag.e_mode.code));
	}
}
