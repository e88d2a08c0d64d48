/*
 * Renders one group entry in a list or a grid, with a rounded thumbnail, the group name, and
 * invite, new, bookmark and more markers. The constructor fixes the layout once from listType,
 * viewType and frameHeight, and wires the click, long-click and more listeners, each built around
 * this view. bind then fills the view from a MoimInfo and may run again when the view is reused.
 * Which markers appear depends on the header flag, the relation status, the read markers stored in
 * PreferenceStore and the synced time.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimListFragment;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.EllipsizingTextView;
import com.melrevik.wibeetalk.tools.RoundedImageView;

public class MoimListItemView extends RelativeLayout {
	Context context;
	MoimListItemActionListener itemListener;
	MoimInfo moimInfo;

	/**
	 * With listType 0, long-click is enabled; with listType 1, the more button, the bookmark and
	 * the new marker are never shown.
	 */
	private int listType = 0;
	private int viewType = MoimListFragment.listViewType;
	/**
	 * Frame height for grid items; only a value above 0 replaces the layout's own height.
	 */
	private int frameHeight = -1;

	RoundedImageView thumbnail;
	private View frameView;
	private View nameFrame;
	private EllipsizingTextView nameView;
	private View inviteImage;
	private View newImage;
	private ImageView bookmarkImage;
	private View moreButton;

	public MoimListItemView(Context context) {
		this(context, 0, MoimListFragment.listViewType, -1);
	}

	public MoimListItemView(final Context context, int listType, int viewType, int frameHeight) {
		super(context);
		this.context = context;
		this.listType = listType;
		this.viewType = viewType;
		this.frameHeight = frameHeight;

		LayoutInflater inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inf.inflate(R.layout.moim_grid_list_adapter_item, this, true);

		frameView = (View)findViewById(R.id.rl_moim_list_adapter_item_frame);
		nameFrame = (View)findViewById(R.id.ll_moim_list_adapter_item_name_frame);
		thumbnail = (RoundedImageView)findViewById(R.id.iv_moim_list_adapter_item_moim_thumbnail);

		thumbnail.setCornerRadius((float)Global.getPixels(context, 3));
		thumbnail.setBorderColor(0xFFCCCCCC);
		thumbnail.setBorderWidth(Global.getPixels(context, 0.5f));

		nameView = (EllipsizingTextView)findViewById(R.id.tv_moim_list_adapter_item_moim_name);

		// Any viewType at or above gridViewType gets the grid layout, with a two-line centred name
		// in a 50-high area and the caller's frame height. Smaller values get the list layout,
		// with a fixed frame of 152 and a one-line left-aligned name in a 40-high area.
		if (this.viewType >= MoimListFragment.gridViewType) {
			if (frameHeight > 0) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)frameView.getLayoutParams();
				layoutParams.height = this.frameHeight;
				frameView.setLayoutParams(layoutParams);
			}

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)nameFrame.getLayoutParams();
			layoutParams.height = Global.getPixels(getContext(), 50);
			nameFrame.setLayoutParams(layoutParams);
			nameView.setMaxLines(2);
			nameView.setGravity(Gravity.CENTER);
		}
		else {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)frameView.getLayoutParams();
			layoutParams.height = Global.getPixels(getContext(), 152);
			frameView.setLayoutParams(layoutParams);

			LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)nameFrame.getLayoutParams();
			layoutParams2.height = Global.getPixels(getContext(), 40);
			nameFrame.setLayoutParams(layoutParams2);
			nameView.setMaxLines(1);
			nameView.setGravity(Gravity.LEFT);
		}

		inviteImage = (View)findViewById(R.id.iv_moim_list_adapter_item_invite_img);
		newImage = (View)findViewById(R.id.iv_moim_list_adapter_item_new_img);
		bookmarkImage = (ImageView)findViewById(R.id.iv_moim_list_adapter_item_book_mark);
		moreButton = (View)findViewById(R.id.rl_moim_list_adapter_item_more_btn);

		// The listener fields below are instance initialisers, which run before this constructor
		// body, so they are already set at this point.
		frameView.setOnClickListener(itemClickListener);
		nameFrame.setOnClickListener(itemClickListener);
		if (this.listType == 0) {
			frameView.setOnLongClickListener(itemLongClickListener);
			nameFrame.setOnLongClickListener(itemLongClickListener);
		}

		moreButton.setOnClickListener(moreClickListener);
		// The bookmark and the more button stay hidden until bind decides that this item may show
		// them.
		bookmarkImage.setVisibility(View.GONE);
		moreButton.setVisibility(View.INVISIBLE);
	}

	OnClickListener itemClickListener = new MoimListItemClickListener(this);

	OnLongClickListener itemLongClickListener = new MoimListItemLongClickListener(this);

	OnClickListener moreClickListener = new MoimListItemActionClickListener(this);

	OnClickListener extraClickListener = new MoimListItemOptionClickListener(this);

	public final void setItemListener(MoimListItemActionListener listener) {
		itemListener = listener;
	}

	public final void bind(MoimInfo info, int recommendCount, boolean isHeader) {
		// Both guards return before anything changes, so a null info leaves the previous item on
		// screen.
		if (context == null) {
			return;
		}

		if (info == null) {
			return;
		}

		moimInfo = info;

		// The tag is compared with the current group index. On a first bind (null tag), or on a
		// reused view that now shows another group, the tiled pattern replaces the old picture
		// before the new load starts.
		if(thumbnail.getTag() == null || !thumbnail.getTag().equals(moimInfo.getMoimIdx())) {

			thumbnail.setImageResource(R.drawable.bg_moim_pattern_basic_pattern2);
			thumbnail.setTileModeX(Shader.TileMode.REPEAT);
			thumbnail.setTileModeY(Shader.TileMode.REPEAT);
		}

		if(moimInfo.getMoimProfileImg() != null) {
			ImageLoader.load(thumbnail, moimInfo.getMoimProfileImg(), -1, -1, true, false, new MoimListItemImageCallback(this));
		}
		else {
			thumbnail.setImageResource(R.drawable.bg_moim_pattern_basic_pattern2);
			thumbnail.setTag(null);
		}

		// A null name leaves the earlier text in place.
		if (moimInfo.getName() != null) {
			// recommendCount counts this group plus the others. With 3, the format gets 2, and the
			// result is appended after a space and coloured half-transparent grey, from the end of
			// the name to the end of the text.
			if (recommendCount > 1) {
				String countStr = context.getString(R.string.wibeetalk_moim_list_recommend_moim_count);
				String otherCountStr = " " + String.format(countStr, recommendCount - 1);
				String nameWithCount = moimInfo.getName() + otherCountStr;
				SpannableStringBuilder name = new SpannableStringBuilder(nameWithCount);

				int downgradeFrom = moimInfo.getName().length();
				int downgradeTo = name.length();
				name.setSpan(new ForegroundColorSpan(Color.parseColor("#80333333")), downgradeFrom, downgradeTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				nameView.setText(name);
				
				// The same count string, coloured over its whole length, is also given to the view
				// as its suffix, separately from the text.
				String countStr2 = String.format(context.getString(R.string.wibeetalk_moim_list_recommend_moim_count), recommendCount - 1);
				SpannableStringBuilder otherCountStr2 = new SpannableStringBuilder(countStr2);
				otherCountStr2.setSpan(new ForegroundColorSpan(Color.parseColor("#80333333")), 0, otherCountStr2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				nameView.setSuffix(otherCountStr2);
			}
			else {
				nameView.setText(moimInfo.getName());
			}
		}

		// The invite badge shows for a header or for an invited group; every other item hides it
		// but keeps its space.
		if (!isHeader && (moimInfo.getRelationStatus() == null || !moimInfo.getRelationStatus().equals("invite"))) {
			inviteImage.setVisibility(View.INVISIBLE);
		}
		else {
			inviteImage.setVisibility(View.VISIBLE);
		}

		// The bookmark, more and new markers are only for ordinary items, meaning not listType 1,
		// not a header and not an invite.
		if (listType != 1 && !isHeader && (moimInfo.getRelationStatus() == null || !moimInfo.getRelationStatus().equals("invite"))) {
			moreButton.setVisibility(View.VISIBLE);
			bookmarkImage.setVisibility(View.VISIBLE);

			if (moimInfo.isFavorite()) {
				bookmarkImage.setImageResource(R.drawable.ic_moim_bookmark_on02);
			} else {
				bookmarkImage.setImageResource(R.drawable.ic_moim_bookmark_off02);
			}

			newImage.setVisibility(View.INVISIBLE);

			// Read markers map a group index to the post time last seen. If there is an entry, New
			// also needs a more recent post than the stored one; if there is no entry, any post
			// within the window counts.
			if (PreferenceStore.getInstance().getMoimNewMarkers(context) != null
					&& PreferenceStore.getInstance().getMoimNewMarkers(context).containsKey(moimInfo.getMoimIdx())) {
				if (moimInfo.getRecentPostd() != null && Long.valueOf(moimInfo.getRecentPostd()) > Long.valueOf(PreferenceStore.getInstance().getMoimNewMarkers(context).get(moimInfo.getMoimIdx()))) {
					//마지막으로 읽은 뒤 새 글이 있는 경우
					long last_post_timestamp = Long.valueOf(moimInfo.getRecentPostd());
					long synced_time = PreferenceStore.getSyncedTime();
					// 3 * 24 * 60 * 60 * 1000 is 259,200,000, which is three days in milliseconds
					// and fits in an int. For example, a synced time of 1,000,000,000 and a post
					// at 900,000,000 differ by 100,000,000, so New shows.
					if (synced_time - last_post_timestamp <= 3 * 24 * 60 * 60 * 1000) { // 최근 3일 이내에 at이 있으면 New를 표시한다.
						newImage.setVisibility(View.VISIBLE);
					}
				}
			}
			else {
				//읽은 기록이 없는 경우
				if (moimInfo.getRecentPostd() != null) {
					long last_post_timestamp = Long.valueOf(moimInfo.getRecentPostd());
					long synced_time = PreferenceStore.getSyncedTime();
					// This is the same three-day window as above, applied when there is no read
					// marker to compare with.
					if (synced_time - last_post_timestamp <= 3 * 24 * 60 * 60 * 1000) { // 최근 3일 이내에 at이 있으면 New를 표시한다.
						newImage.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		else {
			moreButton.setVisibility(View.INVISIBLE);
			bookmarkImage.setVisibility(View.GONE);
			newImage.setVisibility(View.INVISIBLE);
		}
	}

	public final int getViewType() {
		return viewType;
	}
}
