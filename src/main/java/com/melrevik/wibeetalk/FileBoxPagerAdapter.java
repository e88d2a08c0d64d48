/*
 * Pager adapter that supplies six file box pages. Each page is built over the shared file info
 * list and given the activity's mode, selection and listener. Because the fragment manager may
 * reuse existing fragments, instantiateItem sets those three values again on every call. It also
 * records each live fragment by position, so getFragment can reach attached pages until
 * destroyItem removes them.
 */
package com.melrevik.wibeetalk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.fragments.FileBoxPageFragment;

/**
 * 파일보관함 펑션 탭을 위한 슬라이딩 페이져 아답터
 *
 */
public final class FileBoxPagerAdapter extends FragmentPagerAdapter {
	/** 클라이언트 */
	final DontalkFileBoxActivity activity;
	/** 현재 활성화중인 페이지들 */
	SparseArray<Fragment> fragments;
	
	public FileBoxPagerAdapter( DontalkFileBoxActivity activity, FragmentManager fm ) {
		super( fm );
		this.activity = activity;
		fragments = new SparseArray<Fragment>();
	}

	@Override
	public final int getCount() {
		// The page count is fixed, so positions run from 0 to 5.
		return 6;
	}

	@Override
	public final Fragment getItem( int position ) {
		FileBoxPageFragment fragment =
				new FileBoxPageFragment( position, FileInfoManager.getInstance().getFileInfoList() );
		// The activity mode goes into setPageIndex, while the position goes to the constructor.
		fragment.setPageIndex( activity.mode );
		fragment.setKeywords( activity.selectedItems );
		fragment.setPageListener( activity.fragmentListener );
		return fragment;
	}
	
	@Override
	public final Object instantiateItem( ViewGroup container, int position ) {
		Fragment fragment = (Fragment) super.instantiateItem( container, position );
		if ( fragment instanceof FileBoxPageFragment ) {
			FileBoxPageFragment fileBoxFragment = (FileBoxPageFragment) fragment;
			fileBoxFragment.setPageIndex( activity.mode );
			fileBoxFragment.setKeywords( activity.selectedItems );
			fileBoxFragment.setPageListener( activity.fragmentListener );
		}
		// The fragment is stored after setup, so getFragment returns a configured page.
		fragments.put( position, fragment );
		return fragment;
	}

	@Override
	public final void destroyItem( ViewGroup container, int position, Object object ) {
		// The entry is removed before the superclass detaches the fragment, so getFragment returns
		// null for pages that are no longer live.
		fragments.remove( position );
		super.destroyItem( container, position, object );
	}
	
	public final Fragment getFragment( int position ) {
		return fragments.get( position );
	}

	@Override
	public final long getItemId( int position ) {
		// Ids equal positions, so each position keeps its own fragment.
		return position;
	}
}
