/*
 * Client-side proxy for IAuthService. Each method writes the interface token and its arguments
 * into a Parcel and sends a synchronous transaction: requestToken uses code 1, registerCallback 2,
 * unregisterCallback 3 and applyBundle 4. readException rethrows a remote exception before the
 * result is read. Argument order must match what AuthServiceStub.onTransact reads for the same
 * code. Both parcels are recycled in finally, so they return to the pool even when transact
 * throws.
 */
package com.telsarix.v3mobileplus.interfaces;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AuthServiceProxy implements IAuthService {
    private IBinder remote;

    AuthServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final boolean registerCallback(IAuthCallback callback)
            throws RemoteException {
        boolean res = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("");
            // The callback travels as a binder so the service can call onStatus back; a null
            // callback is sent as a null binder.
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
            // The stub encodes the boolean as an int, with any nonzero value meaning true.
            res = (0 != _reply.readInt());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return res;
    }

    @Override
    public final boolean unregisterCallback(IAuthCallback callback)
            throws RemoteException {
        boolean res = false;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("");
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            remote.transact(3, _data, _reply, 0);
            _reply.readException();
            res = (0 != _reply.readInt());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return res;
    }

    @Override
    public final String requestToken(String keyHash, int mode, String packageName, String message)
            throws RemoteException {
        String res = null;

        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("");
            _data.writeString(keyHash);
            _data.writeInt(mode);
            _data.writeString(packageName);
            _data.writeString(message);
            remote.transact(1, _data, _reply, 0);
            _reply.readException();
            res = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return res;
    }

    @Override
    public final void applyBundle(Bundle bundle) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("");
            if (bundle != null) {
                // The presence flag comes first so the stub knows whether a Bundle follows.
                _data.writeInt(1);
                bundle.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            remote.transact(4, _data, _reply, 0);
            _reply.readException();
            // The service's bundle is read back into the caller's object, so changes made remotely
            // reach the caller.
            if (0 != _reply.readInt()) {
                bundle.readFromParcel(_reply);
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
