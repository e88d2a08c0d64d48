/*
 * Turns actions on a post in the group activity into navigation. Opening a post starts the detail
 * screen for that group and post. Unregistering a notice reloads the post list.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;

import com.melrevik.wibeetalk.moim.view.PostActionListener;

final class MoimPostClickHandler implements PostActionListener {
   private final MoimActivity activity;

   MoimPostClickHandler(MoimActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPostOpened(long moimIdx, long postIdx) {
      if (this.activity.isDestroyed) return;
      // A negative group or post index is treated as invalid, and no detail screen is opened.
      if (moimIdx < 0 || postIdx < 0) return;
      Intent detailIntent = new Intent(this.activity, MoimPostDetailActivity.class);
      detailIntent.putExtra("moimIdx", moimIdx);
      detailIntent.putExtra("postIdx", postIdx);
      // Request code 1005 tags this launch, so the group activity can tell the detail screen's
      // result apart in its result handling.
      this.activity.startActivityForResult(detailIntent, 1005);
   }

   @Override
   public void onUnregisterNotice(long postIdx) {
      if (this.activity.isDestroyed) return;
      // The post index is passed to the activity's reload; the shown code does not reveal how it
      // is used.
      this.activity.loadPosts(postIdx);
   }
}
