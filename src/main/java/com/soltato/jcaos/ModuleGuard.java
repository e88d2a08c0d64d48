/*
 * Gates use of the library. When neither CMP class can be loaded, Zebra.run() is invoked by
 * reflection and must succeed; otherwise the check passes at once. A passing check is remembered
 * in verified so later calls return immediately, while a failure leaves it false and is retried on
 * the next call. getCopyrightHeader builds a fixed notice text.
 */
package com.soltato.jcaos;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ModuleGuard {
    private static boolean verified = false;

    private ModuleGuard() {
    }

    /**
     * Returns the copyright header.
     */
    public static final String getCopyrightHeader() {
        StringBuffer copyright;
       
        StringBuffer sb = new StringBuffer();

        sb.append("/***************************************************************************\n");
        sb.append("* Copyright (c) 2007-2016, Sample Crypto co., Ltd. All rights reserved.    *\n");
        sb.append("*                                                                          *\n");
        sb.append("* 본 암호 라이브러리의 일부 또는 전체를 (주)샘플크립토의 동의없이   복사, 수정, 역컴파일      *\n");
        sb.append("* 다른 언어로의 변환, 사용 및 배포하는것을  금지합니다.                               *\n");
        
        copyright = sb;
        sb.append("/***************************************************************************\n");

        
        return copyright.toString();
    }

    /**
     *  Checks the modules once until verification succeeds.
     */
    public static void ensureVerified() {
        // The flag is read outside the lock, so concurrent first calls may each run checkModules.
        if(verified) return;

        checkModules();        
    }

    /**
     *  If neither CMP class can be loaded, runs Zebra.run() to verify the module.
     */
    private static synchronized void checkModules() {
        int handler = 0;
        
        try {
            Class.forName("com.soltato.jcaos.cmp.PKIMessageGenerator");            
        } catch (ClassNotFoundException e) {
            handler += 1;
        }
        
        try {
            Class.forName("com.soltato.jcaos.protocol.CMP");
        } catch (ClassNotFoundException e) {
            handler += 2;
        }
        
        // Bit 1 marks a missing PKIMessageGenerator and bit 2 a missing CMP class; only 3, meaning
        // both are missing, goes on to Zebra.
        if(handler != 3) {
            verified = true;
            return;
        }
        
        // CMP 관련 클래스가 모두 없을 경우
        Class cls;
        Method meth;
        try {
            cls = Class.forName("com.soltato.jcaos.zzz.Zebra");
                       
            // A null parameter list selects the no-argument run().
            meth = cls.getMethod("run", null);
            meth.invoke(cls, null);
            verified = true;

        } catch (InvocationTargetException e) {           
            // Failures inside run() are rethrown as SecurityException carrying the cause's
            // message.
            throw new SecurityException(e.getTargetException().getMessage());
        } catch (Exception e) {
            throw new SecurityException(e.getMessage());
        }
        
        
    }
    
}
