/*
 * Holds a major.minor protocol version. validate accepts only 1.0 and 1.1.
 */
package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.exception.InvalidException;

/**
 * A UAF protocol version (major.minor); 1.0 and 1.1 are the versions there are.
 */
public class Version {

	private int major;
	private int minor;

	public Version() {
	}

	public Version(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public void validate() throws InvalidException {
		// For example, 1.2 or 2.0 fails with -4. A Version built with the no-argument constructor
		// is 0.0, so it fails too.
		if (major != 1 || minor < 0 || minor > 1) {
			throw new InvalidException(-4, getClass().getName());
		}
	}
}
