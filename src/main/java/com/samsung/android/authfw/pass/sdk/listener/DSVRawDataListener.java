package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.DSVRawDataArgs;

/**
 * Result of the signature input view: its raw data, or null on an error.
 */
public interface DSVRawDataListener {
    void onFinished(int errorCode, DSVRawDataArgs rawData);
}
