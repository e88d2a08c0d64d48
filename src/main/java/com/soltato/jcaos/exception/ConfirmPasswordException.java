package com.soltato.jcaos.exception;

import com.soltato.jcaos.Logger2;

/**
 * In case of different results of inputting a password twice
 *
 */
public class ConfirmPasswordException extends Exception {
	
	private static final long serialVersionUID = 9123577851368185443L;
	
	/**
	 * @param message error message
	 */
	public ConfirmPasswordException(String message) {
		super(message);
		// Logging happens inside the constructor, so each instance logs once when it is created,
		// even if nothing throws or catches it.
		if(Logger2.init()) {
			Logger2.log(Logger2.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
