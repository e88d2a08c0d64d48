package com.melrevik.wibeetalk.userobject;

// Holds the single shared UserManager instance
final class UserManagerHolder {
	/**
	 * Built once when the holder class loads, which the JVM does lazily and thread-safely.
	 */
	static final UserManager shared = new UserManager();

	UserManagerHolder() {
	}
}
