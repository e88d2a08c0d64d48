/*
 * Sorts a friend list off the main thread with FriendListUtils.sortActiveUsers, then on the main
 * thread hands the sorted list to the block friends screen's adapter and updates the title count
 * and the empty view. The list given to the constructor is the input, and the background result
 * replaces the adapter's items.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.fragments.FriendListUtils;

import java.util.ArrayList;

final class BlockFriendsLoadTask
  extends AsyncTask<Object, Void, Object>
{
  final BlockFriendsActivity activity;
  final ArrayList list;

  BlockFriendsLoadTask(BlockFriendsActivity activity, ArrayList list)
  {
    this.activity = activity;
    this.list = list;
  }
  
  @Override
  protected final Object doInBackground(Object[] params)
  {
    return FriendListUtils.sortActiveUsers(activity.getApplicationContext(), list);
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    ArrayList friends = (ArrayList)result;
    // The screen may be gone by the time sorting ends, and its views are not touched then.
    if (activity.destroyed) {
      return;
    }
    BlockFriendsAdapter adapter = activity.adapter;
    adapter.items = friends;
    adapter.notifyDataSetChanged();
    TextView countView = (TextView)activity.findViewById(R.id.tv_dontalk_title_bar_subtext);
    // Example: 3 sorted friends show "3" in the subtitle, and an empty result hides it and shows
    // the empty layout.
    if (friends.size() > 0)
    {
      countView.setVisibility(View.VISIBLE);
      countView.setText(String.valueOf(friends.size()));
    }
    else
    {
      countView.setVisibility(View.INVISIBLE);
    }
    if (friends.size() == 0)
    {
      LinearLayout emptyLayout = (LinearLayout)activity.findViewById(R.id.lv_dontalk_block_friends_empty_layout);
      emptyLayout.setVisibility(View.VISIBLE);
    }
  }
}
