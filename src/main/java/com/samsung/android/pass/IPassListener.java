package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback through which the pass service returns an operation's result as JSON.
 */
public interface IPassListener extends IInterface {
    void onResult(String result) throws RemoteException;

    /**
     * In-process binder side of IPassListener: the service (or the framework app's stand-in) calls the methods of
     * IPassListener on it directly.
     */
    public static abstract class Stub extends Binder implements IPassListener {

        private static final String DESCRIPTOR = "com.samsung.android.pass.IPassListener";

        public Stub() {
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
}
