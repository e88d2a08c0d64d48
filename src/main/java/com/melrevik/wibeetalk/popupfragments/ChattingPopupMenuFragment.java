/*
 * Shows a popup menu panel for a chat room that slides in from the right over its parent area,
 * placed by values passed in the fragment arguments. Creating the view reads the vertical offset,
 * parent size, item position and the favorite and alarm flags. onViewCreated then sizes the panel,
 * wires the four item rows to separate listener objects and picks icons for the favorite and alarm
 * states. Closing goes through dismiss, which plays a slide-out animation, and destruction tells
 * the optional MenuActionListener that the menu closed.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

public class ChattingPopupMenuFragment
		extends Fragment
		implements View.OnKeyListener {

	/**
	 * Optional; when null, onDestroy skips the close notification.
	 */
	MenuActionListener listener;

	/**
	 * Vertical offset and parent size come from the arguments; they place and size the menu panel
	 * in onViewCreated.
	 */
	int topY = 0;
	int parentWidth = 0,
			parentHeight = 0;
	int position;

	/**
	 * Initial states from the arguments; each one only selects which icon is shown when the view
	 * is created.
	 */
	boolean favorite = false;
	boolean alarm = false;

	LinearLayout menuLayout,
			favoriteLayout,
			alarmLayout,
			nameEditLayout,
			exitLayout;

	ImageView favoriteImage,
			alarmImage;

	public final void setListener(MenuActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Listener for taps on the popup's root view
	 */
	View.OnClickListener menuClickListener = new MenuDismissClickListener(ChattingPopupMenuFragment.this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dontalk_chattingroom_menu_view, container, false);
		// Taps on the root view, outside the menu panel, go to MenuDismissClickListener.
		v.setOnClickListener(menuClickListener);

		// Arguments must be set before the view is created, since every key is read here; a
		// missing int or boolean key reads as 0 or false.
		Bundle arguments = getArguments();
		topY = arguments.getInt("y");
		parentWidth = arguments.getInt("parentWidth");
		parentHeight = arguments.getInt("parentHeight");
		position = arguments.getInt("pos");
		favorite = arguments.getBoolean("fav");
		alarm = arguments.getBoolean("alarm");
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		menuLayout = (LinearLayout) getView().findViewById(R.id.ll_dontalk_chattingroom_menu_view_menu);
		favoriteLayout = (LinearLayout) getView().findViewById(R.id.ll_dontalk_chattingroom_menu_view_favorite);
		alarmLayout = (LinearLayout) getView().findViewById(R.id.ll_dontalk_chattingroom_menu_view_alarm);
		nameEditLayout = (LinearLayout) getView().findViewById(R.id.ll_dontalk_chattingroom_menu_view_name_edit);
		exitLayout = (LinearLayout) getView().findViewById(R.id.ll_dontalk_chattingroom_menu_view_exit);


		favoriteImage = (ImageView) getView().findViewById(R.id.iv_dontalk_chattingroom_menu_view_favorite_img);
		alarmImage = (ImageView) getView().findViewById(R.id.iv_dontalk_chattingroom_menu_view_alarm_img);

		favoriteLayout.setOnClickListener(favoriteClickListener);
		alarmLayout.setOnClickListener(alarmClickListener);
		nameEditLayout.setOnClickListener(nameEditClickListener);
		exitLayout.setOnClickListener(exitClickListener);

		LinearLayout.LayoutParams menuParams = (LinearLayout.LayoutParams) menuLayout.getLayoutParams();
		// The same Global.getPixels(…, 79) value is used as the left margin and subtracted from
		// the width, so the panel's right edge lines up with the parent's; for example, if it
		// returns 237 for a 1080 px wide parent, the panel is 843 px wide.
		menuParams.width = parentWidth - Global.getPixels(getActivity(), 79.0F);
		menuParams.height = parentHeight;
		menuParams.leftMargin = Global.getPixels(getActivity(), 79.0F);
		menuParams.topMargin = topY;
		menuLayout.setLayoutParams(menuParams);

		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
		// setAnimation only attaches the slide-in, which runs when the panel is first drawn.
		menuLayout.setAnimation(anim);

		if (favorite){
			favoriteImage.setImageResource(R.drawable.talk1_popup_like_b);
		}else {
			favoriteImage.setImageResource(R.drawable.talk1_popup_like_a);
		}

		if (alarm) {
			alarmImage.setImageResource(R.drawable.talk1_popup_on);
		}else{
			alarmImage.setImageResource(R.drawable.talk1_popup_off);
		}
	}

	@Override
	public void onDestroy() {
		if (listener != null)
			listener.onMenuClosed();
		super.onDestroy();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			dismiss(null);
		}
		// Returning false leaves the back key event unconsumed, so other handlers still receive it
		// after the dismissal starts.
		return false;
	}

	/**
	 * Does nothing when the fragment is detached or its view was never built; otherwise it
	 * replaces the slide-in with a slide-out and passes the arguments to MenuAnimationEndListener,
	 * which is notified as that animation runs.
	 */
	public final void dismiss(Bundle arguments) {
		if (getActivity() == null)
			return;
		if (menuLayout == null)
			return;

		menuLayout.setAnimation(null);
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
		anim.setAnimationListener(new MenuAnimationEndListener(this, arguments));
		menuLayout.startAnimation(anim);
	}

	/**
	 * Each item listener is built with this fragment during instance initialization, before
	 * onViewCreated attaches them to the rows.
	 */
	View.OnClickListener favoriteClickListener = new FavoriteClickListener(this);
	View.OnClickListener alarmClickListener = new ChattingAlarmClickListener(this);
	View.OnClickListener nameEditClickListener = new ChattingPopupEditClickListener(this);
	View.OnClickListener exitClickListener = new ExitMenuClickListener(this);

}
