package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class AlgorithmException extends Exception {
	
	private static final long serialVersionUID = -1447693594428469292L;
	
	/**
	 * @param message error message
	 */
	public AlgorithmException(String message) {
		super(message);
		// The message is logged only when DebugLogger.init() reports true. The exception is still
		// built either way.
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
