/*
 * Starts a fresh KillTask on each call, because an AsyncTask instance can execute only once.
 */
package kr.co.zalvevik.eversafe.callback.notify;

public final class KillTaskLauncher {
	public static final void launch(){
		final KillTask killTask = new KillTask();
		killTask.execute();
	}
}
