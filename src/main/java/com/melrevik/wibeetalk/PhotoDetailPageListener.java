/*
 * Follows the photo detail pager. Page selection updates the title, and scroll state changes drive
 * the top bar flag, popup cleanup and video playback. A drag (state 1) disables the top bar, pops
 * the back stack if a "popup" fragment exists and pauses a video that is playing. A return to idle
 * (state 0) re-enables the top bar and stops any video. When auto-play is on and the page is a
 * video, it then plays the video if it is cached or the network is connected, and otherwise shows
 * the play button.
 */
package com.melrevik.wibeetalk;

import android.support.v4.view.ViewPager;

import android.support.v4.app.Fragment;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.VideoCache;

import java.io.File;

final class PhotoDetailPageListener implements ViewPager.OnPageChangeListener
{
    final PhotoDetailActivity activity;

    PhotoDetailPageListener(PhotoDetailActivity activity)
    {
        this.activity = activity;
    }

    // page scrolled
    @Override
    public final void onPageScrolled(int position, float positionOffset, int offsetPixels)
    {

    }

    // page selected
    @Override
    public final void onPageSelected(int position)
    {
        // The title is built from the pager's current item rather than from the position argument.
        int currentPosition = activity.photoPager.getCurrentItem();
        activity.updateTitle(currentPosition);
    }

    // scroll state changed
    @Override
    public final void onPageScrollStateChanged(int state)
    {
        if (state == 1) // dragging
        {
            // Clearing topBarEnabled makes the menu click listener and the menu actions return
            // early while the user drags.
            activity.topBarEnabled = false;
            // "popup" is the tag used when ContentsDownloadDialog is shown; the back stack is
            // popped through that fragment's own manager.
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("popup");
            if (prev != null)
            {
                prev.getFragmentManager().popBackStack();
            }

            // (비디오 플레이 도중) touch에 의한 드래그를 감지하여 비디오 재생 pause처리
            if (activity.photoItems.get(activity.photoPager.getCurrentItem()).getStatus() == 1) // isVideo?
            {
                // Only play state 1 pauses the video; other states are left alone.
                if (activity.photoAdapter.getPlayState() == 1) // video가 play 중이면
                {
                    activity.pauseCurrentVideo();
                }
            }
        }
        else if (state == 0) // idle
        {
            activity.topBarEnabled = true;
            // On idle, the fragment in android.R.id.content is looked up instead of the tagged
            // one.
            Fragment prev = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (prev != null)
            {
                prev.getFragmentManager().popBackStack();
            }

            // stopVideo runs on every idle state, even for image pages, so playback from the page
            // left behind stops before the new page is examined.
            activity.photoAdapter.stopVideo(); //상태 초기화
            int currentPosition = activity.photoPager.getCurrentItem();

            if (activity.photoItems.get(currentPosition).getStatus() == 1 && PreferenceStore.isVideoProfileAutoPlay(activity))
            {
                // The cache file is resolved from the item's path through
                // PreferenceStore.buildFilePath and VideoCache.
                File videoCacheFile = VideoCache.getInstance(activity).getVideoFile(PreferenceStore.buildFilePath(activity, activity.photoItems.get(currentPosition).getPath()));

                // A null or missing file counts as not cached. With a connection the video plays
                // and the play button hides; offline the play button stays visible for a manual
                // start.
                if ((videoCacheFile == null || !videoCacheFile.exists())) // Video is not cached
                {
                    if (PreferenceStore.isNetworkConnected(activity))
                    {
                        activity.photoAdapter.setPlayButtonVisible(currentPosition, false);
                        activity.photoAdapter.playVideo(currentPosition);
                    }
                    else // no connection
                    {
                        activity.photoAdapter.setPlayButtonVisible(currentPosition, true);
                    }
                }
                else // Video is cached
                {
                    activity.photoAdapter.setPlayButtonVisible(currentPosition, false);
                    activity.photoAdapter.playVideo(currentPosition);
                }
            }
        }
    }
}
