/*
 * Binder interface that delivers one text message with an integer code.
 */
package dorlato.codeguard.agent;

import android.os.IInterface;
import android.os.RemoteException;

public interface AgentCallback extends IInterface {
    void report(String message, int code) throws RemoteException;
}
