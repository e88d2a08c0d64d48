/*
 * Mutable holder pairing a text with start and end int values.
 */
package com.melrevik.wibeetalk.tools;

final class IndexEntry {
	String text;
	int start;
	int end;
}
