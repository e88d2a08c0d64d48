/*
 * Checked exception carrying a message. When DebugLogger.init() returns true, the constructor logs
 * it at error level, tagged with the class name after its last dot.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

/**
 * No such signer certificate setted
 */ 
public class NotExistSignerCertException extends Exception {
	
	private static final long serialVersionUID = 2752197853729914705L;
	
	/**
	 * @param message error message
	 */
	public NotExistSignerCertException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
