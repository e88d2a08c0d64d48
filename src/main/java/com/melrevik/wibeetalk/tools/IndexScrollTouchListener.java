package com.melrevik.wibeetalk.tools;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moving a finger along the index scrolls the list to that section and shows its letter; lifting
 * it lets the index hide after a while.
 */
final class IndexScrollTouchListener implements View.OnTouchListener {
	final IndexScrollView view;

	IndexScrollTouchListener(IndexScrollView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (view.trackRect == null || view.sections.isEmpty())
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				view.scrolling = true;
				IndexScrollView.changeState(view, 2);
				int index = IndexScrollView.getSectionIndex(view, event.getY());
				if (index != view.lastSectionIndex) {
					view.lastSectionIndex = index;
					view.selectedText.setText(view.sections.get(index));
					view.selectedText.setVisibility(View.VISIBLE);
					if (view.sectionIndexer != null && view.listView != null)
						view.listView.setSelection(view.sectionIndexer.getPositionForSection(index));
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				view.scrolling = false;
				view.lastSectionIndex = -1;
				view.selectedText.setVisibility(View.GONE);
				IndexScrollView.changeState(view, 3);
				return true;
		}
		return false;
	}
}
