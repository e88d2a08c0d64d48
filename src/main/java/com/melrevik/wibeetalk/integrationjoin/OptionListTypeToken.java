/*
 * Gson TypeToken subclass that captures the generic type ArrayList<Integer>, so Gson can
 * deserialize JSON into that list type despite erasure.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class OptionListTypeToken extends TypeToken<ArrayList<Integer>> {

	final IntegrationJoinUploadProfileActivity activity;

	OptionListTypeToken(IntegrationJoinUploadProfileActivity activity) {
		this.activity = activity;
	}
}
