package com.samsung.android.authfw.pass.sdk;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder handed to a pass activity: the activity's result intent is passed to onValidate before it
 * is returned.
 */
public abstract class IPassOperationActivityCallback extends Binder implements IInterface {

    public abstract Intent onValidate(Intent data);

    @Override
    public IBinder asBinder() {
        return this;
    }
}
