package com.samsung.android.authfw.pass.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * In-process binder side of IPassAuthenticateCallback: the service (or the framework app's stand-in) calls the methods of
 * IPassAuthenticateCallback on it directly.
 */
public abstract class IPassAuthenticateCallback$Stub extends Binder implements IPassAuthenticateCallback {

    private static final String DESCRIPTOR = "com.samsung.android.authfw.pass.service.IPassAuthenticateCallback";

    public IPassAuthenticateCallback$Stub() {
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
