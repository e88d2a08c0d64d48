/*
 * Checks three GeneralUtils helpers by example: contiguous matching inside Korean text, which
 * ffmpeg answers call for re-encoding, and date reformatting that returns an empty string on
 * unparseable input.
 */
package com.melrevik.wibeetalk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The text checks of GeneralUtils.
 */
public class GeneralUtilsTest {
	@Test
	public void koreanMatchFindsTheTextInside() {
		// Only a contiguous run inside the text matches. "다가" has the right letters in another
		// order, and a longer pattern or null gives false.
		assertTrue(GeneralUtils.containsKoreanMatch("나다", "가나다"));
		assertFalse(GeneralUtils.containsKoreanMatch("다가", "가나다"));
		assertFalse(GeneralUtils.containsKoreanMatch("가나다라", "가나다"));
		assertFalse(GeneralUtils.containsKoreanMatch(null, "가나다"));
	}

	@Test
	public void onlyTheScalingAnswersNeedEncoding() {
		// Both need_encoding answers give true, while ffmpeg_video_ok and null give false.
		assertTrue(GeneralUtils.isEncodingNeeded("ffmpeg_video_need_encoding_without_scaling"));
		assertTrue(GeneralUtils.isEncodingNeeded("ffmpeg_video_need_encoding_with_scaling_width"));
		assertFalse(GeneralUtils.isEncodingNeeded("ffmpeg_video_ok"));
		assertFalse(GeneralUtils.isEncodingNeeded(null));
	}

	@Test
	public void datesAreReformattedOrEmpty() {
		assertEquals("2024.01.05", GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", "20240105"));
		// Input that does not fit the source pattern yields "" rather than an exception.
		assertEquals("", GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", "x"));
	}
}
