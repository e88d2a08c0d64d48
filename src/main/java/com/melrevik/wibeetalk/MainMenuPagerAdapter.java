/*
 * Supplies the main menu's view pager with one fragment per tab and keeps a position-to-fragment
 * map of the fragments that are currently instantiated. getItem builds a fresh fragment for the
 * friends, chats, club or more tab, giving it bottom padding whenever the activity holds at least
 * one banner. instantiateItem and destroyItem keep the map in step with the pager, so getFragment
 * can return the live fragment for a tab.
 */
package com.melrevik.wibeetalk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.fragments.ChattingFragment;
import com.melrevik.wibeetalk.fragments.FriendsFragment;
import com.melrevik.wibeetalk.fragments.MoreFragment;
import com.melrevik.wibeetalk.moim.fragment.MoimListFragment;

public final class MainMenuPagerAdapter extends FragmentPagerAdapter {

    public MainMenuPagerAdapter(MainMenuActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);

        fragments = new SparseArray<Fragment>();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The tab count comes from MainMenuActivity.getInitialTabIndex(), so the pager asks for
        // positions 0 up to that value minus one.
        return MainMenuActivity.getInitialTabIndex();
    }

    @Override
    public final Fragment getItem(int position) {
        // A position matching none of the four tab constants falls through every branch and
        // returns null.
        Fragment fragment = null;

        if (position == MainMenuActivity.FRIENDS_TAB) {
            fragment = new FriendsFragment();
            // A null bannerList and an empty one both mean no banner, so the fragment drops its
            // bottom padding; one or more banners add it.
            if ((activity.bannerList != null) && (activity.bannerList.size() > 0)) {
                ((FriendsFragment) fragment).showBottomPadding();
            } else {
                ((FriendsFragment) fragment).hideBottomPadding();
            }
        } else if (position == MainMenuActivity.CHATS_TAB) {
            fragment = new ChattingFragment();
            if ((activity.bannerList != null) && (activity.bannerList.size() > 0)) {
                ((ChattingFragment) fragment).addBottomPadding();
            } else {
                ((ChattingFragment) fragment).removeBottomPadding();
            }
        } else if (position == MainMenuActivity.CLUB_TAB) {
            fragment = new MoimListFragment();
            if ((activity.bannerList != null) && (activity.bannerList.size() > 0)) {
                ((MoimListFragment) fragment).enableBottomPadding();
            } else {
                ((MoimListFragment) fragment).disableBottomPadding();
            }
        } else if (position == MainMenuActivity.MORE_TAB) {
            fragment = new MoreFragment();
            MoreFragment moreFragment = (MoreFragment) fragment;
            // Only the More tab gets a callback, which lets it ask the activity to refresh the
            // More badge.
            moreFragment.setCallback(new MainMenuMoreListener(this));
            if ((activity.bannerList != null) && (activity.bannerList.size() > 0)) {
                moreFragment.applyBottomPadding();
            } else {
                moreFragment.clearBottomPadding();
            }
        }

        return fragment;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The superclass may reattach a fragment it finds by tag, built from getItemId, instead of
        // calling getItem, so the map records whichever instance it returns.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);

        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);

        super.destroyItem(container, position, object);
    }

    public final Fragment getFragment(int position) {
        // The guard compares the map's size with the position key; when it passes, a position with
        // no entry still yields null from SparseArray.get. Example: with positions 0 and 1
        // instantiated the size is 2, so getFragment(2) returns null without a lookup.
        if (fragments.size() > position) {
            return (Fragment) fragments.get(position);
        }

        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Using the position as the id gives each tab a stable fragment tag across pager
        // recreation.
        return position;
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager treats every item
        // as gone and destroys and instantiates it again.
        return -2;
    }

    /**
     * Keyed by pager position; holds only fragments between their instantiateItem and destroyItem
     * calls.
     */
    SparseArray<Fragment> fragments;
    final MainMenuActivity activity;
}
