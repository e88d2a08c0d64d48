/*
 * Builds each row of the per-moim alarm settings list from a list of moim indexes. A row view is
 * inflated once, and its child views are cached in a MoimAlarmViewHolder; a reused row is refilled
 * from that holder. For each row the moim is looked up in MoimCache, its thumbnail is loaded
 * asynchronously through MoimAlarmImageCallback, and a status line is built from the post and
 * comment alarm levels. The last row shows a different divider from the other rows, and this check
 * reads the count through the activity's adapter field.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.SettingInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.tools.RoundedImageView;

import java.util.List;

final class MoimAlarmListAdapter extends ArrayAdapter<Long> {

	Context context;

	final MoimEachAlarmSettingActivity alarmActivity;

	public MoimAlarmListAdapter(MoimEachAlarmSettingActivity alarmActivity, Context context, List<Long> values) {
		super(context, android.R.id.text1, values);
		this.alarmActivity = alarmActivity;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// Only a newly inflated view gets a holder and the one-time thumbnail styling (56dp corner
		// radius, 0.5dp light grey border). Recycled views keep both from their first inflation.
		if (convertView == null) {
			view = alarmActivity.getLayoutInflater().inflate(R.layout.moim_each_alarm_setting_list_item_view_layout, null);
			final MoimAlarmViewHolder holder = new MoimAlarmViewHolder(this);
			holder.thumbnail = (RoundedImageView) view.findViewById(R.id.iv_moim_each_alarm_setting_list_item_view_layout_image);
			holder.name = (TextView) view.findViewById(R.id.tv_moim_each_alarm_setting_list_item_view_layout_name);
			holder.status = (TextView) view.findViewById(R.id.tv_moim_each_alarm_setting_list_item_view_layout_status);
			holder.divider1 = view.findViewById(R.id.view_moim_each_alarm_setting_list_item_view_layout_divider_1);
			holder.divider2 = view.findViewById(R.id.view_moim_each_alarm_setting_list_item_view_layout_divider_2);
			holder.thumbnail.setCornerRadius((float) Global.getPixels(context, 56.0F));
			holder.thumbnail.setBorderWidth(Global.getPixels(context, 0.5F));
			holder.thumbnail.setBorderColor(Color.parseColor("#dddddd"));
			view.setTag(holder);
		} else {
			view = convertView;
		}

		// The holder comes from the tag set at inflation, so any convertView must be a view this
		// adapter created.
		final MoimAlarmViewHolder holder = (MoimAlarmViewHolder) view.getTag();
		long moimIdx = this.getItem(position);
		MoimInfo info = MoimCache.getInstance().getMoimInfo(moimIdx);
		if (info != null) {
			String url = info.getMoimProfileThumbImg();
			// Uses the thumbnail URL first and falls back to the full profile image. If neither
			// exists, the static pattern is shown and nothing is loaded.
			if (url == null) {
				url = info.getMoimProfileImg();
			}
			if (url != null) {
				ImageView imageView = holder.thumbnail;
				// Requests a 56dp square image, converted to pixels. The callback shows the
				// placeholder when loading starts and the image when it arrives.
				ImageLoader.loadImage(holder.thumbnail, url, Global.getPixels(context, 56.0F), Global.getPixels(context, 56.0F),
						true, false, new MoimAlarmImageCallback(this, imageView));
			} else {
				holder.thumbnail.setImageResource(R.drawable.bg_moim_pattern_basic_pattern2);
			}

			holder.name.setText(info.getName());
			SettingInfo setting = info.getSettingInfo();
			// Stays null when the moim has no setting info, which clears the row's status text.
			SpannableStringBuilder ssb = null;
			if (setting != null) {
				SpannableString postStatus = null;
				SpannableString commentStatus = null;
				int postAlarm = setting.getAlarmPost();
				int commentAlarm = setting.getAlarmComment();
				ssb = new SpannableStringBuilder(alarmActivity.getString(R.string.wibeetalk_moim_post));
				SpannableStringBuilder s = new SpannableStringBuilder(alarmActivity.getString(R.string.wibeetalk_moim_comment));
				// Starts with the 'all receive' text, so any level other than 2 or 3 (1 included)
				// is shown as receiving everything.
				postStatus = new SpannableString(alarmActivity.getString(R.string.wibeetalk_moim_alarm_all_recieve));
				if (postAlarm == 1) {
					postStatus = new SpannableString(alarmActivity.getString(R.string.wibeetalk_moim_alarm_all_recieve));
				} else if (postAlarm == 2) {
					postStatus = new SpannableString(alarmActivity.getString(R.string.wibeetalk_moim_alarm_only_noti_and_my_post_recieve));
				} else if (postAlarm == 3) {
					postStatus = new SpannableString(alarmActivity.getString(R.string.wibeetalk_moim_alarm_not_recieve));
				}
				// Only the status phrase is coloured, not the label in front of it.
				postStatus.setSpan(new ForegroundColorSpan(Color.parseColor("#00a8ff")), 0, postStatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 글자를 추가한다.
				ssb.append(" ");
				ssb.append(postStatus);
				ssb.append(", ");
				// Comment levels follow the same pattern as post levels, but level 2 uses the
				// 'only my comment' text instead of the notice-and-my-post text.
				commentStatus = new SpannableString(alarmActivity.getString(R.string.wibeetalk_moim_alarm_all_recieve));
				if (commentAlarm == 1) {
					commentStatus = new SpannableString(alarmActivity.getString(R.string.wibeetalk_moim_alarm_all_recieve));
				} else if (commentAlarm == 2) {
					commentStatus = new SpannableString(alarmActivity.getString(R.string.wibeetalk_moim_alarm_only_my_comment_recieve));
				} else if (commentAlarm == 3) {
					commentStatus = new SpannableString(alarmActivity.getString(R.string.wibeetalk_moim_alarm_not_recieve));
				}
				commentStatus.setSpan(new ForegroundColorSpan(Color.parseColor("#00a8ff")), 0, commentStatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				s.append(" ");
				s.append(commentStatus);
				// 글자 Comment 를 추가한다. ( ssb 에 )
				ssb.append(s);
			}
			holder.status.setText(ssb);
		}

		// Compares the position with the count of the activity's adapter. The last row shows
		// divider2 and hides divider1; every other row does the reverse.
		if (alarmActivity.adapter.getCount() - 1 == position) {
			holder.divider1.setVisibility(View.GONE);
			holder.divider2.setVisibility(View.VISIBLE);
		} else {
			holder.divider1.setVisibility(View.VISIBLE);
			holder.divider2.setVisibility(View.GONE);
		}

		return view;
	}
}
