/*
 * Polls an AgentManager's connection state up to eight times, about 500 ms apart, and reports
 * through AgentManager.callbackHandler as messages. A pass ends the thread with a what=3 message
 * once serviceBound is set, ends it quietly after clearing reconnecting, or else queries
 * engineService: the mode once as what=2, then the index as what=0 on every pass.
 */
package dorlato.codeguard.agent;

import android.app.Activity;
import android.os.Message;

final class StatusPollThread extends Thread {
    /**
     * Keeps the mode message to at most one per thread; it is never cleared.
     */
    boolean reported;
    final AgentManager guard;
    private final Activity activity;

    StatusPollThread(AgentManager guard, Activity activity) {
        this.guard = guard;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message;
        for (int i = 0; i < 8; i++) {
            if (this.guard.serviceBound) {
                try {
                    message = new Message();
                    message.what = 3;
                    AgentManager.callbackHandler.sendMessage(message);
                    return;
                } catch (Exception e) {
                    // If posting the bound message throws, the activity is finished with RESULT_OK
                    // instead.
                    this.activity.setResult(Activity.RESULT_OK);
                    this.activity.finish();
                    return;
                }
            } else if (this.guard.reconnecting) {
                this.guard.reconnecting = false;
                return;
            } else {
                if (this.guard.engineService != null) {
                    try {
                        if (!this.reported) {
                            int mode = this.guard.engineService.getMode();
                            message = new Message();
                            message.what = 2;
                            message.arg1 = mode;
                            AgentManager.callbackHandler.sendMessage(message);
                            this.reported = true;
                        }
                        int index = this.guard.engineService.getIndex();
                        message = new Message();
                        message.what = 0;
                        message.arg1 = index;
                        AgentManager.callbackHandler.sendMessage(message);
                    } catch (Exception e) {
                        // A failed remote call is only logged; the loop sleeps and retries on the
                        // next pass.
                        e.printStackTrace();
                    }
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends polling at once.
                    return;
                }
            }
        }
    }
}
