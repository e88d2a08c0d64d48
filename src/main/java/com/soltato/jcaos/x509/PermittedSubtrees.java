package com.soltato.jcaos.x509;

import com.soltato.jcaos.exception.ParsingException;
import com.soltato.jcaos.exception.RevocationException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The permitted subtrees of the name constraints met along a path: once names of a type are
 * permitted, a name of that type must lie within one of them.
 */
public class PermittedSubtrees extends NameConstraintsChecker {
	public void checkDirectoryName(X500Principal directoryName)
			throws ParsingException, RevocationException, IOException {
		if (directoryNames == null)
			return;
		for (int i = 0; i < directoryNames.size(); i++) {
			if (directoryName.implies((X500Principal) directoryNames.get(i)))
				return;
		}
		throw new RevocationException("Name is not within the permitted subtrees of the issuer");
	}

	void checkNames(ArrayList names, String name) throws RevocationException {
		if (names == null)
			return;
		for (int i = 0; i < names.size(); i++) {
			if (name.indexOf((String) names.get(i)) != -1)
				return;
		}
		throw new RevocationException("Name is not within the permitted subtrees of the issuer");
	}
}
