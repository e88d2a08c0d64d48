/*
 * Checked exception that keeps its message and, when DebugLogger.init() returns true, logs it at
 * error level under the runtime class name with the package stripped off.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

/**
 * No such option specified
 */
public class NoSuchModeException extends Exception {
	
	private static final long serialVersionUID = -1774315284617581185L;
	
	/**
	 * @param message error message
	 */
	public NoSuchModeException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
