/*
 * Checked exception that keeps its message. The error-level log entry uses the runtime class name
 * after its last dot, here ValidateCertPathException.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class ValidateCertPathException extends Exception {
	
	private static final long serialVersionUID = 2660360232500233219L;
	
	public ValidateCertPathException(String message) {
		super(message);
		// Nothing is logged when DebugLogger.init() returns false.
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
