/*
 * Checked exception holding a message that is logged at error level only when DebugLogger.init()
 * returns true.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class EncodingException extends Exception {
	
	private static final long serialVersionUID = -5283558857018640796L;
	
	public EncodingException(String message) {
		super(message);
		// The log call is guarded by DebugLogger.init().
		if(DebugLogger.init()) {
			// The tag is the text after the last dot, so
			// com.soltato.jcaos.exception.EncodingException gives EncodingException.
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
