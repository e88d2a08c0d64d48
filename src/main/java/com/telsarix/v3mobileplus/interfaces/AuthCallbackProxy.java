/*
 * Client-side Binder proxy for IAuthCallback: onStatus writes the interface token and status into
 * a Parcel and sends them as one-way transaction code 1.
 */
package com.telsarix.v3mobileplus.interfaces;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AuthCallbackProxy implements IAuthCallback
{
    private IBinder remote;
    AuthCallbackProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }

    @Override
    public final void onStatus(int status) throws RemoteException
    {
        Parcel _data = Parcel.obtain();

        try {
            _data.writeInterfaceToken("");
            _data.writeInt(status);
            // No reply Parcel is passed because FLAG_ONEWAY returns without waiting for the remote
            // side.
            remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            _data.recycle();
        }
    }
}
