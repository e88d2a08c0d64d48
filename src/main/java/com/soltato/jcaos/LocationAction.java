/*
 * Returns the URL path of the code-source location of the Version class, loading that class once
 * and caching it in DebugLogger.versionClass.
 */
package com.soltato.jcaos;

import java.security.PrivilegedAction;

class LocationAction implements PrivilegedAction {
    @Override
    public Object run() {
        Class cls;
        if (com.soltato.jcaos.DebugLogger.versionClass == null) {
            cls = com.soltato.jcaos.DebugLogger.versionClass = com.soltato.jcaos.DebugLogger.loadClass("com.soltato.jcaos.Version");
        }
        else
            cls = com.soltato.jcaos.DebugLogger.versionClass;
        return cls.getProtectionDomain().getCodeSource().getLocation().getPath();
    }
}
