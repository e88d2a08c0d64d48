package com.telsarix.v3mobileplus.interfaces;

/**
 * Listener of the V3 connection (g): a() when the V3 package has just been installed, b() when
 * its service is connected.
 */
public interface k {
	void a();

	void b();
}
