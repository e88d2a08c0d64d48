/*
 * Full-screen pager that shows the chosen photos one per page, with a title bar, a send or done
 * button, and crop and filter controls. Callers set the items and options before the view is
 * created. onCreateView then builds one MultiPhotoInfo per item, marks GIFs, wires the pager and
 * buttons, and empties a temp directory. The helpers that refresh the buttons, the count title,
 * the filter thumbnails and the GIF preview all look up the current pager index in pageItems.
 * loadTask and filterTask hold background work that onPause and updateFilterList cancel.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.AnimatedImageChecker;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.imagefilter.FilterFactory;
import com.melrevik.wibeetalk.imagefilter.FilterList;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class MultiPhotoSelectViewPagerMainFragment extends Fragment {

    MultiPhotoSelectViewPager viewPager;
    RelativeLayout gifFrame;
    PhotoListCallback callback;
    /**
     * This must be set and non-empty before onCreateView, which walks it and then reads
     * pageItems.get(0).
     */
    ArrayList<MultiPhotoItem> items;
    ArrayList<AsyncTask<Void, Void, Void>> asyncTasks;
    MultiPhotoPagerAdapter adapter;
    /**
     * This is imageEditTemp under the image cache root. onCreateView empties it and saveBitmap
     * writes into it.
     */
    File tempDir;
    
    /**
     * When true, onCreateView marks GIF items with status 2 and updateButtons follows each page's
     * status. When false, crop and filter are always enabled apart from the 1x1 image check.
     */
    boolean checkCache = true;
    
    /**
     * 0 is send mode. setEditMode sets 1, which relabels the done button edit_done and creates it
     * disabled.
     */
    int editState = 0;
    
    /**
     * When non-null, this replaces the title text and stops setCountText from writing a page
     * count.
     */
    String titleText = null;
    int thumbnailSize;
    View cropIcon;
    private View filterIcon;
    View cropLayout;
    private View filterLayout;
    
    View blockView;
    /**
     * Cleared in onAttach before super runs and set in onDetach after super runs.
     */
    boolean detached = false;
    /**
     * Created in onCreateView, so it posts to that thread's looper.
     */
    Handler handler;
    /**
     * Built from items in the same order, so one pager index selects both.
     */
    ArrayList<MultiPhotoInfo> pageItems;
    
    TextView titleView;
    TextView doneButton;
    
    int position;
 
    
    FilterList filterManager;
    
    int settledPage = 0;
    View filterProgress;
    /**
     * onPause cancels it with interruption when it is present.
     */
    AsyncTask<Void, Void, MultiPhotoInfo> loadTask = null;
    /**
     * updateFilterList cancels the previous task before replacing this reference.
     */
    AsyncTask<Void, FilterThumbnail, Void> filterTask = null;
    
    /**
     * Stored on the filter button; restoreFilterList reopens the list only when it finds openTag.
     */
    public static String openTag = "imageEditFilterListOpen";
    public static String closedTag = "imageEditFilterListClosed";

    
    SimpleCallback listener;

    /**
     * Static pass-through to the private setCountText, so other classes can refresh the page
     * count.
     */
    static void updateCountText(MultiPhotoSelectViewPagerMainFragment fragment, TextView textView, int position, int count) {
    	fragment.setCountText(textView, position, count);
    }

    public final void setCallback(PhotoListCallback callback) {
        this.callback = callback;
    }

    public final void setItems(ArrayList<MultiPhotoItem> items) {
        this.items = items;
    }

    /** Whether the photos shown may still be selected; set by the photo picker. */
    boolean selectable;
    /** The picture quality chosen in the picker, handed back with the result. */
    int definitionMode;

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public final void setDefinitionMode(int definitionMode) {
        this.definitionMode = definitionMode;
    }

    public final void setCheckCache(boolean checkCache) {
        this.checkCache = checkCache;
    }
    
    public final void setEditMode()
    {
    	editState = 1;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Precondition: setItems has been called with a non-empty list; an empty one makes
        // pageItems.get(0) below throw.
        View view = inflater.inflate(R.layout.multiphoto_viewpager_mian, container, false);
        // Setting even a null listener makes the root clickable, so taps on blank areas are not
        // passed to views beneath the fragment.
        view.setOnClickListener(null);
        
        this.viewPager = (MultiPhotoSelectViewPager)view.findViewById(R.id.pager);
        
        pageItems = new ArrayList<MultiPhotoInfo>();
        
        // Each item becomes one page. title holds its file path. displayName is the MediaStore
        // DATA path found by using the item's getDateTaken value as an _ID. status is 2 for a GIF
        // when checkCache is on, and 0 otherwise.
        for (int i = 0; i < items.size(); ++i) {
            MultiPhotoInfo info = new MultiPhotoInfo();
            info.title = items.get(i).getFilePath();
            info.displayName = queryImagePath(items.get(i).getDateTaken());
            if (checkCache && AnimatedImageChecker.isGif(getActivity(), Uri.parse(info.title))) {
                info.status = 2;
            } else {
                info.status = 0;
            }
            pageItems.add(info);
        }
        
        adapter = new MultiPhotoPagerAdapter(getActivity(), pageItems, 0, 0);
        adapter.setOnTapListener(new ItemClickForwarder(this));
        viewPager.setAdapter(adapter);
        // Ten dp of gap between pages, converted to pixels.
        viewPager.setPageMargin(Global.getPixels(getActivity(), 10.0F));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        
        View titleBack = view.findViewById(R.id.view_dontalk_title_bar_back);
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(new BackButtonListener(this));
 
        titleView = (TextView)view.findViewById(R.id.tv_dontalk_title_bar_text);
        titleView.setClickable(false);
        // The album string is set first and then replaced, either by titleText or by the count for
        // page 1, e.g. "(1/4)" for four items.
        titleView.setText(getString(R.string.multiphoto_album));
        if (titleText != null) {
        	titleView.setText(titleText);
        } else {
        	setCountText(titleView, 1, items.size());
        }
        
        doneButton = (TextView)view.findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText(getString(R.string.chats_room_send));
        
        // Edit mode relabels the button and later disables it; send mode enables it.
        if (editState == 1)
        {
        	doneButton.setText(getString(R.string.edit_done));
        }
        
        doneButton.setOnClickListener(new DoneButtonListener(this));
        if (editState == 0)
        	this.setDoneEnabled(true);
        else{
        	this.setDoneEnabled(false);
        }
        
        cropLayout = view.findViewById(R.id.ll_dontalk_image_edit_crop);
        cropLayout.setOnClickListener(new CropClickListener(this));
        
        filterLayout = view.findViewById(R.id.ll_dontalk_image_edit_filter);
        filterLayout.setOnClickListener(new FilterClickListener(this));
        
        cropIcon = view.findViewById(R.id.image_dontalk_edit_crop);
        filterIcon = view.findViewById(R.id.image_dontalk_edit_filter);
        
        // Uses the first page's status because the pager starts at index 0.
        updateButtons(pageItems.get(0).status);
        
        filterProgress = view.findViewById(R.id.progress_dontalk_multiphoto_viewpager_filter_progress);
        
        handler = new Handler();
        blockView = view.findViewById(R.id.rl_dontalk_image_edit_blockview);
        // Clickable with no action, so the block view swallows touches meant for what lies beneath
        // it.
        blockView.setOnClickListener((View.OnClickListener)null);
        
        this.gifFrame = (RelativeLayout) view.findViewById(R.id.rl_multiphoto_viewpager_main_gif_frame);
        
        String root = ImageLoader.getCacheRoot(getActivity());
        asyncTasks = new ArrayList<AsyncTask<Void, Void, Void>>();
        
        // A missing directory is created. An existing one has its direct entries deleted, so
        // saveBitmap writes into an empty folder.
        tempDir = new File(root, "imageEditTemp");
        if (!tempDir.exists()) {
        	tempDir.mkdirs();
        } else if (tempDir.isDirectory()) {
        	String[] children = tempDir.list();
            for (String child : children) {
                new File(tempDir, child).delete();
            }
        }
        
        thumbnailSize = Global.getPixels(getActivity(), 36.0F);
        filterManager = FilterFactory.buildFilterList(getActivity());
        
        return view;
    }
 
    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
    }
    
    @Override
	public void onAttach(Activity activity) {
		detached = false;
		super.onAttach(activity);
	}

	@Override
    public void onPause() {
        // cancel(true) interrupts the worker, and AsyncTask then calls onCancelled instead of
        // onPostExecute.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onPause();
    }
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// super runs first; the hierarchy is recycled through GeneralUtils only if getView still
		// returns it.
		if (getView() != null) {
			GeneralUtils.recycleView(getView());
		}
	}
    
    public final void setListener(SimpleCallback listener) {
    	this.listener = listener;
    }
    
    /**
     * Each call fires onFinished once; with no listener set, nothing happens.
     */
    public final void dispatchListener() {
    	if (listener != null) {
    		listener.onFinished();
    	}
    }



	/**
	 * Enables or disables crop and filter for the current page. With checkCache off, status is
	 * ignored: all four views are enabled, then crop is disabled if the page's image reports
	 * bounds of at most 1x1. With checkCache on, status 2 disables all four, status 0 runs the
	 * same enable-then-check, and any other status leaves them as they are. Example: a GIF page
	 * shows both controls disabled, while a 1x1 image keeps filter but loses crop.
	 */
	final void updateButtons(int status) {
    	if (!checkCache) {
    		cropIcon.setEnabled(true);
        	filterIcon.setEnabled(true);
        	cropLayout.setEnabled(true);
        	filterLayout.setEnabled(true);
        	if (viewPager != null) {
        		int index = viewPager.getCurrentItem();
        		String check = null;
        		// The size check skips the bounds test when the pager index lies beyond the page
        		// list. thumbnailUri, when set, is read in place of title.
        		if ((pageItems != null) && (pageItems.size() > index)) {
        			check = pageItems.get(index).title;
            		if (pageItems.get(index).thumbnailUri != null) {
            			check = pageItems.get(index).thumbnailUri;
            		}
            		if (check != null) {
            			BitmapFactory.Options options = ImageUtils.readImageBounds(check);
                		// If readImageBounds returns null, crop stays enabled.
                		if ((options != null) && (options.outWidth <= 1) && (options.outHeight <= 1)) {
                			cropIcon.setEnabled(false);
                            cropLayout.setEnabled(false);
                		}
            		}
        		}
        	}
    		return;
    	}
    	if (2 == status) {
        	cropIcon.setEnabled(false);
        	filterIcon.setEnabled(false);
        	cropLayout.setEnabled(false);
        	filterLayout.setEnabled(false);
        } else if (status == 0) {
        	cropIcon.setEnabled(true);
        	filterIcon.setEnabled(true);
        	cropLayout.setEnabled(true);
        	filterLayout.setEnabled(true);
        	if (viewPager != null) {
        		int index = viewPager.getCurrentItem();
        		String check = null;
        		if ((pageItems != null) && (pageItems.size() > index)) {
        			check = pageItems.get(index).title;
            		if (pageItems.get(index).thumbnailUri != null) {
            			check = pageItems.get(index).thumbnailUri;
            		}
            		if (check != null) {
            			BitmapFactory.Options options = ImageUtils.readImageBounds(check);
                		if ((options != null) && (options.outWidth <= 1) && (options.outHeight <= 1)) {
                			cropIcon.setEnabled(false);
                            cropLayout.setEnabled(false);
                		}
            		}
        		}
        	}
        }
    }

    /**
     * Writes the count as "(position/count)". onCreateView passes 1 for the first page, which
     * gives "(1/5)" with five items. Nothing is written while titleText is set.
     */
    private void setCountText(TextView textView, int position, int count) {
    	if (titleText != null) {
    		return;
    	}
    	textView.setText("(" + position + "/" + count + ")");
    }
    
	/**
	 * Queries the MediaStore image row whose _ID equals the given number and returns its DATA
	 * column. It returns null when the cursor is null or empty or cannot move to a row. The
	 * finally block closes the cursor on every path, including when getColumnIndexOrThrow throws.
	 */
	private String queryImagePath(long bucketId) {
		Cursor data = null;
		try {
			data = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
					null, 
					MediaStore.Images.ImageColumns._ID + " = " + bucketId, 
					null, null);
			if(data != null && data.getCount() > 0 && data.moveToNext())
			{
				int index = data.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
				String path = data.getString(index);
				data.close();
				
				return path;
			}
		}finally{
			if(data != null)
			{
				data.close();
			}
		}

		return null;
	}
	
	
	/**
	 * Writes the bitmap as PNG into tempDir. The file is named by num, with a _filter suffix for
	 * filtered output: num 3 gives "3" or "3_filter". Errors are only printed and the File is
	 * still returned, so it may be missing or incomplete. An existing file of that name is
	 * truncated and rewritten.
	 */
	public final File saveBitmap(Bitmap bitmap, int num, boolean isFilter)
    {
        File file = null;
		if(isFilter) {
		 file = new File(tempDir, String.valueOf(num) + "_filter");
		}else {
		 file = new File(tempDir, String.valueOf(num));
		}
		
        OutputStream outStream = null;
        
        try
        {
            file.createNewFile();
            outStream = new FileOutputStream(file);
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }finally{
			try {
				if(outStream != null)
					outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        
        return file;
    }
    
    /**
     * Deletes the file at path if it exists. A null path does nothing, and a failed delete is not
     * reported.
     */
    public static void deleteFile(String path)
    {
    	if (path == null) {
    		return;
    	}
    	
        File file = new File(path);
        
        if(file.exists())
        {
            file.delete();
        }
    }
    
    /**
     * Rebuilds the filter thumbnail strip for the current page. It clears the strip's children,
     * then starts a FilterThumbnailTask with the page's title and bucketId. It needs the
     * fragment's view to exist, since getView is dereferenced.
     */
    final void updateFilterList()
    {
		View view = getView();
		HorizontalScrollView hScrollView = (HorizontalScrollView)view.findViewById(R.id.hsv_dontalk_multiphoto_viewpager_filter_horizontal_scrollview);
		LinearLayout filterPrentView = (LinearLayout)view.findViewById(R.id.ll_dontalk_multiphoto_viewpager_filter_parent);
		filterPrentView.removeAllViews();
		
		String filePath =  pageItems.get(viewPager.getCurrentItem()).title;
		String bucketID = pageItems.get(viewPager.getCurrentItem()).bucketId;
		
		// The old task must be cancelled before the field is reassigned, because afterwards no
		// reference to it remains.
		if (filterTask != null) {
			filterTask.cancel(true);
		}
		ArrayList<View> itemViews = new ArrayList<View>();
		filterTask = new FilterThumbnailTask(this, filterPrentView, itemViews, bucketID, hScrollView, filePath);
		filterTask.execute();
    }
    
    /**
     * Shows an animated preview for the page at position inside gifFrame. Any earlier child is
     * removed, and a new GifImageView is added that fills the frame, centered. The page's progress
     * view is shown and handed to the loader. http and https paths load through ImageLoader, using
     * the item's uri unless it is null or "no_thumbnail" and its title otherwise. Other paths are
     * decoded by a GifLoadTask.
     */
    final void loadGifPreview(View convertView, int position) {
    	if ((pageItems == null) && (pageItems.size() <= position)) {
    		return;
    	} else {
    		if (pageItems.get(position).title != null) {
	    		String path = pageItems.get(position).title;
	    		if (gifFrame.getChildCount() > 0) {
	                gifFrame.removeAllViews();
	    		}
	    		
	    		GifImageView giv = new GifImageView(getActivity());
	    		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    		params.addRule(RelativeLayout.CENTER_IN_PARENT);
	    		gifFrame.addView(giv, params);
	    		
	    		View loading = convertView.findViewById(R.id.multiphoto_progress);
	    		if (loading != null) {
	    			loading.setVisibility(View.VISIBLE);
	    		}
	    		
	    		if ((path.startsWith("https://") || (path.startsWith("http://")))) {
		    			String uri = pageItems.get(position).uri;
		    			String title = pageItems.get(position).title;
		    			
		    			GifLoadCallback callback = new GifLoadCallback(this, loading, giv);
		    			if ((uri != null && (!"no_thumbnail".equals(uri)))) {
		    				ImageLoader.loadRemote(giv, uri, callback);
		    			} else if (title != null) {
		        			ImageLoader.loadLocal(giv, title, callback);
		        		}
	    		} else {
	    			GifLoadTask task = new GifLoadTask(this, giv, loading);
	    			task.execute(path);
	    		}
    		}
    	}
    }
    
    /**
     * Undoes loadGifPreview for a page. It hides the page's progress view and gifFrame and cancels
     * ImageLoader work for each GifImageView child. Only then does it remove the children, because
     * after removeAllViews the loop would find nothing to cancel. The adapter must return a view
     * for position.
     */
    final void clearPreview(int position) {
    	if (adapter != null) {
	    	View loading = adapter.getViewAt(position).findViewById(R.id.multiphoto_progress);
			if (loading != null) {
				loading.setVisibility(View.GONE);
			}
    	}
		gifFrame.setVisibility(View.GONE);
		adapter.getViewAt(position).findViewById(R.id.multiphoto_progress).setVisibility(View.GONE);
		for (int i = 0; i < gifFrame.getChildCount(); ++i) {
			if (gifFrame.getChildAt(i) instanceof GifImageView) {
				ImageLoader.cancelLoad((GifImageView)gifFrame.getChildAt(i));
			}
		}
		gifFrame.removeAllViews();
    }
    
    /**
     * Does nothing until onCreateView has found the done button.
     */
    final void setDoneEnabled(boolean enable) {
    	if (doneButton != null) {
    		doneButton.setEnabled(enable);
    	}
    }

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setTitleText(String title) {
		this.titleText = title;
	}

	// The filter button's tag records whether the filter list was left open or closed.
	static void hideFilterList(MultiPhotoSelectViewPagerMainFragment fragment) {
		// When the list is already hidden, the button's selection and tag are left untouched.
		View filterListView = fragment.getView().findViewById(R.id.ll_dontalk_multiphoto_viewpager_filter_layout);
		if (filterListView.getVisibility() == View.VISIBLE) {
			filterListView.setVisibility(View.INVISIBLE);
			View filterButton = fragment.getView().findViewById(R.id.ll_dontalk_image_edit_filter);
			filterButton.setSelected(false);
			filterButton.setTag(closedTag);
		}
	}

	/**
	 * Reopens the list and rebuilds its thumbnails only when the tag is openTag; a null tag or
	 * closedTag leaves it hidden.
	 */
	static void restoreFilterList(MultiPhotoSelectViewPagerMainFragment fragment) {
		View filterListView = fragment.getView().findViewById(R.id.ll_dontalk_multiphoto_viewpager_filter_layout);
		View filterButton = fragment.getView().findViewById(R.id.ll_dontalk_image_edit_filter);
		if (filterButton.getTag() != null && filterButton.getTag().equals(openTag)) {
			filterListView.setVisibility(View.VISIBLE);
			filterButton.setSelected(true);
			fragment.updateFilterList();
		}
	}

	/**
	 * Closing hides the list and records closedTag. Opening shows it, records openTag and rebuilds
	 * the thumbnails for the current page.
	 */
	static void toggleFilterList(MultiPhotoSelectViewPagerMainFragment fragment) {
		View filterListView = fragment.getView().findViewById(R.id.ll_dontalk_multiphoto_viewpager_filter_layout);
		View filterButton = fragment.getView().findViewById(R.id.ll_dontalk_image_edit_filter);
		if (filterListView.getVisibility() == View.VISIBLE) {
			filterListView.setVisibility(View.INVISIBLE);
			filterButton.setSelected(false);
			filterButton.setTag(closedTag);
			return;
		}
		filterListView.setVisibility(View.VISIBLE);
		filterButton.setSelected(true);
		filterButton.setTag(openTag);
		fragment.updateFilterList();
	}
}
