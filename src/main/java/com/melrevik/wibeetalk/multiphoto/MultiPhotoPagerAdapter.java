/*
 * Supplies the pages of a ViewPager of photo and video items. instantiateItem picks a layout from
 * each item's status: 0, or any value of 3 and up, becomes an image page; 1 becomes a video page;
 * 2 becomes a thumbnail row that can show an expired state. It starts asynchronous loads through
 * ImageLoader and records each page by position in the views map. The video methods playVideo,
 * pauseVideo and resetVideoView act only in mode 1 and find their page through that map, so they
 * only reach pages the pager currently holds. Zoom state is kept in the shared matrices and the
 * scale fields; fixImageMatrix reads that state and keeps it within bounds, and reset clears it
 * and reloads mainImage.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.CustomVideoView;
import com.melrevik.wibeetalk.tools.ImgViewTouch;
import com.melrevik.wibeetalk.tools.VideoCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MultiPhotoPagerAdapter extends PagerAdapter {
    /**
     * Image that reset() reloads; its tags must be the ones createImageItem sets, the plain tag
     * holding the path or URL and the s3key tag holding the key.
     */
    private ArrayList<String> pathList = null;
    protected ImageView mainImage;
    Context context;
    private LayoutInflater inflater;
    ArrayList<MultiPhotoInfo> items;
    private GestureDetector.OnGestureListener gestureListener = new MultiPhotoGestureListener(this);
    private GestureDetector.OnDoubleTapListener doubleTapListener = new GestureListener(this);
    private String expireText = null;
    /**
     * 0 is the select mode, named in the existing comment inside instantiateItem; 1 is set by the
     * two-argument constructor and is the only mode in which the video control methods do
     * anything.
     */
    private int mode = 0;
    /**
     * Matrix values are read with the android.graphics.Matrix layout: index 0 is scale X, 2 is
     * translate X, 4 is scale Y and 5 is translate Y.
     */
    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Last matrix accepted by fixImageMatrix; when a new scale exceeds the cap, its values are
     * used to roll the change back.
     */
    Matrix suppMatrix = new Matrix();
    /**
     * Restored by fixImageMatrix in scale state 3 when both new scale values differ from it.
     */
    Matrix drawMatrix = new Matrix();
    /**
     * fixImageMatrix checks for 1, which re-enables pager swiping at an edge, and for 3, which
     * doubles the scale around midPoint or restores drawMatrix.
     */
    int scaleState = 0;
    StringSelectCallback scaleListener;
    ItemClickCallback tapListener;
    ItemSelectCallback expiredListener;
    PositionCallback loadListener;
    /**
     * Pivot for the 2x scale that fixImageMatrix applies in scale state 3.
     */
    PointF midPoint = new PointF();
    PointF touchPoint = new PointF();
    /**
     * Together with pendingRunnable, this is cancelled and nulled by resetVideoView before it
     * posts a new VideoLayoutRunnable.
     */
    Handler handler;
    Runnable pendingRunnable;
    /**
     * fixImageMatrix rejects any scale above ten times this value.
     */
    float maxScale;
    /**
     * Recreated for every image page in createImageItem, so it belongs to the most recently built
     * image page and not necessarily to the page on screen.
     */
    GestureDetector gestureDetector;
    float scale = 1.0F;
    boolean fitToScreen = true;
    CompleteCallback callback;
    /**
     * Set on every instantiateItem call; fixImageMatrix calls setSwipeEnabled on it, so that
     * method needs at least one page to have been instantiated first.
     */
    MultiPhotoSelectViewPager pager = null;
    /**
     * Position-to-page map, created lazily on the first instantiateItem call and trimmed in
     * destroyItem; every lookup by position goes through getViewAt.
     */
    HashMap<Integer, View> views = null;
    /**
     * Pending video position; it is consumed and reset to -1 when instantiateItem builds that
     * page, or when the page at that position turns out to be an image.
     */
    int playingPosition = -1;
    /**
     * Last position passed to instantiateItem. Because the pager also builds neighbouring pages,
     * this is not necessarily the page that is visible.
     */
    int position;
    /**
     * Weak references, so holding pages here does not stop the views from being garbage-collected
     * after the pager drops them.
     */
    private List<WeakReference<View>> instantiatedViews = new ArrayList<WeakReference<View>>();
    boolean highQuality = false;

    /**
     * Viewer constructor: it uses mode 1 with no pending video position.
     */
    public MultiPhotoPagerAdapter(Context context, ArrayList<MultiPhotoInfo> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.mode = 1;
        playingPosition = -1;
    }

    /**
     * Uses mode 0 and, through highQuality, switches every thumbnail and image load to
     * ImageLoader.loadHighQualityImage.
     */
    public MultiPhotoPagerAdapter(Context context, ArrayList<MultiPhotoInfo> items, int playingPosition, boolean highQuality) {
        this(context, items, 0, playingPosition);
        this.highQuality = highQuality;
    }

    public MultiPhotoPagerAdapter(Context context, ArrayList<MultiPhotoInfo> items, int mode, int playingPosition) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.mode = mode;
        this.playingPosition = playingPosition;
    }

    public final void setOnScaleListener(StringSelectCallback listener) {
        scaleListener = listener;
    }

    public final void setOnTapListener(ItemClickCallback listener) {
        tapListener = listener;
    }

    public final void setOnExpiredListener(ItemSelectCallback listener) {
        expiredListener = listener;
    }

    public final void setOnLoadListener(PositionCallback listener) {
        loadListener = listener;
    }

    public final void setExpireText(String expireText) {
        this.expireText = expireText;
    }

    public final void setOnVideoListener(CompleteCallback listener) {
        callback = listener;
    }

    @Override
    public final int getCount() {
        // A null list reports zero pages instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        // The container must be a MultiPhotoSelectViewPager, or the cast throws a
        // ClassCastException.
        pager = (MultiPhotoSelectViewPager) container;
        this.position = position;
        View view = null;
        int status = 0;
        // Status stays 0 (image) when the list or the item is null.
        if (items != null && items.get(position) != null && items.size() > 0) {
            status = items.get(position).status;
        }

        if (status >= 3) {
            // 잘못된 데이터는 이미지로 처리
            status = 0;
        }

        if (views == null) {
            views = new HashMap<Integer, View>();
        }

        // An image page at the pending video position drops the pending play request, so it is not
        // applied to a later rebuild.
        if (position == playingPosition && status == 0) {
            playingPosition = -1;
        }

        switch (status) {
            case 0: {
                view = createImageItem(container, position);
                views.put(position, view);
                break;
            }
            case 1: {
                // Select-mode video page: the play button stays hidden unless no thumbnail source
                // exists, and FilterLoadCallback receives every view it may need to update once
                // the load finishes.
                if (mode == 0) {
                    //[select mode]
                    view = this.inflater.inflate(R.layout.dontalk_multiphoto_viewpager_video, null);
                    View flExpiredRow = view.findViewById(R.id.ll_multiphoto_viwpager_video_row_expire);
                    View defaultView = view.findViewById(R.id.view_multiphoto_viewpager_video_default);
                    View btnPlay = view.findViewById(R.id.play);
                    View stateFlagView = view.findViewById(R.id.state_flag);
                    btnPlay.setVisibility(View.GONE);
                    btnPlay.setOnClickListener(new VideoClickListener(this, position));
                    ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                    String thumbnailKey = items.get(position).albumName;
                    String thumbnailPath = items.get(position).displayName;
                    // With neither a thumbnail key nor a path, the page is flagged with tag 2 and
                    // shows the disabled video icon in place of a thumbnail.
                    if (thumbnailKey == null && thumbnailPath == null) {
                        stateFlagView.setTag(2);
                        btnPlay.setBackgroundResource(R.drawable.viewall_video_icon_disable);
                        btnPlay.setVisibility(View.VISIBLE);
                    } else {
                        FilterLoadCallback callback = new FilterLoadCallback(this, defaultView, btnPlay, thumbnail, stateFlagView, flExpiredRow, position);
                        // A key wins over a local path; the literal "no_thumbnail" counts as no
                        // key and falls through to displayName. The -1 sizes here differ from the
                        // 2048 used in viewer mode.
                        if (thumbnailKey != null && !"no_thumbnail".equals(thumbnailKey)) {
                            if (highQuality) {
                                ImageLoader.loadHighQualityImage(thumbnail, thumbnailKey, -1, -1, true, false, callback);
                            } else {
                                ImageLoader.loadImage(thumbnail, thumbnailKey, -1, -1, callback);
                            }
                        } else if (thumbnailPath != null) {
                            ImageLoader.loadImageFromPath(thumbnail, thumbnailPath, -1, -1, callback);
                        }
                    }
                    thumbnail.setOnClickListener(new GridClickListener(this, position));
                    TextView expireText = (TextView) view.findViewById(R.id.tv_multiphoto_viewpager_row_expire_text);
                    if (this.expireText != null && !this.expireText.isEmpty()) {
                        expireText.setText(this.expireText);
                    } else {
                        expireText.setText(R.string.dontalk_content_expire_caution);
                    }

                    flExpiredRow.setOnClickListener(new AlbumClickListener(this, position));

                    ((ViewPager) container).addView(view, 0);
                    views.put(position, view);
                } else if (mode == 1) {
                    view = this.inflater.inflate(R.layout.dontalk_multiphoto_viewpager_video, null);
                    View btnPlay = view.findViewById(R.id.play);
                    ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                    if (!PreferenceStore.isVideoProfileAutoPlay(context)) {
                        btnPlay.setVisibility(View.VISIBLE);
                    }
                    String thumbnailKey = items.get(position).albumName;
                    String thumbnailPath = items.get(position).displayName;
                    // With no thumbnail source, a default movie icon is shown, and the pending
                    // video position is used to look for a cached file.
                    if (thumbnailKey == null && thumbnailPath == null) {
                        thumbnail.setImageResource(R.drawable.profile_default_movie_icon);
                        thumbnail.setOnClickListener(new PreviewClickListener(this, position));
                        File videoFile = null;
                        if (playingPosition != -1) {
                            VideoCache cache = VideoCache.getInstance(context);
                            // The cache lookup uses the item at playingPosition, not the page
                            // being built, so the file checked at the offline branch belongs to
                            // the pending video.
                            String fullPath = PreferenceStore.buildFilePath(context, items.get(playingPosition).path);
                            videoFile = cache.getVideoFile(fullPath);
                            if (position == playingPosition) {
                                // Posted to the message loop, so it runs after this page has been
                                // added to the pager and the method has returned. playingPosition
                                // is cleared so the request is used once.
                                new Handler().post(new DeferredVisibilityRunnable(this, position, btnPlay));
                                playingPosition = -1;
                            }
                        }
                        // With autoplay off, the button plays the current video. With autoplay on,
                        // it gets ImageClickListener only when the file is not cached and there is
                        // no network; otherwise no click listener is set here.
                        if (!PreferenceStore.isVideoProfileAutoPlay(context)) {
                            btnPlay.setOnClickListener(new PlayCurrentVideoClickListener(this));
                        } else if ((videoFile == null || !videoFile.exists()) && !PreferenceStore.isNetworkConnected(context)) {
                            btnPlay.setOnClickListener(new ImageClickListener(this));
                        }
                    } else {
                        ThumbnailLoadCallback callback = new ThumbnailLoadCallback(this, thumbnail, position, btnPlay);
                        if (thumbnailKey != null && !"no_thumbnail".equals(thumbnailKey)) {
                            if (highQuality) {
                                // Viewer mode requests thumbnails at 2048x2048, where the select
                                // mode passes -1.
                                ImageLoader.loadHighQualityImage(thumbnail, thumbnailKey, 2048, 2048, true, false, callback);
                            } else {
                                ImageLoader.loadImage(thumbnail, thumbnailKey, 2048, 2048, callback);
                            }
                        } else if (thumbnailPath != null) {
                            ImageLoader.loadImageFromPath(thumbnail, thumbnailPath, 2048, 2048, callback);
                        }
                    }
                    ((ViewPager) container).addView(view, 0);
                    views.put(position, view);
                }
                break;
            }
            // Network row page; both the thumbnail and the progress bar start visible until the
            // load callback or the expired branch changes them.
            case 2: {
                view = inflater.inflate(R.layout.multiphoto_viewpager_row, null);
                View flExpiredRow = view.findViewById(R.id.ll_multiphoto_viwpager_row_expire);
                View defaultView = view.findViewById(R.id.view_multiphoto_viewpager_default);
                ImageView thumbnail = (ImageView) view.findViewById(R.id.iv_multiphoto_viewpager_row_thumb);
                View progress = view.findViewById(R.id.multiphoto_progress);
                View stateFlagView = view.findViewById(R.id.state_flag);
                thumbnail.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);

                String thumbUrl = items.get(position).albumName;
                // An albumName of "expired" skips loading altogether: the expired row is shown,
                // the state flag is tagged 3, and expiredListener fires while the page is being
                // built.
                if ("expired".equals(thumbUrl)) {
                    progress.setVisibility(View.GONE);
                    flExpiredRow.setVisibility(View.VISIBLE);
                    thumbnail.setVisibility(View.GONE);
                    stateFlagView.setTag(3);
                    if (expiredListener != null) {
                        expiredListener.onItemSelected(position);
                    }
                } else {
                    NetworkImageLoadCallback callback = new NetworkImageLoadCallback(this, progress, thumbnail, position, view, stateFlagView, flExpiredRow, defaultView);
                    if (thumbUrl != null && !"no_thumbnail".equals(thumbUrl)) {
                        if (highQuality) {
                            ImageLoader.loadHighQualityImage(thumbnail, thumbUrl, 2048, 2048, true, false, callback);
                        } else {
                            ImageLoader.loadImage(thumbnail, thumbUrl, 2048, 2048, callback);
                        }
                    } else {
                        // Without a usable key the row falls back to displayName as a local path;
                        // if that is null as well, nothing is loaded and the progress bar stays
                        // visible.
                        String thumbPath = items.get(position).displayName;
                        if (thumbPath != null) {
                            ImageLoader.loadImageFromPath(thumbnail, thumbPath, 2048, 2048, callback);
                        }
                    }
                }

                thumbnail.setOnClickListener(new DoneClickListener(this, position));

                TextView expireText = (TextView) view.findViewById(R.id.tv_multiphoto_viewpager_row_expire_text);
                // An empty or null custom text falls back to the string resource, the same rule
                // the other page types use.
                if (this.expireText != null && !this.expireText.isEmpty()) {
                    expireText.setText(this.expireText);
                } else {
                    expireText.setText(R.string.dontalk_content_expire_caution);
                }

                flExpiredRow.setOnClickListener(new ExpiredRowClickListener(this, position));

                ((ViewPager) container).addView(view, 0);
                views.put(position, view);
                break;
            }
            default:
                break;
        }

        // Null is appended too when no branch produced a view.
        instantiatedViews.add(new WeakReference<View>(view));

        return view;
    }

    private View createImageItem(View container, int position) {
        // Builds an image page from three item fields: title is the image URL or path, uri is the
        // key, and thumbnailUri, when set, overrides the local path.
        final View view = this.inflater.inflate(R.layout.multiphoto_viewpager_row, null);
        ImgViewTouch imgView = (ImgViewTouch) view.findViewById(R.id.img_gallery_pager);
        View flExpiredRow = view.findViewById(R.id.ll_multiphoto_viwpager_row_expire);
        View defaultView = view.findViewById(R.id.view_multiphoto_viewpager_default);
        View stateFlagView = view.findViewById(R.id.state_flag);
        // PhotoTouchListener is only handed to the load callbacks below and is not attached here,
        // so the image ignores touches until something else attaches a listener.
        imgView.setOnTouchListener(null);
        imgView.layoutListener = new ResetScaleCallback(this);
        // Every image page replaces the shared detector, and the shared double-tap listener is
        // attached to each new detector.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setOnDoubleTapListener(doubleTapListener);
        PhotoTouchListener touchListener = new PhotoTouchListener(this, imgView);
        TextView expireText = (TextView) view.findViewById(R.id.tv_multiphoto_viewpager_row_expire_text);
        if (this.expireText != null && !this.expireText.isEmpty()) {
            expireText.setText(this.expireText);
        } else {
            expireText.setText(R.string.dontalk_content_expire_caution);
        }

        // A title of "expired" shows only the expired row; no image load starts, and the progress
        // bar stays in its layout state.
        if ("expired".equals(items.get(position).title)) {
            flExpiredRow.setVisibility(View.VISIBLE);
            defaultView.setVisibility(View.GONE);
            imgView.setVisibility(View.GONE);
        } else {
            // A title starting with "http" marks a remote image. Its URL goes into the plain tag
            // and its key, when usable, into the s3key tag, which is how reset() finds the source
            // again.
            if (items.get(position).title != null && items.get(position).title.startsWith("http")) {
                View progress = view.findViewById(R.id.multiphoto_progress);
                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                }
                final String thumbUrl = items.get(position).uri;
                final String imageUrl = items.get(position).title;
                imgView.setTag(imageUrl);
                if (thumbUrl != null && !"no_thumbnail".equals(thumbUrl)) {
                    imgView.setTag(R.string.dontalk_image_s3key_tag, thumbUrl);
                }
                ImagePageLoadCallback callback = new ImagePageLoadCallback(this, imgView, defaultView, flExpiredRow, touchListener, stateFlagView, position, progress);
                // The key is preferred; only when it is null or "no_thumbnail" is the full URL
                // loaded directly.
                if (thumbUrl != null && !"no_thumbnail".equals(thumbUrl)) {
                    if (highQuality) {
                        ImageLoader.loadHighQualityImage(imgView, thumbUrl, -1, -1, false, true, callback);
                    } else {
                        ImageLoader.loadImageWithOptions(imgView, thumbUrl, -1, -1, false, true, callback);
                    }
                } else if (imageUrl != null) {
                    ImageLoader.loadDirectImage(imgView, imageUrl, -1, -1, false, callback);
                }
            } else {
                try {
                    View progress = view.findViewById(R.id.multiphoto_progress);
                    progress.setVisibility(View.VISIBLE);
                    String imagePath = items.get(position).title;
                    String thumbPath = items.get(position).uri;
                    // The local path comes from title. If title is null but a key exists, the path
                    // is built from the key, and a non-null thumbnailUri overrides both.
                    if (imagePath == null && (thumbPath != null && !"no_thumbnail".equals(thumbPath))) {
                        imagePath = PreferenceStore.buildFilePath(context, thumbPath);
                    }
                    if (items.get(position).thumbnailUri != null) {
                        imagePath = items.get(position).thumbnailUri;
                    }
                    PhotoLoadCallback callback = new PhotoLoadCallback(this, imgView, touchListener, stateFlagView, position, progress, flExpiredRow);
                    imgView.setTag(imagePath);
                    // The s3key tag is set only for a usable key, so reset() falls back to the
                    // plain tag, meaning the local path, whenever there is none.
                    if (thumbPath != null && !"no_thumbnail".equals(thumbPath)) {
                        imgView.setTag(R.string.dontalk_image_s3key_tag, thumbPath);
                        if (highQuality) {
                            ImageLoader.loadHighQualityImage(imgView, thumbPath, -1, -1, false, true, callback);
                        } else {
                            ImageLoader.loadImageWithOptions(imgView, thumbPath, -1, -1, false, true, callback);
                        }
                    } else if (imagePath != null) {
                        ImageLoader.loadDirectImage(imgView, imagePath, -1, -1, false, callback);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        flExpiredRow.setOnClickListener(new ExpiredRowClickListener(this, position));

        new StringBuilder("131223 img width ").append(imgView.getWidth()).append("bitmap height ").append(imgView.getHeight());

        ((ViewPager) container).addView(view, 0);

        return view;
    }

    /**
     * Returns the raw title, which holds either an http URL or a local path, or "expired".
     */
    public final String getUrl(int position) {
        return items.get(position).title;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        // Removed before the view is torn down, so getViewAt and the video methods no longer see
        // this page. clearVideoView stops and removes any video it holds.
        views.remove(position);
        View view = (View) object;
        clearVideoView(view);
        ((ViewPager) container).removeView(view);
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, which is how
        // setPlayingPosition gets instantiateItem to run again.
        return POSITION_NONE;
    }

    public final void reset() {
        // Fresh Matrix objects replace the old ones instead of being reset in place.
        scale = 1.0f;
        savedMatrix = new Matrix();
        imageMatrix = new Matrix();
        suppMatrix = new Matrix();

        ImageView image = mainImage;
        // mainImage is reloaded only when it carries a plain tag; the s3key tag is preferred over
        // it, in the same order createImageItem uses for loading.
        if (image != null && image.getTag() != null) {
            image.clearAnimation();
            String largeUrl = (String) image.getTag(R.string.dontalk_image_s3key_tag);
            String url = (String) image.getTag();
            SimpleImageLoadCallback callback = new SimpleImageLoadCallback(this, image);
            if (largeUrl != null && !"no_thumbnail".equals(largeUrl)) {
                if (highQuality) {
                    ImageLoader.loadHighQualityImage(image, largeUrl, -1, -1, false, true, callback);
                } else {
                    ImageLoader.loadImageWithOptions(image, largeUrl, -1, -1, false, true, callback);
                }
            } else if (url != null) {
                ImageLoader.loadDirectImage(image, url, -1, -1, false, callback);
            }
        }
        // Set after the reload is started, so it is already true before the asynchronous callback
        // runs.
        fitToScreen = true;
    }

    public final View getViewAt(int position) {
        if (views != null && views.containsKey(position)) {
            return views.get(position);
        }

        return null;
    }

    public final void resetVideoView(int position) {
        if (mode != 1) {
            return;
        }
        // Pages the pager no longer holds return null here and are skipped without error.
        View view = getViewAt(position);
        if (view != null) {
            ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            View btnPlay = view.findViewById(R.id.play);
            View frame = view.findViewById(R.id.video_frame);
            if (thumbnail != null) {
                thumbnail.setVisibility(View.VISIBLE);
            }
            if (btnPlay != null) {
                // The button follows the autoplay preference, as in clearVideoView, and is
                // re-enabled because playVideo disables it while it downloads.
                if (PreferenceStore.isVideoProfileAutoPlay(context)) {
                    btnPlay.setVisibility(View.GONE);
                } else {
                    btnPlay.setVisibility(View.VISIBLE);
                }
                btnPlay.setEnabled(true);
            }
            if (frame != null) {
                frame.setVisibility(View.GONE);
                if (frame == null || !(frame instanceof RelativeLayout)) {
                    return;
                }
                RelativeLayout mainLayout = (RelativeLayout) frame;
                // An existing video child cancels any pending runnable before VideoLayoutRunnable
                // is posted for this page, so only one is ever queued through these fields.
                if (mainLayout.getChildCount() > 0) {
                    if (handler != null && pendingRunnable != null) {
                        synchronized (handler) {
                            handler.removeCallbacks(pendingRunnable);
                            handler = null;
                        }
                        synchronized (pendingRunnable) {
                            pendingRunnable = null;
                        }
                    }

                    new Handler().post(new VideoLayoutRunnable(this, mainLayout, view));
                }
            }
        }
    }

    /**
     * Returns true only if at least one video child was actually playing and got paused. The play
     * button is shown whenever the frame has any child, even one that was not playing.
     */
    public final boolean pauseVideo(int position) {
        int startCount = 0;
        if (mode != 1) {
            return false;
        }
        View view = getViewAt(position);
        if (view != null) {
            View frame = view.findViewById(R.id.video_frame);
            if (frame != null && frame instanceof RelativeLayout) {
                View btnPlay = view.findViewById(R.id.play);
                RelativeLayout mainLayout = (RelativeLayout) frame;
                // Every child of the video frame is cast to CustomVideoView, so the frame must
                // hold nothing else.
                for (int i = 0; i < mainLayout.getChildCount(); i++) {
                    CustomVideoView videoView = (CustomVideoView) mainLayout.getChildAt(i);
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        startCount++;
                    }
                    btnPlay.setVisibility(View.VISIBLE);
                }
            }
        }
        return startCount != 0;
    }

    /**
     * Returns false on every path, including after playback has been set up, so callers cannot use
     * the result to tell whether a video started.
     */
    public final boolean playVideo(int position) {
        if (mode != 1) {
            return false;
        }
        View view = getViewAt(position);
        if (view != null) {
            RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.video_frame);
            ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            View btnPlay = view.findViewById(R.id.play);
            if (mainLayout != null) {
                // A frame that already holds a video view is simply restarted; it is rebuilt only
                // after clearVideoView has emptied it.
                if (mainLayout.getChildCount() > 0) {
                    for (int i = 0; i < mainLayout.getChildCount(); i++) {
                        ((CustomVideoView) mainLayout.getChildAt(i)).start();
                        mainLayout.setVisibility(View.VISIBLE);
                        thumbnail.setVisibility(View.GONE);
                        btnPlay.setVisibility(View.GONE);
                    }
                } else {
                    if (mainLayout != null) {
                        // The frame and the button stay disabled while the video is resolved or
                        // downloaded; resetVideoView re-enables the button.
                        mainLayout.setEnabled(false);
                    }
                    if (btnPlay != null) {
                        btnPlay.setEnabled(false);
                    }
                    String path = items.get(position).path;
                    if (path == null) {
                        return false;
                    }
                    VideoCache cache = VideoCache.getInstance(context);
                    String fullPath = PreferenceStore.buildFilePath(context, path);
                    File file = cache.getVideoFile(fullPath);
                    // If the file is not cached, the download is started with a callback that
                    // receives the progress bar, views and position, and this call ends without
                    // playing.
                    if (file == null || !file.exists()) {
                        if (view != null && path != null) {
                            RelativeLayout mRl = (RelativeLayout) view.findViewById(R.id.video_frame);
                            ImageView mIv = (ImageView) view.findViewById(R.id.thumbnail);
                            View mBtn = view.findViewById(R.id.play);
                            ProgressBar mPb = (ProgressBar) view.findViewById(R.id.pb);
                            mPb.setVisibility(View.VISIBLE);
                            VideoCache.loadVideo(context, path, new VideoDownloadCallback(this, mPb, path, position, mRl, mBtn, mIv));
                        }
                        return false;
                    }

                    mainLayout.setVisibility(View.VISIBLE);
                    CustomVideoView videoView = new CustomVideoView(context);
                    // Uses the frame's last measured size; the frame was GONE until the line
                    // above, so these may be sizes from an earlier layout.
                    int width = mainLayout.getMeasuredWidth();
                    int height = mainLayout.getMeasuredHeight();
                    videoView.setVisibility(View.VISIBLE);
                    /* Android 7 이상은 content:// 방식 사용 */
                    Uri uri;
                    // Below API 24 the absolute file path is parsed as a URI. From API 24 on, the
                    // URI comes from FileProvider, and the authority is the package name plus
                    // ".fileprovider".
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.parse(file.getAbsolutePath());
                        new StringBuilder("startVideo / Uri.parse / uri : ").append(uri);
                    } else {
                        File fileForProvider = new File(file.getAbsolutePath());
                        uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", fileForProvider);
                        new StringBuilder("startVideo / FileProvider.getUriForFile / uri : ").append(uri);
                    }
                    videoView.setVideoUri(uri);
                    // The video is a centred square whose side is the smaller frame dimension; for
                    // example, a 1080x1920 frame gives a 1080x1080 view.
                    int size = width > height ? height : width;

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mainLayout.addView(videoView, params);
                    videoView.setLayoutListener(new VideoLayoutCallback(this, position, videoView));
                    // Playback is not started here; it is left to the layout and stop listeners on
                    // the new view.
                    videoView.setStopListener(new VideoReadyListener(this, videoView, mainLayout, thumbnail, btnPlay, position));
                }
            }
        }
        return false;
    }

    /** 1 while a video on one of the instantiated pages is playing, else 0. */
    public final int getPlayState() {
        // views is created only in instantiateItem, so before any page exists this reports 0.
        if (views != null) {
            for (View view : views.values()) {
                View frame = view.findViewById(R.id.video_frame);
                if (frame instanceof RelativeLayout) {
                    RelativeLayout mainLayout = (RelativeLayout) frame;
                    for (int i = 0; i < mainLayout.getChildCount(); i++) {
                        if (((CustomVideoView) mainLayout.getChildAt(i)).isPlaying()) {
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /** Stops and clears the video of every instantiated page, back to its thumbnail. */
    public final void stopVideo() {
        // Does nothing before the first page is instantiated, because views is created lazily.
        if (views != null) {
            for (View view : views.values()) {
                clearVideoView(view);
            }
        }
    }

    /**
     * Pages without a video_frame are left untouched, which is what makes it safe for destroyItem
     * to call this on image pages.
     */
    public final void clearVideoView(View view) {
        View frame = view.findViewById(R.id.video_frame);
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        View btnPlay = view.findViewById(R.id.play);
        if (frame == null) {
            return;
        }
        RelativeLayout mainLayout = (RelativeLayout) frame;
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            // The parameter is reused as the loop variable, so after this loop it no longer refers
            // to the page.
            view = mainLayout.getChildAt(i);
            if (view instanceof CustomVideoView) {
                CustomVideoView videoView = (CustomVideoView) view;
                if (videoView.isPlaying()) {
                    videoView.stop();
                }
            }
        }

        thumbnail.setVisibility(View.VISIBLE);
        if (PreferenceStore.isVideoProfileAutoPlay(context)) {
            btnPlay.setVisibility(View.GONE);
        } else {
            btnPlay.setVisibility(View.VISIBLE);
        }
        // Emptying the frame sends the next playVideo call down the path that builds a new
        // CustomVideoView instead of restarting an old one.
        mainLayout.removeAllViews();
        mainLayout.setVisibility(View.GONE);
    }

    public final int getMode() {
        return mode;
    }

    public final void setPlayButtonVisible(int position, boolean isVisible) {
        // Positions at or past the item count are ignored, as are pages the pager is not currently
        // holding.
        if (getCount() <= position) {
            return;
        }
        View view = getViewAt(position);
        if (view != null) {
            View btnPlay = view.findViewById(R.id.play);
            if (btnPlay != null) {
                if (isVisible) {
                    btnPlay.setVisibility(View.VISIBLE);
                    return;
                }
                btnPlay.setVisibility(View.GONE);
            }
        }
    }

    public final void setPlayingPosition(int position) {
        playingPosition = position;
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, and
        // instantiateItem then consumes the new position.
        notifyDataSetChanged();
    }

    // 확대/이동 값이 이미지와 화면 범위를 벗어나지 않도록 보정
    static void fixImageMatrix(MultiPhotoPagerAdapter adapter, Matrix matrix, ImageView view) {
        // values is the candidate matrix and lastValues the last accepted one (suppMatrix); the
        // result is written back into matrix and stored in suppMatrix, except when the view has no
        // drawable and scale state 3 does not apply.
        float[] values = new float[9];
        matrix.getValues(values);
        float[] lastValues = new float[9];
        adapter.suppMatrix.getValues(lastValues);
        // In scale state 3, when both scale values differ from drawMatrix, that matrix is restored
        // and accepted as is. Otherwise the scale is doubled around midPoint and becomes the new
        // fallback before clamping.
        if (adapter.scaleState == 3) {
            float[] drawValues = new float[9];
            adapter.drawMatrix.getValues(drawValues);
            if (values[0] != drawValues[0] && values[4] != drawValues[4]) {
                matrix.setValues(drawValues);
                adapter.suppMatrix.set(matrix);
                return;
            }
            matrix.postScale(2.0F, 2.0F, adapter.midPoint.x, adapter.midPoint.y);
            matrix.getValues(values);
            adapter.suppMatrix.set(matrix);
            adapter.suppMatrix.getValues(lastValues);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            float imageWidth = intrinsicWidth;
            // Scaled sizes are taken once, before any scale correction below, so the edge clamps
            // use the incoming scale.
            int scaledWidth = (int) (values[0] * imageWidth);
            float imageHeight = intrinsicHeight;
            int scaledHeight = (int) (values[4] * imageHeight);
            float transX = values[2];
            // Keeps the image's right edge from moving inside the view. For example, a
            // 2000-px-wide image at scale 1 in a 1080-px view gives minX = -920, so a translation
            // of -1000 becomes -920.
            float minX = width - scaledWidth;
            if (transX < minX) {
                values[2] = minX;
                if (adapter.scaleState == 1) {
                    // Hitting a horizontal edge in scale state 1 re-enables swiping, so the pager
                    // can move on to the next page.
                    adapter.pager.setSwipeEnabled(true);
                }
                adapter.imageMatrix.set(view.getImageMatrix());
                view.setImageMatrix(adapter.imageMatrix);
            }
            float transY = values[5];
            float minY = height - scaledHeight;
            if (transY < minY) {
                values[5] = minY;
            }
            // A positive translation would open a gap on the left or top, so it is clamped to 0.
            if (values[2] > 0.0F) {
                values[2] = 0.0F;
                if (adapter.scaleState == 1) {
                    adapter.pager.setSwipeEnabled(true);
                }
                adapter.imageMatrix.set(view.getImageMatrix());
                view.setImageMatrix(adapter.imageMatrix);
            }
            if (values[5] > 0.0F) {
                values[5] = 0.0F;
            }
            // A scale above ten times maxScale undoes the whole step, restoring scale and
            // translation from the last accepted matrix.
            if (values[0] > adapter.maxScale * 10.0F || values[4] > adapter.maxScale * 10.0F) {
                values[0] = lastValues[0];
                values[4] = lastValues[4];
                values[2] = lastValues[2];
                values[5] = lastValues[5];
            }
            // An image that fits the view at its own size is never shown below scale 1.
            if (intrinsicWidth <= width && intrinsicHeight <= height) {
                if (values[0] < 1.0F) {
                    values[0] = 1.0F;
                }
                if (values[4] < 1.0F) {
                    values[4] = 1.0F;
                }
            } else if (scaledWidth < width && scaledHeight < height) {
                boolean portrait = intrinsicWidth < intrinsicHeight;
                if (!portrait) {
                    values[0] = values[4] = width / imageWidth;
                }
                if (portrait) {
                    values[0] = values[4] = height / imageHeight;
                }
                int fitWidth = (int) (values[0] * imageWidth);
                int fitHeight = (int) (values[4] * imageHeight);
                // If fitting one side overflows the other, the scale is recomputed from the
                // overflowing side.
                if (fitWidth > width) {
                    values[0] = values[4] = width / imageWidth;
                }
                if (fitHeight > height) {
                    values[0] = values[4] = height / imageHeight;
                }
            }
            int finalWidth = (int) (imageWidth * values[0]);
            int finalHeight = (int) (imageHeight * values[4]);
            // Any dimension smaller than the view is centred; this overrides the edge clamps. In
            // the 0.36 example the height is 720 < 1920, so translate Y becomes 960 - 360 = 600.
            if (finalWidth < width) {
                values[2] = width / 2.0F - finalWidth / 2.0F;
            }
            if (finalHeight < height) {
                values[5] = height / 2.0F - finalHeight / 2.0F;
            }
            matrix.setValues(values);
            adapter.suppMatrix.set(matrix);
        }
    }

    // 두 손가락 사이의 거리
    static float spacing(MotionEvent event) {
        // Needs at least two pointers in the event; for example, points (0,0) and (3,4) give 5.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
