/*
 * Reporter that routes threats, details and messages to a ToastDisplay, which toasts them and,
 * when showToast is set, schedules a KillTask. A message containing 901 goes to EversafeManager as
 * a loss notification only while reportLoss is true, and codes are merely stored.
 */
package kr.co.zalvevik.eversafe.callback.notify;

import android.content.Context;
import android.util.Log;

import kr.co.zalvevik.eversafe.DetectionResult;
import kr.co.zalvevik.eversafe.EversafeManager;
import kr.co.zalvevik.eversafe.callback.MessageDisplay;
import kr.co.zalvevik.eversafe.callback.Reporter;

import org.json.JSONObject;

/**
 * 공격 보고를 위한 클래스 입니다.
 */
public final class ThreatReporter
        implements Reporter
{
	final Context context;
	final MessageDisplay display;

	static final String TAG = "a"; 
	
	/**
	 * Despite its name, this flag does not suppress toasts; it is passed as issueInspect, so true
	 * makes every displayed report also launch KillTask.
	 */
	private boolean showToast = true;
    private boolean reportLoss = false;
    private int errorCode = 0; 

	public ThreatReporter(Context ctx, boolean isToast)
	{
		context = ctx;
		this.showToast = isToast;

        // ToastDisplay only holds this instance; launching itself goes through the static
        // KillTaskLauncher.launch.
        KillTaskLauncher killTaskLauncher = new KillTaskLauncher();
		display = new ToastDisplay(killTaskLauncher);		
	}

    @Override
    public final void reportThreats(final java.util.ArrayList<DetectionResult> array) {
    	display.showThreats(context, array, showToast);
	}

	@Override
	public final void reportDetail(final String key, final String detail) {
		display.showMessage(context, key + ": " + detail, showToast);		
	}


	@Override
	public final void reportMessage(final String msg) {

		// The match is a substring test, so both "error 901" and "9012" take this branch.
		if( msg.indexOf("901") >= 0 && this.reportLoss ) { // Lost phone.
			try {
				JSONObject obj = new JSONObject();
				obj.put("method", "notify");
				obj.put("collection_name", "loss");
				obj.put("name", msg);
				EversafeManager.getInstance().setOption(obj);
				// Returning skips the toast once the loss notice is sent; if sending throws, the
				// error is logged and the message falls through to the toast below.
				return;
			} catch (final Exception e) {
				if( e.getMessage() != null ) {
					Log.e(TAG, e.getMessage());
				} else {
					Log.e(TAG, "onEversafeError");
				}
			}
		}

		display.showMessage(context, msg, showToast);
	}

    @Override
    public final void reportCode(int code) {
        this.errorCode = code;
    }
}
