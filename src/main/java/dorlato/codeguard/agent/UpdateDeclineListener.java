/*
 * Closes the stop prompt and calls showProgress, which rebuilds the progress dialog only if it is
 * no longer showing.
 */
package dorlato.codeguard.agent;

import android.content.DialogInterface;

final class UpdateDeclineListener implements DialogInterface.OnClickListener
{
	final UpdateCancelPromptListener owner;

	UpdateDeclineListener(UpdateCancelPromptListener owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int selection)
	{
		AgentManager.trace += ",22";
		if (dialog != null)
			dialog.dismiss();
		this.owner.activity.showProgress("보안 엔진 로드 중입니다");
	}
}
