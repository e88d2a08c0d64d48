/*
 * Checked exception whose constructor, when Logger2.init() returns true, logs the message at error
 * level tagged with the simple class name.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.Logger2;

public class ChainException extends Exception {
	
	private static final long serialVersionUID = -7216039060273451538L;
	
	public ChainException(String message) {
		super(message);
		if(Logger2.init()) {
			Logger2.log(Logger2.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
