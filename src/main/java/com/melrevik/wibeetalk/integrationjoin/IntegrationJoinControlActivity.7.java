package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;

public class IntegrationJoinControlActivity extends PaySecretKeyActivity
	implements com.telsarix.v3mobileplus.interfaces.k {

	//for dontalk integration start
	private TextView titleView;
	private View contentView;
	LinearLayout buttonLayout;
	private View progressView;
	View contentView2;
	boolean closing;
	String userId;
	View.OnClickListener clickListener;
	com.telsarix.v3mobileplus.interfaces.g telsarixListener;
	CustomAlertDialog popupFragment;
	//for dontalk integration end

	static LinearLayout getButtonLayout(IntegrationJoinControlActivity activity) {
		return activity.buttonLayout;
	}

	// Shows the second content view and asks the pay manager about the current user.
	static void requestPayCheck(IntegrationJoinControlActivity activity, String value) {
		activity.contentView2.setVisibility(View.VISIBLE);
		PayManager.getInstance().request(activity, activity.userId, new PayCheckCallback(activity, value));
	}

	static void finishWithOk(IntegrationJoinControlActivity activity) {
		// The result must be set before finish(), or the calling screen will not receive
		// RESULT_OK.
		activity.setResult(RESULT_OK);
		activity.finish();
	}

	static CustomAlertDialog getPopupFragment(IntegrationJoinControlActivity activity) {
		return activity.popupFragment;
	}

	static com.telsarix.v3mobileplus.interfaces.g getTelsarixListener(IntegrationJoinControlActivity activity) {
		return activity.telsarixListener;
	}

	@Override
	public final void a() {
		// While closing, this callback returns at once. Otherwise it changes nothing either.
		if (closing) {
			return;
		}
	}

	@Override
	public final void b() {
		// Callbacks that arrive once the screen is closing are ignored. Otherwise the progress
		// view is hidden before the web view is launched, so it does not stay on top.
		if (closing) {
			return;
		}
		progressView.setVisibility(View.GONE);
		launchDontalkWebView();
	}
}
