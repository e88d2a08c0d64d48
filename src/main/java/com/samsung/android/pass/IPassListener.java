package com.samsung.android.pass;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback through which the pass service returns an operation's result as JSON.
 */
public interface IPassListener extends IInterface {
    void onResult(String result) throws RemoteException;
}
