/*
 * Switches the chat room's emoticon panel to the tab that was tapped. Each listener is bound to
 * one tab's package, its icon view and the shared ViewPager. A click resets every tab icon to its
 * off image and marks this tab with a grey background and its on image. It then shows one of three
 * contents: the recommended-emoticon layout, a fragment for a package that is available but not
 * installed, or a pager of the package's emoticons.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.AvailablePackageInfo;
import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.fragments.NotInstalledEmoticonFragment;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.EmoticonListItemView;

final class EmoticonTabClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final ViewPager pager;
    /**
     * This is the icon view of this tab, which receives the selected background and the on image.
     */
    final ImageView iconView;
    /**
     * This tab's package name and item type decide which icon and which content are shown.
     */
    final PackageInfo packageInfo;

    EmoticonTabClickListener(ChatRoomActivity activity, ViewPager pager, ImageView iconView, PackageInfo packageInfo) {
        this.activity = activity;
        this.pager = pager;
        this.iconView = iconView;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onClick(View view) {

        if (!Global.canClick()) {
            return;
        }

        // Visibility is read before the layout is hidden, so a second tap on the recommended tab
        // can restore it without reloading.
        LinearLayout recommend_sticon_layout = (LinearLayout) this.activity.findViewById(R.id.ll_dontalk_chatting_room_recommend_sticon_layout);
        boolean recommendWasVisible = recommend_sticon_layout.getVisibility() == View.VISIBLE;
        recommend_sticon_layout.setVisibility(View.GONE);
        LinearLayout not_installed_sticon_layout = (LinearLayout) this.activity.findViewById(R.id.ll_dontalk_chatting_room_not_installed_sticon_layout);
        not_installed_sticon_layout.setVisibility(View.GONE);

        if (this.pager.getVisibility() != View.VISIBLE) {
            this.pager.setVisibility(View.VISIBLE);
        }

        // Reset every tab icon to its "off" state
        if (this.activity.emoticonTabViews != null) {
            // Each tab view carries its PackageInfo as its plain tag, and views without one are
            // skipped. The keyed drawable tag is cleared on every view.
            for (EmoticonListItemView iconView : activity.emoticonTabViews) {
                iconView.setTag(R.string.sticon_drawble_tag, null);
                if (iconView.getTag() != null && iconView.getTag() instanceof PackageInfo) {
                    PackageInfo pInfo = (PackageInfo) iconView.getTag();
                    if (pInfo != null) {
                        ImageView iView = (ImageView) iconView.findViewById(R.id.iv_emoticon_image);
                        iView.setBackgroundResource(0);
                        // A padding of 5, converted by Global.getPixels, is applied to every icon,
                        // matching the padding later set on the selected tab.
                        iView.setPadding(Global.getPixels(this.activity.getApplicationContext(), 5),0,Global.getPixels(this.activity.getApplicationContext(),5),0);
                        if ("emoticon_recent".equals(pInfo.getPackageName())) {
                            iView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.chat_ic_recent_off));
                            continue;
                        } else if ("emoticon_recommended".equals(pInfo.getPackageName())) {
                            iView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.chat_ic_emoticon_add_off));
                            continue;
                        } else if ("-1".equals(pInfo.getItemType())) {
                            AvailablePackageInfo ePackageInfo = EmoticonStore.getInstance().getAvailablePackage(this.activity, pInfo.getPackageId());
                            if (ePackageInfo != null) {
                                EmoticonStore.getInstance().displayEmoticonIcon(this.activity, iView, ePackageInfo.getProductEmoticonIDOff(), null);
                            }
                            continue;
                        } else if("100".equals(pInfo.getItemType())){
                            String resourceName = pInfo.getPackageIconOff().getItemFileName().toLowerCase().replace(".png", "");
                            int resID = this.activity.getResources().getIdentifier(resourceName, "drawable", this.activity.getPackageName());
                            iView.setImageDrawable(this.activity.getResources().getDrawable(resID));
                        } else{
                            // Any other type loads the off icon through the store from its
                            // PackageItemInfo.
                            PackageItemInfo pItemInfo = pInfo.getPackageIconOff();
                            EmoticonStore.getInstance().displayItemIcon(this.activity, iView, pItemInfo);
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        // The tapped tab repeats the same four-way choice, using the on icons and a grey
        // background.
        this.iconView.setBackgroundColor(Color.parseColor("#bbbdc2"));
        this.iconView.setPadding(Global.getPixels(this.activity.getApplicationContext(), 5),0,Global.getPixels(this.activity.getApplicationContext(),5),0);
        if ("emoticon_recent".equals(this.packageInfo.getPackageName())) {
            this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.chat_ic_recent_on));
        } else if ("emoticon_recommended".equals(this.packageInfo.getPackageName())) {
            this.iconView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.chat_ic_emoticon_add_on));
        } else if ("-1".equals(this.packageInfo.getItemType())) {
            AvailablePackageInfo ePackageInfo = EmoticonStore.getInstance().getAvailablePackage(this.activity, this.packageInfo.getPackageId());
            if (ePackageInfo != null) {
                EmoticonStore.getInstance().displayEmoticonIcon(this.activity, this.iconView, ePackageInfo.getProductEmoticonIDOn(), null);
            }
        } else if("100".equals(this.packageInfo.getItemType())){
            String resourceName = this.packageInfo.getPackageIconOn().getItemFileName().toLowerCase().replace(".png", "");
            int resID = this.activity.getResources().getIdentifier(resourceName, "drawable", this.activity.getPackageName());
            this.iconView.setImageDrawable(this.activity.getResources().getDrawable(resID));
        } else{
            PackageItemInfo pItemInfo = this.packageInfo.getPackageIconOn();
            EmoticonStore.getInstance().displayItemIcon(this.activity, this.iconView, pItemInfo);
        }

        // Content is switched only when the pager already holds an EmoticonPagerAdapter. Otherwise
        // the click changes only the tab icons and layout visibility.
        if (this.pager.getAdapter() != null && this.pager.getAdapter() instanceof EmoticonPagerAdapter) {
            if ("emoticon_recommended".equals(this.packageInfo.getPackageName())) {
                // When the recommended layout was already showing, it is shown again and the pager
                // hidden, with no reload and no page update.
                if (recommendWasVisible) {
                    recommend_sticon_layout.setVisibility(View.VISIBLE);
                    this.pager.setVisibility(View.INVISIBLE);
                    return;
                }
                recommend_sticon_layout.setVisibility(View.VISIBLE);
                not_installed_sticon_layout.setVisibility(View.GONE);
                this.pager.setVisibility(View.INVISIBLE);
                this.activity.findViewById(R.id.tv_dontalk_chatting_room_not_exist_recent).setVisibility(View.GONE);
                // Recommendations are fetched when none are cached. They are redrawn from the
                // cache only when the layout has no children, so existing views are not
                // duplicated.
                if (this.activity.recommendEmoticonInfo == null) {
                    this.activity.loadRecommendEmoticons();
                } else {
                    if (recommend_sticon_layout.getChildCount() == 0) {
                        this.activity.showRecommendEmoticons();
                    }
                }
                this.activity.updateEmoticonPage(0);
                return;
            } else if ("-1".equals(this.packageInfo.getItemType())) {
                not_installed_sticon_layout.setVisibility(View.VISIBLE);
                recommend_sticon_layout.setVisibility(View.GONE);
                this.pager.setVisibility(View.INVISIBLE);
                this.activity.findViewById(R.id.tv_dontalk_chatting_room_not_exist_recent).setVisibility(View.GONE);
                String packageId = this.packageInfo.getPackageId();
                ((LinearLayout) this.activity.findViewById(R.id.ll_dontalk_chatting_room_not_installed_sticon_layout)).removeAllViews();
                AvailablePackageInfo availableInfo = EmoticonStore.getInstance().getAvailablePackage(this.activity, packageId);
                if (availableInfo != null) {
                    NotInstalledEmoticonFragment fragment = new NotInstalledEmoticonFragment();
                    fragment.setPackageInfo(availableInfo);
                    // The reinstall and detail listeners are bound to the same package id.
                    fragment.setReinstallListener(new DownloadClickListener(this.activity, packageId));
                    fragment.setDetailListener(new WebViewClickListener(this.activity, packageId));
                    this.activity.getSupportFragmentManager().beginTransaction()
                            .add(R.id.ll_dontalk_chatting_room_not_installed_sticon_layout, fragment).commitAllowingStateLoss();
                }
                this.activity.updateEmoticonPage(0);
                return;
            } else {
                if ("emoticon_recent".equals(this.packageInfo.getPackageName())) {
                    // The recent tab reloads its item list from the store on every click, so it
                    // reflects emoticons used since the last visit.
                    this.packageInfo.setItemList(EmoticonStore.getRecentIconList(this.activity));
                }
                // A new adapter is built on each click instead of reusing the current one.
                EmoticonPagerAdapter adapter = new EmoticonPagerAdapter(this.activity, this.packageInfo);
                this.pager.setAdapter(adapter);
                TextView message = (TextView) this.activity.findViewById(R.id.tv_dontalk_chatting_room_not_exist_recent);
                // The empty-recent hint shows only for the recent tab when its list is null or
                // empty. Every other case hides it.
                if ("emoticon_recent".equals(this.packageInfo.getPackageName()) && (this.packageInfo.getItemList() == null || this.packageInfo.getItemList().size() == 0)) {
                    message.setText(this.activity.getString(R.string.emoticon_not_exist_recent));
                    message.setVisibility(View.VISIBLE);
                } else {
                    message.setVisibility(View.GONE);
                }
                // The scroll runnable is posted rather than run now, so it executes after this
                // click handling, once the new adapter is in place. new Handler() binds to the
                // calling thread's looper.
                new Handler().post(new PagerScrollRunnable(this));
            }
        }
    }
}
