/*
 * Checked exception that keeps its message and, when DebugLogger.init() returns true, logs it at
 * error level under the runtime simple class name.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class BuildCertPathException extends Exception {
	
	private static final long serialVersionUID = 6731407551259040913L;
	
	public BuildCertPathException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
