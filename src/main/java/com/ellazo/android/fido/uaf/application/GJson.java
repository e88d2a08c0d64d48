package com.ellazo.android.fido.uaf.application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson that reads and writes the UAF protocol messages (null fields are left out, as the
 * protocol's optional members are).
 */
public final class GJson {

	public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private GJson() {
	}
}
