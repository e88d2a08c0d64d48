package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * In-process binder side of IPassListener: the service (or the framework app's stand-in) calls the methods of
 * IPassListener on it directly.
 */
public abstract class IPassListener$Stub extends Binder implements IPassListener {

    private static final String DESCRIPTOR = "com.samsung.android.pass.IPassListener";

    public IPassListener$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IPassListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        return iin instanceof IPassListener ? (IPassListener) iin : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
