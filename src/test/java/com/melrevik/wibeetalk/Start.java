package com.melrevik.wibeetalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.bio.ShadowContextWithoutVendorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app in Robolectric as Android would. It creates the application, launches
 * MainActivity, or the activity, service or receiver named by -Dstart, with the extras of -Dextras
 * (key=value,key=value; a receiver's action as action=...), and prints what the screen then shows.
 * README: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dstart=...] [-Dextras=...]
 */
@RunWith(Start.Runner.class)
public class Start {
	/**
	 * Takes the manifest's MyApplication; as on a device, a service that no installed package
	 * declares doesn't start.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass, defaultInjector().bind(GlobalConfigProvider.class, new GlobalConfigProvider() {
				@Override
				public Config get() {
					return new Config.Builder().setShadows(ShadowContextWithoutVendorService.class).build();
				}
			}).build());
		}
	}

	@Test
	public void start() throws Exception {
		String name = System.getProperty("start", "");
		if (name.isEmpty() || name.startsWith("$")) {
			name = "com.melrevik.wibeetalk.MainActivity";
		} else if (name.startsWith(".")) {
			name = "com.melrevik.wibeetalk" + name;
		}
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Class<?> cls = Class.forName(name);
		Intent intent = new Intent(app, cls);
		String extras = System.getProperty("extras", "");
		if (!extras.startsWith("$")) {
			for (String pair : extras.split(",")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					String key = pair.substring(0, eq), value = pair.substring(eq + 1);
					if (key.equals("action")) {
						intent.setAction(value);
					} else {
						intent.putExtra(key, value);
					}
				}
			}
		}
		View root = null;
		if (Activity.class.isAssignableFrom(cls)) {
			// As Android does, an activity that finishes in onCreate is neither started nor resumed.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).create();
			if (!controller.get().isFinishing()) {
				controller.start().postCreate(null).resume().visible();
			}
			Activity activity = controller.get();
			ShadowLooper.idleMainLooper();
			root = activity.getWindow().getDecorView();
			System.out.println("activity: " + name + (activity.isFinishing() ? " (finishing)" : ""));
		} else if (Service.class.isAssignableFrom(cls)) {
			Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
			System.out.println("service started: " + name);
		} else if (BroadcastReceiver.class.isAssignableFrom(cls)) {
			((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
			System.out.println("receiver ran: " + name);
		}
		ShadowLooper.idleMainLooper();
		if (root != null) {
			print(root);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			print(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null) {
			System.out.println("next activity: " + next);
		}
		Intent nextService = shadowOf(app).getNextStartedService();
		if (nextService != null) {
			System.out.println("next service: " + nextService);
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
