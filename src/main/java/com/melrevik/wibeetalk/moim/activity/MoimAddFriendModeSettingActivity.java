/*
 * Shows a list of user indices for the add-friend mode setting, with swipe refresh turned off. The
 * list lives in userIdxList, which is handed to AddFriendModeAdapter in onCreate. onCreate wires
 * the title bar, list and empty text, shows the progress bar, then asks MoimCache for the current
 * user's moims with an AddFriendModeMembersCallback that holds this activity. The static
 * updateEmptyText helper and the destroyed flag let code outside the activity update the empty
 * text and see whether the activity has been destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.tools.CustomSwipeRefreshLayout;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

public class MoimAddFriendModeSettingActivity extends BaseFragmentActivity {
    CustomSwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    AddFriendModeAdapter adapter;
    TextView titleText;
    View backButton;
    View progressBar;
    TextView emptyText;

    /**
     * Passed to the adapter in onCreate; updateEmptyText reads its size to decide whether the
     * empty text shows.
     */
    ArrayList<Long> userIdxList = new ArrayList<>();

    /**
     * Set in onDestroy before super.onDestroy, so it is already true while the activity is being
     * torn down.
     */
    boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moim_invited_user_fragment_layout);

        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.srl_moim_invited_user_fragment_layout_swipe_layout);
        // Swipe refresh is off; the only load in this class is the single request sent from
        // onCreate.
        swipeRefreshLayout.setSwipeEnabled(false);

        titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        titleText.setText(getString(R.string.dontalk_setting_view_moim_addfriend_mode_setting));

        backButton = findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new AddFriendModeBackClickListener(this));

        progressBar = findViewById(R.id.custom_progressbar);

        adapter = new AddFriendModeAdapter(this, this, userIdxList);
        listView = (ListView) findViewById(R.id.lv_moim_invited_user_fragment_layout_listview);
        listView.setDividerHeight(Global.getPixels(this, 0.5f));
        listView.setBackgroundColor(Color.parseColor("#f7f7f7"));
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);

        emptyText = (TextView) findViewById(R.id.tv_moim_invited_user_fragment_layout_no_result);
        emptyText.setText(getString(R.string.wibeetalk_moim_no_regist_moim));

        // The progress bar is made visible before the request is sent, so the wait is shown from
        // the start.
        progressBar.setVisibility(View.VISIBLE);
        MoimCache.getInstance().requestUserMoims(this, UserManager.getInstance().getMyUserIdx(), new AddFriendModeMembersCallback(this));
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    // Shows the empty text only while the list has no entries.
    static void updateEmptyText(MoimAddFriendModeSettingActivity activity) {
        // A null list counts as empty: the text shows for null or zero entries and hides for one
        // or more.
        if (activity.userIdxList != null && activity.userIdxList.size() != 0) {
            activity.emptyText.setVisibility(View.GONE);
        } else {
            activity.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
