package com.ellazo.android.fido.uaf.util;

import java.lang.reflect.Array;

/**
 * Array helpers for the protocol messages' optional lists.
 */
public final class UAFArray {

	private UAFArray() {
	}

	/** Returns a new array of the same component type with the object appended. */
	public static Object[] addObject(Object object, Object[] array) {
		Object[] grown = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length + 1);
		System.arraycopy(array, 0, grown, 0, array.length);
		grown[array.length] = object;
		return grown;
	}
}
