/*
 * Receives image-cache results for one thumbnail ImageView. It applies them only while the view's
 * tag still equals the tag captured at request time, so a view whose tag has since changed keeps
 * its current image. On a load failure it sets a default background through DrawableLoader, chosen
 * by typeCode read as an int. That fallback is skipped when the user is null or has dropped out.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

import java.util.ArrayList;

final class ThumbnailLoadCallback implements ImageLoadCallback {
    final Context context;
    final ImageView imageView;
    final boolean sd;
    final String tag;
    final String typeCode;
    final UserInfo user;
    final ArrayList users;
    final ChatManager chatManager;

    ThumbnailLoadCallback(ChatManager chatManager, String tag, ImageView imageView, UserInfo user, ArrayList users, Context context, String typeCode) {
        this.chatManager = chatManager;
        this.tag = tag;
        this.imageView = imageView;
        this.sd = false;
        this.user = user;
        this.users = users;
        this.context = context;
        this.typeCode = typeCode;
    }

    @Override
    public void onImageLoaded(BitmapDrawable bm) {
        // A null tag never matches, so nothing is drawn without one.
        if (this.tag != null && this.tag.equals(this.imageView.getTag())) {
            this.imageView.setImageDrawable(bm);
        }
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadFailed(int code) {
        if (this.sd) {
            if (this.user != null && !this.user.isDropOut()) {
                if (this.users.size() == 1) {
                    DrawableLoader.setImageView(this.context, this.imageView, Global.chooseDefaultBackground(Global.Int(this.typeCode)));
                    return;
                }
                DrawableLoader.setImageView(this.context, this.imageView, Global.chooseDefaultThumbBackground(Global.Int(this.typeCode)));
            }
        } else if (this.user != null && !this.user.isDropOut() && this.tag != null && this.tag.equals(this.imageView.getTag())) {
            // With sd set to false by the constructor, failures land here. The small-thumbnail
            // default for typeCode is applied only when the user is present and not dropped out,
            // and the view still carries the same tag.
            DrawableLoader.setImageView(this.context, this.imageView, Global.chooseDefaultSmallThumbBackground(Global.Int(this.typeCode)));
        }
    }
}
