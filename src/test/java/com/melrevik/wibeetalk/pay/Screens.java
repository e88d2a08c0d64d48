package com.melrevik.wibeetalk.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Test support for the pay and bank screens: what a screen or its dialog shows, taps, waits. */
public final class Screens {
	private Screens() {
	}

	/** The texts of the visible text views under root, joined by "|". */
	public static String text(View root) {
		StringBuilder out = new StringBuilder();
		collect(root, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** What the dialog shown last says, or "" when none shows. */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? text(dialog.getWindow().getDecorView()) : "";
	}

	/** What every dialog still showing says, oldest first. */
	public static String dialogsText() {
		StringBuilder out = new StringBuilder();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				out.append(text(dialog.getWindow().getDecorView()));
			}
		}
		return out.toString();
	}

	/** Taps the visible view under root whose text is the given one; false when there is none. */
	public static boolean tap(View root, String label) {
		if (root.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
			return root.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (tap(((ViewGroup) root).getChildAt(i), label)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Taps the button of the dialog shown last. */
	public static boolean tapDialog(String label) {
		boolean tapped = tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
		shadowOf(Looper.getMainLooper()).idle();
		return tapped;
	}

	/** Taps the row of the last dialog's menu whose text is the given one (the row takes the tap, not its text). */
	public static boolean tapMenuItem(String label) {
		View text = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
		boolean tapped = text != null && ((View) text.getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return tapped;
	}

	private static View find(View root, String label) {
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper on by the given time, so posted delays (and tap locks) pass. */
	public static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** Frees the app's tap lock, which an earlier test may leave set (its reset was queued on a looper that ended). */
	public static void unlockTaps() {
		com.melrevik.wibeetalk.Global.justClicked = false;
	}

	/** The account counts as signed in, as after the login. */
	public static void signIn() {
		UserManager.getInstance().accountState = AccountType.LOGGED_IN;
	}

	/** No account is signed in. */
	public static void signOut() {
		UserManager.getInstance().accountState = AccountType.LOGGED_OUT;
	}

	/** The device has no network. */
	public static void offline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}
}
