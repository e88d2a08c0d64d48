package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;

import dorlato.codeguard.agent.AgentManager;
import dorlato.codeguard.agent.EngineCheckTask;

/**
 * Runs the code guard check for pay: the agent (re)starts its engine, then a check task runs and
 * its token (the agent's own answer, success or error) goes to the caller's GuardCallback.
 */
public class CodeGuardManager {

	/** One entry of the guard's error list in a pay reply (_tran_res_data). */
	public static class CodeGuardErrorData {
		public String _error_cd;
		public String _error_msg;
	}

	EngineCheckTask task;
	AgentManager agent = AgentManager.getInstance();

	public static CodeGuardManager getInstance() {
		return CodeGuardHolder.manager;
	}

	public static boolean isNotNull(String value) {
		return !TextUtils.isEmpty(value);
	}

	/**
	 * The agent answers message 101 once its engine is up (or its wait ran out); CodeGuardHandler2
	 * then ends any earlier check and CodeGuardStarter runs a new task for the callback.
	 */
	public void startCheck(Context context, GuardCallback callback) {
		CodeGuardHandler2 handler = new CodeGuardHandler2(this, new CodeGuardStarter(this, context, callback));
		agent.start2(context, context.getString(R.string.cdtask_category_name), getServerUrl(), handler);
	}

	static void finishCheck(CodeGuardManager manager) {
		if (manager.task != null) {
			manager.task.cancel(true);
			manager.task = null;
		}
	}

	static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	static String getServerUrl() {
		return CommonJNI.getWibeePayBaseURL(4000);
	}
}
