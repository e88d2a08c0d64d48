/*
 * Stand-in for the drag-sort list view library (com.mobeta.android.dslv, not served by the
 * registry), under the obfuscated names its callers use: k is the drop listener, told that the
 * item at one position was dropped at another.
 */
package com.mobeta.android.dslv;

public interface k {
	void a(int from, int to);
}
