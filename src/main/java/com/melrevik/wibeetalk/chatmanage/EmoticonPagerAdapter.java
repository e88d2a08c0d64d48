/*
 * Splits one emoticon package into ViewPager pages, each a GridView sized to fit the panel. The
 * constructor measures screen width and panel height, works out how many 60dp (type "100") or 71dp
 * cells fit across and down, and stores their product on the activity as emoticonsPerPage.
 * getCount and instantiateItem use that number for the page count and for each page's slice of the
 * item list. Each page gets an EmoticonPageAdapter whose mode follows the package type, plus a
 * click listener that reaches this adapter's activity and drawableCache.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;

import java.util.HashMap;
import java.util.List;

public final class EmoticonPagerAdapter extends PagerAdapter {
    int screenWidth = 0;
    /**
     * Panel height minus the tab bar, in pixels; the grid is laid out inside it.
     */
    int pageHeight = 0;
    final ChatRoomActivity activity;
    /**
     * Drawables keyed by resource id, filled by EmoticonItemClickListener on taps.
     */
    HashMap<Integer, Drawable> drawableCache;
    PackageInfo packageInfo;
    int columnCount = 0;
    int rowCount = 0;

    public EmoticonPagerAdapter(ChatRoomActivity activity, PackageInfo packageInfo) {
        this.activity = activity;
        this.packageInfo = packageInfo;
        this.drawableCache = new HashMap();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        // The 10dp margin is taken off the width first; at density 3 on a 1080px screen that
        // leaves 1050px, giving 1050/180 = 5 columns of 60dp or 1050/213 = 4 of 71dp.
        int sideMargin = Global.getPixels(this.activity, 10.0f);
        if ("100".equals(this.packageInfo.getItemType())) {
            this.columnCount = (this.screenWidth - sideMargin) / Global.getPixels(this.activity, 60.0f);
        } else {
            this.columnCount = (this.screenWidth - sideMargin) / Global.getPixels(this.activity, 71.0f);
        }
        // A stored panel height of 0 or less for the current orientation falls back to 240dp, and
        // 67dp for the tab bar is always subtracted; at density 3 that is 720 - 201 = 519px.
        int defaultPanelHeight = Global.getPixels(activity.getApplicationContext(), 240.0f);
        int tabBarHeight = Global.getPixels(activity.getApplicationContext(), 67.0f);
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (activity.landscapePanelHeight > 0) {
                this.pageHeight = activity.landscapePanelHeight - tabBarHeight;
            } else {
                this.pageHeight = defaultPanelHeight - tabBarHeight;
            }
        } else if (activity.portraitPanelHeight > 0) {
            this.pageHeight = activity.portraitPanelHeight - tabBarHeight;
        } else {
            this.pageHeight = defaultPanelHeight - tabBarHeight;
        }
        if ("100".equals(this.packageInfo.getItemType())) {
            this.rowCount = this.pageHeight / Global.getPixels(this.activity, 60.0f);
        } else {
            this.rowCount = this.pageHeight / Global.getPixels(this.activity, 71.0f);
        }
        // With 519px and 180px cells there are 2 rows, so 5 x 2 = 10 per page; if no cell fits, 10
        // is used instead.
        this.activity.emoticonsPerPage = this.rowCount * this.columnCount;
        if (this.activity.emoticonsPerPage == 0) {
            this.activity.emoticonsPerPage = 10;
        }
        // Reported only after emoticonsPerPage is set, since getCount depends on it.
        this.activity.setEmoticonPageCount(getCount());
    }

    @Override
    public final int getCount() {
        int size;
        if (this.packageInfo.getItemList() == null) {
            size = 0;
        } else {
            // Built-in emoticon pages reserve one cell for the backspace button
            if ("100".equals(this.packageInfo.getItemType())) {
                // Rounds up; with 10 per page a type "100" package uses 9 per page, so 20 items
                // give 20/9 = 2 remainder 2, making 3 pages. A null item list gives 0 pages.
                size = this.packageInfo.getItemList().size() / (this.activity.emoticonsPerPage - 1);
                if (this.packageInfo.getItemList().size() % (this.activity.emoticonsPerPage - 1) > 0) {
                    size++;
                }
            } else {
                // Other types use every cell: 20 items at 10 per page is exactly 2 pages.
                size = this.packageInfo.getItemList().size() / this.activity.emoticonsPerPage;
                if (this.packageInfo.getItemList().size() % this.activity.emoticonsPerPage > 0) {
                    size++;
                }
            }
        }
        return size;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A page is identified by the root view that instantiateItem returns.
        return view == ((View) object);
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        int horizontalSpacing;
        int verticalSpacing;
        View pageView = LayoutInflater.from(this.activity).inflate(R.layout.chatting_room_emoticon_sticon_page, null);
        GridView gridView = (GridView) pageView.findViewById(R.id.gv_dontalk_chatting_room_charactors_detail);
        gridView.setNumColumns(this.columnCount);
        int sideMargin = Global.getPixels(this.activity, 10.0f);
        int smallSize = Global.getPixels(this.activity, 60.0f);
        int largeSize = Global.getPixels(this.activity, 71.0f);
        if ("100".equals(this.packageInfo.getItemType())) {
            // Leftover width is split into columnCount + 1 gaps: (1050 - 5 x 180) / 6 = 25px.
            horizontalSpacing = (((this.screenWidth - sideMargin) - (this.columnCount * smallSize)) / (this.columnCount + 1));
            verticalSpacing = (this.pageHeight - (this.rowCount * smallSize)) / (this.rowCount + 1);
        } else {
            horizontalSpacing = (((this.screenWidth - sideMargin) - (this.columnCount * largeSize)) / (this.columnCount + 1));
            verticalSpacing = (this.pageHeight - (this.rowCount * largeSize)) / (this.rowCount + 1);
        }
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setVerticalSpacing(verticalSpacing);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int startIndex;
        int endIndex;
        if ("100".equals(this.packageInfo.getItemType())) {
            // Page 1 of a type "100" package at 9 per page covers items 9 up to 18.
            startIndex = (this.activity.emoticonsPerPage - 1) * i;
            endIndex = (this.activity.emoticonsPerPage - 1) * (i + 1);
            gridView.setColumnWidth(smallSize);
            // Centers the grid by halving the space left after cells and inner gaps: (519 - 360 -
            // 53) / 2 = 53px when vertical spacing is 53.
            gridParams.topMargin = ((this.pageHeight - (this.rowCount * smallSize)) - (verticalSpacing * (this.rowCount - 1))) / 2;
            gridParams.leftMargin = (((this.screenWidth - sideMargin) - (this.columnCount * smallSize)) - (horizontalSpacing * (this.columnCount - 1))) / 2;
            View backView = pageView.findViewById(R.id.view_chatting_room_emoticon_sticon_page_back);
            RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backView.getLayoutParams();
            backParams.width = smallSize;
            backParams.height = smallSize;
            // The backspace cell takes one cell's size and the grid's left and top margins as its
            // right and bottom margins.
            backParams.rightMargin = gridParams.leftMargin;
            backParams.bottomMargin = gridParams.topMargin;
            backView.setLayoutParams(backParams);
            backView.setOnClickListener(new BackspaceClickListener(this));
        } else {
            startIndex = this.activity.emoticonsPerPage * i;
            endIndex = this.activity.emoticonsPerPage * (i + 1);
            gridView.setColumnWidth(largeSize);
            gridParams.topMargin = ((this.pageHeight - (this.rowCount * largeSize)) - (verticalSpacing * (this.rowCount - 1))) / 2;
            gridParams.leftMargin = (((this.screenWidth - sideMargin) - (largeSize * this.columnCount)) - (horizontalSpacing * (this.columnCount - 1))) / 2;
            pageView.findViewById(R.id.view_chatting_room_emoticon_sticon_page_back).setVisibility(View.GONE);
        }
        gridView.setLayoutParams(gridParams);
        // Clamping lets the last page hold only the rest: 20 items on page 2 at 9 per page gives
        // 18 to 20.
        if (endIndex > this.packageInfo.getItemList().size()) {
            endIndex = this.packageInfo.getItemList().size();
        }
        // subList is a view backed by the package's list.
        List<PackageItemInfo> subList = this.packageInfo.getItemList().subList(startIndex, endIndex);
        // Types "100" and "0" use mode 1, "1" and "101" mode 0, "2" and "102" mode 2; other types
        // get no adapter.
        if ("100".equals(this.packageInfo.getItemType()) || "0".equals(this.packageInfo.getItemType())) {
            gridView.setAdapter(new EmoticonPageAdapter(this.activity, 1, subList));
        } else if ("101".equals(this.packageInfo.getItemType()) || "1".equals(this.packageInfo.getItemType())) {
            gridView.setAdapter(new EmoticonPageAdapter(this.activity, 0, subList));
        } else if ("102".equals(this.packageInfo.getItemType())) {
            gridView.setAdapter(new EmoticonPageAdapter(this.activity, 2, subList));
        } else if ("2".equals(this.packageInfo.getItemType())) {
            gridView.setAdapter(new EmoticonPageAdapter(this.activity, 2, subList));
        }
        gridView.setOnItemClickListener(new EmoticonItemClickListener(this));
        if (pageView != null) {
            ((ViewPager) viewGroup).addView(pageView, 0);
        }
        return pageView;
    }
}
