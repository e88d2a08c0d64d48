/*
 * When the progress dialog is cancelled, asks the user to confirm. The yes and no handlers reach
 * back through the activity field to exit or to reopen the progress dialog.
 */
package dorlato.codeguard.agent;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelPromptListener implements DialogInterface.OnCancelListener
{
	final AgentActivity activity;

	CancelPromptListener(AgentActivity activity)
	{
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialog)
	{
		new AlertDialog.Builder(this.activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("알림").setMessage("취소하시겠습니까?\n취소시 어플리케이션을 종료합니다.").setPositiveButton("예", new ExitOnConfirmListener(this)).setNegativeButton("아니오", new ContinueListener(this)).show();
	}
}
