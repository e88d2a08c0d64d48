package com.samsung.android.authfw.pass.authenticator;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback through which the face authenticator returns each step of an identification.
 */
public interface IFaceprintAuthenticateListener extends IInterface {
    void onAuthenticationResult(Intent result) throws RemoteException;

    /**
     * In-process binder side of IFaceprintAuthenticateListener: the service (or the framework app's stand-in) calls the methods of
     * IFaceprintAuthenticateListener on it directly.
     */
    public static abstract class Stub extends Binder implements IFaceprintAuthenticateListener {

        private static final String DESCRIPTOR = "com.samsung.android.authfw.pass.authenticator.IFaceprintAuthenticateListener";

        public Stub() {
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
}
