/*
 * Builds the emoticon settings screen. It gathers the built-in, gift and event packages and the
 * downloaded ones from EmoticonStore, turns each into a GroupInfo whose integer type records where
 * it came from, and shows them in a drag-sortable list. The user's order is stored as JSON under
 * "groupNameSortList" in the "dontalk" preferences. On start, that order is reconciled with the
 * packages that exist now, or written fresh if it is absent. bindGroupView binds one row: it
 * switches on the group type, finds the package again by name in the matching list, and fills in
 * the icon, name, animation badge and delete control. It depends on the lists onCreate has loaded.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.AvailablePackageInfo;
import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.fragments.GroupInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.google.gson.Gson;
import com.mobeta.android.dslv.DragSortListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EmoticonSettingActivity extends BaseFragmentActivity {
    EmoticonSettingAdapter adapter;

    Gson gson;

    /**
     * Package lists loaded once in onCreate; bindGroupView searches them by package name to map
     * each row's GroupInfo back to its PackageInfo.
     */
    List<PackageInfo> builtInPackages;
    List<PackageInfo> eventPackages;
    List<PackageInfo> giftPackages;
    List<PackageInfo> downloadedPackages;

    ArrayList<String> groupNames = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dontalk_emoticon_setting_view);

        // The returned instance is discarded; the shared Gson is then read from ChatRoomManager.
        ChatRoomManager.getInstance(this);
        gson = ChatRoomManager.getGson();

        groupNames = new ArrayList<String>();

        builtInPackages = EmoticonStore.getDefaultEmoticonPackages(this);
        giftPackages = EmoticonStore.getDefaultSticonPackages(this);
        eventPackages = EmoticonStore.getDefaultAniconPackages(this);
        downloadedPackages = EmoticonStore.getInstance().getPackageInfoList(this);

        List<GroupInfo> list = new ArrayList<GroupInfo>();

        // Downloaded packages map item type to group type: "0" to 1, "1" to 3, "2" to 5, "-1" to
        // -1; any other item type makes no setGroupType call.
        if (downloadedPackages != null) {
            for (PackageInfo info : downloadedPackages) {
                GroupInfo ginfo = new GroupInfo();
                ginfo.setGroupName(info.getPackageName());

                if ("1".equals(info.getItemType()) == true) {
                    ginfo.setGroupType(0x3);
                } else {
                    if ("0".equals(info.getItemType()) == true) {
                        ginfo.setGroupType(0x1);
                    } else if ("2".equals(info.getItemType()) == true) {
                        ginfo.setGroupType(0x5);
                    } else if ("-1".equals(info.getItemType()) == true) {
                        ginfo.setGroupType(-1);
                    }
                }

                list.add(ginfo);
            }
        }

        // App-provided packages get fixed even types: built-in 0, gift 2, event 4, which
        // bindGroupView shows with a disabled delete button.
        if (builtInPackages != null) {
            for (PackageInfo info : builtInPackages) {
                GroupInfo ginfo = new GroupInfo();
                ginfo.setGroupName(info.getPackageName());
                ginfo.setGroupType(0x0);

                list.add(ginfo);
            }
        }

        if (giftPackages != null) {
            for (PackageInfo info : giftPackages) {
                GroupInfo ginfo = new GroupInfo();
                ginfo.setGroupName(info.getPackageName());
                ginfo.setGroupType(0x2);

                list.add(ginfo);
            }
        }

        if (eventPackages != null) {
            for (PackageInfo info : eventPackages) {
                GroupInfo ginfo = new GroupInfo();
                ginfo.setGroupName(info.getPackageName());
                ginfo.setGroupType(0x4);

                list.add(ginfo);
            }
        }

        // A missing key leaves sortList null and leads to the else branch below, which stores the
        // current order.
        SharedPreferences pref = getSharedPreferences("dontalk", MODE_PRIVATE);
        String sortList = pref.getString("groupNameSortList", null);

        List<GroupInfo> sortValues = null;

        if (sortList != null) {
            try {
                EmoticonSettingGroupInfoListTypeToken tok = new EmoticonSettingGroupInfoListTypeToken(this);
                Type type = tok.getType();
                List<GroupInfo> jsonObj = gson.fromJson(sortList, type);

                sortValues = jsonObj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty saved list is handled like no saved list at all.
        if ((sortValues != null) && (sortValues.size() != 0)) {
            // if get a previous sort list, then set it to group name list
            List<GroupInfo> dummyList = new ArrayList<GroupInfo>();

            for (GroupInfo g1 : sortValues) {
                boolean found = false;

                for (GroupInfo g2 : list) {
                    // Entries match by package name only; the saved type is replaced with the
                    // current one, so the saved position is kept while the type follows the store.
                    if (g1.getGroupName().equals(g2.getGroupName()) == true) {
                        g1.setGroupType(g2.getGroupType());
                        found = true;
                        break;
                    }
                }

                if (found == false) { // 물리적으로 삭제된 패키지.
                    dummyList.add(g1);
                }
            }

            // 리스트에서 삭제.
            if (dummyList.size() > 0) {
                // Removal runs after the scan because removing from sortValues while the for-each
                // loop walks it would throw ConcurrentModificationException.
                for (GroupInfo g : dummyList) {
                    sortValues.remove(g);
                }
            }

            // 새로 추가된 패키지를 추가.
            dummyList.clear();

            // Walking the current list backwards and inserting each new entry at index 0 puts new
            // packages at the front in their original order: list [A,B,C] with saved [B] collects
            // [C,A], then gives [C,B] and finally [A,C,B].
            for (int i = list.size() - 1; i >= 0; i--) {
                GroupInfo g2 = list.get(i);
                boolean found = false;

                for (GroupInfo g1 : sortValues) {
                    if (g1.getGroupName().equals(g2.getGroupName()) == true) {
                        g1.setGroupType(g2.getGroupType());
                        found = true;
                        break;
                    }
                }

                if (found == false) { // 물리적으로 추가된 패키지.
                    dummyList.add(g2);
                }
            }

            if (dummyList.size() > 0) {
                for (GroupInfo g : dummyList) {
                    sortValues.add(0, g);
                }
            }

            // From here the adapter shows the merged list; this branch does not write it back to
            // preferences.
            list = sortValues;
        } else { // no saved order yet: store the current package order
            // First-run order is downloaded, then built-in, gift and event packages, as the loops
            // above appended them.
            String sortListJSON = gson.toJson(list);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("groupNameSortList", sortListJSON);
            edit.commit();
        }

        adapter = new EmoticonSettingAdapter(this, this, list);

        DragSortListView listView = (DragSortListView) this.findViewById(R.id.lv_dontalk_emoticon_setting_listview);
        // Drops from the drag-sort list go to EmoticonReorderListener, which is given this
        // activity.
        EmoticonReorderListener lis = new EmoticonReorderListener(this);
        listView.setDropListener(lis);
        listView.setAdapter(adapter);


        TextView title = (TextView) this.findViewById(R.id.tv_dontalk_title_bar_text);
        title.setText(this.getString(R.string.dontalk_emoticon_setting_title));

        View backLayout = this.findViewById(R.id.view_dontalk_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);

        EmoticonSettingCloseListener backListener = new EmoticonSettingCloseListener(this);
        backLayout.setOnClickListener(backListener);
    }

    boolean destroyed = false;


    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the flag is already true while the activity tears down.
        destroyed = true;
        super.onDestroy();
    }

    // bind function은 각각 다르게.
    public final void bindGroupView(View view, GroupInfo group) {
        // The group type chosen in onCreate picks the binding. Types 0, 2 and 4 are app-provided:
        // the delete button is disabled and has no click listener. Types 1, 3 and 5 go to
        // bindPackageView. Type -1 gets a PackageRemoveClickListener. Any other value matches no
        // case and leaves the row's views as they were.
        int groupState = group.getGroupType();

        switch (groupState) {
            case 0:
                if (group.getGroupName() != null) {
                    PackageInfo targetInfo = null;

                    // The first built-in package with the row's name is used.
                    for (PackageInfo info : builtInPackages) {
                        if (group.getGroupName().equals(info.getPackageName())) {
                            targetInfo = info;
                            break;
                        }
                    }

                    // 전체 삭제금지.
                    View deleteIconLayout = view.findViewById(R.id.view_dontalk_emoticon_setting_view_item_delete_icon);
                    deleteIconLayout.setBackgroundResource(R.drawable.icon_del_btn_disable);

                    ImageView iconImageView = (ImageView) view.findViewById(R.id.view_dontalk_emoticon_setting_view_item_image);

                    // the icon is looked up as a drawable resource by its file name
                    String iconImageName = targetInfo.getPackageIconOn().getItemFileName().toLowerCase().replace(".png", "");
                    // For an icon file "Smile.PNG" the name becomes "smile" and is resolved as a
                    // drawable of this app; getIdentifier returns 0 when no such drawable exists.
                    int resId = this.getResources().getIdentifier(iconImageName, "drawable", this.getPackageName());
                    iconImageView.setImageResource(resId);

                    View deleteView = view.findViewById(R.id.iv_dontalk_emoticon_setting_view_item_delete);
                    // Setting null drops any click handler that an earlier binding left on this
                    // view.
                    deleteView.setOnClickListener(null);

                    TextView nameView = (TextView) view.findViewById(R.id.tv_dontalk_emoticon_setting_view_item_name);
                    nameView.setText(targetInfo.getPackageName());

                    View animIconLaouyt = view.findViewById(R.id.view_dontalk_emoticon_setting_view_anicon);
                    animIconLaouyt.setVisibility(View.GONE);
                }

                break;
            case 1:
                bindPackageView(view, group);
                break;
            case 2:
                if (group.getGroupName() != null) {
                    PackageInfo targetInfo = null;

                    for (PackageInfo info : giftPackages) {
                        if (group.getGroupName().equals(info.getPackageName())) {
                            targetInfo = info;
                            break;
                        }
                    }

                    // 전체 삭제금지.
                    View deleteIconLayout = view.findViewById(R.id.view_dontalk_emoticon_setting_view_item_delete_icon);
                    deleteIconLayout.setBackgroundResource(R.drawable.icon_del_btn_disable);

                    View deleteView = view.findViewById(R.id.iv_dontalk_emoticon_setting_view_item_delete);
                    deleteView.setOnClickListener(null);

                    ImageView iconImageView = (ImageView) view.findViewById(R.id.view_dontalk_emoticon_setting_view_item_image);
                    // Gift package icons are loaded through EmoticonStore from the package's "on"
                    // icon item, not from app drawables.
                    EmoticonStore.getInstance().displayItemIcon(this, iconImageView, targetInfo.getPackageIconOn());

                    TextView nameView = (TextView) view.findViewById(R.id.tv_dontalk_emoticon_setting_view_item_name);
                    nameView.setText(targetInfo.getPackageName());

                    View animIconLaouyt = view.findViewById(R.id.view_dontalk_emoticon_setting_view_anicon);
                    animIconLaouyt.setVisibility(View.GONE);
                }

                break;
            case 3:
                bindPackageView(view, group);
                break;
            case 4:
                if (group.getGroupName() != null) {
                    PackageInfo targetInfo = null;

                    for (PackageInfo info : eventPackages) {
                        if (group.getGroupName().equals(info.getPackageName())) {
                            targetInfo = info;
                            break;
                        }
                    }

                    // 전체 애니콘 아이콘 표시.
                    View animIconLaouyt = view.findViewById(R.id.view_dontalk_emoticon_setting_view_anicon);
                    // Event packages always show the animation badge.
                    animIconLaouyt.setVisibility(View.VISIBLE);

                    // 전체 삭제금지.
                    View deleteIconLayout = view.findViewById(R.id.view_dontalk_emoticon_setting_view_item_delete_icon);
                    deleteIconLayout.setBackgroundResource(R.drawable.icon_del_btn_disable);

                    View deleteView = view.findViewById(R.id.iv_dontalk_emoticon_setting_view_item_delete);
                    deleteView.setOnClickListener(null);

                    ImageView iconImageView = (ImageView) view.findViewById(R.id.view_dontalk_emoticon_setting_view_item_image);
                    EmoticonStore.getInstance().displayItemIcon(this, iconImageView, targetInfo.getPackageIconOn());

                    TextView nameView = (TextView) view.findViewById(R.id.tv_dontalk_emoticon_setting_view_item_name);
                    nameView.setText(targetInfo.getPackageName());
                }

                break;
            case 5:
                bindPackageView(view, group);
                break;
            case -1: {
                // Rows of type -1 without a name are left unbound.
                if (group.getGroupName() == null) {
                    return;
                }

                PackageInfo targetInfo = null;

                for (PackageInfo info : downloadedPackages) {
                    if (group.getGroupName().equals(info.getPackageName())) {
                        targetInfo = info;
                        break;
                    }
                }

                // The store's available-package record controls the badge and icon. Item type "2"
                // shows the animation badge. With no record the badge is hidden and the icon image
                // is not set.
                AvailablePackageInfo pkgInfo = EmoticonStore.getInstance().getAvailablePackage(this,
                                                          targetInfo.getPackageId());

                if ((pkgInfo != null) && ("2".equals(pkgInfo.getItemType()) == true)) {
                    View animIconLaouyt = view.findViewById(R.id.view_dontalk_emoticon_setting_view_anicon);
                    animIconLaouyt.setVisibility(View.VISIBLE);
                } else {
                    View animIconLaouyt = view.findViewById(R.id.view_dontalk_emoticon_setting_view_anicon);
                    animIconLaouyt.setVisibility(View.GONE);
                }

                View deleteIconLayout = view.findViewById(R.id.view_dontalk_emoticon_setting_view_item_delete_icon);
                // Unlike the app-provided rows, this delete button uses the enabled drawable and
                // gets a listener.
                deleteIconLayout.setBackgroundResource(R.drawable.icon_del_btn_defatult);

                // Type -1 rows use PackageRemoveClickListener, while types 1, 3 and 5 in
                // bindPackageView use PackageDeleteClickListener.
                PackageRemoveClickListener deleteListener = new PackageRemoveClickListener(
                    this,
                    targetInfo);
                View deleteView = view.findViewById(R.id.iv_dontalk_emoticon_setting_view_item_delete);
                deleteView.setOnClickListener(deleteListener);

                ImageView iconImageView = (ImageView) view.findViewById(R.id.view_dontalk_emoticon_setting_view_item_image);

                if (pkgInfo != null) {
                    EmoticonStore.getInstance().displayEmoticonIcon(this,
                                                     iconImageView,
                                                     pkgInfo.getProductEmoticonIDOn(),
                                                     null);
                }

                TextView nameView = (TextView) view.findViewById(R.id.tv_dontalk_emoticon_setting_view_item_name);
                nameView.setText(targetInfo.getPackageName());

                break;
            }
        }
    }

    /**
     * Binds downloaded packages of types 1, 3 and 5. Only type 5, which onCreate assigns for item
     * type "2", shows the animation badge. The delete button is enabled and wired to that package.
     */
    private void bindPackageView(View view, GroupInfo group) {
        if (group.getGroupName() == null) {
            return;
        }

        PackageInfo targetInfo = null;

        for (PackageInfo info : downloadedPackages) {
            if (group.getGroupName().equals(info.getPackageName())) {
                targetInfo = info;
                break;
            }
        }

        if (group.getGroupType() == 5) {
            View animIconLaouyt = view.findViewById(R.id.view_dontalk_emoticon_setting_view_anicon);
            animIconLaouyt.setVisibility(View.VISIBLE);
        } else {
            View animIconLaouyt = view.findViewById(R.id.view_dontalk_emoticon_setting_view_anicon);
            animIconLaouyt.setVisibility(View.GONE);
        }

        View deleteIconLayout = view.findViewById(R.id.view_dontalk_emoticon_setting_view_item_delete_icon);
        deleteIconLayout.setBackgroundResource(R.drawable.icon_del_btn_defatult);

        PackageDeleteClickListener deleteListener = new PackageDeleteClickListener(
            this,
            targetInfo);
        View deleteView = view.findViewById(R.id.iv_dontalk_emoticon_setting_view_item_delete);
        deleteView.setOnClickListener(deleteListener);

        ImageView iconImageView = (ImageView) view.findViewById(R.id.view_dontalk_emoticon_setting_view_item_image);
        // The icon comes from the package's "on" icon item through EmoticonStore, as for gift
        // packages.
        EmoticonStore.getInstance().displayItemIcon(this, iconImageView, targetInfo.getPackageIconOn());

        TextView nameView = (TextView) view.findViewById(R.id.tv_dontalk_emoticon_setting_view_item_name);
        nameView.setText(targetInfo.getPackageName());
    }
}
