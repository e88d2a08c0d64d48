package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class RevocationException extends Exception {
	
	private static final long serialVersionUID = -32282989286133169L;
	
	public RevocationException(String message) {
		super(message);
		// Logging is tried on every construction, and only when DebugLogger.init() returns true.
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
