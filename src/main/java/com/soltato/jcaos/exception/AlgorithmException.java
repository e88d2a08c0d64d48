/*
 * Checked exception for algorithm errors; its constructor also logs the message at error level
 * under the runtime simple class name whenever Logger2.init() returns true.
 */
package com.soltato.jcaos.exception;

import com.soltato.jcaos.Logger2;

public class AlgorithmException extends Exception {
	
	private static final long serialVersionUID = -1447693594428469292L;
	
	/**
	 * @param message error message
	 */
	public AlgorithmException(String message) {
		super(message);
		if(Logger2.init()) {
			Logger2.log(Logger2.errorLevel, getClass(), getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1), "", message);
		}
	}
	
}
