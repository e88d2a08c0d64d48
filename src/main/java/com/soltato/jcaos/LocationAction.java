package com.soltato.jcaos;

import java.security.PrivilegedAction;

/**
 * Returns the path of the code source location of the Version class and caches that class in
 * Logger2.versionClass. The path is still URL-encoded, so Logger2.init decodes it.
 */
class LocationAction implements PrivilegedAction {
    @Override
    public Object run() {
        Class cls;
        if (com.soltato.jcaos.Logger2.versionClass == null) {
            cls = com.soltato.jcaos.Logger2.versionClass = com.soltato.jcaos.Logger2.loadClass("com.soltato.jcaos.Version");
        }
        else
            cls = com.soltato.jcaos.Logger2.versionClass;
        return cls.getProtectionDomain().getCodeSource().getLocation().getPath();
    }
}
