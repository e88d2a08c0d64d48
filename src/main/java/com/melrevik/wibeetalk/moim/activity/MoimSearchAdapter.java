/*
 * Fills the search result rows of MoimSearchActivity, where each item is a moim index and the
 * row's details are looked up in MoimCache at draw time. A row view is reused when the list passes
 * one back, so fields that differ between moims are reset or rewritten on each call. The
 * thumbnail's tag records which moim the shown picture belongs to, and MoimThumbnailCallback
 * checks that tag when an image arrives. Each row also gets a MoimItemClickListener carrying the
 * cached MoimInfo.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.RoundedImageView;

import java.util.List;

public final class MoimSearchAdapter extends ArrayAdapter<Long> {
    final MoimSearchActivity activity;
    Context context;
    LayoutInflater inflater;
    MoimSearchSelectListener listener;

    public final void setOnMoimSelectedListener(MoimSearchSelectListener moimSelectListener) {
        this.listener = moimSelectListener;
    }

    public MoimSearchAdapter(MoimSearchActivity moimSearchActivity, Context context, List<Long> objects) {
        super(context, android.R.id.text1, objects);
        this.activity = moimSearchActivity;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        View rowItem;
        long moimIdx = getItem(position).longValue();
        // This may be null when the moim is not cached. In that case only the placeholder check
        // and the dividers below run, and the text views keep whatever a reused row showed.
        MoimInfo moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
        // The rounded styling is applied only to a freshly inflated row, because a reused row
        // already carries it.
        if (view == null) {
            rowItem = this.inflater.inflate(R.layout.moim_search_activity_search_item, null);
            RoundedImageView thumbImg = (RoundedImageView) rowItem.findViewById(R.id.ri_moim_info_search_item_moim_image);
            thumbImg.setCornerRadius((float) Global.getPixels(this.context, 45.0f));
            thumbImg.setBorderColor(Color.parseColor("#dddddd"));
            thumbImg.setBorderWidth(Global.getPixels(this.context, 0.5f));
        } else {
            rowItem = view;
        }
        RoundedImageView thumbImg2 = (RoundedImageView) rowItem.findViewById(R.id.ri_moim_info_search_item_moim_image);
        TextView nameText = (TextView) rowItem.findViewById(R.id.tv_moim_info_search_item_moim_name);
        TextView descriptionText = (TextView) rowItem.findViewById(R.id.tv_moim_info_search_item_moim_description);
        TextView memberPostCountText = (TextView) rowItem.findViewById(R.id.tv_moim_info_search_item_moim_member_and_post_count);
        // A reused row whose tag names another moim, or no moim, gets the placeholder at once, so
        // an old picture is not shown while the new one loads.
        if (!(thumbImg2.getTag() != null && thumbImg2.getTag().equals(Long.valueOf(moimIdx)))) {
            thumbImg2.setImageResource(R.drawable.bg_moim_pattern_basic_pattern2);
        }
        if (moimInfo != null) {
            String downUrl = null;
            // The small thumbnail is preferred. A null or empty thumbnail falls back to the full
            // profile image, and if both are empty the placeholder is set and the tag is cleared.
            if (moimInfo.getMoimProfileThumbImg() != null && !moimInfo.getMoimProfileThumbImg().isEmpty()) {
                downUrl = moimInfo.getMoimProfileThumbImg();
            } else if (!(moimInfo.getMoimProfileImg() == null || moimInfo.getMoimProfileImg().isEmpty())) {
                downUrl = moimInfo.getMoimProfileImg();
            }
            if (downUrl == null || downUrl.isEmpty()) {
                thumbImg2.setImageResource(R.drawable.bg_moim_pattern_basic_pattern2);
                thumbImg2.setTag(null);
            } else {
                // The tag is set before loading starts so MoimThumbnailCallback can tell whether
                // this view still belongs to this moim when the bitmap arrives.
                thumbImg2.setTag(Long.valueOf(moimIdx));
                ImageLoader.loadImage(thumbImg2, downUrl, -1, -1, true, false, new MoimThumbnailCallback(this, thumbImg2, moimIdx));
            }
            if (moimInfo.getName() != null) {
                nameText.setText(moimInfo.getName());
            }
            if (moimInfo.getDescription() == null || moimInfo.getDescription().length() <= 0) {
                descriptionText.setVisibility(View.GONE);
            } else {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionText.setText(moimInfo.getDescription());
            }
            // The member count (an int) and the post count (a long) fill the format string in that
            // order.
            String memberPostCountString = String.format(getContext().getString(R.string.wibeetalk_moim_search_result_item_moim_member_and_post_count), Integer.valueOf(moimInfo.getMemberCount()), Long.valueOf(moimInfo.getPostCount()));
            if (memberPostCountString != null) {
                memberPostCountText.setText(memberPostCountString);
            } else {
                memberPostCountText.setText(null);
            }
        }
        // Only the last row, e.g. position 9 of 10, shows the end divider instead of the middle
        // one.
        if (position == getCount() - 1) {
            rowItem.findViewById(R.id.view_moim_info_search_item_middle_divider).setVisibility(View.GONE);
            rowItem.findViewById(R.id.view_moim_info_search_item_end_divider).setVisibility(View.VISIBLE);
        } else {
            rowItem.findViewById(R.id.view_moim_info_search_item_middle_divider).setVisibility(View.VISIBLE);
            rowItem.findViewById(R.id.view_moim_info_search_item_end_divider).setVisibility(View.GONE);
        }
        // A new listener is attached on every call, replacing the one from the row's previous use.
        rowItem.setOnClickListener(new MoimItemClickListener(this, moimInfo));
        return rowItem;
    }
}
