package com.d.a.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The Gson response handler (p) under the name the store's requests use.
 */
public class q extends p {
	public q(Gson gson, Type type) {
		super(gson, type);
	}
}
