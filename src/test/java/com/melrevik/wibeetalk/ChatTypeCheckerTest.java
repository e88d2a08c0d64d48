/*
 * Checks that ChatTypeChecker.isChatType accepts only exact, case-sensitive type names and answers
 * false for null instead of throwing.
 */
package com.melrevik.wibeetalk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChatTypeCheckerTest {
	@Test
	public void knowsTheListedTypesOnly() {
		assertTrue(ChatTypeChecker.isChatType("text"));
		assertTrue(ChatTypeChecker.isChatType("expandCombination"));
		assertFalse(ChatTypeChecker.isChatType("Text"));
		assertFalse(ChatTypeChecker.isChatType(null));
	}
}
