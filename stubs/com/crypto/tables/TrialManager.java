// Stand-in for the beacon id decoder library, whose use is licensed (a trial check): no licence
// can be had here, so the check stays in force and every decode is refused.
package com.crypto.tables;

import android.content.Context;

public class TrialManager {

    /** Result code of a decode refused for want of a licence. */
    public static final int NOT_LICENSED = 4001;

    private static final TrialManager INSTANCE = new TrialManager();

    public static TrialManager getInstance(Context context) {
        return INSTANCE;
    }

    public DecodeResult computeStatus(int major, int minor) {
        return new DecodeResult(NOT_LICENSED, 0, 0);
    }
}
