/*
 * Handles the yes answer to the cancel prompt by ending the activity with result 0 and then the
 * whole process.
 */
package dorlato.codeguard.agent;

import android.content.DialogInterface;

final class ExitOnConfirmListener implements DialogInterface.OnClickListener
{
	final CancelPromptListener owner;

	ExitOnConfirmListener(CancelPromptListener owner)
	{
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int selection)
	{
		this.owner.activity.setResult(0);
		this.owner.activity.finish();
		// Stops the process at once, after setResult and finish have been called.
		System.exit(0);
	}
}
