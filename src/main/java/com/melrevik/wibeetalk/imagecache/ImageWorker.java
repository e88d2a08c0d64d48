/*
 * Loads images into views on background tasks, checking an in-memory cache first and tagging each
 * view with its pending task so that a newer request for different data cancels the older one.
 * loadImage and loadDrawable choose an executor by whether the item is already cached. Caching
 * stays off until setCacheParams assigns imageCache. Subclasses supply processBitmap, and static
 * helpers decode local files and fetch media-store thumbnails.
 */
package com.melrevik.wibeetalk.imagecache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.tools.ImageUtils;

import java.io.File;
import java.io.FileInputStream;

public abstract class ImageWorker {
	ImageCache imageCache;
	Context mContext;
	private Bitmap cachedBitmap;

	
	/**
	 * Defaults to on; disableFadeIn turns it off, and setImageDrawable reads it.
	 */
	boolean mFadeInImage = true;

	protected Resources mResources;

	boolean mPauseWork = false;
	protected boolean mExitTasksEarly = false;
	final Object mPauseWorkLock = new Object();

	private CacheParams cacheParams;
	
	protected ImageWorker(Context context) {
		mResources = context.getResources();
		mContext = context;
	}

	public final void loadImage(Object data, String downloadUrl, String url, ImageView imageView, int maxWidth, int maxHeight, boolean useCache, boolean downloadFirst, ImageLoadCallback imageLoadCallback) {
		
		if (data == null) {
			return;
		}
		
		BitmapDrawable value = null;
        
        if (imageCache != null && useCache) {
        	if (data instanceof MultiPhotoItem) {
        		MultiPhotoItem msgsync = (MultiPhotoItem)data;
       		 	// Thumbnails use their own key, so an item with path "/sdcard/a.jpg" is looked up
       		 	// as "/sdcard/a.jpg_thumbnail"; any other data uses its String.valueOf form as the
       		 	// key.
       		 	String searchKey = msgsync.getFilePath() + "_thumbnail";
        		value = imageCache.getBitmapFromMemCache(String.valueOf(searchKey));
        	}
        	else {
        		value = imageCache.getBitmapFromMemCache(String.valueOf(data));
        	}
        }

        if (value != null) {
            // Bitmap found in memory cache
        	imageView.setTag(R.string.imageworker_drawable_tag, null);
        	if (imageLoadCallback != null) {
        		imageLoadCallback.onImageLoaded(value);
        	}
        	else {
        		imageView.setImageDrawable(value);
        	}
        } 
        else if (cancelPotentialWork(data, imageView)) {
        	
        	if (imageLoadCallback != null) {
	    		imageLoadCallback.onLoadStarted();
	    	}
        	
        	// The new task is tagged on the view so that a later call can compare its data against
        	// the next request.
        	final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView, maxWidth, maxHeight, useCache, imageLoadCallback);
            cancelWork(imageView);
            imageView.setTag(R.string.imageworker_drawable_tag, task);
            if (downloadFirst) {
            	// With downloadFirst, only String data already in the cache runs on the general
            	// pool; everything else, including non-String data, goes to the download executor.
            	if ((data instanceof String) && (imageCache != null && imageCache.isCached((String)data))) {
            		task.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, data, url, downloadUrl);
            		return;
            	}
            	task.executeOnExecutor(BackgroundTask.sDownloadExecutor, data, url, downloadUrl);
            }
            else {
            	task.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, data, url, downloadUrl);
            }
        }
	}

	public final void loadDrawable(Object data, String downloadUrl, String altUrl, View view, GifLoadListener listener) {
		
		if (data == null) {
			return;
		}
		
        // cancelPotentialWork only inspects a BitmapWorkerTask tag; a pending ViewDrawableTask is
        // cancelled by cancelViewWork instead.
        if (cancelPotentialWork(data, view)) {
        	final ViewDrawableTask task = new ViewDrawableTask(this, view, listener);
            cancelViewWork(view);
            view.setTag(R.string.imageworker_drawable_tag, task);
            // The cast requires data to be a String whenever imageCache is set.
            if (imageCache != null && imageCache.isCached((String)data)) {
            	task.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR, data, altUrl, downloadUrl);    
            }
            else {
            	task.executeOnExecutor(BackgroundTask.sDownloadExecutor, data, altUrl, downloadUrl);    
            }
        }
	}
	
	public final void clearBitmap() {
		if (cachedBitmap != null) {
			cachedBitmap = null;
		}
	}
	
	public final void setCacheParams(CacheParams cacheParams) {
		this.cacheParams = cacheParams;
		// Gets the shared cache instance for these parameters; initialisation is then handed to
		// CacheInitTask.
		imageCache = ImageCache.getInstance(ImageWorker.this.cacheParams, mContext);
		
		new CacheInitTask(ImageWorker.this).execute(new Object[] { Integer.valueOf(1) });
    }
	
	public final void disableFadeIn() {
		mFadeInImage = false;
	}

	protected final ImageCache getImageCache() {
		return imageCache;
	}

	public static void cancelWork(ImageView imageView) {
		final BitmapWorkerTask task = getBitmapWorkerTask(imageView);
		if (task != null) {
			task.cancel();
		}
	}
	
	public static void cancelViewWork(View view) {
		final ViewDrawableTask task  = getViewTask(view);
		if (task != null) {
			task.cancel();
		}
	}

	/**
	 * Returns false when the view's task already loads equal data, so the caller starts nothing.
	 * Otherwise it cancels that task (for example "a.jpg" pending and "b.jpg" requested) and
	 * returns true, as it also does when there is no task.
	 */
	private static boolean cancelPotentialWork(Object data, View view) {
		final BitmapWorkerTask task = getBitmapWorkerTask(view);

		if (task != null) {
			final Object bitmapData = task.data;
			if (bitmapData == null || (bitmapData != null && !bitmapData.equals(data))) {
				task.cancel();
			}
			else {
				return false;
			}
		}
		return true;
	}

	static BitmapWorkerTask getBitmapWorkerTask(View view) {
		if (view != null) {
			final Object task = view.getTag(R.string.imageworker_drawable_tag);
			if (task != null && task instanceof BitmapWorkerTask) {
				return (BitmapWorkerTask) task;
			}
		}
		return null;
	}
	
	static ViewDrawableTask getViewTask(View view) {
		if (view != null) {
			final Object task = view.getTag(R.string.imageworker_drawable_tag);
			if (task != null && task instanceof ViewDrawableTask) {
				return (ViewDrawableTask) task;
			}
		}
		return null;
	}

	protected void initCache() {
		if (imageCache != null) {
			imageCache.initCache();
		}
	}

	protected void flushCache() {
		if (imageCache != null) {
			imageCache.flush();
		}
	}

	protected void clearCache() {
		if (imageCache != null) {
			imageCache.clearCache();
		}
	}
	public final void flushInternal() {
		if (imageCache != null) {
			imageCache.flushInternal();
		}
	}

	protected void closeCache() {
		if (imageCache != null) {
			imageCache.close();
			// Nulling the field makes later loads skip the cache until setCacheParams runs again.
			imageCache = null;
		}
	}
	
	public final ImageResult getThumbnail(MultiPhotoItem itemInfo) {
		ImageResult result = null;
		Bitmap bmp = null;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			// A retry count of 1 asks for a video thumbnail and any other value asks for an image
			// thumbnail; the getDateTaken value is passed as the media-store id.
			if (itemInfo.getRetryCount() == 1) {		        		
				bmp = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), itemInfo.getDateTaken(), MediaStore.Video.Thumbnails.MINI_KIND, options);
			}
			else {
				bmp = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), itemInfo.getDateTaken(), MediaStore.Images.Thumbnails.MINI_KIND, options);
			}
			// A nonzero media type is used as rotation degrees about the centre; 90 on a 320x240
			// thumbnail gives a 240x320 bitmap.
			if (itemInfo.getMediaType() != 0) {
				Matrix matrix = new Matrix();  
				matrix.setRotate(itemInfo.getMediaType(), bmp.getWidth() / 2f, bmp.getHeight() / 2f);  
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			}
			
			result = new ImageResult();
			result.bitmap = bmp;
		}
		catch (Exception e) {
			new StringBuilder("Error in downloadBitmap - ").append(e);
		}
		
		return result;
	}
	
	/**
	 * Reads the EXIF rotation before opening the stream, then decodes through the file descriptor
	 * within maxWidth and maxHeight. The stream is closed on both success and failure, and any
	 * exception returns null.
	 */
	public static ImageResult decodeFile(String filepath, int maxWidth, int maxHeight) {
		ImageResult result = null;
		FileInputStream input = null;
		
		try {
			int rotation = ImageUtils.getExifRotation(filepath);
			input = new FileInputStream(filepath);
			result = AnimatedImageChecker.decodeSampledBitmap(input.getFD(), maxWidth, maxHeight, rotation);
			input.close();
			return result;
		}
		catch (Exception e) {
			new StringBuilder("Error in downloadBitmap - ").append(e);
			if (input != null) {
				try { input.close(); } catch (Exception ignored) { }
			}
		}
		
		return null;
	}

	// Shows the drawable, fading it in when fade-in is enabled
	void setImageDrawable(ImageView imageView, Drawable drawable) {
		if (mFadeInImage) {
			final TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT), drawable });
			imageView.setImageDrawable(transition);
			// Cross-fades from transparent to the drawable over 200 ms.
			transition.startTransition(200);
			return;
		}
		imageView.setImageDrawable(drawable);
	}

	/**
	 * Subclasses supply this step, which takes the item data, the download URL, the alternate URL
	 * and a temporary file.
	 */
	protected abstract int processBitmap(String data, String downloadUrl, String altUrl, File tempFile);

}
