/*
 * Adapts the activity's sizes list to a ListView, one FontSizeNewSelectItem row per size, and uses
 * the position itself as the item id. getView reuses a recycled row only when it is already a
 * FontSizeNewSelectItem and updates its font size. Otherwise it builds a new row.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrevik.wibeetalk.tools.FontSizeNewSelectItem;

public final class FontSizeAdapter extends BaseAdapter {
    final FontSizeSelectActivity activity;

    public FontSizeAdapter(FontSizeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.sizes.size();
    }

    @Override
    public final Object getItem(int pos) {
        return this.activity.sizes.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return (long) pos;
    }

    @Override
    public final View getView(int pos, View convert, ViewGroup parent) {
        // A recycled view of another type cannot be cast to FontSizeNewSelectItem, so a fresh row
        // is built for it.
        if (convert == null || !(convert instanceof FontSizeNewSelectItem)) {
            convert = new FontSizeNewSelectItem(this.activity, this.activity.sizes.get(pos).intValue());
        } else {
            ((FontSizeNewSelectItem) convert).setFontSize(this.activity.sizes.get(pos).intValue());
        }
        return convert;
    }
}
