package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

/**
 * In case of different results of inputting a password twice
 *
 */
public class ConfirmPasswordException extends Exception {
	
	private static final long serialVersionUID = 9123577851368185443L;
	
	/**
	 * @param message error message
	 */
	public ConfirmPasswordException(String message) {
		super(message);
		// Logging happens inside the constructor, so each instance logs once when it is created,
		// even if nothing throws or catches it.
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
