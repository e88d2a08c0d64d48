/*
 * Checked exception holding a message. It logs the message at error level when DebugLogger.init()
 * is true, tagged with its class name minus the package.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class ChainException extends Exception {
	
	private static final long serialVersionUID = -7216039060273451538L;
	
	public ChainException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
