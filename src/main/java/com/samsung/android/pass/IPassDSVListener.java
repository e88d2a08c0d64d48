package com.samsung.android.pass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Binder callback through which the pass service returns the signature input view's raw data,
 * each part as a length and a file descriptor.
 */
public interface IPassDSVListener extends IInterface {
    void onResult(int resultCode, int rawDataLength, ParcelFileDescriptor rawDataFd,
                  int storedRawDataLength, ParcelFileDescriptor storedRawDataFd,
                  int signedRawDataLength, ParcelFileDescriptor signedRawDataFd) throws RemoteException;

    /** In-process binder side. */
    abstract class Stub extends Binder implements IPassDSVListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
