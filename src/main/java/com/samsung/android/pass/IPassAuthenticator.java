package com.samsung.android.pass;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of one authenticator of the pass service; its characteristics are extras of an intent.
 */
public interface IPassAuthenticator extends IInterface {

    Intent getCharacteristics() throws RemoteException;
}
