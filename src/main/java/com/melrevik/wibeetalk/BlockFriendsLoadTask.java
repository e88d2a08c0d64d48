/*
 * Sorts a list of users off the main thread, then gives the result to the block-friends screen's
 * adapter and updates the title count and the empty-state layout. The activity's destroyed flag is
 * checked first, so a result that arrives after teardown is dropped without touching any view.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.fragments.FriendListUtils;

import java.util.ArrayList;

final class BlockFriendsLoadTask
  extends AsyncTask<Object, Void, Object>
{
  final BlockFriendsActivity activity;
  final ArrayList list;

  BlockFriendsLoadTask(BlockFriendsActivity paramBlockFriendsActivity, ArrayList paramArrayList)
  {
    activity = paramBlockFriendsActivity;
    list = paramArrayList;
  }
  
  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // Runs on a background thread; the returned object must be an ArrayList, because onPostExecute
    // casts it.
    return FriendListUtils.sortActiveUsers(activity.getApplicationContext(), list);
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    ArrayList localArrayList = (ArrayList)paramObject;
    if (activity.destroyed) {
      return;
    }
    BlockFriendsAdapter localAdapter = activity.adapter;
    localAdapter.items = localArrayList;
    localAdapter.notifyDataSetChanged();
    TextView localTextView = (TextView)activity.findViewById(R.id.tv_dontalk_title_bar_subtext);
    // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the hidden count still keeps its space in the
    // title bar.
    if (localArrayList.size() > 0)
    {
      localTextView.setVisibility(0);
      localTextView.setText(String.valueOf(localArrayList.size()));
    }
    else
    {
      localTextView.setVisibility(4);
    }
    if (localArrayList.size() == 0)
    {
      LinearLayout localLinearLayout = (LinearLayout)activity.findViewById(R.id.lv_dontalk_block_friends_empty_layout);
      localLinearLayout.setVisibility(0);
    }
  }
}
