/*
 * Checked exception whose constructor, when Logger2.init() returns true, logs the message at error
 * level tagged with the text after the class name's last dot.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.Logger2;

public class IdentifyException extends Exception {
	
	private static final long serialVersionUID = -2378805962740722279L;
	
	public IdentifyException(String message) {
		super(message);
		if(Logger2.init()) {
			Logger2.log(Logger2.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
