/*
 * Checked exception that keeps its message and, when DebugLogger.init() returns true, logs it at
 * error level under the simple class name, here AlreadyExistSignerException.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

/**
 * Signer already exist
 */ 
public class AlreadyExistSignerException extends Exception {
	
	private static final long serialVersionUID = 8751838748986184346L;
	
	/**
	 * @param message error message
	 */
	public AlreadyExistSignerException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
