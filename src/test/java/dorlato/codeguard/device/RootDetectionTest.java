package dorlato.codeguard.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * Root detection: a clean release build is not reported; test-keys builds and the indicators the
 * server's rules name (files, build tags) are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RootDetectionTest {
	@Test
	public void aCleanBuildPassesAndRootIndicatorsAreFound() throws Exception {
		File su = File.createTempFile("su-binary", null);
		String rules = "[{\"osType\":1,\"policy\":12,\"description\":\"/system/xbin/su\"},"
				+ "{\"osType\":1,\"policy\":13,\"description\":\"test-keys\"},"
				+ "{\"osType\":2,\"policy\":12,\"description\":\"" + su.getPath() + "\"}]";

		ShadowBuild.setTags("release-keys");
		assertFalse(RootIndicators.detect(null));
		assertFalse(RootDetector.detect(rules));
		assertFalse(RootDetector.detect("not a rule list"));

		// a rule for this OS that names a file present on the device
		assertTrue(RootDetector.detect("[{\"osType\":1,\"policy\":12,\"description\":\"" + su.getPath() + "\"}]"));
		assertEquals(su.getPath(), RootDetector.matchedIndicator);

		ShadowBuild.setTags("test-keys");
		assertTrue(RootIndicators.detect("2"));
		assertEquals("test-keys", RootIndicators.lastDetection);
		assertTrue(RootDetector.detect(rules));
		assertEquals("test-keys", RootDetector.matchedIndicator);
		su.delete();
	}
}
