/*
 * Supplies chat-room rows from the fragment's rooms list and binds the room at each position. It
 * creates a ChattingListItemView when no recycled view is passed in. Every row gets its click
 * handling from the fragment, plus new long-click and touch listeners that share touch state
 * through the fragment. Each row it creates is tracked by weak reference, so recycleViews can
 * release row resources later without keeping dropped rows alive.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.ChattingListItemView;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ChattingAdapter extends BaseAdapter {
	/**
	 * Weak references let rows the list has dropped be garbage-collected, so ref.get() may return
	 * null when recycleViews walks this list.
	 */
	private List<WeakReference<View>> viewReferences;
    final ChattingFragment fragment;

    public ChattingAdapter(ChattingFragment fragment) {
    	viewReferences = new ArrayList<WeakReference<View>>();
    	this.fragment = fragment;
    }
    
    public final void recycleViews() {
    	for(WeakReference<View> ref : viewReferences) {
    		// An exception for one row is printed and skipped, so the loop still reaches the
    		// remaining rows.
    		try {
				GeneralUtils.recycleView(ref.get());
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only newly created rows are recorded, so each row view appears here once however
            // often the list reuses it.
            convertView = new ChattingListItemView(this.fragment.getActivity());
	    	viewReferences.add(new WeakReference<View>(convertView));
        }

        View view = convertView.findViewById(R.id.rl_content);
        View maskView = convertView.findViewById(R.id.view_profile_mask);
        
        view.setOnClickListener(this.fragment);
        view.setOnLongClickListener(new ChattingLongClickListener(this));
        // The touch listener is given the row's profile mask view so it can restyle the mask on
        // press as well as the row.
        view.setOnTouchListener(new ChattingTouchListener(this, maskView));
        
        // Only the last row shows the bottom line; with 5 rooms, position 4 gives 4 + 1 == 5, and
        // positions 0 to 3 hide it.
        if ( (position + 1) == this.getCount() ) {
        	convertView.findViewById(R.id.view_chatting_row_bottom_line).setVisibility(View.VISIBLE);
        } else {
        	convertView.findViewById(R.id.view_chatting_row_bottom_line).setVisibility(View.GONE);
        }

        // When the position is past the end of rooms, the row is not rebound and keeps whatever
        // content it had.
        if ( fragment.rooms != null && fragment.rooms.size() > position ) {
            ChattingListItemView itemView = ((ChattingListItemView)convertView);
            itemView.bindRoom(fragment.rooms, position, false, null);
            
            // A selected row gets the focused colour and the alternate thumbnail mask, and any
            // other row has its background cleared.
            if ( view.isSelected() ) {
                view.setBackgroundColor(fragment.getResources().getColor(R.color.dontalk_focused_background));
                maskView.setBackgroundResource(R.drawable.chat_bg_thumb_r);
            } else {
                view.setBackgroundResource(0);
                maskView.setBackgroundResource(R.drawable.chat_bg_thumb);
            }
        }
        
        return convertView;
    }

	@Override
	public int getCount() {
        if (fragment.rooms != null) {
            return fragment.rooms.size();
        }

        return 0;
	}

	/**
	 * getItem and getItemId return fixed values, so callers must read rooms from the fragment, not
	 * through the adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
