/*
 * Serves a vector of prebuilt views as ViewPager pages. Each position maps to the view at that
 * index, which is added to the pager when the page is created and removed when it is destroyed.
 * Since the page object is the view itself, matching a view to its page is a reference comparison.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Vector;

public final class ViewListPagerAdapter extends android.support.v4.view.PagerAdapter {

	final MoimNoticeCheckMemberListFragment fragment;
	
	//Member Variable
	private Vector<View> views;
	private ViewPager pager;
 
	//Constructor
	public ViewListPagerAdapter(MoimNoticeCheckMemberListFragment fragment, Vector pages){
		this.fragment = fragment;
		// The vector is stored as given rather than copied, so getCount follows later changes to
		// it, and every element is cast-free assumed to be a View.
		this.views = pages;
	}
	
	//Adapter method overriding
	@Override
	public int getCount() {
		return this.views.size();
	}
  
	@Override
	public Object instantiateItem(View container, int position) {
		View v = this.views.get(position);
		pager = ((ViewPager) container);
		// A view that still has a parent cannot be added again, so destroyItem must remove each
		// view before that position is instantiated again.
		pager.addView(v);
 
		return v;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		 ((ViewPager) container).removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	 }
  
	// always "position none" so pages are rebuilt on every data change
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}
}
