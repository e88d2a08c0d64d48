/*
 * Runs the manager's bindEngine on its own thread after an update check ends in any state but 3.
 */
package dorlato.codeguard.agent;

final class RetryThread extends Thread {
    final InitThread initThread;

    RetryThread(InitThread initThread) {
        this.initThread = initThread;
    }

    @Override
    public final void run() {
        this.initThread.guard.bindEngine();
    }
}
