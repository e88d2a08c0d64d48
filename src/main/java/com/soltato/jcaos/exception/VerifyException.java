/*
 * Checked exception that stores its message and, when DebugLogger.init() returns true, logs it at
 * error level under the simple class name VerifyException.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

/**
 * Signature verification failed
 */
public class VerifyException extends Exception {
	
	private static final long serialVersionUID = -152463831804595802L;
	
	/**
	 * @param message error message
	 */
	public VerifyException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
