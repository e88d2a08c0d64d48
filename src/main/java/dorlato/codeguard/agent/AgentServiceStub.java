/*
 * Server side of the AgentService contract: a Binder that subclasses extend by implementing the
 * AgentService methods, while onTransact decodes each incoming transaction code into a call on
 * them. asInterface is the entry point for clients holding an IBinder, returning the local object
 * when the binder lives in the same process and an AgentServiceProxy otherwise. Every handled code
 * first enforces the interface token, reads the arguments in the order the proxy wrote them, calls
 * the method, then writes a no-exception header followed by any result.
 */
package dorlato.codeguard.agent;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AgentServiceStub extends Binder implements AgentService {
    public AgentServiceStub() {
        // Registers this object under the descriptor so queryLocalInterface on the same binder
        // returns it, which lets asInterface skip the proxy within one process.
        attachInterface(this, "dorlato.codeguard.agent.C");
    }

    public static AgentService asInterface(IBinder binder) {
        // A null binder yields null, so callers must check the result before use.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("dorlato.codeguard.agent.C");
        // Falls through to a proxy when the descriptor matches no local interface, or the local
        // one is some other type.
        if (localInterface != null && (localInterface instanceof AgentService)) {
            return (AgentService) localInterface;
        }
        return new AgentServiceProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Shared by cases 4, 5 and 6; each case returns before another can reuse it, so it is
        // false on entry to every case.
        boolean flag = false;
        // Reused for every int result: getState, getLevel, getMode and getIndex.
        int state;
        switch (code) {
            case 1:
                // Rejects a parcel whose token differs from the descriptor, throwing before any
                // argument is read.
                data.enforceInterface("dorlato.codeguard.agent.C");
                state = getState();
                // Written before the result so the proxy's readException consumes this header and
                // then reads the value.
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            case 2:
                data.enforceInterface("dorlato.codeguard.agent.C");
                // Java evaluates arguments left to right, so readInt consumes the key before
                // readString takes the value, matching the proxy's write order.
                putValue(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("dorlato.codeguard.agent.C");
                putPair(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("dorlato.codeguard.agent.C");
                // Any non-zero int counts as true; the proxy only sends 1 or 0.
                if (data.readInt() != 0) {
                    flag = true;
                }
                setEnabled(flag);
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface("dorlato.codeguard.agent.C");
                if (data.readInt() != 0) {
                    flag = true;
                }
                setActive(flag);
                reply.writeNoException();
                return true;
            case 6:
                data.enforceInterface("dorlato.codeguard.agent.C");
                if (data.readInt() != 0) {
                    flag = true;
                }
                setDebug(flag);
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("dorlato.codeguard.agent.C");
                putString(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 8:
                data.enforceInterface("dorlato.codeguard.agent.C");
                setTarget(data.readString());
                reply.writeNoException();
                return true;
            case 9:
                data.enforceInterface("dorlato.codeguard.agent.C");
                // Two ints are read in order as primary then secondary; for the ints 1 then 0 this
                // calls getInfo(true, false).
                String info = getInfo(data.readInt() != 0, data.readInt() != 0 ? true : false);
                reply.writeNoException();
                reply.writeString(info);
                return true;
            case 10:
                data.enforceInterface("dorlato.codeguard.agent.C");
                String report = getReport(data.readInt() != 0, data.readInt() != 0 ? true : false);
                reply.writeNoException();
                reply.writeString(report);
                return true;
            case 11:
                data.enforceInterface("dorlato.codeguard.agent.C");
                // Reads a string and three ints: the string is the key, the first int the index,
                // the next two the flags.
                String lookup = lookup(data.readString(), data.readInt(), data.readInt() != 0, data.readInt() != 0 ? true : false);
                reply.writeNoException();
                reply.writeString(lookup);
                return true;
            case 12:
                data.enforceInterface("dorlato.codeguard.agent.C");
                removeTarget(data.readString());
                reply.writeNoException();
                return true;
            case 13:
                data.enforceInterface("dorlato.codeguard.agent.C");
                remove(data.readString());
                reply.writeNoException();
                return true;
            case 14:
                data.enforceInterface("dorlato.codeguard.agent.C");
                String label = getLabel();
                reply.writeNoException();
                reply.writeString(label);
                return true;
            case 15:
                data.enforceInterface("dorlato.codeguard.agent.C");
                reset();
                reply.writeNoException();
                return true;
            case 16:
                data.enforceInterface("dorlato.codeguard.agent.C");
                state = getLevel();
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            case 17:
                data.enforceInterface("dorlato.codeguard.agent.C");
                state = getMode();
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            case 18:
                data.enforceInterface("dorlato.codeguard.agent.C");
                state = getIndex();
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            case 19:
                data.enforceInterface("dorlato.codeguard.agent.C");
                boolean isReady = isReady();
                reply.writeNoException();
                reply.writeInt(isReady ? 1 : 0);
                return true;
            case 20:
                data.enforceInterface("dorlato.codeguard.agent.C");
                // The callback binder is wrapped by CallbackStub.asInterface, so a null binder
                // gives null and a binder from another process becomes a ReportCallbackProxy.
                registerCallback(CallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 21:
                data.enforceInterface("dorlato.codeguard.agent.C");
                unregisterCallback(CallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 22:
                data.enforceInterface("dorlato.codeguard.agent.C");
                stop();
                reply.writeNoException();
                return true;
            // Answers a descriptor query with the interface name and no exception header.
            case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                reply.writeString("dorlato.codeguard.agent.C");
                return true;
            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
