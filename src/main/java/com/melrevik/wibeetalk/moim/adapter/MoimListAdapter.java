/*
 * Turns a list of moim ids into MoimListItemView rows, reading each moim's data from MoimCache.
 * The display mode, selected index, selected ids and item listener are stored by setters and only
 * applied in getView. Rows already on screen change only when the list redraws them.
 */
package com.melrevik.wibeetalk.moim.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimListFragment;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.view.MoimListItemActionListener;
import com.melrevik.wibeetalk.moim.view.MoimListItemView;

import java.util.ArrayList;
import java.util.List;

public final class MoimListAdapter extends ArrayAdapter<Long>
{
    private Context context;

    private int layoutType = 0;

    MoimListItemActionListener itemClickListener;

    List<Long> moimIds;

    /**
     * This is the adapter's own list. setSelectedIds clears it and then copies the given ids, so
     * passing null clears the selection.
     */
    List<Long> selectedIds = new ArrayList<Long>();

    /**
     * Starts from MoimListFragment.listViewType as read when the adapter is created.
     */
    int displayMode = MoimListFragment.listViewType;

    int selectedIndex = -1;


    public MoimListAdapter(Context context, List<Long> objects, int layoutType)
    {
        super(context, android.R.id.text1, objects);
        this.context = context;
        moimIds = objects;
        this.layoutType = layoutType;
    }

    public void setItemClickListener(MoimListItemActionListener listener)
    {
        itemClickListener = listener;
    }

    public void setSelectedIds(List<Long> ids)
    {
        selectedIds.clear();
        if (ids != null) {
            selectedIds.addAll(ids);
        }
    }

    public void setDisplayMode(int mode)
    {
        displayMode = mode;
    }

    public void setSelectedIndex(int idx)
    {
        selectedIndex = idx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Unboxing the Long into a long requires every id in the list to be non-null.
        long idx =  getItem(position);

        MoimInfo info = MoimCache.getInstance().getMoimInfo(idx);
        // 표시 모드가 바뀐 뷰는 재사용하지 않고 새로 만든다
        if (convertView == null) {
            // selectedIndex is handed only to newly built views.
            convertView = new MoimListItemView(context, layoutType, displayMode, selectedIndex);
        } else if (convertView instanceof MoimListItemView && displayMode != ((MoimListItemView) convertView).getViewType()) {
            convertView = new MoimListItemView(context, layoutType, displayMode, selectedIndex);
        }

        if (convertView instanceof MoimListItemView) {
            // A selected row is bound with the current selection count, so 3 selected ids give 3.
            // An unselected row gets -1 and false.
            if (selectedIds != null && selectedIds.contains(idx)) {
                ((MoimListItemView) convertView).bind(info, selectedIds.size(), true);
            } else {
                ((MoimListItemView) convertView).bind(info, -1, false);
            }

            if (itemClickListener != null) {
                ((MoimListItemView) convertView).setItemListener(itemClickListener);
            }
        }

        return convertView;
    }

    @Override
    public int getCount()
    {
        // The count comes from moimIds, the same list passed to the superclass, and is 0 when it
        // is null.
        if (moimIds == null) {
            return 0;
        }

        return moimIds.size();
    }
}
