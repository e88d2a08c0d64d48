/*
 * Parses the integer after the first three characters, e.g. "ABC1000" gives 1000.
 */
package com.cyritro.pot.smart.common.id;

public final class IdParser {

	public static int parseNumber(String idWithAlpha) {
		int subString = Integer.parseInt(idWithAlpha.substring(3));
		return subString;
	}

}
