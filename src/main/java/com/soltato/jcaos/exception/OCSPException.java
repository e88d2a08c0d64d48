/*
 * Checked exception storing its message and logging it at error level, tagged OCSPException,
 * whenever DebugLogger.init() returns true.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class OCSPException extends Exception {
	
	private static final long serialVersionUID = -1105399130065522041L;
	
	public OCSPException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
