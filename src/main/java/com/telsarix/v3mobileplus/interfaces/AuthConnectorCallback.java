/*
 * Status callback given to the auth service: in mode 1 it ignores status until the connector is
 * connected, and status 2 disconnects the connector.
 */
package com.telsarix.v3mobileplus.interfaces;

final class AuthConnectorCallback extends AuthCallbackStub
{
    final AuthConnector owner;
    AuthConnectorCallback(AuthConnector connector) {
        owner = connector;
    }

    @Override
    public final void onStatus(int status) {
        if (owner.mode == 1 && owner.state != AuthConnector.SERVICE_CONNECTED) {
            return;
        }

        switch (status) {
            case 2:
                owner.disconnect();
        }
    }
}
