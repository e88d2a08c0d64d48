/*
 * Checked exception holding a message. It is logged at error level with the package-free class
 * name whenever DebugLogger.init() returns true.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class KeyException extends Exception {
	
	private static final long serialVersionUID = 8414272303770847946L;
	
	public KeyException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
