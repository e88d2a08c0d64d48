/*
 * Checked exception storing msg, which is logged at error level under the simple class name when
 * DebugLogger.init() returns true.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.DebugLogger;

public class MessageException extends Exception {
	
	private static final long serialVersionUID = 1914713988052518326L;

	public MessageException(String msg) {
		super(msg);
		if(DebugLogger.init()) {
			DebugLogger.log(DebugLogger.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", msg);
		}
	}
	
}
