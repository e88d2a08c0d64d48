package com.soltato.jcaos.protocol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Host, port and path are read from the URLs that certificates point to. */
public class URLParserTest {
	@Test
	public void keepsTheDefaultPortWhenOnlyThePathHasAColon() {
		URLParser up = new URLParser("http://crl.example.com/crl/ca:1.crl");

		assertEquals("crl.example.com", up.getIP());
		assertEquals(80, up.getPort());
		assertEquals("/crl/ca:1.crl", up.getURI());
	}
}
