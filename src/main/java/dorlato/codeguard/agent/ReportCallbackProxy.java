package dorlato.codeguard.agent;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side marshalling for AgentCallback: code 1 carries the string, then the int, one way
 * (CallbackStub writes no reply).
 */
final class ReportCallbackProxy implements AgentCallback {
    private final IBinder remote;

    ReportCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void report(String message, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.B");
            data.writeString(message);
            data.writeInt(code);
            this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
