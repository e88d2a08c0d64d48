/*
 * Holds one CodeGuardManager, created when this class is first loaded.
 */
package com.melrevik.wibeetalk.tools;

final class CodeGuardHolder {
	static final CodeGuardManager manager = new CodeGuardManager();
}
