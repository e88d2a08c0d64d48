/*
 * Opens the JarFile behind JarVerifier's url field inside AccessController.doPrivileged. The field
 * must already hold a jar: URL, as openJarFile sets it, or the cast to JarURLConnection fails.
 */
package com.soltato.jcaos;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.security.PrivilegedExceptionAction;
import java.util.jar.JarFile;

/**
 * Helper class which opens the JAR file at the verifier's URL as a
 * privileged action.
 */
class JarFileOpener implements PrivilegedExceptionAction {

    private final JarVerifier verifier;

    JarFileOpener(JarVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public Object run() throws IOException {
        URL url = null;
        JarURLConnection jarConnection = null;
        JarFile jar = null;
        url = this.verifier.url;
        jarConnection = (JarURLConnection)url.openConnection();
        // With caching disabled, getJarFile returns a JarFile that is not shared with other
        // connections.
        jarConnection.setUseCaches(false);
        jar = jarConnection.getJarFile();
        return jar;
    }
}
