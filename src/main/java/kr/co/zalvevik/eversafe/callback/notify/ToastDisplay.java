/*
 * MessageDisplay that shows a long toast and, when issueInspect is true, launches a KillTask that
 * notifies EversafeManager about 3.5 seconds later.
 */
package kr.co.zalvevik.eversafe.callback.notify;

import android.content.Context;
import android.widget.Toast;

import kr.co.zalvevik.eversafe.DetectionResult;
import kr.co.zalvevik.eversafe.callback.MessageDisplay;

final class ToastDisplay
	implements MessageDisplay 
{
	final KillTaskLauncher launcher;
	
	ToastDisplay(KillTaskLauncher killTaskLauncher) {
		this.launcher = killTaskLauncher;
	}

	@Override
	public final void showMessage(Context context, final String message, final boolean issueInspect) {
		 Toast.makeText(context,message,Toast.LENGTH_LONG).show();

		 if (issueInspect)
			 KillTaskLauncher.launch();
	}

	@Override
	public final void showThreats(Context context, final java.util.ArrayList<DetectionResult> array, final boolean issueInspect) {
		try
		{
			// Only the first detection's description is toasted; a null or empty list, or an
			// exception while toasting, shows nothing but still reaches the launch step.
			if( array != null && array.size() > 0 ) {
				DetectionResult f = array.get(0);
				 Toast.makeText(context, f.getDescription(),Toast.LENGTH_LONG).show();
			}
		}
		catch (final Exception ee)
		{

		}
		
		if (issueInspect == true)
			 KillTaskLauncher.launch();
	}	
}
