/*
 * Lets the user pick what a message popup shows. Each of the three option rows maps to a display
 * mode (0, 1 or 2), which is saved through PreferenceStore. The optional ConfirmCallback is then
 * told, and the fragment removes itself by popping the back stack. Attach and detach toggle a flag
 * so that clicks arriving after detach are dropped.
 */
package com.melrevik.wibeetalk.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

public class PopupMessagePauseMessageDisplayFragment extends Fragment implements View.OnClickListener
{
	private ConfirmCallback listener;
	/**
	 * Set on detach and cleared on attach; onClick checks it because getActivity() and
	 * getFragmentManager() cannot be used once the fragment is detached.
	 */
	private boolean detached = false;
	
	public final void setListener(ConfirmCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.detached = false;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		this.detached = true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.dontalk_message_popup_message_pause_message_display, container, false);
		view.findViewById(R.id.ll_dontalk_popupmessage_display_name_and_message).setOnClickListener(this);
		view.findViewById(R.id.ll_dontalk_popupmessage_display_name).setOnClickListener(this);
		view.findViewById(R.id.ll_dontalk_popupmessage_display_all_hide).setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View view) {
		// A click is ignored whenever Global.canClick() reports false.
		if (Global.canClick() != true)
			return;

		if (this.detached == true)
			return;

		// The value -1 is saved only if onClick gets a view other than the three rows registered
		// in onCreateView.
		int mode = -1;
		switch (view.getId()) {
			case R.id.ll_dontalk_popupmessage_display_name_and_message:
				mode = 0;
				break;
			case R.id.ll_dontalk_popupmessage_display_name:
				mode = 1;
				break;
			case R.id.ll_dontalk_popupmessage_display_all_hide:
				mode = 2;
				break;
		}
		PreferenceStore.getInstance();
		// Saved before the callback runs, so the listener already sees the new mode.
		PreferenceStore.setPopupDisplayMode(getActivity(), mode);

		if (this.listener != null)
			this.listener.onConfirm();

		// Closes this panel once the choice is stored.
		getFragmentManager().popBackStack();
	}
}
