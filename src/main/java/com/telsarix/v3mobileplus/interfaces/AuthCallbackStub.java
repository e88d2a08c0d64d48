/*
 * Receiving side of IAuthCallback. asInterface returns the local object when the binder lives in
 * this process and otherwise wraps it in AuthCallbackProxy. onTransact unpacks code 1 into
 * onStatus in the proxy's write order; subclasses implement onStatus.
 */
package com.telsarix.v3mobileplus.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AuthCallbackStub extends Binder implements IAuthCallback{
    public AuthCallbackStub()
    {
        // Registers this object under the descriptor so queryLocalInterface finds it for
        // in-process callers.
        attachInterface(this, "");
    }

    public static IAuthCallback asInterface(IBinder binder)
    {
        if (binder == null) {
            return null;
        }
        IInterface called = binder.queryLocalInterface("");
        if (called != null && called instanceof IAuthCallback) {
            return (IAuthCallback)called;
        }
        return new AuthCallbackProxy(binder);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        boolean result = false;

        switch (code) {
            case 1:
                // Checks the token the proxy wrote before any argument is read.
                data.enforceInterface("");
                onStatus(data.readInt());
                result = true;
                break;
            case 1598968902:
                reply.writeString("");
                result = true;
                break;

            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }

        return result;
    }
}
