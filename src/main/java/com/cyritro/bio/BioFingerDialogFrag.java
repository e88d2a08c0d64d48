/*
 * Non-cancelable dialog for fingerprint prompts: it shows a message with a shake animation, and
 * its cancel button cancels the linked BioAuthManager's authentication and dismisses the dialog.
 * setAuthManager must be called before cancel can reach the manager. showMessage may only be
 * called after onCreateView has created the message view.
 */
package com.cyritro.bio;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class BioFingerDialogFrag extends DialogFragment implements View.OnClickListener {
	private View popupView;
	private TextView messageView;
	BioAuthManager authManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default theme.
		setStyle(1, 0);
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The window background is made transparent so only the inflated layout's own shapes show.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		this.popupView = inflater.inflate(com.melrevik.wibeetalk.R.layout.fragment_bio_finger_popup, container,
				false);
		this.messageView = ((TextView) this.popupView.findViewById(com.melrevik.wibeetalk.R.id.tv_push_msg));
		this.popupView.findViewById(com.melrevik.wibeetalk.R.id.btn_cancel).setOnClickListener(this);
		// Because setCancelable(false) stops back presses and outside touches from dismissing the
		// dialog, key events are handled by FingerDialogKeyListener.
		getDialog().setOnKeyListener(new FingerDialogKeyListener(this));
		return this.popupView;
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == com.melrevik.wibeetalk.R.id.btn_cancel) {
				if (this.authManager != null)
					this.authManager.cancelAuthentication();
				dismiss();
			}
		} catch (Exception localException) {
		}
	}

	public final void setAuthManager(BioAuthManager authManager) {
		this.authManager = authManager;
	}

	public final void showMessage(String message) {
		this.messageView.setText(message);
		Animation animShake = AnimationUtils.loadAnimation(
				this.messageView.getContext(), com.melrevik.wibeetalk.R.anim.shake);
		this.messageView.startAnimation(animShake);
	}
}
