/*
 * Shows a loaded image inline at the start of a chat text view. This happens only when the view's
 * tag still equals the tag captured when this callback was built, so a view whose tag has since
 * changed is left untouched. The bitmap is scaled to an imageSize by imageSize square. The text
 * gets a one-character prefix, and an image span replaces that first character.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.TightTextView;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class SpanImageLoadCallback implements ImageLoadCallback {
   final ChattingListItemView itemView;
   final TightTextView textView;
   final String tag;
   final int imageSize;
   final String text;
   final Context context;

   SpanImageLoadCallback(final ChattingListItemView itemView, final TightTextView textView, final String tag, final int imageSize, final String text, final Context context) {
      this.itemView = itemView;
      this.textView = textView;
      this.tag = tag;
      this.imageSize = imageSize;
      this.text = text;
      this.context = context;

   }

   /**
    * Neither load start nor load failure changes the text view; text is set only once an image
    * arrives.
    */
   @Override
   public final void onLoadStarted() {
   }

   @Override
   public final void onLoadFailed(int code) {
   }

   @Override
   public final void onImageLoaded(final BitmapDrawable drawable) {
      if(this.textView.getTag() != null && this.textView.getTag().equals(this.tag)) {
         final Bitmap bitmap = ImageUtils.scaleBitmap(drawable.getBitmap(), this.imageSize, this.imageSize);
         // the leading placeholder character is replaced by the image span below
         final String spanText = "i " + this.text;
         Object builder;
         if(spanText.indexOf("/") == -1) {
            builder = new SpannableStringBuilder(spanText);
         } else {
            // Emoticon building is tried only when the text contains a slash. The result is cast
            // to Spannable below, and 17 is passed through unchanged.
            builder = ChatManager.getInstance(this.context).buildEmoticonText(this.context, spanText, 17);
         }

         ((Spannable)builder).setSpan(new ImageSpan(this.context, bitmap), 0, 1, 33);
         // The span set just above covers index 0 to 1 with flag 33,
         // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so only the "i" placeholder is drawn as the image.
         this.textView.setText((CharSequence)builder);
      }

   }
}
