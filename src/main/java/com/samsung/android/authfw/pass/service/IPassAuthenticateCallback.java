package com.samsung.android.authfw.pass.service;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback through which the pass service returns a request's result code and intent.
 */
public interface IPassAuthenticateCallback extends IInterface {
    void authenticateCallback(int resultCode, Intent data) throws RemoteException;
}
