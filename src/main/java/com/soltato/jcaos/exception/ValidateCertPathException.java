/*
 * Checked exception for certificate path validation; when Logger2.init() returns true,
 * construction logs the message at error level with the simple class name.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.Logger2;

public class ValidateCertPathException extends Exception {
	
	private static final long serialVersionUID = 2660360232500233219L;
	
	public ValidateCertPathException(String message) {
		super(message);
		if(Logger2.init()) {
			Logger2.log(Logger2.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
