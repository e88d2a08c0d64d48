// Stand-in for the KFIDO authenticator's key store state (the FIDO authenticator, not rebuilt):
// with no authenticator on this machine, every key is in the "not supported device" state.
package com.ellazo.android.kfido.authenticator.common.auth.crypto;

import android.content.Context;

public class SecurityStore {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_CHANGED = 1;
    public static final int STATE_NOT_REGI_STATE = 2;
    public static final int STATE_NOT_SUPPORT_DEVICE = 3;

    public SecurityStore(Context context) {
    }

    public int isChangedState(String keyId) {
        return STATE_NOT_SUPPORT_DEVICE;
    }
}
