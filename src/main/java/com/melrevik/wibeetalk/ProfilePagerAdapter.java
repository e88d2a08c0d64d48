/*
 * Pager adapter that builds one profile fragment per entry of the activity's friendsList. It keeps
 * a map from position to the fragments currently alive, so the activity can reach a live page
 * through getFragment. Each new page is wired to ProfileSlidingRelay, which lets the fragment
 * switch pager swiping on or off.
 */
package com.melrevik.wibeetalk;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;

import java.util.HashMap;

public final class ProfilePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    final ProfileSlidingActivity activity;
    /**
     * Holds only pages created by getItem and not yet passed to destroyItem.
     */
    private HashMap<Integer, Fragment> fragments;

    public ProfilePagerAdapter(ProfileSlidingActivity activity, android.support.v4.app.FragmentManager fragmentmanager) {
        super(fragmentmanager);
        fragments = new HashMap<Integer, Fragment>();
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int i) {
        String userIdx = (String)activity.friendsList.get(i);
        MyProfilePopupFragment myprofilepopupfragment = new MyProfilePopupFragment(userIdx, true);
        myprofilepopupfragment.setToggleListener(new ProfileSlidingRelay(this));
        if(activity.callLocation != null) {
            myprofilepopupfragment.setCallLocation(activity.callLocation);
        }
        // Only the page whose id equals currentUserIdx is marked to refresh.
        if(userIdx.equals(activity.currentUserIdx)) {
            myprofilepopupfragment.setNeedsRefresh();
        }
        fragments.put(Integer.valueOf(i), myprofilepopupfragment);
        // Navigation buttons are updated each time a page is created.
        activity.updateNavButtons();
        return myprofilepopupfragment;
    }

    @Override
    public final int getCount() {
        // friendsList is read live, so its size must not change without notifyDataSetChanged.
        return activity.friendsList.size();
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        super.destroyItem(viewgroup, i, obj);
        fragments.remove(Integer.valueOf(i));
    }

    /**
     * Returns null for a position that has no live page.
     */
    public final Fragment getFragment(int i) {
        return fragments.get(Integer.valueOf(i));
    }
}
