/*
 * Client-side AgentService that turns each method call into a synchronous binder transaction on
 * the wrapped IBinder. Every method follows the same path: obtain request and reply parcels, write
 * the interface token "dorlato.codeguard.agent.C", write the arguments, transact with a
 * method-specific code, rethrow any exception carried in the reply, read the result, and recycle
 * both parcels in finally. The codes 1 through 22 are each used by exactly one method, and the
 * receiving side must read arguments in the same order, under the same codes, for a call to reach
 * the right handler.
 */
package dorlato.codeguard.agent;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class AgentServiceProxy implements AgentService {
    /**
     * Binder of the remote service; every transaction goes through it, and asBinder returns it
     * unchanged.
     */
    private IBinder remote;

    AgentServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final int getState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The receiving side can check this token with enforceInterface, so it must be written
            // before any argument.
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            this.remote.transact(1, data, reply, 0);
            // Must come before reading the result: if the remote side recorded an exception, it is
            // rethrown here and the return value is never read.
            reply.readException();
            return reply.readInt();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws; neither may be used afterwards.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final String lookup(String key, int index, boolean primary, boolean secondary) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeString(key);
            data.writeInt(index);
            data.writeInt(primary ? 1 : 0);
            data.writeInt(secondary ? 1 : 0);
            this.remote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final String getInfo(boolean primary, boolean secondary) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeInt(primary ? 1 : 0);
            data.writeInt(secondary ? 1 : 0);
            this.remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void putValue(int key, String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeInt(key);
            data.writeString(value);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void putPair(int key, String first, String second) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeInt(key);
            data.writeString(first);
            data.writeString(second);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void registerCallback(AgentCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            IBinder binder = callback != null ? callback.asBinder() : null;
            data.writeStrongBinder(binder);
            this.remote.transact(20, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setTarget(String target) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeString(target);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void putString(String key, String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeString(key);
            data.writeString(value);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setEnabled(boolean enabled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeInt(enabled ? 1 : 0);
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final String getLabel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            this.remote.transact(14, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final String getReport(boolean primary, boolean secondary) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeInt(primary ? 1 : 0);
            data.writeInt(secondary ? 1 : 0);
            this.remote.transact(10, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void unregisterCallback(AgentCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            IBinder binder = callback != null ? callback.asBinder() : null;
            data.writeStrongBinder(binder);
            this.remote.transact(21, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void removeTarget(String target) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeString(target);
            this.remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setActive(boolean active) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeInt(active ? 1 : 0);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            this.remote.transact(15, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void remove(String name) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeString(name);
            this.remote.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setDebug(boolean debug) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            data.writeInt(debug ? 1 : 0);
            this.remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getLevel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            this.remote.transact(16, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            this.remote.transact(17, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getIndex() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            this.remote.transact(18, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            this.remote.transact(19, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void stop() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("dorlato.codeguard.agent.C");
            this.remote.transact(22, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
