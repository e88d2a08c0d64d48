package com.melrevik.wibeetalk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The text checks of GeneralUtils.
 */
public class GeneralUtilsTest {
	@Test
	public void koreanMatchFindsTheTextInside() {
		assertTrue(GeneralUtils.containsKoreanMatch("나다", "가나다"));
		assertFalse(GeneralUtils.containsKoreanMatch("다가", "가나다"));
		assertFalse(GeneralUtils.containsKoreanMatch("가나다라", "가나다"));
		assertFalse(GeneralUtils.containsKoreanMatch(null, "가나다"));
	}

	@Test
	public void onlyTheScalingAnswersNeedEncoding() {
		assertTrue(GeneralUtils.isEncodingNeeded("ffmpeg_video_need_encoding_without_scaling"));
		assertTrue(GeneralUtils.isEncodingNeeded("ffmpeg_video_need_encoding_with_scaling_width"));
		assertFalse(GeneralUtils.isEncodingNeeded("ffmpeg_video_ok"));
		assertFalse(GeneralUtils.isEncodingNeeded(null));
	}

	@Test
	public void datesAreReformattedOrEmpty() {
		assertEquals("2024.01.05", GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", "20240105"));
		assertEquals("", GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", "x"));
	}

	@Test
	public void cleaningAFolderRemovesItsFilesAndFolders() throws Exception {
		File dir = Files.createTempDirectory("clean").toFile();
		new File(dir, "a.mp4").createNewFile();
		new File(dir, "sub").mkdir();
		new File(dir, "sub/b.jpg").createNewFile();
		GeneralUtils.cleanDirectory(dir);
		assertEquals(0, dir.list().length);
		assertTrue(dir.delete());
	}
}
