/*
 * Shows a full-screen loading screen with a progress dialog while an engine loads, then ends with
 * a result code. onCreate builds the view, opens the dialog, registers MessageHandler and starts
 * StatusPollThread, and messages then update the dialog or finish the activity. The progressDialog
 * and maxProgress fields are shared with MessageHandler and the listener classes, which read and
 * replace them.
 */
package dorlato.codeguard.agent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class AgentActivity extends Activity
{
	/**
	 * Null when no dialog exists, and dismissProgress resets it so that showProgress and
	 * MessageHandler treat the dialog as gone.
	 */
	protected ProgressDialog progressDialog = null;
	/**
	 * Upper bound for the bar. MessageHandler overwrites it, and each new dialog from showProgress
	 * reuses the last value.
	 */
	int maxProgress = 100;

	final Handler handler = new MessageHandler(this);

	protected void onCreate(Bundle savedInstanceState)
	{
		AgentManager.trace += ",17";

		super.onCreate(savedInstanceState);

		LinearLayout linearLayout = new LinearLayout(this);
		// -1 for width and height is MATCH_PARENT, so the background fills the screen.
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 0.0F));
		if (AgentManager.icon != null)
			linearLayout.setBackgroundDrawable(AgentManager.icon);
		else
			linearLayout.setBackgroundColor(Color.alpha(0));
		setContentView(linearLayout);

		showProgress("보안 엔진 로드 중입니다");
		AgentManager agentManager = AgentManager.getInstance();

		"onCreate, AgentManager: ".concat(String.valueOf(agentManager));
		// The handler is registered before the poll thread is created and started.
		AgentManager.setCallbackHandler(this.handler);
		new StatusPollThread(agentManager, this).start();
	}

	public final void dismissProgress()
	{
		if (this.progressDialog != null)
		{
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}

	public final void showProgress(String str)
	{
		// A new dialog is built only when none is showing, so a call made while one is visible
		// leaves it and its message unchanged.
		if ((this.progressDialog == null) || (!this.progressDialog.isShowing()))
		{
			this.progressDialog = new ProgressDialog(this);
			// Uses the horizontal bar style (1) once the manager reports ready, and the spinner
			// style (0) before that.
			if (AgentManager.ready)
				this.progressDialog.setProgressStyle(1);
			else
				this.progressDialog.setProgressStyle(0);

			this.progressDialog.setMax(this.maxProgress);
			this.progressDialog.setMessage(str);

			this.progressDialog.setOnCancelListener(new CancelPromptListener(this));
			this.progressDialog.setButton(-1, "재시도", new RetryListener(this));

			this.progressDialog.setButton(-2, "취소", new UpdateCancelPromptListener(this));
			// Any exception from show is dropped. The field then holds a dialog that is not
			// showing, so the next call builds a fresh one.
			try
			{
				this.progressDialog.setCancelable(false);
				this.progressDialog.show();
			}
			catch (Exception e)
			{
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 4 is KEYCODE_BACK, and returning true consumes it, so Back cannot leave this screen.
		if (keyCode == 4) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
