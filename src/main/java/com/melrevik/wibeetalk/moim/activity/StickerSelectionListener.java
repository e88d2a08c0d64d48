/*
 * Bridges the emoticon panel to the posting activity. Emoticon and package picks show a preview in
 * stickerLayout and set emoticonItem. Drawable and resource picks insert the emoticon code into
 * the description at the cursor and cover it with a 25 dp image span. Each of these four changes
 * marks the posting modified only when mode is 1 and then refreshes the done button. The other
 * callbacks open store, settings or web pages, or send a delete key to the edit, and all but
 * onCloseRequested return at once after the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.EmoticonCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.EmoticonSettingActivity;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.webp.WebpView;

final class StickerSelectionListener implements EmoticonCallback {

    final MoimPostingActivity activity;

    StickerSelectionListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmoticonSelected(PackageItemInfo emoticonitem) {

        if (activity.destroyed) return;

        activity.stickerLayout.setVisibility(View.VISIBLE);
        // The previous image is released before a new one is loaded into the same view.
        DontalkEmoticonView.releaseImage(activity.stickerView);
        activity.stickerView.setOnClickListener(null);
        EmoticonStore.getInstance().displayItemIcon(activity, activity.stickerView, emoticonitem);
        // The tag holds the selected item; StickerRemoveClickListener sets it back to null.
        activity.stickerView.setTag(emoticonitem);

        // For emoticon picks the remove control gets ClearImageClickListener, while
        // onPackageSelected wires StickerRemoveClickListener.
        activity.findViewById(R.id.view_dontalk_chatting_room_sticon_remove).setOnClickListener(new ClearImageClickListener(activity));
        // The preview gets no click listener for emoticon picks, unlike package picks, which get
        // StickerClickListener.
        activity.stickerView.setOnClickListener(null);
        activity.emoticonItem = emoticonitem;

        if (activity.mode == 1) activity.modified = true;
        activity.updateDoneButton();

    }

    @Override
    public void onPackageSelected(PackageItemInfo packageitem) {

        if (activity.destroyed) {
            return;
        }

        activity.stickerLayout.setVisibility(View.VISIBLE);
        WebpView stickerView = (WebpView) activity.findViewById(R.id.iv_dontalk_chatting_room_sticon);
        DontalkEmoticonView.releaseImage(stickerView);
        DontalkEmoticonView.loadPackageImage(activity, stickerView, packageitem, null);
        stickerView.setTag(packageitem);
        activity.findViewById(R.id.view_dontalk_chatting_room_sticon_remove).setOnClickListener(
                new StickerRemoveClickListener(this, stickerView));

        // Tapping a package preview reloads its image through StickerClickListener.
        stickerView.setOnClickListener(new StickerClickListener(this, stickerView, packageitem));
        activity.emoticonItem = packageitem;

        if (activity.mode == 1) activity.modified = true;
        activity.updateDoneButton();
    }

    @Override
    public void onDrawableSelected(String emoticonCode, Drawable drawable) {

        if (activity.destroyed) return;

        // After the insert the cursor sits after the code, so getSelectionEnd gives the end of the
        // inserted code. Example: cursor at 5 and a 4-character code give the span range 5 to 9.
        int index = activity.descriptionEdit.getSelectionStart();
        activity.descriptionEdit.getText().insert(index, emoticonCode);
        int indexEnd = activity.descriptionEdit.getSelectionEnd();
        Spannable span = (Spannable) activity.descriptionEdit.getText();
        Drawable d = drawable;
        // The bounds fix the image at 25 dp square, and ALIGN_BOTTOM aligns it with the bottom of
        // the line.
        d.setBounds(0, 0, Global.getPixels(activity, 25), Global.getPixels(activity, 25));
        span.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), index, indexEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (activity.mode == 1) activity.modified = true;
        activity.updateDoneButton();

    }

    @Override
    public void onResourceSelected(String emoticonCode, int resourceId) {
        if (activity.destroyed) return;

        int index = activity.descriptionEdit.getSelectionStart();
        activity.descriptionEdit.getText().insert(index, emoticonCode);
        int indexEnd = activity.descriptionEdit.getSelectionEnd();
        Spannable span = (Spannable) activity.descriptionEdit.getText();
        // Same steps as onDrawableSelected, except that the drawable is loaded from resourceId.
        Drawable d = activity.getResources().getDrawable(resourceId);
        d.setBounds(0, 0, Global.getPixels(activity, 25), Global.getPixels(activity, 25));
        span.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), index, indexEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (activity.mode == 1) activity.modified = true;
        activity.updateDoneButton();
    }

    @Override
    public void onStickerNameSelected(String packageID) {

        if (activity.destroyed) {
            return;
        }

        Intent intent = new Intent(activity.getApplicationContext(), DontalkWebViewActivity.class);
        intent.putExtra("dontalk_webview_mode", 10);
        intent.putExtra("packageID", packageID);
        activity.startActivity(intent);

    }

    @Override
    public void onStickerNameLongSelected(String packageID) {
        if (activity.destroyed) return;
        Intent intent = new Intent(activity.getApplicationContext(), DontalkWebViewActivity.class);
        intent.putExtra("dontalk_webview_mode", 10);
        intent.putExtra("packageID", packageID);
        activity.startActivity(intent);
    }

    @Override
    public void onBackClicked() {
        if (activity.destroyed) return;
        // Sends a delete key as a down and up pair, so the edit deletes at the cursor the way a
        // hardware key press would.
        activity.descriptionEdit.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
        activity.descriptionEdit.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));
    }

    @Override
    public void onUriClicked(Uri uri) {
        if (activity.destroyed) return;
        // A null uri opens the in-app web view in mode 1 instead of an external viewer.
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, DontalkWebViewActivity.class);
            intent.putExtra("dontalk_webview_mode", 1);
            activity.startActivity(intent);
        }

    }

    @Override
    public void onCloseRequested() {
        // Opens the emoticon settings screen for a result under request code 4009.
        Intent intent = new Intent(activity, EmoticonSettingActivity.class);
        activity.startActivityForResult(intent, 4009);
    }
}
