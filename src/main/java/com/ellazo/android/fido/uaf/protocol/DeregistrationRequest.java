/*
 * Reads a deregistration request from its JSON array form, writes it back in that form and checks
 * it. fromJSON must run before validate, because validate checks the header and authenticators
 * that fromJSON sets.
 */
package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.application.GJson;
import com.ellazo.android.fido.uaf.exception.InvalidException;

/**
 * A UAF deregistration request: its header (operation "Dereg") and the registrations to remove.
 */
public class DeregistrationRequest implements UAFObject {

	private OperationHeader header;
	private DeregisterAuthenticator[] authenticators;

	public OperationHeader getHeader() {
		return header;
	}

	public DeregisterAuthenticator[] getAuthenticators() {
		return authenticators;
	}

	@Override
	public void fromJSON(String encoded) throws InvalidException {
		DeregistrationRequest[] results;
		try {
			// The message is a JSON array of requests. Malformed JSON and an empty array both give
			// -12, and only the first element is kept.
			results = GJson.gson.fromJson(encoded, DeregistrationRequest[].class);
		} catch (Exception e) {
			throw new InvalidException(-12);
		}
		if (results == null || results.length == 0) {
			throw new InvalidException(-12);
		}
		this.header = results[0].header;
		this.authenticators = results[0].authenticators;
	}

	@Override
	public String toJSON() {
		// Wrapped in a one-element array, so the output has the same shape that fromJSON expects.
		return GJson.gson.toJson(new DeregistrationRequest[]{this});
	}

	@Override
	public void validate() throws InvalidException {
		// A missing header or list gives -9 (null), and an empty list gives -8 (empty). The header
		// is checked before the list, and the first authenticator that fails stops the loop.
		if (header == null) {
			throw new InvalidException(-9, getClass().getName());
		}
		header.validate();
		if (authenticators == null) {
			throw new InvalidException(-9, getClass().getName());
		}
		if (authenticators.length == 0) {
			throw new InvalidException(-8, getClass().getName());
		}
		for (DeregisterAuthenticator authenticator : authenticators) {
			authenticator.validate();
		}
	}
}
