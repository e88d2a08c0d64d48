package com.samsung.android.authfw.pass.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback through which the pass service returns a request's result code and intent.
 */
public interface IPassAuthenticateCallback extends IInterface {
    void authenticateCallback(int resultCode, Intent data) throws RemoteException;

    /**
     * In-process binder side of IPassAuthenticateCallback: the service (or the framework app's stand-in) calls the methods of
     * IPassAuthenticateCallback on it directly.
     */
    public static abstract class Stub extends Binder implements IPassAuthenticateCallback {

        private static final String DESCRIPTOR = "com.samsung.android.authfw.pass.service.IPassAuthenticateCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPassAuthenticateCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPassAuthenticateCallback ? (IPassAuthenticateCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
