/*
 * Checked exception carrying a message. Construction logs the message at error level, tagged
 * HashException, when DebugLogger.init() returns true.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class HashException extends Exception {
	
	private static final long serialVersionUID = 7695207792662640962L;
	
	public HashException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
