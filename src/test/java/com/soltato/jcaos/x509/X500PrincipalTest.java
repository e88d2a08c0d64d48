package com.soltato.jcaos.x509;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** A name written as a string is encoded the same whatever spaces follow its equals signs. */
public class X500PrincipalTest {
	@Test
	public void ignoresTheSpaceAfterTheEqualsSignOfTheLastAttribute() throws Exception {
		assertArrayEquals(new X500Principal("CN=Test User, O=Soltato, C=KR").getEncoded(),
				new X500Principal("CN= Test User, O= Soltato, C= KR").getEncoded());
	}
}
