/*
 * Checked exception whose constructor keeps the message and, if DebugLogger.init() returns true,
 * logs it at error level with the package-free class name.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class UseOrderException extends Exception {
	
	private static final long serialVersionUID = -7257353112044160190L;
	
	public UseOrderException(String message) {
		super(message);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
