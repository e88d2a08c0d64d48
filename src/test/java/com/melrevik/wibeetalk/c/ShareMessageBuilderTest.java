/*
 * Builds one share link from a message and one metadata map, then checks the link's scheme prefix
 * and the form-encoded msg and metaData values.
 */
package com.melrevik.wibeetalk.c;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/**
 * A share link carries the message and the metadata, each URL-encoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareMessageBuilderTest {
	@Test
	public void theLinkHoldsTheMessageAndMetadata() throws Exception {
		String link = new ShareMessageBuilder().setMessage("a b=c")
				.addMetaData(new ShareMetaData().put("k", "v")).build();
		assertTrue(link, link.startsWith("wibeetalk://details?apiVer="));
		// Form encoding turns the space into + and = into %3D.
		assertTrue(link, link.contains("&msg=a+b%3Dc"));
		// The metadata is serialized as a JSON array holding one object, [{"k":"v"}], before it is
		// encoded.
		assertTrue(link, link.contains("&metaData=%5B%7B%22k%22%3A%22v%22%7D%5D"));
	}
}
