package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.chatmanage.ChatManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The timed ("pung") message screen opened on a stored text talk and on a stored contact. */
@RunWith(RobolectricTestRunner.class)
public class PungMessageActivityTest {
	@After
	public void finishStoreWrites() {
		TalkStoreStandIn.drain();
	}

	@Test
	public void aStoredTextTalkShowsWithItsRunningTimer() {
		TalkStoreStandIn.install();
		for (String ckey : new String[] { "c1", "c2" }) {
			NewTalkInfo talk = new NewTalkInfo();
			talk.setRoomIdx("5");
			talk.setCkey(ckey);
			talk.setSender("1");
			talk.setType("text");
			talk.setMessage("see you at " + ckey);
			talk.setPung(30);
			ChatManager.getInstance(RuntimeEnvironment.getApplication()).addTalk(RuntimeEnvironment.getApplication(), talk);

			ActivityController<PungMessageActivity> controller = Robolectric.buildActivity(PungMessageActivity.class, open(ckey)).setup();
			PungMessageActivity screen = controller.get();
			ShadowLooper.idleMainLooper();
			assertTrue(((AnimationDrawable) screen.timerText.getBackground()).isRunning());
			assertEquals("see you at " + ckey, ((TextView) screen.findViewById(R.id.msg)).getText().toString());
			controller.destroy();
		}
		// A talk that the phone doesn't hold closes the screen.
		assertTrue(Robolectric.buildActivity(PungMessageActivity.class, open("gone")).create().get().isFinishing());
	}

	@Test
	public void aStoredContactShowsItsNameAndNumber() {
		TalkStoreStandIn.install();
		NewTalkInfo talk = new NewTalkInfo();
		talk.setRoomIdx("5");
		talk.setCkey("c3");
		talk.setSender("1");
		talk.setType("contact");
		talk.setContactName("Alice");
		talk.setContactPhone("010-1234-5678");
		talk.setPung(30);
		ChatManager.getInstance(RuntimeEnvironment.getApplication()).addTalk(RuntimeEnvironment.getApplication(), talk);

		PungMessageActivity screen = Robolectric.buildActivity(PungMessageActivity.class, open("c3")).setup().get();
		View contact = screen.findViewById(R.id.contact);
		assertEquals(View.VISIBLE, contact.getVisibility());
		assertEquals("Alice", ((TextView) contact.findViewById(R.id.tv_dontalk_push_message_item_contact_name)).getText().toString());
		assertEquals("010-1234-5678", ((TextView) contact.findViewById(R.id.text)).getText().toString());
	}

	private static Intent open(String ckey) {
		return new Intent(RuntimeEnvironment.getApplication(), PungMessageActivity.class).putExtra("roomidx", "5")
				.putExtra(MessageContract.chatKey, ckey).putExtra(MessageContract.senderKey, "1");
	}
}
