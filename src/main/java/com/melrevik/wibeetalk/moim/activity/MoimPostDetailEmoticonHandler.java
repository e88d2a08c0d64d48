/*
 * Receives events from the emoticon keyboard of the post-detail screen and applies them to the
 * activity. A chosen sticker replaces any attachment in the preview area, and a text emoticon is
 * inserted at the cursor with an inline image span. Links open in an external viewer or the in-app
 * web view, and the panel's back button deletes like a backspace. Every handler except
 * onCloseRequested returns early once the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.EmoticonCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.EmoticonSettingActivity;
import com.melrevik.wibeetalk.domains.PackageItemInfo;

final class MoimPostDetailEmoticonHandler implements EmoticonCallback {
   final MoimPostDetailActivity activity;

   MoimPostDetailEmoticonHandler(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onEmoticonSelected(PackageItemInfo itemInfo) {
      if (this.activity.destroyed) return;
      this.activity.showSticker(itemInfo);
      this.activity.updateSendButton();
   }

   @Override
   public void onPackageSelected(PackageItemInfo packageInfo) {
      if (this.activity.destroyed) return;
      // A visible image attachment is hidden before the sticker preview is shown.
      if (this.activity.chooseImageLayout.getVisibility() == View.VISIBLE) this.activity.hideAttachment();
      this.activity.stickerLayout.setVisibility(View.VISIBLE);
      // The previous image is released before the new package is loaded into the same view.
      DontalkEmoticonView.releaseImage(this.activity.stickerView);
      DontalkEmoticonView.loadPackageImage(this.activity, this.activity.stickerView, packageInfo, null);
      this.activity.stickerView.setTag(packageInfo);
      // Fresh listeners are installed on each selection. The item listener captures this package,
      // so tapping the preview reloads it.
      this.activity.stickerLayout.setOnClickListener(new EmoticonDeleteClickListener(this));
      this.activity.stickerView.setOnClickListener(new EmoticonItemClickListener(this, packageInfo));
      // The package is kept both in the view tag and in selectedSticker before updateSendButton
      // runs.
      this.activity.selectedSticker = packageInfo;
      this.activity.updateSendButton();
   }

   @Override
   public void onResourceSelected(String text, int resourceId) {
      if (this.activity.destroyed) return;
      // The span covers exactly the inserted text. The start is the cursor before the insert, and
      // the end is the selection end after it. With the cursor at 4 and no range selected, a
      // 3-character code moves the cursor to 7, so the image spans 4 to 7.
      int end = this.activity.inputEditText.getSelectionStart();
      Editable editable = this.activity.inputEditText.getText();
      editable.insert(end, text);
      editable = this.activity.inputEditText.getText();
      int newPosition = this.activity.inputEditText.getSelectionEnd();
      Spannable spannable = editable;
      Drawable drawable = this.activity.getResources().getDrawable(resourceId);
      // An ImageSpan draws its drawable within its bounds, so both sides are set to
      // Global.getPixels of 25 before the span is made.
      drawable.setBounds(0, 0, Global.getPixels(this.activity, 25.0f), Global.getPixels(this.activity, 25.0f));
      // Alignment 0 is ImageSpan.ALIGN_BOTTOM.
      ImageSpan span = new ImageSpan(drawable, 0);
      // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the image span.
      spannable.setSpan(span, end, newPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
   }

   @Override
   public void onDrawableSelected(String text, Drawable drawable) {
      if (this.activity.destroyed) return;
      int end = this.activity.inputEditText.getSelectionStart();
      Editable editable = this.activity.inputEditText.getText();
      editable.insert(end, text);
      editable = this.activity.inputEditText.getText();
      int newPosition = this.activity.inputEditText.getSelectionEnd();
      Spannable spannable = editable;
      // The passed drawable object itself is resized, and then the same span logic as
      // onResourceSelected is applied.
      drawable.setBounds(0, 0, Global.getPixels(this.activity, 25.0f), Global.getPixels(this.activity, 25.0f));
      ImageSpan span = new ImageSpan(drawable, 0);
      spannable.setSpan(span, end, newPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Unlike onResourceSelected, this path refreshes the send button after inserting.
      this.activity.updateSendButton();
   }

   @Override
   public void onUriClicked(Uri uri) {
      if (this.activity.destroyed) return;
      if (uri != null) {
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.setData(uri);
         this.activity.startActivity(intent);
      } else {
         Intent webIntent = new Intent(this.activity, DontalkWebViewActivity.class);
         webIntent.putExtra("dontalk_webview_mode", 1);
         this.activity.startActivity(webIntent);
      }
   }

   @Override
   public void onStickerNameSelected(String packageName) {
      if (this.activity.destroyed) return;
      Intent packageDetailIntent = new Intent(this.activity.getApplicationContext(), DontalkWebViewActivity.class);
      packageDetailIntent.putExtra("dontalk_webview_mode", 10);
      packageDetailIntent.putExtra("packageID", packageName);
      this.activity.startActivity(packageDetailIntent);
   }

   /**
    * A long press does the same as a normal press: it opens the package page in web view mode 10
    * with the package name as packageID.
    */
   @Override
   public void onStickerNameLongSelected(String packageName) {
      if (this.activity.destroyed) return;
      Intent packageDetailIntent = new Intent(this.activity.getApplicationContext(), DontalkWebViewActivity.class);
      packageDetailIntent.putExtra("dontalk_webview_mode", 10);
      packageDetailIntent.putExtra("packageID", packageName);
      this.activity.startActivity(packageDetailIntent);
   }

   @Override
   public void onBackClicked() {
      if (this.activity.destroyed) return;
      // Sending both the down and up DEL events makes the input box treat them as one backspace
      // key press.
      this.activity.inputEditText.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
      this.activity.inputEditText.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));
   }

   @Override
   public void onCloseRequested() {
      Intent intent = new Intent(this.activity, EmoticonSettingActivity.class);
      // The result returns under request code 4009.
      this.activity.startActivityForResult(intent, 4009);
   }
}
