/*
 * Watchdog started by start2: it checks every 500 ms, for up to 30 seconds, whether the agent has
 * been initialized. If init never happens, it sends replyHandler its message and then clears that
 * handler.
 */
package dorlato.codeguard.agent;

final class InitTimeoutThread extends Thread {
    final AgentManager owner;

    private final int timeoutMs;

    InitTimeoutThread(AgentManager owner) {
        this.owner = owner;
        this.timeoutMs=30000;
    }

    @Override
    public final void run() {
        // Rounds up, so 30000 / 500 gives 60 checks.
        int count = this.timeoutMs / 500;
        if(this.timeoutMs % 500 != 0) {
            count++;
        }

        int i = 0;

        while(i < count) {
            if(owner.initialized) {
                break;
            }
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            i++;
        }

        if(!owner.initialized) {
            if(owner.replyHandler!=null) {
                owner.replyHandler.sendEmptyMessage(owner.messageWhat);
                owner.replyHandler = null;
            }
        }
    }
}
