/*
 * Binds a Has160 engine to the JCA MessageDigest wrapper and keeps each clone on an engine of its
 * own.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.a.a.Has160;

public class JCAOSMessageDigest$HAS160 extends JCAOSMessageDigest implements Cloneable {
	
	public JCAOSMessageDigest$HAS160() {

		super(new Has160());
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		JCAOSMessageDigest$HAS160 res = (JCAOSMessageDigest$HAS160)super.clone();
		// super.clone is shallow, so without this line the copy would keep feeding the original's
		// engine.
		res.digestEngine = new Has160((Has160)digestEngine);
		return(res);
	}

}
