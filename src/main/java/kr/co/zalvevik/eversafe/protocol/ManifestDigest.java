/*
 * Entity under e_android_package_digest whose payload is the SHA-256 of the META-INF/MANIFEST.MF
 * entry inside the zip file at the given path, Base64-encoded without line wraps, so the 32 digest
 * bytes become 44 ASCII bytes.
 */
package kr.co.zalvevik.eversafe.protocol;

import android.util.Base64;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.ZipFile;

public final class ManifestDigest extends BaseEntity {

    private final String manifestPath = "META-INF/MANIFEST.MF";

    String path;
    ManifestDigest(String path) {
        super(EntityTag.e_android_package_digest);
        this.path = path;
        encode();
    }

    @Override
    final void encode() {
        try {
            // When digest yields null, Base64.encode throws, the catch leaves bytes null, and the
            // entry is written with zero length.
            byte[] bytes = digest(this.path, manifestPath);
            this.bytes  = Base64.encode(bytes, Base64.NO_WRAP);
        }
        catch(Exception e) {
            // NONE
        }
    }

    private static byte[] digest(String apkPath, String entryName) {
        try {
            byte[] bytes = null;
            ZipFile zipFile = new ZipFile(apkPath);
            // A missing entry or unreadable file lands in the catch below and gives null.
            InputStream is = zipFile.getInputStream(zipFile.getEntry(entryName));

            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            final byte[] buf = new byte[1024];
            int len;

            // Reads in 1 KiB chunks so the whole entry streams through the digest.
            while ( (len = is.read(buf)) != -1 )
                md.update(buf, 0, len);
            zipFile.close();
            is.close();
            bytes = md.digest();
            return bytes;
        }
        catch(Exception e) {
            return null;
        }
    }
}
