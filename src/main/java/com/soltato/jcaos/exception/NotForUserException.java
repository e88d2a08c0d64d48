package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

/**
 * requested data not for a user
 */
public class NotForUserException extends Exception {
	
	private static final long serialVersionUID = -5224096721959050479L;
	
	/**
	 * @param message error message
	 */
	public NotForUserException(String message) {
		super(message);
		// This constructor logs on every instance, so a retry loop that builds many of them logs
		// once per try.
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
