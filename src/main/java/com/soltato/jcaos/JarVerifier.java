package com.soltato.jcaos;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import com.soltato.jcaos.cms.SignedData;
import com.soltato.jcaos.exception.NotExistSignerCertException;
import com.soltato.jcaos.exception.VerifyException;

/**
 * JAR 파일의 무결성 체크
 */
public class JarVerifier {
    /** JAR 파일의 위치 */
    URL url = null;
    /** JAR 파일 */
    private JarFile jarFile = null;

    /**
     * Creates a new instance of JarVerifier
     *
     * @param url JAR 파일의 위치
     */
    public JarVerifier(URL url) {
        this.url = url;
    }

    /**
     * Creates a new instance of JarVerifier
     *
     * @param jf JAR file object
     */
    public JarVerifier(JarFile jf) {
        this.jarFile = jf;
    }

    /**
     * URL을 jar: 형식으로 바꾸어 저장하고 JAR 파일을 연다.
     */
    protected JarFile openJarFile(URL url) throws MalformedURLException, PrivilegedActionException {
        // Modify the URL to refer to the jar file
        String surl = url.toString();
        // A jar: URL is used as given. Any other URL is wrapped as "jar:<url>!/" so that it opens
        // as a JarURLConnection.
        if (url.getProtocol().equalsIgnoreCase("jar")) {
            this.url = url;
        } else {
            this.url = new URL("jar:"+surl+"!/");
        }
        // The file is opened inside doPrivileged, so a security manager checks this code's
        // permissions rather than the caller's.
        return (JarFile)AccessController.doPrivileged(new JarFileOpener(this));
    }

    /**
     * JAR 파일의 DSA 서명을 SF 파일에 대해 검증한다.
     * @return 서명 여부 참("true") 거짓("false")
     */
    protected boolean checkSignature(){
        boolean opened = false;
        try {
            int mode = com.soltato.jcaos.Environment.mode;

            // The JarFile is opened lazily when the instance was built from a URL.
            if (jarFile == null) {
                jarFile = this.openJarFile(this.url);
                opened = true;
            }

            Vector v = new Vector();

            // Looking for jar file entries are being signed
            Manifest mf = jarFile.getManifest();
            // Check if we found a manifest file
            if (mf == null) {
                // A jar without a manifest is treated as unsigned.
                throw new SecurityException("The provider is not signed");
            }
            
            Enumeration e = jarFile.entries();
            byte buffer[] = null;
            byte[] dsaClassFile = null, sfLinesFile=null;
            while(e.hasMoreElements()) {
                JarEntry j = (JarEntry)e.nextElement();
                // With mode 0, directory entries are skipped. With any other mode, they are read
                // like files.
                if (j.isDirectory() && mode == 0) continue;

                v.addElement(j);

                InputStream is = jarFile.getInputStream(j);
                // The extension is everything after the first dot. For example, "META-INF/X.DSA"
                // gives "DSA" and "a.b.SF" gives "b.SF".
                int l = j.getName().indexOf('.')+1;
                String extension = j.getName().substring(l);
                // The buffer size comes from the entry's declared size. An unknown size (-1)
                // throws NegativeArraySizeException, which is rethrown below.
                buffer = new byte[(int)j.getSize()];
                
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                while(true){
                    int r = is.read(buffer, 0, buffer.length);
                    if(r <= 0) break;
                    os.write(buffer, 0, r);
                    // With any mode other than 0, only a single read is kept, so the data may be
                    // shorter than the entry.
                    if(mode != 0)break;
                }
                byte[] data = os.toByteArray();

                is.close();os.flush();os.close();

                if (extension.equalsIgnoreCase("DSA")) {
                    dsaClassFile = data;
                    // With mode 0 the scan continues, and the last .DSA and .SF entries found are
                    // the ones kept.
                    if(mode == 0)continue;
                }
                if (extension.equalsIgnoreCase("SF")) {
                    sfLinesFile = data;
                    if(mode == 0)continue;
                    // With any mode other than 0, the first .SF entry stops the scan.
                    sfLinesFile = data;break;
                }
            }
            // The jar needs both a .DSA signature block and a .SF file, or it is reported as
            // unsigned.
            if(dsaClassFile == null || sfLinesFile == null)
                throw new SecurityException("JAR file is not signed.");

            // The PKCS#7 block is verified against the raw .SF bytes. No signer, or one that does
            // not verify, means the check failed.
            try {
                SignedData.getInstance(dsaClassFile).verify(sfLinesFile);
            } catch (VerifyException | NotExistSignerCertException ve) {
                return false;
            }
            return true;
        } catch (Throwable t) {
            // Every failure, including a SecurityException raised above, reaches the caller
            // unwrapped and undeclared.
            throw sneakyThrow(t);
        } finally {
            // A JarFile opened here from the URL is closed once the check is done.
            if (opened) {
                try {
                    jarFile.close();
                } catch (IOException ignored) {
                }
                jarFile = null;
            }
        }
    }

    @Override
    protected void finalize() throws IOException {
            // If the jar was never opened, jarFile is null and this throws NullPointerException.
            jarFile.close();
          }

    /**
     * JAR 파일 유효성 체크 여부
     * @return 유효성 체크 상태
     */
    public boolean verifyJar() {
        return checkSignature();
    }

    // rethrows any exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
