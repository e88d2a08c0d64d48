/*
 * Checked exception for hashing errors; when Logger2.init() returns true, construction logs the
 * message at error level with the simple class name.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.Logger2;

public class HashException extends Exception {
	
	private static final long serialVersionUID = 7695207792662640962L;
	
	public HashException(String message) {
		super(message);
		if(Logger2.init()) {
			Logger2.log(Logger2.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
