/*
 * Checked exception holding a message. It is logged at error level under the simple class name
 * when DebugLogger.init() is true.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class TrustException extends Exception {
	
	private static final long serialVersionUID = -7166640227776503293L;
	
	public TrustException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
