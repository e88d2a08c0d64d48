package com.samsung.android.authfw.pass.authenticator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * In-process binder side of IFaceprintAuthenticateListener: the service (or the framework app's stand-in) calls the methods of
 * IFaceprintAuthenticateListener on it directly.
 */
public abstract class IFaceprintAuthenticateListener$Stub extends Binder implements IFaceprintAuthenticateListener {

    private static final String DESCRIPTOR = "com.samsung.android.authfw.pass.authenticator.IFaceprintAuthenticateListener";

    public IFaceprintAuthenticateListener$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IFaceprintAuthenticateListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        return iin instanceof IFaceprintAuthenticateListener ? (IFaceprintAuthenticateListener) iin : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
