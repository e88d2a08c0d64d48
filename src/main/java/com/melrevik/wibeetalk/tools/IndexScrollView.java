/*
 * Draws a vertical strip of section labels beside a ListView and maps a touch position on that
 * strip to a section index. A state value from 0 to 3 controls message 0 on hideHandler: states 1
 * and 3 post it at once or after 2000 ms, and states 2 and 0 cancel it. The static helpers let the
 * touch listener and handler classes drive the private state and scheduling. The track rectangle
 * comes from the view size and bottom padding, and getSectionIndex divides it evenly among the
 * sections.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

import java.util.ArrayList;
import java.util.Iterator;

public class IndexScrollView extends RelativeLayout {

	private float density;
	private float bottomPadding = 0;
	private float indexWidth;
	float indexMargin;

	RectF trackRect;

	int state = 0;
	int lastSectionIndex = -1;
	boolean scrolling = false;
	ListView listView = null;

	SectionIndexer sectionIndexer = null;
	ArrayList<String> sections = new ArrayList<String>();
	View container = null;
	TextView selectedText;

	/**
	 * Static entry points so the separate touch listener and handler classes can reach private
	 * setState and scheduleHide.
	 */
	static void changeState(IndexScrollView view, int state) {
		view.setState(state);
	}

	static void hideSoon(IndexScrollView view) {
		view.scheduleHide(10);
	}

	/**
	 * The adapter is taken from the list at construction; it is used as a SectionIndexer only if
	 * it implements that interface.
	 */
	public IndexScrollView(Context context, ListView _listView) {
		super(context);

		View indexView = LayoutInflater.from(context).inflate(R.layout.dontalk_friends_index_scroll_view, this, true);
		selectedText = (TextView)indexView.findViewById(R.id.tv_dontalk_friends_index_selected);
		container = indexView.findViewById(R.id.ll_dontalk_friends_index_scroll_view_container);

		density = context.getResources().getDisplayMetrics().density;
		this.listView = _listView;
		setAdapter(listView.getAdapter());

		// The track is 20dp wide, with a 10dp margin that is also used as dead space at both ends
		// of the track.
		indexWidth = density * 20;
		indexMargin = density * 10;
		
		bottomPadding = this.getPaddingBottom();
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		float width = w;
		trackRect = new RectF(width - indexMargin - indexWidth, indexMargin, width - indexMargin, h - indexMargin - bottomPadding);
	}
	
	public final void onListScrolled() {
		// A scroll while idle moves to state 1; in state 3 it restarts the 2000 ms timer; states 1
		// and 2 are unchanged.
		if (state == 0) {
			setState(1);
		} else if (state == 3) {
			setState(3);
		}
	}
	
	public final void setAdapter(Adapter adapter) {
		if (adapter instanceof SectionIndexer) {
			sectionIndexer = (SectionIndexer)adapter;
		}
	}

	private void setState(int state) {
		// Values outside 0..3 are ignored and leave the state as it was.
		if (state < 0 || state > 3)
			return;
		this.state = state;
		switch (this.state) {
			case 1:
				scheduleHide(0);
				break;
			case 2:
				hideHandler.removeMessages(0);
				break;
			case 3:
				scheduleHide(2000);
				break;
			case 0:
				hideHandler.removeMessages(0);
				break;
		}
	}
	
	OnTouchListener touchListener = new IndexScrollTouchListener(this);
	
	private Handler hideHandler = new IndexScrollHandler(this);
	
	/**
	 * Any pending message 0 is removed first, so only one is ever queued.
	 */
	private void scheduleHide(long delay) {
		hideHandler.removeMessages(0);
		hideHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
	}
	
	/**
	 * Each label is added with weight 1 and height 0, so all labels share the strip height
	 * equally.
	 */
	public final void setSections(ArrayList<String> sections) {
		this.sections.clear();
		this.sections.addAll(sections);
			
		LinearLayout sectionLayout = (LinearLayout)findViewById(R.id.ll_dontalk_friends_index_scroll_view);
		if (null == sectionLayout) return;
		sectionLayout.removeAllViews();
		
		if (null == sections) return;
		
		Iterator<String> iter = sections.iterator();
		while (iter.hasNext()) {
			String section = iter.next();
			
			TextView indexItem = new TextView(this.getContext());
			indexItem.setTextColor(this.getContext().getResources().getColor(R.color.dontalk_white));
			indexItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			indexItem.setText(section);
			indexItem.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);			
			
			sectionLayout.addView(indexItem, itemParams);
		}
	}
	
	public final int getSectionCount() {
		if (null == sections) return 0;
		return sections.size();
	}
	
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);

		// Moves the track bottom by the change in padding, e.g. going from 0 to 100 raises it by
		// 100 px; before the first size change only the padding is stored.
		if (trackRect != null) {
			trackRect.bottom += bottomPadding - bottom;
		}
		
		bottomPadding = bottom;
	}

	// maps a y position on the index track to a section index
	static int getSectionIndex(IndexScrollView view, float y) {
		// Example: track top 20, height 1560, margin 20 and 26 sections give slices of 1520/26 ≈
		// 58.5 px, so y 200 maps to (200-40)/58.5 = 2.7, which truncates to 2. trackRect must
		// already exist when there are sections.
		if (view.sections != null && view.sections.size() != 0) {
			if (y < view.trackRect.top + view.indexMargin) {
				return 0;
			}
			if (y >= view.trackRect.top + view.trackRect.height() - view.indexMargin) {
				return view.sections.size() - 1;
			}
			return (int)((y - view.trackRect.top - view.indexMargin) / ((view.trackRect.height() - view.indexMargin * 2) / view.sections.size()));
		}
		return 0;
	}
}
