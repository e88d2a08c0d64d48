// Stand-in for the KFIDO authenticator's ASM screen (the FIDO authenticator, not rebuilt): only
// the shared CMP buffer and the key id it is told to use.
package com.ellazo.android.kfido.authenticator.asm.api;

public class ASMProcessorActivity {

    public static byte[] mCMPInfo;

    private static String keyId;

    public static void setKEYID(String id) {
        keyId = id;
    }
}
