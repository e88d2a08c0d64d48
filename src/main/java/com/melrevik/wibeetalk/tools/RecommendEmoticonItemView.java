/*
 * Shows one recommended emoticon as an inflated layout with its name, a price with a price-type
 * icon and colour, an image requested from EmoticonStore, a ribbon badge and an animated-emoticon
 * marker. setItemInfo stores the item and calls updateView, which looks up the child views again
 * and fills them from the item. After a configuration change, the layout is inflated again and
 * refilled from the stored item.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.RecommendEmoticonItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;

public class RecommendEmoticonItemView extends LinearLayout {

	/**
	 * Last item passed to setItemInfo, kept so a configuration change can rebind it.
	 */
	RecommendEmoticonItemInfo itemInfo;
	
	TextView nameView;
	TextView priceView;
	View priceIconView;
	ImageView imageView;
	View ribbonView;
	View aniconView;
	
	public RecommendEmoticonItemView(Context context) {
		super(context);
		
		LayoutInflater.from(context).inflate(R.layout.dontalk_chatroom_recommend_emoticon_item, this, true);
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Old children are removed before inflating again, so the layout resources for the new
		// configuration replace them rather than stacking on them.
		removeAllViewsInLayout();
		LayoutInflater.from(this.getContext()).inflate(R.layout.dontalk_chatroom_recommend_emoticon_item, this, true);
		updateView();
	}

	public final void setItemInfo(RecommendEmoticonItemInfo itemInfo) {
		// An item equal to the current one leaves the view unchanged.
		if (null != this.itemInfo) {
			if (this.itemInfo.equals(itemInfo)) {
				return;
			}
		}
		this.itemInfo = itemInfo;
		// An item without a download URL is stored but not bound, so the views keep their previous
		// content.
		if (null == this.itemInfo.getEmoticonImageDownloadURL()) {
			return;
		}
		updateView();
	}
	
	/**
	 * The child views are looked up on every call, because onConfigurationChanged replaces them
	 * with new instances.
	 */
	private void updateView() {
		nameView = (TextView)this.findViewById(R.id.tv_dontalk_chatroom_recommend_emoticon_item_name);
		priceView = (TextView)this.findViewById(R.id.tv_dontalk_chatroom_recommend_emoticon_item_price);
		priceIconView = this.findViewById(R.id.view_dontalk_chatroom_recommend_emoticon_item_price_icon);
		imageView = (ImageView)this.findViewById(R.id.wpv_dontalk_chatroom_recommend_emoticon_item_image);
		ribbonView = this.findViewById(R.id.view_dontalk_chatroom_recommend_emoticon_item_ribbon);
		aniconView = this.findViewById(R.id.view_dontalk_chatroom_recommend_emoticon_item_anicon);
		
		nameView.setText(itemInfo.getEmoticonName());
		priceView.setText(itemInfo.getEmoticonPrice());
		// Price types 1 and 3 each pick their own icon and colour. Any other type hides the icon
		// and uses the same colour as type 1.
		if(itemInfo.getEmoticonPriceType() == 1){
			priceIconView.setVisibility(View.VISIBLE);
			priceIconView.setBackgroundResource(R.drawable.icon_cream);
			priceView.setTextColor(Color.parseColor("#4cb0f3"));
		}else if(itemInfo.getEmoticonPriceType() == 3){
			priceIconView.setVisibility(View.VISIBLE);
			priceIconView.setBackgroundResource(R.drawable.icon_cake);
			priceView.setTextColor(Color.parseColor("#28c58c"));
		}else{
			priceIconView.setVisibility(View.GONE);
			priceView.setTextColor(Color.parseColor("#4cb0f3"));
		}
		
		// The old image is cleared before EmoticonStore is asked to show this item's icon, with
		// this view passed to the callback.
		imageView.setImageDrawable(null);
		String url = itemInfo.getEmoticonImageDownloadURL();
		EmoticonStore.getInstance().displayDefaultEmoticonIcon(this.getContext(), imageView
				, itemInfo.getEmoticonID(), url, new ImageLoadCallback(this));
		
		// Ribbon status 0 hides the ribbon, and 1, 2 and 3 select new, hot and best. Any other
		// value leaves the ribbon as it was.
		if(itemInfo.getRibbonStatus() == 0){
			ribbonView.setVisibility(View.GONE);
		}else if(itemInfo.getRibbonStatus() == 3){
			ribbonView.setVisibility(View.VISIBLE);
			ribbonView.setBackgroundResource(R.drawable.icon_ribbon_best);
		}else if(itemInfo.getRibbonStatus() == 2){
			ribbonView.setVisibility(View.VISIBLE);
			ribbonView.setBackgroundResource(R.drawable.icon_ribbon_hot);
		}else if(itemInfo.getRibbonStatus() == 1){
			ribbonView.setVisibility(View.VISIBLE);
			ribbonView.setBackgroundResource(R.drawable.icon_ribbon_new);
		}
		
		if(itemInfo.getEmoticonType() == 2){
			// 애니콘 구분 Layer 표시
			aniconView.setVisibility(View.VISIBLE);
		}else{
			aniconView.setVisibility(View.GONE);
		}
	}

}
