/*
 * Handles a long press on a chat-room row. It first checks that the last touch-down point, which
 * ChattingTouchListener stores in the fragment's unreadScrollIndex and savedItemCount fields, lies
 * inside the row. It then makes sure the row is fully visible before opening the room popup menu.
 * A row cut off above the list top is brought in with setSelection, and a row cut off below with
 * setSelectionFromTop; in both cases the menu opens from a posted runnable, so it runs after the
 * list has moved.
 */
package com.melrevik.wibeetalk.fragments;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.melrevik.wibeetalk.R;

final class ChattingLongClickListener implements View.OnLongClickListener {
    final ChattingAdapter adapter;

    ChattingLongClickListener(ChattingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(final View view) {
    	Rect rect = new Rect();
        int[] location;

        view.getGlobalVisibleRect(rect);
        // The two fields hold the raw screen X and Y of the touch-down. If that point is outside
        // the row's visible rect, the press is not consumed and a selected row gets its focused
        // colour back.
        if (!rect.contains(this.adapter.fragment.unreadScrollIndex, this.adapter.fragment.savedItemCount)) {
            // touch out
            if (view.isSelected()) {
                view.setBackgroundColor(this.adapter.fragment.getResources().getColor(
                        R.color.dontalk_focused_background));
            }
            return false;
        }

        // disable pressed state
        view.setPressed(false);

        if ( view.getTag() != null ) {
            // The row's tag must hold its position as decimal text, which Integer.valueOf parses.
            final int position = Integer.valueOf(view.getTag().toString());
            rect = new Rect();
            Point rectPoint = new Point();

            this.adapter.fragment.roomListView.getGlobalVisibleRect(rect, rectPoint);
            location = new int[2];
            view.getLocationInWindow(location);
            
            // A negative difference means the row's top in the window sits above the list's
            // visible top, so part of the row is hidden.
            if ( location[1] - rectPoint.y < 0 ) {
                this.adapter.fragment.roomListView.setSelection(position);
                new Handler().post(new ChattingHighlightRunnable(this, view));
            } else {
                // compute visible height of the item
                Rect itemRect = new Rect();
                Point itemPoint = new Point();
                view.getGlobalVisibleRect(itemRect, itemPoint);

                int itemHeight = view.getMeasuredHeight();
                int visibleHeight = itemRect.bottom - itemRect.top;
                if (visibleHeight < itemHeight) {
                    // List top rect.top 100, row top 900, height 120, visible 80: offset = 900 -
                    // 40 - 100 = 760, which lifts the row 40px so all of it shows.
                    int offset = itemPoint.y - (itemHeight - visibleHeight) - rect.top;
                    // The header view count is added to the adapter position to give the list
                    // position that setSelectionFromTop expects.
                    this.adapter.fragment.roomListView.setSelectionFromTop(position + this.adapter.fragment.roomListView.getHeaderViewsCount(),
                            offset);

                    new Handler().post(new ChattingHighlightFromTopRunnable(this, view));
                } else {
                    this.adapter.fragment.showRoomPopupMenu(view);
                }
            }
        }

        // Returns true whenever the press falls inside the row, even when the tag is null and no
        // menu opens.
        return true;
    }
}
