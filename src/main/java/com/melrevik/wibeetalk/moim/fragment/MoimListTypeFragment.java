/*
 * Lets the user choose the moim list layout, large single items or a small grid, and marks the
 * stored choice with icon and radio images. onCreateView sets up a title bar with a back button
 * and hands clicks on the two choice rows to MoimListTypeListListener and
 * MoimListTypeGridListener, each given this fragment. It then calls updateRadioButtons, which
 * compares PreferenceStore's moim list type with MoimListFragment.listViewType and gridViewType,
 * the same values MoimListFragment turns into column counts. updateRadioButtons is
 * package-visible, so code in this package can redraw the images after the stored type changes.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

/**
 * Select the Moim Total Lists Type
 */
public class MoimListTypeFragment extends Fragment
{
	/**
	 * the title text
	 */
	TextView titleText;
	/**
	 * the view to back
	 */
	View backButton;
	/**
	 * the large view icon layout
	 */
	View largeViewLayout;
	/**
	 * the large view icon
	 */
	ImageView largeViewIcon;
	/**
	 * a radio button on the large view
	 */
	ImageView largeViewRadio;
	/**
	 * the small view icon layout
	 */
	View smallViewLayout;
	/**
	 * the small view icon
	 */
	ImageView smallViewIcon;
	/**
	 * a radio button on the small view
	 */
	ImageView smallViewRadio;
	/**
	 * denotes the fragment is destroyed or not
	 */
	boolean destroyed = false;

	/**
	 * Constructor
	 * 
	 */
	public MoimListTypeFragment()
	{
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The base result is discarded, and the inflated layout is returned instead.
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.wibeetalk_moim_choose_moim_list_type_layout, container, false);
		// Setting a null listener still makes the root clickable, so touches don't pass through to
		// the screen behind.
		rootView.setOnClickListener(null);
		// initialize the title bar
		titleText = (TextView) rootView.findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getString(R.string.wibeetalk_moim_choose_moim_list_type));
		backButton = rootView.findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new MoimListTypeBackListener(this));
		largeViewLayout = rootView.findViewById(R.id.rl_wibeetalk_moim_choose_moim_list_type_large_view);
		largeViewIcon = (ImageView) rootView.findViewById(R.id.iv_wibeetalk_moim_choose_moim_list_type_large_view);
		largeViewRadio = (ImageView) rootView.findViewById(R.id.iv_wibeetalk_moim_choose_moim_list_type_large_view_radio_btn);
		smallViewLayout = rootView.findViewById(R.id.rl_wibeetalk_moim_choose_moim_list_type_small_view);
		smallViewIcon = (ImageView) rootView.findViewById(R.id.iv_wibeetalk_moim_choose_moim_list_type_small_view);
		smallViewRadio = (ImageView) rootView.findViewById(R.id.iv_wibeetalk_moim_choose_moim_list_type_small_view_radio_btn);
		largeViewLayout.setOnClickListener(new MoimListTypeListListener(this));
		smallViewLayout.setOnClickListener(new MoimListTypeGridListener(this));
		// Must run after the views are found, because it sets images on them.
		updateRadioButtons();
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Update radio button images
	 * 
	 */
	final void updateRadioButtons()
	{
		// Without an activity the preference can't be read, so the images keep their current
		// state.
		if (getActivity() == null)
			return;
		// List type 1 turns the large choice on and the small one off, and grid type 2 does the
		// reverse. Any other stored value leaves the images unchanged.
		if (PreferenceStore.getInstance().getMoimListType(getActivity()) == MoimListFragment.listViewType)
		{
			largeViewIcon.setImageResource(R.drawable.ic_moim_viewtype01_on);
			largeViewRadio.setImageResource(R.drawable.btn_moim_radio_on);
			smallViewIcon.setImageResource(R.drawable.ic_moim_viewtype02_off);
			smallViewRadio.setImageResource(R.drawable.btn_moim_radio_off);
		}
		else
			if (PreferenceStore.getInstance().getMoimListType(getActivity()) == MoimListFragment.gridViewType)
			{
				largeViewIcon.setImageResource(R.drawable.ic_moim_viewtype01_off);
				largeViewRadio.setImageResource(R.drawable.btn_moim_radio_off);
				smallViewIcon.setImageResource(R.drawable.ic_moim_viewtype02_on);
				smallViewRadio.setImageResource(R.drawable.btn_moim_radio_on);
			}
	}

}
