package com.melrevik.wibeetalk.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.cloud.android.speech.SpeechService;
import com.google.gson.Gson;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.domains.TranslateInfo;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TranslationOfSentencesActivityTest {
	@Test
	public void languagesSwapAndTheConfirmButtonFollowsTheInput() {
		Application app = RuntimeEnvironment.getApplication();
		Global.justClicked = false;
		UserManager.init();
		DontalkAPIResponse me = new DontalkAPIResponse();
		me.myUserInfo = new Gson().fromJson("{\"useridx\":\"100\",\"certi\":\"certi-1\"}", UserInfo.class);
		UserManager.saveUserInfo(app, me, true);
		// The speech service the screen binds to on start.
		Intent speech = new Intent(app, SpeechService.class);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SpeechService.class),
				Robolectric.buildService(SpeechService.class, speech).create().get().onBind(speech));

		Intent intent = new Intent(app, TranslationOfSentencesActivity.class)
				.putExtra(TranslationOfSentencesActivity.EXTRA_START_LANG, "ko")
				.putExtra(TranslationOfSentencesActivity.EXTRA_TARGET_LANG, "en");
		TranslationOfSentencesActivity screen = Robolectric.buildActivity(TranslationOfSentencesActivity.class, intent).setup().get();
		assertEquals(app.getString(R.string.wibeetalk_translation_language_ko), screen.startLanguageText.getText().toString());
		assertFalse(screen.confirmButton.isEnabled());

		screen.crossLanguageButton.performClick();
		assertEquals("en", screen.startLanguage);
		assertEquals(app.getString(R.string.wibeetalk_translation_language_ko), screen.resultLanguageText.getText().toString());

		screen.inputEditText.setText("good morning");
		assertTrue(screen.confirmButton.isEnabled());
		Global.justClicked = false;
		screen.deleteButton.performClick();
		assertEquals("", screen.inputEditText.getText().toString());
		assertFalse(screen.confirmButton.isEnabled());
	}

	@Test
	public void theFinalTranslationIsShownAfterAPartialOne() {
		TranslationOfSentencesActivity screen = openScreen().setup().get();
		// A partial result (request 1) and then the final one (request 2) were recognized.
		screen.pendingVoiceCount = 2;
		screen.pendingTtsCount = 2;
		TargetTranslateCallback callback = new TargetTranslateCallback(screen);
		callback.onTranslated(1, translated("good"));
		callback.onTranslated(2, translated("good morning"));
		assertEquals("good morning", screen.voiceResultText.getText().toString());
	}

	@Test
	public void theScreenStopsBeforeTheSpeechServiceConnects() {
		// The user leaves before the binding's callback has run.
		TranslationOfSentencesActivity screen = openScreen().create().start().stop().get();
		assertEquals(0, screen.pendingVoiceCount);
	}

	private static TranslateInfo translated(String text) {
		TranslateInfo info = new TranslateInfo();
		info.setTranslated(text);
		return info;
	}

	private static ActivityController<TranslationOfSentencesActivity> openScreen() {
		Application app = RuntimeEnvironment.getApplication();
		UserManager.init();
		DontalkAPIResponse me = new DontalkAPIResponse();
		me.myUserInfo = new Gson().fromJson("{\"useridx\":\"100\",\"certi\":\"certi-1\"}", UserInfo.class);
		UserManager.saveUserInfo(app, me, true);
		Intent speech = new Intent(app, SpeechService.class);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SpeechService.class),
				Robolectric.buildService(SpeechService.class, speech).create().get().onBind(speech));
		Intent intent = new Intent(app, TranslationOfSentencesActivity.class)
				.putExtra(TranslationOfSentencesActivity.EXTRA_START_LANG, "ko")
				.putExtra(TranslationOfSentencesActivity.EXTRA_TARGET_LANG, "en");
		return Robolectric.buildActivity(TranslationOfSentencesActivity.class, intent);
	}
}
