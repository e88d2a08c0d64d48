/*
 * Fills one page of the emoticon grid with square cells. Each cell is an EmoticonListItemView
 * tagged with its item. The mode chosen by EmoticonPagerAdapter sets the cell size, 71dp for modes
 * 0 and 2 and 60dp otherwise, and decides which item types get an image and how it is loaded: from
 * a bundled resource through emoticonResIds, from EmoticonStore, or through the activity's sticker
 * loaders. Item ids are simply positions.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.EmoticonListItemView;

import java.util.List;

public final class EmoticonPageAdapter extends BaseAdapter {
    final ChatRoomActivity activity;
    List<PackageItemInfo> items;
    /**
     * Mode 0 shows any of the six item types, mode 1 only types "100" and "0", mode 2 only types
     * "2" and "102"; other types get no image set.
     */
    int mode;

    public EmoticonPageAdapter(ChatRoomActivity activity, int i, List<PackageItemInfo> list) {
        this.activity = activity;
        this.mode = i;
        this.items = list;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        EmoticonListItemView emoticonListItemView;
        // The view is tagged with its item when newly created and again when reused for another
        // item, so the early return below fires only when the view already shows this item.
        if (view == null || !(view instanceof EmoticonListItemView)) {
            emoticonListItemView = new EmoticonListItemView(this.activity);
            emoticonListItemView.setTag(this.items.get(i));
        } else {
            emoticonListItemView = (EmoticonListItemView) view;
            Object tag = emoticonListItemView.getTag();
            if (tag != null && tag.equals(this.items.get(i))) {
                return emoticonListItemView;
            }
            emoticonListItemView.setTag(this.items.get(i));
        }
        final ImageView imageView = (ImageView) emoticonListItemView.findViewById(R.id.iv_emoticon_image);
        // Cell size must match the column width EmoticonPagerAdapter gives the grid for the same
        // package type.
        if (this.mode == 0 || this.mode == 2) {
            emoticonListItemView.setLayoutParams(new AbsListView.LayoutParams(Global.getPixels(this.activity, 71.0f), Global.getPixels(this.activity, 71.0f)));
        } else {
            emoticonListItemView.setLayoutParams(new AbsListView.LayoutParams(Global.getPixels(this.activity, 60.0f), Global.getPixels(this.activity, 60.0f)));
        }
        int resId;
        if (this.mode == 0) {
            PackageItemInfo info = this.items.get(i);
            if ("100".equals(info.getItemType())) {
                String emoticonKey = String.format("/%s/", new Object[]{this.items.get(i).getItemName().trim()});
                // Same slash-wrapped key as the click listener; an unknown key maps to -1 and
                // leaves the image unset.
                resId = this.activity.emoticonResIds.containsKey(emoticonKey) ? this.activity.emoticonResIds.get(emoticonKey).intValue() : -1;
                if (resId != -1) {
                    imageView.setImageDrawable(this.activity.getResources().getDrawable(resId));
                }
            } else if ("102".equals(info.getItemType())) {
                // Type "102" is loaded from the item itself, while type "2" below is loaded by
                // item id.
                ChatRoomActivity.loadStickerImage(this.activity, imageView, info, null);
            } else if ("0".equals(info.getItemType()) || "1".equals(info.getItemType()) || "101".equals(info.getItemType())) {
                EmoticonStore.getInstance().displayItemIcon(this.activity, imageView, info);
            } else if ("2".equals(info.getItemType())) {
                ChatRoomActivity.loadStickerById(this.activity, imageView, info.getItemId(), null, null);
            }
        } else if (this.mode == 1) {
            PackageItemInfo info = this.items.get(i);
            // Mode 1 builds the key for every item, though only type "100" uses it.
            String emoticonKey = String.format("/%s/", new Object[]{info.getItemName().trim()});
            if ("100".equals(info.getItemType())) {
                resId = this.activity.emoticonResIds.containsKey(emoticonKey) ? this.activity.emoticonResIds.get(emoticonKey).intValue() : -1;
                if (resId != -1) {
                    imageView.setImageDrawable(this.activity.getResources().getDrawable(resId));
                }
            } else if ("0".equals(info.getItemType())) {
                EmoticonStore.getInstance().displayItemIcon(this.activity, imageView, info);
            }
        } else if (this.mode == 2) {
            PackageItemInfo info = this.items.get(i);
            if ("2".equals(info.getItemType())) {
                ChatRoomActivity.loadStickerById(this.activity, imageView, info.getItemId(), null, null);
            } else if ("102".equals(info.getItemType())) {
                ChatRoomActivity.loadStickerImage(this.activity, imageView, info, null);
            }
        }
        return emoticonListItemView;
    }
}
