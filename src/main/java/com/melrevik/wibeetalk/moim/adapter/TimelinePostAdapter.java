/*
 * Turns each Post into a MoimTimeLineItemView that shows the writer name, the description and the
 * comments, reusing recycled rows. All text goes through formatText, which cuts it to about nine
 * lines' worth of characters and caches one span per resulting string. Display mode 1 highlights
 * searchKeyword and pads the last row; mode 0 builds link spans whose mention taps reach
 * textListener through TextClickListener.
 */
package com.melrevik.wibeetalk.moim.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.moim.view.MoimPostActionListener;
import com.melrevik.wibeetalk.moim.view.MoimTimeLineItemView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class TimelinePostAdapter extends ArrayAdapter<Post> {
	Context context;
	MoimPostActionListener textListener;
	int displayMode;
	String searchKeyword = null;
	/**
	 * Spans keyed by the cut text, shared across rows and kept until clearCache.
	 */
	private HashMap<String, SpannableStringBuilder> spannableCache;

	public TimelinePostAdapter(final Context _context, final List<Post> objects,
			final int _displayIndex) {
		// getView builds its own rows, so the text1 id only fills the ArrayAdapter constructor
		// argument.
		super(_context, android.R.id.text1, objects);
		this.context = _context;
		this.displayMode = _displayIndex;
		this.spannableCache = new HashMap<String, SpannableStringBuilder>();
	}
	
	public final void setTextListener(final MoimPostActionListener _postActionListener) {
		this.textListener = _postActionListener;
	}
	
	public final void setSearchKeyword(String _k) {
		this.searchKeyword = _k;
	}
	
	@Override
	public final View getView(final int _position, final View _convertView,
	final ViewGroup _parent) {
		final Post post = getItem(_position);
		
		MoimTimeLineItemView tv = null;
		// A recycled view is assumed to be a MoimTimeLineItemView from this adapter.
		if (_convertView == null) {
			tv = new MoimTimeLineItemView(this.context, this.displayMode);
		} else {
			tv = (MoimTimeLineItemView)_convertView;
		}
		
		if (post != null) {
			tv.setPost(post);
			tv.setItemListener(this.textListener);
			
			final UserInfo info = UserManager.getInstance().getUserInfo(
				this.context, post.getUseridx());
			
			
			tv.setWriter(this.formatText(info.getUserName(this.getContext())));

			tv.setDescription(this.formatText(post.getDescription()));
			
			// Only a non-empty comment list is ordered and added.
			if (post.getComments() != null && post.getComments().getCommentInfoList() != null && !post.getComments().getCommentInfoList().isEmpty()) {
				// keep comments in ascending order of creation time
				if (Long.parseLong(post.getComments().getCommentInfoList().get(0).getCreated()) > 
				Long.parseLong(post.getComments().getCommentInfoList().get(post.getComments().getCommentInfoList().size() - 1).getCreated())) {
					// Created times are parsed as longs, and only the first and last are compared.
					// For 300, 200, 100 the first exceeds the last, so the list is reversed in
					// place to 100, 200, 300; this changes the post's own list, so later calls
					// skip the reversal.
					Collections.reverse(post.getComments().getCommentInfoList());
				}
				
				for (final Comment c : post.getComments().getCommentInfoList()) {
					final UserInfo cInfo = UserManager.getInstance().getUserInfo(
							this.getContext(), c.getUseridx());
					tv.addComment(this.formatText(cInfo.getUserName(
							this.getContext())),
							this.formatText(c.getDescription()), c);
				}
			}
		}
		
		// Padding is set in both cases because rows are recycled. In mode 1, only the last row
		// gets a bottom gap of 10 converted by Global.getPixels.
		if (this.displayMode == 1) {
			if (_position == this.getCount() - 1) {
				tv.setPadding(0, 0, 0, Global.getPixels(this.context, 10));
			} else {
				tv.setPadding(0, 0, 0, 0);
			}
		}
		
		return tv;
	}
	
	public final void clearCache() {
		if (this.spannableCache != null) {
			this.spannableCache.clear();
		}
	}
	
	private SpannableStringBuilder formatText(final String _text) {
		// Null or empty text yields null, as does any display mode other than 0 or 1.
		if (_text == null || _text.isEmpty()) {
			return null;
		}
	
		String t = null;
		
		// roughly nine lines worth of characters at 13sp across the screen width
		int m = this.getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels / 
				Global.getPixelsFromSP(this.getContext(), 13) * 9;
		
		// For example, if the screen is 1080 pixels wide and 13sp comes to 40 pixels, then 1080 /
		// 40 = 27 in integer division, and 27 * 9 = 243, so longer text is cut to its first 243
		// characters.
		if (_text.length() > m) {
			t =  _text.substring(0, m);
		} else {
			t = _text;
		}
		
		// The key is the cut text alone, so texts that share the same first m characters get the
		// same span, and changing the search keyword does not alter cached spans until clearCache
		// runs.
		if (this.spannableCache.containsKey(t)) {
			return this.spannableCache.get(t);
		}
		
		SpannableStringBuilder span = null;
		
		if (this.displayMode == 1) {
			span = TextSpanUtils.highlightKeyword(
					this.getContext(), t,
					this.searchKeyword);
		} else if (this.displayMode == 0) {
			span = TextSpanUtils.makeLinkSpannable(this.context, t, false, new TextClickListener(this));
		}
		
		// Only non-null spans are cached.
		if (span != null) {
			this.spannableCache.put(t, span);
			return span;
		}
		
		return null;
	}
}
