/*
 * Starts a check task when onResult fires, and the incoming result string is ignored. A new
 * EngineCheckTask is stored on the manager and configured with SSL disabled. The engine is
 * initialised with a category name and app name from string resources and with the app version.
 * The task then gets the manager's server URL, a reset timeout and port "0". Finally a
 * GuardResultHandler wrapping this starter is attached and the task is executed with the context.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;

import dorlato.codeguard.agent.EngineCheckTask;

import com.melrevik.wibeetalk.R;

final class CodeGuardStarter implements GuardCallback {
   final CodeGuardManager manager;
   final Context context;
   final GuardCallback callback;

   CodeGuardStarter(final CodeGuardManager manager, final Context context, final GuardCallback callback) {
      this.manager = manager;
      this.context = context;
      this.callback = callback;
   }

   @Override
   public final void onResult(final String result) {
      CodeGuardManager guardManager = this.manager;
      EngineCheckTask checkTask = new EngineCheckTask();
      // The task is stored on the manager, and the lines below read it back through manager.task.
      guardManager.task = checkTask;
      this.manager.task.disableSsl();
      Context appContext = this.context;
      String categoryName = this.context.getString(R.string.cdtask_category_name);
      String appName = this.context.getString(R.string.cdtask_app_name);
      String appVersion = CodeGuardManager.getAppVersion(this.context);
      EngineCheckTask.initEngine(appContext, categoryName, appName, appVersion);
      this.manager.task.setUrl(CodeGuardManager.getServerUrl());
      EngineCheckTask.resetTimeout();
      this.manager.task.setPort("0");
      checkTask = this.manager.task;
      GuardResultHandler resultHandler = new GuardResultHandler(this);
      checkTask.setHandler(resultHandler);
      this.manager.task.execute(new Context[]{this.context});
   }
}
