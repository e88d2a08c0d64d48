package com.ellazo.android.fido.uaf.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns a serializable object (the retry context handed to the FIDO client in an intent) into
 * bytes and back.
 */
public final class ConvertObject {

	private ConvertObject() {
	}

	/** @return the serialized bytes, or null when the object cannot be serialized */
	public static byte[] objectToByteArray(Object object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		} catch (IOException e) {
			return null;
		}
		return bytes.toByteArray();
	}

	/** @return the object, or null when the bytes hold none */
	public static Object ByteArrayToObject(byte[] data) {
		if (data == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}
}
