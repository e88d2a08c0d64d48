/*
 * Two post visibility values, NORMAL and PUBLIC, with ordinals 0 and 1.
 */
package com.melrevik.wibeetalk;

public enum PostVisibility {
	NORMAL,
	PUBLIC,
}
