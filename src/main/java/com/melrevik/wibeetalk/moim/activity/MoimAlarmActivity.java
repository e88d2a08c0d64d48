/*
 * Shows the user's moim alarms in a paged list with pull-to-refresh, a loading footer and an
 * empty-state header. loadAlarms drives every fetch. A reload drops pageInfo and starts from
 * cursor -1, while a next-page load continues from the previous page's end cursor and stops once
 * pageInfo reports no next page. Requests go through MoimCache with an AlarmLoadCallback that
 * carries the activity and the reload flag. The static helpers onAlarmsLoadFinished and
 * updateEmptyView reset the footer and spinner state and toggle the empty header. alarmList is the
 * list handed to AlarmListAdapter.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.AlarmInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.tools.CustomSwipeRefreshLayout;

import java.util.ArrayList;

public class MoimAlarmActivity extends BaseFragmentActivity {
    CustomSwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    View emptyView;
    View footerView;
    TextView titleText;
    View backButton;
    AlarmListAdapter adapter;

    ArrayList<AlarmInfo> alarmList = new ArrayList<>();

    boolean refreshing = false;
    /**
     * Set to the reload argument in loadAlarms; while it is true, refreshFooter does nothing, so
     * no footer is re-added for a reload.
     */
    boolean loadingMore = false;
    /**
     * Marks that a load is pending and the footer should show; onAlarmsLoadFinished clears it.
     */
    boolean footerVisible = false;
    boolean destroyed = false;

    /**
     * Paging state of the last page. It is null before the first page and after a reload, which
     * makes loadAlarms start at cursor -1.
     */
    PageInfo pageInfo = null;

    static void reloadAlarms(MoimAlarmActivity activity) {
        activity.loadAlarms(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moim_notification_view_layout);

        titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        titleText.setText(getString(R.string.chatting_popup_view_alarm));

        backButton = findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new AlarmBackClickListener(this));

        listView = (ListView) findViewById(R.id.lv_moim_notification_view_layout_list_view);
        footerView = LayoutInflater.from(this).inflate(R.layout.moim_time_line_footer_view_layout, null);
        listView.addFooterView(footerView);
        emptyView = getLayoutInflater().inflate(R.layout.moim_list_empty_view_layout, null);

        View emptyIcon = emptyView.findViewById(R.id.view_moim_list_empty_view_layout_icon);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_moim_list_empty_view_layout_comment);

        emptyIcon.setBackgroundResource(R.drawable.ic_moim_empty02);
        emptyText.setText(getString(R.string.wibeetalk_moim_alarm_empty_text));

        View emptyButton = emptyView.findViewById(R.id.tv_moim_list_empty_view_layout_button);
        emptyButton.setVisibility(View.GONE);
        listView.addHeaderView(emptyView);

        listView.setOnScrollListener(new AlarmScrollListener(this));

        adapter = new AlarmListAdapter(this, this, alarmList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // The header and footer were added before setAdapter and are removed right after. This
        // makes the ListView wrap the adapter for headers and footers, so both can be added and
        // removed later; older Android versions do not allow adding them only after setAdapter.
        listView.removeFooterView(footerView);
        listView.removeHeaderView(emptyView);
        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.srl_moim_notification_view_layout_swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(new AlarmRefreshListener(this));

        // The first load is a reload, so it always starts from the first page.
        loadAlarms(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    final void loadAlarms(boolean reload) {
        // A next-page request is dropped once the previous page said there is no next page; with
        // pageInfo still null it goes ahead from the start.
        if (!reload) {
            if (pageInfo != null && !pageInfo.isHasNextPage()) {
                return;
            }
        } else {
            pageInfo = null;
        }
        long startCursor = -1;
        if (pageInfo != null) {
            // Example: if the last page ended at cursor 42, the next request is sent with
            // startCursor 42.
            startCursor = pageInfo.getEndCursor();
        }
        // loadingMore mirrors reload here, so the refreshFooter call below re-adds the footer only
        // for next-page loads.
        loadingMore = reload;
        footerVisible = true;
        refreshFooter();

        MoimCache.getInstance().requestAlarms(this, startCursor, new AlarmLoadCallback(this, reload));
    }

    void refreshFooter() {
        if (loadingMore) {
            return;
        }
        if (footerVisible) {
            // Removing before adding keeps a single footer copy, placed at the end of the list.
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AlarmItemClickListener(this);

    static void loadNextAlarms(MoimAlarmActivity activity) {
        activity.loadAlarms(false);
    }

    static void onAlarmsLoadFinished(MoimAlarmActivity activity) {
        // Clears both loading flags, stops the pull-to-refresh spinner and removes the footer, so
        // a later loadAlarms starts from this state.
        activity.loadingMore = false;
        activity.footerVisible = false;
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.listView.removeFooterView(activity.footerView);
    }

    // Shows the empty header only while there are no alarms.
    static void updateEmptyView(MoimAlarmActivity activity) {
        // The header is removed first, so it is re-added once at most when the list is null or
        // empty.
        activity.listView.removeHeaderView(activity.emptyView);
        if (activity.alarmList != null && activity.alarmList.size() != 0) {
            activity.listView.removeHeaderView(activity.emptyView);
        } else {
            activity.listView.addHeaderView(activity.emptyView);
        }
    }
}
