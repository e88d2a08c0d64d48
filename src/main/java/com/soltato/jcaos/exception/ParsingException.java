/*
 * Checked exception that logs its message at error level when Logger2.init() returns true; the
 * static parseCount is shared by all instances and never changed here.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.Logger2;

public class ParsingException extends Exception {
	
	private static final long serialVersionUID = 1009538349394573692L;
	
	static public int parseCount = 0;
	
	public ParsingException(String message) {
		super(message);
		if(Logger2.init()) {
			Logger2.log(Logger2.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
