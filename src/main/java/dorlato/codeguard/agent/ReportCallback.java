/*
 * Engine callback: an OK report marks the singleton bound and initialized, records INIT_TIME and
 * LIMIT_TIME in multi-process preferences, then notifies callbackHandler and replyHandler,
 * clearing each after sending. Any other report clears initialized.
 */
package dorlato.codeguard.agent;

import android.content.Context;
import android.content.SharedPreferences;

final class ReportCallback extends CallbackStub {

    ReportCallback(AgentManager agent) {
        this.agent=agent;
    }
    final AgentManager agent;

    @Override
    public final void report(String str, int i) {
        AgentManager.trace += ",14";

        if ("OK".equals(str)) {
            AgentManager.trace += ",15";
            // The flags go through AgentManager.instance, while the preferences and replyHandler
            // go through agent; both are the same object when the callback is built by
            // AgentManager.
            AgentManager.instance.serviceBound = true;
            AgentManager.instance.bindRequested = false;
            AgentManager.instance.initialized = true;
            AgentManager.instance.reconnecting = false;
            try{
                SharedPreferences preferences  = agent.context.getSharedPreferences("CodeGuardPref", Context.MODE_MULTI_PROCESS);

                SharedPreferences.Editor prefEdit = preferences.edit();
                prefEdit.putLong("INIT_TIME", System.currentTimeMillis());
                prefEdit.putLong("LIMIT_TIME", agent.limitTime);
                // commit writes synchronously; any failure is ignored, so notifications still go
                // out.
                prefEdit.commit();
            } catch (Exception e) {

            }

            if (AgentManager.callbackHandler != null) {
                AgentManager.trace += ",16";
                AgentManager.callbackHandler.sendEmptyMessage(3);
                AgentManager.setCallbackHandler(null);
            }

            if(agent.replyHandler!=null) {
                agent.replyHandler.sendEmptyMessage(agent.messageWhat);
                agent.replyHandler = null;
            }
        } else {
            AgentManager.instance.initialized = false;
        }
    }
}
