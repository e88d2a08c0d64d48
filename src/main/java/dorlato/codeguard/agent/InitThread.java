/*
 * Background start-up step for an AgentManager: it builds an EngineUpdater from the manager's
 * server URL, checks for an update, and only when the update state is 3 marks the manager bound
 * and initialized, stores the init and limit times in shared preferences and calls reinit. Any
 * other state hands off to a RetryThread that binds the engine again. An exception anywhere in the
 * outer block sends the manager's reply message and clears the handler, so that message goes out
 * at most once.
 */
package dorlato.codeguard.agent;

import android.content.SharedPreferences;
import dorlato.codeguard.engine.EngineUpdater;

final class InitThread extends Thread {
    private final boolean decodeOnStart;
    final AgentManager guard;

    InitThread(AgentManager guard) {
        this.guard = guard;
        this.decodeOnStart = false;
    }

    @Override
    public final void run() {
        try {
            if (this.decodeOnStart) {
                AgentManager.serverUrl = AgentManager.arrangeUrl(AgentManager.serverUrl);
            }
            this.guard.updater = new EngineUpdater(AgentManager.serverUrl);
            this.guard.updater.setCheckAbi(this.guard.is64Enabled);

            this.guard.updater.checkUpdate(this.guard.context);

            StringBuilder sb = new StringBuilder();
            sb.append("check update res: ");
            sb.append(EngineUpdater.getUpdateState());
            if (EngineUpdater.getUpdateState() != 3) {
                new RetryThread(this).start();
                return;
            }
            this.guard.serviceBound = true;
            this.guard.initialized = true;
            try {
                // Mode 4 is Context.MODE_MULTI_PROCESS, so other processes reread the file; commit
                // below writes synchronously on this background thread.
                SharedPreferences prefs = this.guard.context.getSharedPreferences("CodeGuardPref", 4);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putLong("INIT_TIME", System.currentTimeMillis());
                editor.putLong("LIMIT_TIME", this.guard.limitTime);
                editor.commit();

                StringBuilder verify = new StringBuilder("init, complete init , TIME: ");
                verify.append(prefs.getLong("INIT_TIME", 0));
            } catch (Exception e) {
                StringBuilder error = new StringBuilder("init, error: ");
                error.append(e);
            }
            this.guard.reinit(this.guard.context);
        } catch (Exception e) {
            if (this.guard.replyHandler != null) {
                this.guard.replyHandler.sendEmptyMessage(this.guard.messageWhat);
                this.guard.replyHandler = null;
            }
        }
    }
}
