/*
 * Supplies one profile page per entry in the activity's friends list and keeps a map of live pages
 * by position. Each page forwards its swipe toggle to the pager through a relay. The page for the
 * current user is flagged to refresh. A page is added to the map when it is built and removed when
 * the pager destroys it, so getFragment only returns pages that exist right now.
 */
package com.melrevik.wibeetalk;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;

import java.util.HashMap;

public final class ProfilePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    final ProfileSlidingActivity activity;
    private HashMap<Integer, Fragment> fragments;

    public ProfilePagerAdapter(ProfileSlidingActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        fragments = new HashMap<Integer, Fragment>();
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        // The list entry at this position is cast to String and used as the user idx for the page.
        String userIdx = (String)activity.friendsList.get(position);
        MyProfilePopupFragment fragment = new MyProfilePopupFragment(userIdx, true);
        fragment.setToggleListener(new ProfileSlidingRelay(this));
        if(activity.callLocation != null) {
            fragment.setCallLocation(activity.callLocation);
        }
        if(userIdx.equals(activity.currentUserIdx)) {
            fragment.setNeedsRefresh();
        }
        // A page rebuilt at the same position replaces the earlier map entry.
        fragments.put(Integer.valueOf(position), fragment);
        // The navigation buttons are refreshed each time a page is created.
        activity.updateNavButtons();
        return fragment;
    }

    @Override
    public final int getCount() {
        return activity.friendsList.size();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(Integer.valueOf(position));
    }

    /**
     * Returns null for a position whose page has not been built or has been destroyed.
     */
    public final Fragment getFragment(int position) {
        return fragments.get(Integer.valueOf(position));
    }
}
