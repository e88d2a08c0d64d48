/*
 * Handles the no answer to the cancel prompt by closing the prompt and asking the activity to show
 * its progress dialog again.
 */
package dorlato.codeguard.agent;

import android.content.DialogInterface;

final class ContinueListener implements DialogInterface.OnClickListener
{
	final CancelPromptListener owner;

	ContinueListener(CancelPromptListener owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int selection)
	{
		dialog.dismiss();
		this.owner.activity.showProgress("보안 엔진 로드 중입니다");
	}
}
