/*
 * Server-side base for AgentCallback: a Binder registered under "dorlato.codeguard.agent.B" that
 * unpacks incoming transactions and calls the subclass's report.
 */
package dorlato.codeguard.agent;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of AgentCallback; the descriptor string must match the one the caller writes,
 * or enforceInterface rejects the call.
 */
public abstract class CallbackStub extends Binder implements AgentCallback {
    /**
     * Attaching the interface makes queryLocalInterface on this binder return the object itself,
     * which asInterface relies on for same-process calls.
     */
    public CallbackStub() {
        attachInterface(this, "dorlato.codeguard.agent.B");
    }

    /**
     * Returns null for a null binder, the local object when the binder lives in this process, and
     * otherwise a ReportCallbackProxy wrapping the binder.
     */
    public static AgentCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("dorlato.codeguard.agent.B");
        if (localInterface != null && (localInterface instanceof AgentCallback)) {
            return (AgentCallback) localInterface;
        }
        return new ReportCallbackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("dorlato.codeguard.agent.B");
                // Reads the string before the int, so the sender must write message and then code
                // in that order.
                report(data.readString(), data.readInt());
                return true;
            case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                reply.writeString("dorlato.codeguard.agent.B");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
