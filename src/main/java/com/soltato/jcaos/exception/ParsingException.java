package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class ParsingException extends Exception {
	
	private static final long serialVersionUID = 1009538349394573692L;
	
	/**
	 * A static counter shared across all threads. The code here never reads or changes it.
	 */
	static public int parseCount = 0;
	
	public ParsingException(String message) {
		super(message);
		// Logging depends on DebugLogger.init() each time an instance is built.
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
