// Stand-in for the XecureSmart crypto library's encoding helper (not served by any registry):
// hands back the Base64 text of the bytes it is given.
package com.softforum.xecure.a;

import android.util.Base64;

public class a_2 {

	public static String a(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
