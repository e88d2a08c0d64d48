/*
 * Cancels the manager's notification when the JVM shuts down; init registers it right after
 * creating the monitor.
 */
package kr.co.zalvevik.eversafe;

final class ShutdownHook implements Runnable
{
    final EversafeManager owner;
    
    ShutdownHook(EversafeManager eversafeManager) {
        this.owner = eversafeManager;
    }
    
    @Override
    public final void run() {
        this.owner.monitor.cancelNotification();
    }
}
