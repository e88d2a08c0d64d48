package com.soltato.jcaos;

import java.io.File;
import java.security.PrivilegedAction;

/**
 * Reports whether a file exists as a Boolean, wrapped as a PrivilegedAction so Logger2.init can
 * run it through AccessController.doPrivileged.
 */
class FileExistsAction implements PrivilegedAction {
    private final String path;

    FileExistsAction(String path) {
        this.path = path;
    }

    @Override
    public Object run() {
        File file = new File(path);
        return new Boolean(file.exists());
    }
}
