package com.melrevik.wibeetalk.chatmanage;

import static org.junit.Assert.assertEquals;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.tools.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A voice message in the chat: a tap starts it and a tap while it plays stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VoiceMessageCellTest {

	@Test
	public void aTapPlaysTheVoiceMessageAndATapWhilePlayingStopsIt() {
		NewTalkInfo talk = new NewTalkInfo();
		talk.setIdx(9L);
		talk.setSoundUrl("a_o_voice9.wav");
		VoiceMessageCell cell = new VoiceMessageCell(RuntimeEnvironment.getApplication());
		cell.setTalkInfo(talk);
		AudioPlayer player = new AudioPlayer();
		cell.setAudioPlayer(player);

		Global.justClicked = false;
		cell.performClick();
		// The file isn't here yet, so the player fetches it for this message first.
		assertEquals(9L, player.getCurrentId());

		cell.setPlayState(PlayState.PLAYING);
		cell.updateViews();
		Global.justClicked = false;
		cell.performClick();
		assertEquals(-1L, player.getCurrentId());
	}
}
