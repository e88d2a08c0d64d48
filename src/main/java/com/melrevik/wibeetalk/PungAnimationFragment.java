/*
 * Shows a title-less, transparent dialog with a half-dimmed full-screen layer and a square view in
 * its centre. As soon as the view exists, it posts the first smoke-frame step to a Handler. It
 * then vibrates for one second unless the ringer is silent. speedMode picks the first delay, and
 * the detached flag follows the attach and detach callbacks.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PungAnimationFragment extends DialogFragment {
	RelativeLayout rootLayout;
	Handler handler;

	View centerView;
	/**
	 * Nineteen drawables, in the order the frames are meant to be shown.
	 */
	int[] smokeFrames = new int[] {
			R.drawable.bg_smoke_01,
			R.drawable.bg_smoke_02,
			R.drawable.bg_smoke_03,
			R.drawable.bg_smoke_04,
			R.drawable.bg_smoke_05,
			R.drawable.bg_smoke_06,
			R.drawable.bg_smoke_07,
			R.drawable.bg_smoke_08,
			R.drawable.bg_smoke_09,
			R.drawable.bg_smoke_10,
			R.drawable.bg_smoke_11,
			R.drawable.bg_smoke_12,
			R.drawable.bg_smoke_13,
			R.drawable.bg_smoke_14,
			R.drawable.bg_smoke_15,
			R.drawable.bg_smoke_16,
			R.drawable.bg_smoke_17,
			R.drawable.bg_smoke_18,
			R.drawable.bg_smoke_19
		};
	
	/**
	 * A value of 1 makes the first frame wait 100 ms; any other value waits 30 ms.
	 */
	int speedMode = 0;// 0-fast, 1-usual
	boolean detached = false;
	
	public PungAnimationFragment() {
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Transparent);		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = new RelativeLayout(getActivity());
		rootLayout.setBackgroundColor(Color.parseColor("#80000000"));
		rootLayout.setOnClickListener(null);
		
		centerView = new View(getActivity());
		// Both sides use the value Global.getPixels returns for 125, so the view is square.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Global.getPixels(getActivity(), 125), Global.getPixels(getActivity(), 125));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(centerView, params);
		return rootLayout;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		startAnimation();

		AudioManager audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		// Only silent mode skips vibration; vibrate mode and normal mode both vibrate.
		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			// 묵음이면 진동하지 않는다.
		}
		else {
			Vibrator vib = (Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(1000);
		}
	}
	
	final void startAnimation() {
		// A fresh Handler is made on each call, tied to the looper of the calling thread, which is
		// the main thread when called from onViewCreated.
		handler = new Handler();
		int delay = 30;
		if (speedMode == 1) {;
			delay = 100;
		}
		handler.postDelayed(new AnimationFrameRunnable(this), delay);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Set after the superclass call and cleared before it in onAttach, so the flag only reads
		// true once the fragment is detached.
		detached = true;
	}
	
	@Override
	public void onAttach(Activity activity) {
		detached = false;
		super.onAttach(activity);
	}
}
