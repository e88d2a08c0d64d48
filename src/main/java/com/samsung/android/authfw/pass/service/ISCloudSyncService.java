/*
 * Binder contract through which a caller drives the pass service's cloud sync: starting, recording
 * or resetting the sync time, and completing.
 */
package com.samsung.android.authfw.pass.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the pass service's cloud sync.
 */
public interface ISCloudSyncService extends IInterface {

    void setLastSyncTime(long seconds) throws RemoteException;

    void resetSyncTime() throws RemoteException;

    void completeSync() throws RemoteException;

    void onStartSync() throws RemoteException;
}
