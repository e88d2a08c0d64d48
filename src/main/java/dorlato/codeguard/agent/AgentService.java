/*
 * Declares the operations of a remote service reached over binder: integer and string getters,
 * lookups and reports shaped by two boolean flags, key and value setters, removal by target or
 * name, switches for active, debug and enabled, reset and stop, and registration of AgentCallback
 * listeners. Every method can throw RemoteException, so each caller must handle a failed
 * cross-process call.
 */
package dorlato.codeguard.agent;

import android.os.IInterface;
import android.os.RemoteException;

public interface AgentService extends IInterface {
    String getInfo(boolean primary, boolean secondary) throws RemoteException;

    int getIndex() throws RemoteException;

    int getLevel() throws RemoteException;

    String getLabel() throws RemoteException;

    int getMode() throws RemoteException;

    String getReport(boolean primary, boolean secondary) throws RemoteException;

    int getState() throws RemoteException;

    boolean isReady() throws RemoteException;

    String lookup(String key, int index, boolean primary, boolean secondary) throws RemoteException;

    void putPair(int key, String first, String second) throws RemoteException;

    void putString(String key, String value) throws RemoteException;

    void putValue(int key, String value) throws RemoteException;

    void registerCallback(AgentCallback callback) throws RemoteException;

    void remove(String name) throws RemoteException;

    void removeTarget(String target) throws RemoteException;

    void reset() throws RemoteException;

    void setActive(boolean active) throws RemoteException;

    void setDebug(boolean debug) throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    void setTarget(String target) throws RemoteException;

    void stop() throws RemoteException;

    void unregisterCallback(AgentCallback callback) throws RemoteException;
}
