/*
 * Feeds MoimSlidingActivity's pager one MoimPopupFragment per moim id in the activity's moimList.
 * A position-to-fragment map lets other code reach a live page: getItem creates and records a
 * page, destroyItem drops it, and getExistingFragment reads the map, so a position with no live
 * page answers null.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.moim.fragment.MoimPopupFragment;

import java.util.HashMap;
import java.util.Iterator;

/**
 * ViewPager mapping adapter class
 */
public final class MoimSlidingPagerAdapter extends FragmentStatePagerAdapter {
	final MoimSlidingActivity activity;
	/**
	 * Holds only pages between getItem and destroyItem, keyed by the pager position each page had
	 * when it was built.
	 */
	private HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

	public MoimSlidingPagerAdapter(MoimSlidingActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int position) {
	    // moimList holds boxed Long ids, and position must lie within it.
	    long moimId = (Long) activity.moimList.get(position);
	    
	    MoimPopupFragment newPage = new MoimPopupFragment(moimId);
	    // pageIndex 1 hides the look-around option on every page; any other value shows it.
	    if (activity.pageIndex == 1) {
	        newPage.setShowLookAround(false);
	    } else {
	        newPage.setShowLookAround(true);
	    }
        // Every page reports its actions to the activity's shared pageChangeCallback.
        newPage.setPopupListener(activity.pageChangeCallback);
        
        fragments.put(position, newPage);
        
        return newPage;
	}
	
	@Override
    public final int getItemPosition(Object object) {
        return -2;
    }
	
	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		
		Iterator<Integer> iterator = fragments.keySet().iterator();
		while (iterator.hasNext()) {
			Integer pos = iterator.next();
			if (pos == null || fragments.get(pos) == null) {
				continue;
			}
			
			int intValue = pos.intValue();
			if (intValue < getCount()) {
			}
		}
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		
		// Keeps the map in step with the pager, so getExistingFragment answers null for a page the
		// pager has let go.
		fragments.remove(Integer.valueOf(position));
	}
	
	public final Fragment getExistingFragment(int position) {
		Fragment fragment = fragments.get(Integer.valueOf(position));
		
		return fragment;
	}
	
	@Override
	public final int getCount() {
        // Return the number of items in the moimlist
        if (activity.moimList != null) {
            return activity.moimList.size();
        }
        
        // With no list the adapter still reports one page rather than zero.
        return 1;
    }
	
}
