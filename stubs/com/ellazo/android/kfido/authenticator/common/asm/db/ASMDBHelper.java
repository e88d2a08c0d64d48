// Stand-in for the KFIDO authenticator's key handle database (the FIDO authenticator, not
// rebuilt): no authenticator here, so it holds no key handles.
package com.ellazo.android.kfido.authenticator.common.asm.db;

import android.content.Context;

public class ASMDBHelper {

    private static final ASMDBHelper INSTANCE = new ASMDBHelper();

    public static ASMDBHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void beginTransaction() {
    }

    public int getKeyHandlesCount() {
        return 0;
    }

    public void endTransaction() {
    }
}
