/*
 * Starts and stops animated images while the post detail list scrolls. onScrollStateChanged stores
 * the scroll state in the activity and hides the emotion panel when a touch scroll begins.
 * onScroll walks the visible rows only while that stored state is neither -1 nor idle. Rows
 * holding a post file of type 2 get their image played or stopped, and comment rows whose first
 * attachment is of type 2 get it loaded or reset, depending on how much of the image shows.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.moim.view.MoimImageView;

import pl.droidsonroids.gif.GifImageView;

final class ImageScrollListener implements AbsListView.OnScrollListener {
    final MoimPostDetailActivity activity;

    ImageScrollListener(MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.destroyed) {
            return;
        }
        // onScroll reads this value, so nothing is played or stopped until a scroll state other
        // than idle has been reported.
        activity.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.hideEmotionPanel();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.destroyed) {
            return;
        }
        if (activity.scrollState != -1 && activity.scrollState != SCROLL_STATE_IDLE) {
            // position counts ListView rows including headers. Subtracting the header count gives
            // the adapter index, and subtracting firstVisibleItem gives the child index, since
            // ListView children start at the first visible row.
            int position = firstVisibleItem;
            while (position < firstVisibleItem + visibleItemCount) {
                // Rows outside the adapter range, such as header rows that give a negative index,
                // are skipped.
                if (position <= activity.adapterManager.getCount() && position - activity.postListView.getHeaderViewsCount() >= 0 && position - activity.postListView.getHeaderViewsCount() < activity.adapterManager.getCount()) {
                    if (activity.adapterManager.getItem(position - activity.postListView.getHeaderViewsCount()) instanceof PostFileInfo) {
                        PostFileInfo fileInfo = (PostFileInfo) activity.adapterManager.getItem(position - activity.postListView.getHeaderViewsCount());
                        if (fileInfo != null && fileInfo.getFileType() == 2) {
                            View child = activity.postListView.getChildAt(position - firstVisibleItem);
                            if (child != null) {
                                MoimImageView imageView = (MoimImageView) child.findViewById(R.id.view_moim_post_list_adapter_image_view);
                                if (imageView != null) {
                                    Rect rect = new Rect();
                                    Point point = new Point();
                                    // point receives the view's global top-left corner, so height
                                    // plus point.y below zero means the image ends above the top
                                    // of the screen, and the image is stopped.
                                    imageView.getGlobalVisibleRect(rect, point);
                                    int height = imageView.getMeasuredHeight();
                                    if (height + point.y >= 0) {
                                        int visibleHeight = rect.bottom - rect.top;
                                        int location[] = new int[2];
                                        imageView.getLocationInWindow(location);
                                        // When the window-relative top lies lower than the global
                                        // top minus the status bar height, the status bar height
                                        // is taken off the visible height.
                                        if (location[1] > point.y - Global.getStatusBarHeight(activity)) {
                                            visibleHeight -= Global.getStatusBarHeight(activity);
                                        }
                                        // play once more than 30% of the view is visible
                                        int threshold = (int) (0.29999999999999999D * (double) height);
                                        // An image taller than the list could never show 30
                                        // percent of itself, so the threshold then uses the list
                                        // height; for example, a 1000 px image in an 800 px list
                                        // needs more than 240 px visible, not 300.
                                        if (activity.postListView.getMeasuredHeight() < height) {
                                            threshold = (int) (0.29999999999999999D * (double) activity.postListView.getMeasuredHeight());
                                        }
                                        if (threshold < visibleHeight) {
                                            imageView.playGif();
                                            // The index is advanced before continue because
                                            // continue skips the increment at the end of the loop;
                                            // without it the same row would be handled forever.
                                            position++;
                                            continue;
                                        }
                                    }
                                    // Reached both when the image is off screen and when too
                                    // little of it shows.
                                    imageView.stopGif();
                                }
                            }
                        }
                    } else if (activity.adapterManager.getItem(position - activity.postListView.getHeaderViewsCount()) instanceof Comment) {
                        Comment comment = (Comment) activity.adapterManager.getItem(position - activity.postListView.getHeaderViewsCount());
                        // Only the first attachment of a comment is checked.
                        if (comment != null && comment.getCommentFileInfoList() != null && !comment.getCommentFileInfoList().isEmpty() && comment.getCommentFileInfoList().get(0) != null && ((PostFileInfo) comment.getCommentFileInfoList().get(0)).getFileType() == 2) {
                            View child = activity.postListView.getChildAt(position - firstVisibleItem);
                            if (child != null) {
                                GifImageView gifImageView = (GifImageView) child.findViewById(R.id.iv_moim_post_detail_fragment_gif);
                                ImageView imageView = (ImageView) child.findViewById(R.id.iv_moim_post_detail_fragment_image);
                                if (imageView != null) {
                                    Rect rect = new Rect();
                                    Point point = new Point();
                                    imageView.getGlobalVisibleRect(rect, point);
                                    int height = imageView.getMeasuredHeight();
                                    if (height + point.y >= 0) {
                                        int visibleHeight = rect.bottom - rect.top;
                                        int location[] = new int[2];
                                        imageView.getLocationInWindow(location);
                                        if (location[1] > point.y - Global.getStatusBarHeight(activity)) {
                                            visibleHeight -= Global.getStatusBarHeight(activity);
                                        }
                                        // Unlike post files, comment images get no cap from the
                                        // list height, so a 400 px image needs more than 120 px
                                        // visible.
                                        int threshold = (int) (0.29999999999999999D * (double) height);
                                        if (threshold < visibleHeight) {
                                            activity.loadGifImage(imageView, gifImageView, ((PostFileInfo) comment.getCommentFileInfoList().get(0)).getAttachKey(), ((PostFileInfo) comment.getCommentFileInfoList().get(0)).getAttachKeyThumb());
                                            position++;
                                            continue;
                                        }
                                    }
                                    MoimPostDetailActivity.resetGifImage(imageView, gifImageView);
                                }
                            }
                        }
                    }
                }
                position++;
            }
            return;
        }
    }
}
