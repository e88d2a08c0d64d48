package com.melrevik.wibeetalk.tools;

import android.content.Context;

import dorlato.codeguard.agent.v;

import com.melrevik.wibeetalk.R;

/**
 * Builds and starts a new guard task each time a result comes in, replacing any task already held
 * by the manager.
 */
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
      v checkTask = new v();
      // The new task is stored on the manager before setup, so every later step goes through the
      // manager's field.
      guardManager.task = checkTask;
      this.manager.task.b();
      Context appContext = this.context;
      String categoryName = this.context.getString(R.string.cdtask_category_name);
      String appName = this.context.getString(R.string.cdtask_app_name);
      String appVersion = CodeGuardManager.getAppVersion(this.context);
      v.a(appContext, categoryName, appName, appVersion);
      this.manager.task.a(CodeGuardManager.getServerUrl());
      v.a();
      this.manager.task.b("0");
      checkTask = this.manager.task;
      // The result handler gets this starter, which holds the manager and callback for when the
      // check ends.
      GuardResultHandler resultHandler = new GuardResultHandler(this);
      checkTask.a(resultHandler);
      // Runs the task with the context as its only argument, after all setup calls above.
      this.manager.task.execute(new Context[]{this.context});
   }
}
