/*
 * Turns an emotion picked on a post into an add, change or remove request through PostCache, based
 * on the current user's existing emotion on that post. The activity comes from the owning
 * MoimPostActionListener, and its progress bar is shown before each request. The result goes to
 * EmotionAddCallback, EmotionUpdateCallback or MoimPostEmotionCallback.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.moim.view.EmotionSelectListener;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PostEmotionListener implements EmotionSelectListener {

    final MoimPostActionListener  owner;

    final Post  post;

    PostEmotionListener( MoimPostActionListener owner, Post post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public final void onEmotionSelected( int emotionType) {
        if (
                owner.moimActivity.isDestroyed ||
                        post == null)
            return;
        MoimActivity activity = owner.moimActivity;

        if (post != null) {
            // No recorded emotion, or one without an index, counts as none, so only an add is
            // possible.
            if (post.getMyEmotionInfo() == null ||
                    post.getMyEmotionInfo().getEmotionIdx() == null) {
                // Choices of zero or below send nothing when there is no emotion yet.
                if (emotionType > 0) {
                    long postIdx = post.getPostIdx();
                    activity.progressBar.setVisibility(View.VISIBLE);
                    PostCache.getInstance().addEmotion(activity, postIdx, UserManager.getInstance().getCurrentUserId(), emotionType, new EmotionAddCallback(activity, post));
                }
            } else {
                // An existing emotion is changed or removed only when its stored type is positive;
                // otherwise nothing is sent. For example, stored type 2 with selection 3 sends
                // updateEmotion for that emotion index, while selecting 2 again sends
                // removeEmotion.
                if (post.getMyEmotionInfo().getEmotionType() > 0 ) {
                    if (emotionType != post.getMyEmotionInfo().getEmotionType()) {
                        long postIdx = post.getPostIdx();
                        activity.progressBar.setVisibility(View.VISIBLE);
                        PostCache.getInstance().updateEmotion(activity, postIdx, post.getMyEmotionInfo().getEmotionIdx(), UserManager.getInstance().getCurrentUserId(), emotionType, new EmotionUpdateCallback(activity));
                    } else {
                        // Selecting the same emotion again removes it
                        long postIdx = post.getPostIdx();
                        activity.progressBar.setVisibility(View.VISIBLE);
                        PostCache.getInstance().removeEmotion(activity, postIdx, post.getMyEmotionInfo().getEmotionIdx(), UserManager.getInstance().getCurrentUserId(), new MoimPostEmotionCallback(activity, post));
                    }
                }
            }
        }
    }
}
