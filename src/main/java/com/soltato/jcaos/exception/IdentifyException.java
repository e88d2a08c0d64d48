/*
 * Checked exception whose constructor stores the message and, if DebugLogger.init() is true, logs
 * it at error level under the simple class name.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class IdentifyException extends Exception {
	
	private static final long serialVersionUID = -2378805962740722279L;
	
	public IdentifyException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
