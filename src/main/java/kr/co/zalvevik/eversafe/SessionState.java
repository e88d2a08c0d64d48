/*
 * Holds a request builder and a byte array, both null until set.
 */
package kr.co.zalvevik.eversafe;

import kr.co.zalvevik.eversafe.protocol.RequestBuilder;

public class SessionState {

	static final String TAG = "c";

	RequestBuilder bundle = null;
	byte[] dataBytes = null;
}
