/*
 * Handles one message type, 101: it resets the manager agent's result, calls
 * CodeGuardManager.finishCheck for the manager, then reports a null result to the callback.
 */
package com.melrevik.wibeetalk.tools;

import android.os.Handler;
import android.os.Message;

final class CodeGuardHandler2 extends Handler {
   final CodeGuardManager manager;
   final GuardCallback callback;

   CodeGuardHandler2(final CodeGuardManager manager, final GuardCallback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   @Override
   public final void handleMessage(final Message message) {
      if(message.what == 101) {
         this.manager.agent.resetResult();
         CodeGuardManager.finishCheck(this.manager);
         // The callback is optional, and the reset and finish above run even when it is null.
         if(this.callback != null) {
            this.callback.onResult((String)null);
         }
      }

   }
}
