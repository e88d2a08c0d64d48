/*
 * Supplies the tutorial pages as fragments created once in the constructor: four pages, plus a
 * fifth when the activity's mode is 1. The mode is read only at construction, so a later mode
 * change does not add or remove pages.
 */
package com.melrevik.wibeetalk;

import android.support.v4.app.Fragment;

import com.melrevik.wibeetalk.fragments.TutorialPageFragment;

import java.util.ArrayList;

final class TutorialPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final TutorialActivity activity;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	
	public TutorialPagerAdapter(TutorialActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
		
		// Each page gets its index and the mode, and getItem returns these same instances on every
		// call.
		Fragment fragment0 = new TutorialPageFragment(0, activity.mode);
		fragments.add(0, fragment0);
		
		Fragment fragment1 = new TutorialPageFragment(1, activity.mode);
		fragments.add(1, fragment1);
		
		Fragment fragment2 = new TutorialPageFragment(2, activity.mode);
		fragments.add(2, fragment2);
		
		Fragment fragment3 = new TutorialPageFragment(3, activity.mode);
		fragments.add(3, fragment3);
		
		if (activity.mode == 1) {
			Fragment fragment4 = new TutorialPageFragment(4, activity.mode);
			fragments.add(4, fragment4);
		}
	}

	// Returns the page fragment at the given position.
	@Override
	public Fragment getItem(int position) {
		// A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
		return fragments.get(position);
	}

	// Returns the number of pages.
	@Override
	public int getCount() {
		return fragments.size();
	}

}
