/*
 * Command-line entry point that registers the CertificateFactory, loads the Zebra class by name,
 * optionally sets the property path from the first argument and invokes Zebra's run(boolean) with
 * true. Failures are printed as messages instead of being thrown.
 */
package com.soltato.jcaos;

import com.soltato.JCAOSProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * JCAOS Server Launcher
 */
public class Launcher {
	public static void main(String[] argv) {        
        try {
        	JCAOSProvider.installProvider();

        	Class svcCls;
    		
    		svcCls = Class.forName("com.soltato.jcaos.zzz.Zebra");
    		// The path is set only after Zebra has loaded, so a missing class skips it.
    		if(argv.length != 0 && argv[0].length() != 0) Environment.setPath(argv[0]);
            Method meth = svcCls.getMethod("run", new Class[] {Boolean.TYPE});
        	meth.invoke(svcCls, new Object[] {true});
            return;
		} catch (ClassNotFoundException e) {
            System.out.println("This module is not for server.");
        } catch (InvocationTargetException e) {           
            System.out.println(e.getTargetException().getMessage());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

	}
}
