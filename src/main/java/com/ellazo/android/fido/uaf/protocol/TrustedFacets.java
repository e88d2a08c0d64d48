package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.application.GJson;
import com.ellazo.android.fido.uaf.exception.UAFException;

/**
 * The facets (web origins and app signing keys) that an app ID trusts, as its trusted facets
 * list gives them: {"trustedFacets":[{"version":{...},"ids":[...]}]}.
 */
public class TrustedFacets {

	private Entry[] trustedFacets;

	static class Entry {
		Version version;
		String[] ids;
	}

	/** @throws UAFException (-14) for text that is no trusted facets list */
	public static TrustedFacets fromJSON(String encoded) throws UAFException {
		TrustedFacets facets;
		try {
			facets = GJson.gson.fromJson(encoded, TrustedFacets.class);
		} catch (RuntimeException e) {
			throw new UAFException(-14, e.getMessage());
		}
		if (facets == null || facets.trustedFacets == null) {
			throw new UAFException(-14);
		}
		return facets;
	}

	public boolean verifyFacetID(String facetID) {
		for (Entry entry : trustedFacets) {
			if (entry != null && entry.ids != null) {
				for (String id : entry.ids) {
					if (id.equals(facetID)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
