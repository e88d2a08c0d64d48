/*
 * Restarts the engine connection when the retry button is pressed. It unbinds, kills the engine
 * process, clears initialized, calls reinit and opens a fresh progress dialog.
 */
package dorlato.codeguard.agent;

import android.content.DialogInterface;

final class RetryListener implements DialogInterface.OnClickListener
{
	final AgentActivity activity;

	RetryListener(AgentActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int selection)
	{
		AgentManager.trace += ",23";
		this.activity.progressDialog.dismiss();

		AgentManager agentManager = AgentManager.getInstance();

		agentManager.unbind();

		AgentManager.killEngineProcess(this.activity);

		agentManager.initialized = false;
		agentManager.reinit(this.activity);
		this.activity.showProgress("보안 엔진 로드 중입니다");

		// selection is the id of the pressed button. That button is disabled on the new dialog
		// until MessageHandler re-enables it on message 0 or 2.
		this.activity.progressDialog.getButton(selection).setEnabled(false);
	}
}
