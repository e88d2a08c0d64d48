/*
 * Forwards the list item actions to the owning MoimListFragment, dropping any call made while the
 * fragment has no activity, is marked destroyed, or gets the id -1. Opening an item hands the id
 * to the fragment's host in view type 1, and otherwise picks one of two activities by membership
 * in allMoimIds. The menu, info and favorite actions do nothing for ids in allMoimIds, and menu
 * and info open the same option popup.
 */
package com.melrevik.wibeetalk.moim.fragment;

import com.melrevik.wibeetalk.moim.view.MoimListItemActionListener;

/**
 * 모임 아이템 클릭 리스너를 구현합니다.
 */
final class MoimListItemListener implements MoimListItemActionListener {
    final MoimListFragment fragment;
    
    MoimListItemListener(MoimListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void openMoim(long moimId) {
        // The same three guards head every action, so -1 acts as a no-item id and nothing reaches
        // a detached or destroyed fragment.
        if (fragment.getActivity() == null || moimId == -1 || fragment.destroyed) {
            return;
        }
        
        // In view type 1 a missing host means the selection is dropped.
        if (fragment.viewType == 1) {
            if (fragment.host != null) {
                fragment.host.onMoimSelected(moimId);
            }
        }
        else {
            // Ids found in allMoimIds go to openMoimActivity and all others to openMoimSlidingActivity.
            if (fragment.allMoimIds.contains(moimId)) {
                fragment.openMoimActivity(moimId);
            }
            else {
                fragment.openMoimSlidingActivity(moimId);
            }
        }
    }
    
    @Override
    public final void showMoimMenu(long moimId) {
      if (fragment.getActivity() == null || moimId == -1 || fragment.destroyed) {
          return;
      }
      
      if (fragment.allMoimIds.contains(moimId)) {
          return;
      }
      
      fragment.showMoimOptionPopup(moimId);
    }
    
    @Override
    public final void showMoimInfo(long moimId) {
        if (fragment.getActivity() == null || moimId == -1 || fragment.destroyed) {
            return;
        }
        
        if (fragment.allMoimIds.contains(moimId)) {
            return;
        }
        
        fragment.showMoimOptionPopup(moimId);
    }
    
    @Override
    public final void toggleFavoriteMoim(long moimId) {
        if (fragment.getActivity() == null || moimId == -1 || fragment.destroyed) {
            return;
        }
        
        // toggleFavoriteMoim runs only for ids that are not in allMoimIds.
        if (fragment.allMoimIds.contains(moimId)) {
            return;
        }
        
        fragment.toggleFavoriteMoim(moimId);
    }
}
