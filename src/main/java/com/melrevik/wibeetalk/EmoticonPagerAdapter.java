/*
 * Splits a package's item list into ViewPager pages of emoticon grids sized to fill the display
 * width and the stored soft-keyboard height. The constructor measures the screen and derives the
 * column and row counts. It writes the per-page capacity into the owner's maxRecentCount and
 * refreshes the owner's indicator. getCount and instantiateItem both read that shared capacity
 * back. Type "100" packages use 60-unit cells and keep one cell per page for a back button; other
 * types use 71-unit cells. Each page holds a GridView backed by an EmoticonItemAdapter over one
 * slice of the list.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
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

import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;

import java.util.HashMap;
import java.util.List;

public final class EmoticonPagerAdapter extends PagerAdapter {

   final DontalkEmoticonView owner;
   PackageInfo packageInfo;
   
   /**
    * Page geometry is set only in the constructor and reused for every page.
    */
   int pageHeight = 0, pageWidth = 0, columnCount = 0, rowCount = 0;
   
   HashMap<Integer, Drawable> drawableCache;
   
   public final PackageInfo getPackageInfo() {
      return packageInfo;
   }

   public EmoticonPagerAdapter(DontalkEmoticonView outer, PackageInfo packageInfo) {
      this.owner = outer;
      this.packageInfo = packageInfo;
      this.drawableCache = new HashMap<Integer, Drawable>();

      // The owner's context is cast to Activity to reach the window manager, so it must be an
      // Activity.
      DisplayMetrics displayMetrics = new DisplayMetrics();

      ((Activity) this.owner.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

      this.pageWidth = displayMetrics.widthPixels;
      int columnInterval = Global.getPixels(this.owner.context, 10);

      if ("100".equals(this.packageInfo.getItemType())) {
         // If Global.getPixels triples its argument, a 1080-pixel width gives (1080 - 30) / 180 =
         // 5 columns, with the fraction dropped.
         this.columnCount = (this.pageWidth - columnInterval) / Global.getPixels(this.owner.context, 60);
      } else {
         this.columnCount = (this.pageWidth - columnInterval) / Global.getPixels(this.owner.context, 71);
      }

      int keyboardHeight = Global.getPixels(this.owner.context, 240);
      int tabHeight = Global.getPixels(this.owner.context, 67);
      int softKeyboardHeight;
      
      SharedPreferences prefs = this.owner.context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
      // Stored keyboard heights go into the owner's lastPosition (landscape, default 180 units)
      // and scrollPosition (portrait, default 240 units).
      this.owner.lastPosition = prefs.getInt("softKeyboardLandscapeHeight",
            Global.getPixels(this.owner.context, 180));
      this.owner.scrollPosition = prefs.getInt("softKeyboardHeight", keyboardHeight);

      if (this.owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         // A stored value of 0 or less falls back to the 240-unit default. The 67-unit tab height
         // is subtracted either way.
         if (this.owner.lastPosition > 0)
            softKeyboardHeight = this.owner.lastPosition - tabHeight;
         else
            softKeyboardHeight = keyboardHeight - tabHeight;
      } else {
         if (this.owner.scrollPosition > 0)
            softKeyboardHeight = this.owner.scrollPosition - tabHeight;
         else
            softKeyboardHeight = keyboardHeight - tabHeight;
      }

      this.pageHeight = softKeyboardHeight;

      if ("100".equals(this.packageInfo.getItemType())) {
         // At triple scale a portrait page is 720 - 201 = 519 pixels, and 519 / 180 gives 2 rows.
         this.rowCount = softKeyboardHeight / Global.getPixels(this.owner.context, 60);
      } else {
         this.rowCount = softKeyboardHeight / Global.getPixels(this.owner.context, 71);
      }

      // Capacity is rows times columns, for example 2 × 5 = 10. A zero result becomes 10 so page
      // counting does not divide by zero.
      this.owner.maxRecentCount = (this.rowCount * this.columnCount);

      if (this.owner.maxRecentCount == 0)
         this.owner.maxRecentCount = 10;

      // The page count is computed from the capacity that was just set.
      DontalkEmoticonView.updateIndicator(this.owner, getCount());
   }

   @Override
   public final void destroyItem(View container, int position, Object object) {
      ((ViewPager) container).removeView((View) object);
   }

   @Override
   public final int getCount() {
      // A package with no item list yields no pages.
      if (this.packageInfo.getItemList() == null) {
         return 0;
      }

      // on "100" pages one cell is taken by the back button
      int pageCount = 0;
      if ("100".equals(this.packageInfo.getItemType())) {
         // With 23 items and a capacity of 10, a "100" page holds 9 items: 23 / 9 = 2 with 5 left
         // over, so there are 3 pages. Other types also give 3 (23 / 10 = 2, remainder 3).
         pageCount = this.packageInfo.getItemList().size() / (this.owner.maxRecentCount - 1);
         if ((this.packageInfo.getItemList().size() % (this.owner.maxRecentCount - 1)) > 0)
            pageCount++;
      } else {
         pageCount = this.packageInfo.getItemList().size() / this.owner.maxRecentCount;
         if ((this.packageInfo.getItemList().size() % this.owner.maxRecentCount) > 0)
            pageCount++;
      }

      return pageCount;
   }

   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
      // A fresh page layout is inflated for every position, with no view reuse.
      View asd = LayoutInflater.from(this.owner.context).inflate(
            R.layout.chatting_room_emoticon_sticon_page, null);

      GridView gv_Emoticons = (GridView) asd
            .findViewById(R.id.gv_dontalk_chatting_room_charactors_detail);
      int measureColumnCount = this.columnCount;
      gv_Emoticons.setNumColumns(measureColumnCount);

      int columnInterval = Global.getPixels(this.owner.context, 10);
      int emoticonWidth = Global.getPixels(this.owner.context, 60);
      int emoticonHeight = Global.getPixels(this.owner.context, 71);

      int verticalSpacing = 0, horizontalSpacing = 0;
      if ("100".equals(this.packageInfo.getItemType())) {
         // The width left after the columns is split into columnCount + 1 gaps, for example (1080
         // - 30 - 900) / 6 = 25.
         horizontalSpacing = (this.pageWidth - columnInterval - (this.columnCount * emoticonWidth))
               / (this.columnCount + 1);
         // Vertical gaps are worked out the same way, for example (519 - 360) / 3 = 53.
         verticalSpacing = (this.pageHeight - (this.rowCount * emoticonWidth)) / (this.rowCount + 1);
      } else {
         horizontalSpacing = (this.pageWidth - columnInterval - (this.columnCount * emoticonHeight))
               / (this.columnCount + 1);
         verticalSpacing = (this.pageHeight - (this.rowCount * emoticonHeight)) / (this.rowCount + 1);
      }

      gv_Emoticons.setHorizontalSpacing(horizontalSpacing);
      gv_Emoticons.setVerticalSpacing(verticalSpacing);

      RelativeLayout.LayoutParams gvLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);

      int indexStartPosition = 0;
      int indexEndPosition = 0;

      View backButtonView = asd
            .findViewById(R.id.view_chatting_room_emoticon_sticon_page_back);

      if ("100".equals(this.packageInfo.getItemType())) {
         // Page 1 at a capacity of 10 covers items 9 through 17, because the end index is
         // exclusive.
         indexStartPosition = (this.owner.maxRecentCount - 1) * position;
         indexEndPosition = (this.owner.maxRecentCount - 1) * (position + 1);
         gv_Emoticons.setColumnWidth(emoticonWidth);

         // Half of the space left after the rows and the inner gaps becomes the top margin, which
         // centres the grid; for example (519 - 360 - 53) / 2 = 53.
         gvLayoutParams.topMargin = (this.pageHeight - (this.rowCount * emoticonWidth) - (verticalSpacing * (this.rowCount - 1))) / 2;
         gvLayoutParams.leftMargin = (this.pageWidth - columnInterval - (this.columnCount * emoticonWidth) - (horizontalSpacing * (this.columnCount - 1))) / 2;

         android.widget.RelativeLayout.LayoutParams backlp = (android.widget.RelativeLayout.LayoutParams) backButtonView
               .getLayoutParams();
         backlp.width = emoticonWidth;
         backlp.height = emoticonWidth;
         // The back button's right and bottom margins copy the grid's left and top margins.
         backlp.rightMargin = gvLayoutParams.leftMargin;
         backlp.bottomMargin = gvLayoutParams.topMargin;
         backButtonView.setLayoutParams(backlp);
         backButtonView.setOnClickListener(new PageBackClickListener(this));
      } else {
         indexStartPosition = this.owner.maxRecentCount * position;
         indexEndPosition = this.owner.maxRecentCount * (position + 1);
         gv_Emoticons.setColumnWidth(emoticonHeight);
         gvLayoutParams.topMargin = (this.pageHeight - (this.rowCount * emoticonHeight) - (verticalSpacing * (this.rowCount - 1))) / 2;
         gvLayoutParams.leftMargin = (this.pageWidth - columnInterval - (emoticonHeight * this.columnCount) - (horizontalSpacing * (this.columnCount - 1))) / 2;
         // Only type "100" pages show a back button.
         backButtonView.setVisibility(View.GONE);
      }

      gv_Emoticons.setLayoutParams(gvLayoutParams);

      // The last page's end is clamped, so page 2 of 23 "100" items covers items 18 through 22.
      if (indexEndPosition > this.packageInfo.getItemList().size()) {
         indexEndPosition = this.packageInfo.getItemList().size();
      }

      // subList is a view backed by the package's own list, so the item adapter reads that list
      // directly.
      List<PackageItemInfo> itemList = this.packageInfo.getItemList().subList(indexStartPosition, indexEndPosition);

      EmoticonItemAdapter itemAdapter;

      // Types 100 and 0 map to mode 1, types 101 and 1 to mode 0, and types 102 and 2 to mode 2.
      // Any other type leaves the grid without an adapter.
      if ("100".equals(this.packageInfo.getItemType()) || "0".equals(this.packageInfo.getItemType())) {
         itemAdapter = new EmoticonItemAdapter(this.owner, 1, itemList);

         gv_Emoticons.setAdapter(itemAdapter);
      } else if ("101".equals(this.packageInfo.getItemType()) || "1".equals(this.packageInfo.getItemType())) {
         itemAdapter = new EmoticonItemAdapter(this.owner, 0, itemList);

         gv_Emoticons.setAdapter(itemAdapter);
      } else if ("102".equals(this.packageInfo.getItemType())) {
         itemAdapter = new EmoticonItemAdapter(this.owner, 2, itemList);

         gv_Emoticons.setAdapter(itemAdapter);
      } else if ("2".equals(this.packageInfo.getItemType())) {
         itemAdapter = new EmoticonItemAdapter(this.owner, 2, itemList);

         gv_Emoticons.setAdapter(itemAdapter);
      }

      gv_Emoticons.setOnItemClickListener(new EmoticonItemClickListener(this));

      // The page is inserted at index 0 of the pager, and that same view is returned as the page
      // key.
      if (asd != null) {
         ((ViewPager) container).addView(asd, 0);
      }

      return asd;
   }

   @Override
   public final boolean isViewFromObject(View view, Object object) {
      // Pages are matched by identity, since instantiateItem returns the page view itself.
      return view == ((View) object);
   }
}
