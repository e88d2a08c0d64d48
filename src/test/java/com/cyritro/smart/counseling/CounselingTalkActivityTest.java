package com.cyritro.smart.counseling;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cyritro.smart.counseling.common.QuickLinkConfig;
import com.cyritro.smart.counseling.common.security.AntiVirusGuard;
import com.cyritro.smart.counseling.data.CounselingData;
import com.cyritro.smart.counseling.data.TalkMessage;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.Screens;
import com.telsarix.v3mobileplus.interfaces.AuthConnector;
import com.telsarix.v3mobileplus.interfaces.V3ServiceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The counselling talk: a customer's message shows as read only up to the bank's last read one, and
 * a message shows its day when the one before has none, and a request stopped by the anti-virus check
 * takes its progress view down once its notice is closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CounselingTalkActivityTest {

	private static TalkMessage customerMessage(String seq) {
		TalkMessage message = new TalkMessage();
		message.type = "C";
		message.seq = seq;
		message.text = "question " + seq;
		message.date = "20261220100000";
		return message;
	}

	private static CounselingTalkActivity talk() {
		Screens.signIn();
		// A device sets http.agent, which the counselling client sends on.
		System.setProperty("http.agent", "Dalvik/2.1.0");
		CounselingData data = new CounselingData();
		data.status = "NORMAL";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CounselingTalkActivity.class).putExtra("DATA", data);
		return Robolectric.buildActivity(CounselingTalkActivity.class, intent).setup().get();
	}

	@Test
	public void aRowReusedForAnUnreadMessageDropsTheReadLabel() {
		CounselingTalkActivity talk = talk();
		talk.lastReadSeq = "3";
		talk.guideLocked = true;
		talk.messages.add(customerMessage("2"));
		talk.messages.add(customerMessage("5"));

		View row = talk.talkAdapter.getView(talk.messages.size() - 2, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_customer_is_read).getVisibility());
		row = talk.talkAdapter.getView(talk.messages.size() - 1, row, null);
		assertEquals(View.GONE, row.findViewById(R.id.tv_customer_is_read).getVisibility());
	}

	@Test
	public void aMessageAfterOneWithoutADateShowsItsDay() {
		CounselingTalkActivity talk = talk();
		TalkMessage undated = customerMessage("1");
		undated.date = null;
		talk.messages.add(undated);
		talk.messages.add(customerMessage("2"));

		View row = talk.talkAdapter.getView(talk.messages.size() - 1, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.cs_view_date).getVisibility());
	}

	@Test
	public void aRequestThatTheAntiVirusCheckStopsTakesItsProgressDown() throws Exception {
		// The V3 connection is one per process: a fresh one registers its install receiver with this
		// test's application, not with an earlier test's.
		for (Class<?> type : new Class<?>[] {AntiVirusGuard.class, V3ServiceClient.class, AuthConnector.class}) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		QuickLinkConfig.getInstance().status = "T";
		try {
			CounselingTalkActivity talk = talk();
			assertEquals(View.VISIBLE, talk.progressView.getVisibility());
			assertEquals(true, Screens.dialogText().contains(talk.getString(R.string.alert_v3_not_installed_msg)));

			Screens.unlockTaps();
			Screens.tapDialog(talk.getString(android.R.string.ok));
			assertEquals(View.INVISIBLE, talk.progressView.getVisibility());
		} finally {
			QuickLinkConfig.getInstance().status = null;
		}
	}
}
