/*
 * Drives a horizontal strip of TextViews so that the item under the scroll position is drawn wide
 * with 55sp text and the others narrow with 22.5sp text. onScrolled resizes the children as the
 * strip moves, handing width and text size from the current item to the next in proportion to how
 * far the scroll has passed it. onScrollStopped snaps the scroll to the nearest item boundary. It
 * then passes that item's value from positions to the activity, choosing the pop-message or
 * capsule setter by tabType.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.tools.ObservableScrollView;
import com.melrevik.wibeetalk.tools.ScrollListener;

final class CapsuleScrollListener implements ScrollListener {

	final ChatRoomActivity activity;
	/**
	 * Width of one step; both callbacks divide the scroll offset by it, so it must not be zero.
	 */
	final int itemWidth;
	final LinearLayout layout;
	final int extraWidth;
	final ObservableScrollView scrollView;
	final int tabType;
	final int[] positions;
	
	CapsuleScrollListener(ChatRoomActivity activity, int itemWidth, LinearLayout layout, int extraWidth, ObservableScrollView scrollView, int tabType, int[] positions) {
		this.activity = activity;
		this.itemWidth = itemWidth;
		this.layout = layout;
		this.extraWidth = extraWidth;
		this.scrollView = scrollView;
		this.tabType = tabType;
		this.positions = positions;
	}
	
	@Override
	public void onScrolled(int oldX, int newX) {
		if (oldX == newX) {
			return;
		}

		int basePosition = oldX / itemWidth;
		int offset = oldX % itemWidth;
		final int selectedIndex = basePosition + ChatRoomActivity.leadingItemCount;
		// Share of extraWidth that has moved to the next item. With itemWidth 100, extraWidth 40
		// and oldX 250, basePosition is 2, offset is 50, unselectedMaxWidth is 20 and
		// unselectedMinWidth is 20.
		final int unselectedMaxWidth = (int) (extraWidth * ((float) offset / itemWidth));
		final int unselectedMinWidth = extraWidth - unselectedMaxWidth;

		if (offset == 0)
		{
			for (int i = 0; i < layout.getChildCount(); i++) {
				TextView textView = (TextView) layout.getChildAt(i);
				LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
				if (i == selectedIndex)
				{
					// 선택된 아이템
					tabLayoutParams.width = (int) (itemWidth * ChatRoomActivity.selectedItemScale + extraWidth);
					textView.setLayoutParams(tabLayoutParams);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55.0F);
				} else if (tabLayoutParams.width != itemWidth) {
					// 선택 안된 아이템
					tabLayoutParams.width = itemWidth;
					textView.setLayoutParams(tabLayoutParams);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.5F);
				}
			}
		} else {
			// text size moves between 55sp (selected) and 22.5sp as the scroll passes an item
			for (int i = 0; i < layout.getChildCount(); i++) {
				TextView textView = (TextView) layout.getChildAt(i);
				LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
				if (i == selectedIndex) {
					// The current item loses (scale - 1) * offset while the next item gains it,
					// and the two split extraWidth. Their combined width therefore stays itemWidth
					// * (scale + 1) + extraWidth, up to int truncation. At offset 50 of 100, both
					// text sizes are 38.75sp.
					tabLayoutParams.width = (int) (itemWidth * ChatRoomActivity.selectedItemScale - ((ChatRoomActivity.selectedItemScale - 1) * offset) + unselectedMinWidth);
					textView.setLayoutParams(tabLayoutParams);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55.0F - (float) offset / itemWidth * 32.5F);
					layout.requestLayout();
				} else if(i == selectedIndex + 1) {
					tabLayoutParams.width = (int) (itemWidth + ((ChatRoomActivity.selectedItemScale - 1) * offset) + unselectedMaxWidth);
					textView.setLayoutParams(tabLayoutParams);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) offset / itemWidth * 32.5F + 22.5F);
					layout.requestLayout();
				} else if (tabLayoutParams.width != itemWidth) {
					tabLayoutParams.width = itemWidth;
					textView.setLayoutParams(tabLayoutParams);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.5F);
					layout.requestLayout();
				}
			}
		}
	}

	@Override
	public void onScrollStopped() {
		int left = scrollView.getScrollX();
		int position = left / itemWidth;
		int offset = left % itemWidth;
		// An offset of 0 or 1 pixel counts as already aligned, so no animation starts. Otherwise
		// the scroll rounds to the nearer item; for example, 260 with itemWidth 100 moves to 300.
		if (offset <= 1) {
			
		} else {
			if (offset * 2 > itemWidth) {
				position++;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ObjectAnimator.ofInt(scrollView, "scrollX", new int[] {itemWidth * position}).start();
			} else {
				scrollView.smoothScrollTo(itemWidth * position, 0);
			}
		}

		if (tabType == activity.popMessageMode) {
			activity.selectPopMessageTime(positions[position]);
		} else if (tabType == activity.capsuleMode) {
			activity.selectCapsuleTime(positions[position]);
		}
	}
	
}
