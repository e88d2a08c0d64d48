/*
 * Ends the loading screen on confirmation. It dismisses any progress dialog, flags the manager as
 * reconnecting and finishes with result 0, without exiting the process.
 */
package dorlato.codeguard.agent;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener
{
	final UpdateCancelPromptListener owner;

	public final void onClick(DialogInterface dialog, int selection)
	{
		AgentManager.trace += ",21";

		if (this.owner.activity.progressDialog != null)
			this.owner.activity.progressDialog.dismiss();
		AgentManager.getInstance().reconnecting = true;
		this.owner.activity.setResult(0);
		this.owner.activity.finish();
	}

	UpdateConfirmListener(UpdateCancelPromptListener owner)
	{
		this.owner = owner;
	}
}
