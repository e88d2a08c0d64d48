/*
 * Image load callback that puts a loaded emoji image at the start of a chat text view, followed by
 * the message text. It scales the image to a square of the given size and, when the text contains
 * a slash, runs the text through the emoticon builder first.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.chatmanage.TightTextView;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class ChattingEmojiImageCallback implements ImageLoadCallback {

    final ChattingListItemView view;
    final TightTextView textView;
    final String tag;
    final int size;
    final String text;
    final Context context;

    ChattingEmojiImageCallback(final ChattingListItemView view, final TightTextView textView, String tag, int size, String text, Context context) {
        this.view = view;
        this.textView = textView;
        this.tag = tag;
        this.size = size;
        this.text = text;
        this.context = context;
    }

    @Override
    public final void onLoadStarted() {

    }

    @Override
    public final void onLoadFailed(int error) {

    }

    @Override
    public final void onImageLoaded(BitmapDrawable imageDrawable) {
        // The text view's tag must still equal the tag captured when the request was made; if the
        // view has been rebound to other content, the late image is dropped.
        if (this.textView.getTag() == null || this.textView.getTag().equals(tag) == false) {
            return;
        }
        Bitmap fittedBitmap = ImageUtils.scaleBitmap(imageDrawable.getBitmap(), this.size, this.size);
        // The leading placeholder character is replaced by the image span
        String tmpText = "i " + text;
        SpannableStringBuilder ssb;
        // Text without a slash is used as it is; otherwise ChatRoomManager.buildEmoticonText turns
        // it into emoticon text before the image span is added.
        if (tmpText.indexOf("/") == -1) {
            ssb = new SpannableStringBuilder(tmpText);
        } else {
            ssb = new SpannableStringBuilder(ChatRoomManager.getInstance(context).buildEmoticonText(context, tmpText, 17));
        }
        // The span covers only index 0, so for the text "hello" the result is the image, a space,
        // then "hello".
        ssb.setSpan(new ImageSpan(context, fittedBitmap), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.textView.setText(ssb);
    }
}
