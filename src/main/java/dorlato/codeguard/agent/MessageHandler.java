/*
 * Applies progress updates, posted as messages, to the activity's progress dialog and closes the
 * activity when told. Codes 0 to 2 set progress, text and maximum; code 3 finishes with RESULT_OK,
 * code 4 with result 0.
 */
package dorlato.codeguard.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler
{
	final AgentActivity activity;

	MessageHandler(AgentActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
			{
				int i = msg.arg1;
				// Updates are dropped while the dialog is null or not showing; -1 is the dialog's
				// positive button.
				if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
				{
					this.activity.progressDialog.getButton(-1).setEnabled(true);

					this.activity.progressDialog.setProgress(i);
				}
				return;
			}
			case 1:
			{
				String s = (String)msg.obj;

				if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
				{
					this.activity.progressDialog.setMessage(s);
				}
				return;
			}
			case 2:
			{
				if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
				{
					this.activity.progressDialog.getButton(-1).setEnabled(true);

					this.activity.maxProgress = msg.arg1;
					// A zero maximum is stored but not applied, so the dialog keeps its previous
					// maximum.
					if (this.activity.maxProgress != 0)
						this.activity.progressDialog.setMax(this.activity.maxProgress);
				}
				return;
			}
			case 3:
			{
				if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
				{
					// Filling to getMax() shows completion even if fewer progress updates arrived.
					this.activity.progressDialog.setProgress(this.activity.progressDialog.getMax());
				}

				AgentManager.trace += ",18";
				this.activity.dismissProgress();

				this.activity.setResult(Activity.RESULT_OK);
				this.activity.finish();
				return;
			}
			case 4:
			{
				AgentManager.trace += ",19";
				this.activity.dismissProgress();

				// 0 equals Activity.RESULT_CANCELED, so the caller sees a cancelled run.
				this.activity.setResult(0);
				this.activity.finish();
			}
		}
	}
}
