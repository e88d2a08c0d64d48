package com.cyritro.pot.smart.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.R;

/**
 * Util class to show Toast.
 * 
 */
public class ToastUtil {
	private static Toast toast;
	private static Context context;
	private static final String TAG = "a";
	private static long lastShownTime;
	private static Handler handler;
	
	/**
	 * Prevents instantiation
	 */
	protected ToastUtil() {
	}
	
	/**
	 * Show Toast
	 * @param msg message to be shown
	 */
	public static void show(Context appContext, CharSequence msg) {
		// The context is kept in a static field and used later by showToast on the main thread.
		context = appContext;
		postToast(msg, Toast.LENGTH_SHORT);
	}//show
	
	/**
	 * Show No Network message.
	 * @param appContext
	 */
	public static void showNoNetworkToast(Context appContext) {
		context = appContext;
		postToast(appContext.getText(R.string.no_network_connection_toast), Toast.LENGTH_LONG);
	}//showNoNetworkToast
	
	/**
	 * Show Toast
	 * @param msg message to be shown
	 * @param duration
	 */
	public static void showWithDuration(Context appContext, CharSequence msg, int duration) {
		context = appContext;
		postToast(msg, duration);
	}//showWithDuration
	
	/**
	 * Post Toast for showing, at least 300 ms after the last one
	 * @param msg
	 * @param duration
	 */
	private static synchronized void postToast(CharSequence msg, int duration) {
		if (context == null) {
			return;
		}//if
		// Nothing is shown while the app is in the background; the message is dropped, not queued.
		if (!MyApplication.isAppForeground(context)) {
			return;
		}//if
		long now = System.currentTimeMillis();
		long sinceLastShown = now - lastShownTime;
		if (handler == null) {
			try {
				handler = new Handler(Looper.getMainLooper());
			} catch (Exception e) {
			}//try~catch
		}//if
		if (handler != null) {
			// Delay keeps toasts at least 300 ms apart: shown 120 ms ago gives a 180 ms delay, 500
			// ms ago gives 0.
			long delay = Math.max(0L, 300L - sinceLastShown);
			handler.postDelayed(new ToastTask(msg, duration), delay);
			lastShownTime = now + delay;
		}//if
	}//postToast
	
	/**
	 * Show Toast
	 * @param msg
	 * @param length
	 */
	static synchronized void showToast(CharSequence msg, int length) {
		// One shared Toast is reused, so a new message replaces the visible one instead of
		// stacking.
		if (toast == null) {
			toast = Toast.makeText(context, msg, length);
		} else {
			toast.setText(msg);
			toast.setDuration(length);
		}//if~else
		// Stamped just before showing, unless a later toast is already scheduled, so the next postToast
		// measures its delay from the latest of these moments.
		lastShownTime = Math.max(lastShownTime, System.currentTimeMillis());
		toast.show();
	}//showToast
}//END class
