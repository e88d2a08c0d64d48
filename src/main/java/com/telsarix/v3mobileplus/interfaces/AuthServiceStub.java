/*
 * Service-side dispatcher for IAuthService. asInterface returns the local implementation
 * in-process and otherwise wraps the binder in AuthServiceProxy. onTransact maps codes 1 to 4 onto
 * the abstract methods and reads arguments in the proxy's write order. It writes a no-exception
 * header before each result so the proxy's readException passes.
 */
package com.telsarix.v3mobileplus.interfaces;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AuthServiceStub extends Binder implements IAuthService {

    public static IAuthService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface called = binder.queryLocalInterface("");

        if (called != null && called instanceof IAuthService) {
            return (IAuthService) called;
        }

        return new AuthServiceProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean result = false;

        switch (code) {
            case 1:
                data.enforceInterface("");
                // Java evaluates arguments left to right, so they are read as keyHash, mode,
                // packageName and message, matching the proxy.
                String token = requestToken(data.readString(), data.readInt(), data.readString(), data.readString());

                reply.writeNoException();
                reply.writeString(token);
                result = true;
                break;

            case 2:
                data.enforceInterface("");
                // The received binder is wrapped through AuthCallbackStub.asInterface so the
                // implementation can call onStatus on it.
                boolean registered = registerCallback(AuthCallbackStub.asInterface(data.readStrongBinder()));

                reply.writeNoException();
                reply.writeInt(registered ? 1 : 0);
                result = true;
                break;

            case 3:
                data.enforceInterface("");
                boolean unregistered = unregisterCallback(AuthCallbackStub.asInterface(data.readStrongBinder()));

                reply.writeNoException();
                reply.writeInt(unregistered ? 1 : 0);
                result = true;
                break;

            case 4:
                data.enforceInterface("");
                // A flag of 0 means the caller sent no Bundle, and applyBundle then receives null.
                Bundle bundle = (data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                applyBundle(bundle);

                reply.writeNoException();
                if (bundle != null) {
                    reply.writeInt(1);
                    // The bundle is written back after applyBundle so its changes return to the
                    // caller.
                    bundle.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                result = true;
                break;

            case 1598968902:
                reply.writeString("");
                result = true;
                break;
            // Unknown codes fall through to Binder's own handling.
            default:
                result = super.onTransact(code, data, reply, flags);
                break;
        }

        return result;
    }
}
