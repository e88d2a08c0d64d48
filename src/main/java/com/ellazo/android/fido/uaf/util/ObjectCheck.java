package com.ellazo.android.fido.uaf.util;

import com.ellazo.android.fido.uaf.exception.InvalidException;

import java.util.Collection;

/**
 * Checks one member of a protocol message after another: set the member, then call the checks
 * that apply to it. A failed check throws InvalidException with its code and the message's class.
 */
public class ObjectCheck {

	public static final int ERROR_EMPTY = -8;
	public static final int ERROR_NULL = -9;
	public static final int ERROR_TOO_LONG = -10;
	public static final int ERROR_TOO_SHORT = -11;
	public static final int ERROR_NOT_BASE64URL = -13;

	private final String className;
	private Object object;

	public ObjectCheck(String className) {
		this.className = className;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void nullCheck() throws InvalidException {
		if (object == null) {
			throw new InvalidException(ERROR_NULL, className);
		}
	}

	/** A string or a list with nothing in it. */
	public void emptyCheck() throws InvalidException {
		if ((object instanceof String && ((String) object).length() == 0)
				|| (object instanceof Collection && ((Collection<?>) object).isEmpty())) {
			throw new InvalidException(ERROR_EMPTY, className);
		}
	}

	/** The string's length in characters is at most max. */
	public void bufferMaxCheck(int max) throws InvalidException {
		if (object instanceof String && ((String) object).length() > max) {
			throw new InvalidException(ERROR_TOO_LONG, className);
		}
	}

	/** The string's length in characters is at least min. */
	public void bufferMinCheck(int min) throws InvalidException {
		if (object instanceof String && ((String) object).length() < min) {
			throw new InvalidException(ERROR_TOO_SHORT, className);
		}
	}

	public void checkBase64URL() throws InvalidException {
		if (object instanceof String && !((String) object).matches("[A-Za-z0-9_-]*")) {
			throw new InvalidException(ERROR_NOT_BASE64URL, className);
		}
	}
}
