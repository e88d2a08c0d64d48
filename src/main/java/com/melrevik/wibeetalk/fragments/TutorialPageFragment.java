/*
 * Shows one page of a tutorial pager: a title, a subtitle and an image picked by the page index
 * and tutorial type given to the constructor. Type 0 has four pages, indices 0 to 3, and type 1
 * has five, indices 0 to 4. Any other combination leaves the layout's default text and image. The
 * instance is retained, so the fields set by the constructor stay with it when the activity is
 * recreated for a configuration change.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

public class TutorialPageFragment extends Fragment {
	/**
	 * Zero-based position of this page within the selected tutorial.
	 */
	int pageIndex = 0;
	
	// 튜토리얼 타입
	// 0 = 기본 튜토리얼
	// 1 = 결제 튜토리얼
	private int tutorialType = 0;

	/**
	 * Leaves both fields at 0, which shows the first page of tutorial type 0.
	 */
	public TutorialPageFragment() {
		// Required empty public constructor
	}
	
	/**
	 * The page position and type are held in plain fields, not in the fragment's arguments bundle.
	 */
	public TutorialPageFragment(int pageIndex, int tutorialType) {
		this.pageIndex = pageIndex;
		this.tutorialType = tutorialType;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the caller adds the returned view to the container itself.
		View view = inflater.inflate(R.layout.tutorial_view_layout, container, false);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_tutorial_view_layout_title);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.tv_tutorial_view_layout_sub_title);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_tutorial_view_layout_image);
        // Each case sets all three views from matching resources; for example, type 0 with
        // pageIndex 2 uses title3, message3 and image 03.
        if ( tutorialType == 0 ) {
	        switch( pageIndex ) {
	        case 0:
	            tvTitle.setText(getString(R.string.wibeetalk_tutorial_title1));
	            tvSubTitle.setText(getString(R.string.wibeetalk_tutorial_message1));
	            ivImage.setImageResource(R.drawable.com_img_tutorial_01);
	            break;
	        case 1:
	            tvTitle.setText(getString(R.string.wibeetalk_tutorial_title2));
	            tvSubTitle.setText(getString(R.string.wibeetalk_tutorial_message2));
	            ivImage.setImageResource(R.drawable.com_img_tutorial_02);
	            break;
	        case 2:
	            tvTitle.setText(getString(R.string.wibeetalk_tutorial_title3));
	            tvSubTitle.setText(getString(R.string.wibeetalk_tutorial_message3));
	            ivImage.setImageResource(R.drawable.com_img_tutorial_03);
	            break;
	        case 3:
	            tvTitle.setText(getString(R.string.wibeetalk_tutorial_title4));
	            tvSubTitle.setText(getString(R.string.wibeetalk_tutorial_message4));
	            ivImage.setImageResource(R.drawable.com_img_tutorial_04);
	            break;
	        }
        } else if ( tutorialType == 1 ) {
        	// Type 1 starts with an extra page 0 built from the mbank resources, so its pages 1 to
        	// 4 line up with pay title1 to title4.
        	switch( pageIndex ) {
        	case 0:
        		tvTitle.setText(getString(R.string.mbank_tutorial_title));
        		tvSubTitle.setText(getString(R.string.mbank_tutorial_message));
        		ivImage.setImageResource(R.drawable.bf_pay_tutorial_00);
        		break;
	        case 1:
	            tvTitle.setText(getString(R.string.wibeetalk_pay_tutorial_title1));
	            tvSubTitle.setText(getString(R.string.wibeetalk_pay_tutorial_message1));
	            ivImage.setImageResource(R.drawable.bg_pay_tutorial_01);
	            break;
	        case 2:
	            tvTitle.setText(getString(R.string.wibeetalk_pay_tutorial_title2));
	            tvSubTitle.setText(getString(R.string.wibeetalk_pay_tutorial_message2));
	            ivImage.setImageResource(R.drawable.bg_pay_tutorial_02);
	            break;
	        case 3:
	            tvTitle.setText(getString(R.string.wibeetalk_pay_tutorial_title3));
	            tvSubTitle.setText(getString(R.string.wibeetalk_pay_tutorial_message3));
	            ivImage.setImageResource(R.drawable.bg_pay_tutorial_03);
	            break;
	        case 4:
	            tvTitle.setText(getString(R.string.wibeetalk_pay_tutorial_title4));
	            tvSubTitle.setText(getString(R.string.wibeetalk_pay_tutorial_message4));
	            ivImage.setImageResource(R.drawable.bg_pay_tutorial_04);
	            break;
	        }
        }

        return view;
	}
}
