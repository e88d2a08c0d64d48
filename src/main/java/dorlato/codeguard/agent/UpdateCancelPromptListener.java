/*
 * Handles the progress dialog's cancel button by recording a trace step and asking whether to
 * stop. Yes goes to UpdateConfirmListener and no goes to UpdateDeclineListener.
 */
package dorlato.codeguard.agent;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class UpdateCancelPromptListener implements DialogInterface.OnClickListener
{
	final AgentActivity activity;

	UpdateCancelPromptListener(AgentActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int selection)
	{
		AgentManager.trace += ",20";
		new AlertDialog.Builder(this.activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("보안 엔진 업데이트 중").setMessage("취소하시겠습니까?\n").setPositiveButton("예", new UpdateConfirmListener(this)).setNegativeButton("아니오", new UpdateDeclineListener(this)).show();
	}
}
