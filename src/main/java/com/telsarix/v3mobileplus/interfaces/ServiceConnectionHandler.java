/*
 * Reacts to the auth service binding for an AuthConnector. On connect it stores the binder as the
 * connector's service interface, then acts on the connector's mode: mode 1 prepares the service,
 * requests a token, tells listeners and finishes connecting; modes 2 and 3 request a token and
 * then disconnect, always for mode 2 and only on a non-"0" status for mode 3. Other modes only
 * store the interface.
 */
package com.telsarix.v3mobileplus.interfaces;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionHandler implements ServiceConnection {
    final AuthConnector service;
    ServiceConnectionHandler(AuthConnector service) {
        this.service = service;
    }
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // Stored before the switch so that requestToken, called below, can use the new interface.
        this.service.authService = AuthServiceStub.asInterface(binder);
        switch (this.service.mode) {
            case 1: {
                if (this.service.authService != null) {
                    try {
                        // Bundle and callback failures are swallowed, so the token request and
                        // listener notification still follow.
                        this.service.authService.applyBundle(this.service.extras);
                        this.service.authService.registerCallback(this.service.callback);
                    } catch (Exception exception) {
                    }
                    this.service.requestToken(this.service.mode, this.service.pendingRequest);
                    if (this.service.listeners != null && this.service.listeners.size() > 0) {
                        for (ServiceEventListener listener : this.service.listeners) {
                            listener.onServiceConnected();
                        }
                    }
                    // Runs only after listeners were told, closing the connect sequence on the
                    // connector.
                    AuthConnector.finishConnect(this.service);
                }
                break;
            }
            
            case 2: {
                // Needs a live binder; a dead one leaves the connection as it is.
                if (this.service.authService != null && true == this.service.authService.asBinder().isBinderAlive()) {
                    this.service.requestToken(this.service.mode, this.service.pendingRequest);
                    this.service.disconnect();
                }
                break;
            }
            
            case 3: {
                if (this.service.authService != null && true == this.service.authService.asBinder().isBinderAlive()) {
                    try {
                        // The reply is split on "|"; "0|abc" gives first field "0", which keeps
                        // the binding, while any other first field disconnects.
                        String[] result = this.service.requestToken(this.service.mode, this.service.pendingRequest).split("\\|");

                        if (!result[0].equals("0")) {
                            this.service.disconnect();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            }
        }
    }
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Cleared so later calls see no service until the next bind.
        this.service.authService = null;
    }
}
