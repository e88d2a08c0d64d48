/*
 * Checked exception for certificate path building; when Logger2.init() returns true, construction
 * logs the message at error level with the simple class name.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.Logger2;

public class BuildCertPathException extends Exception {
	
	private static final long serialVersionUID = 6731407551259040913L;
	
	public BuildCertPathException(String message) {
		super(message);
		if(Logger2.init()) {
			Logger2.log(Logger2.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
