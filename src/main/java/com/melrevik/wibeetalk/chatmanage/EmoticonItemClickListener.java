/*
 * Handles a tap on an emoticon grid cell. It reads the tapped PackageItemInfo from the grid's
 * EmoticonPageAdapter, logs a click event and branches on the item type. Types "100" and "0"
 * insert a slash-wrapped name token into the message input and overlay it with a 25dp image span.
 * Types "1", "101", "2" and "102" show the sticker preview layout, load the item into its
 * WebpView, tag that view with the item and install listeners that hide, clear or act on the
 * preview. All state lives on the activity reached through the pager adapter.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.webp.WebpView;

final class EmoticonItemClickListener implements AdapterView.OnItemClickListener {
    final EmoticonPagerAdapter pagerAdapter;

    EmoticonItemClickListener(EmoticonPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter myAdapter = parent.getAdapter();
        // Only grids backed by EmoticonPageAdapter are handled; a null or other adapter makes the
        // tap do nothing.
        if (myAdapter != null && (myAdapter instanceof EmoticonPageAdapter)) {
            PackageItemInfo packageItemInfo = (PackageItemInfo) ((EmoticonPageAdapter) myAdapter).getItem(position);
            if (packageItemInfo != null) {
                // Logging happens only when the application is a MyApplication; the event name is
                // a fixed prefix followed by the item name.
                if (this.pagerAdapter.activity.getApplication() instanceof MyApplication) {
                    ((MyApplication) this.pagerAdapter.activity.getApplication()).logClickEvent("\uc774\ubaa8\ud2f0\ucf58_" + packageItemInfo.getItemName());
                }
                if ("100".equals(packageItemInfo.getItemType())) {
                    // The key is the trimmed item name between slashes, so a name of " smile "
                    // gives "/smile/", the form used as a key in emoticonResIds.
                    String emoticonKey = String.format("/%s/", new Object[]{packageItemInfo.getItemName().trim()});
                    int resId = this.pagerAdapter.activity.emoticonResIds.containsKey(emoticonKey) ? this.pagerAdapter.activity.emoticonResIds.get(emoticonKey).intValue() : -1;
                    // A key with no resource id ends the tap here, so nothing is inserted.
                    if (resId == -1) {
                        return;
                    }
                    // Fills the pager adapter's shared cache by resource id; the span below still
                    // loads its own drawable.
                    if (!(resId == -1 || this.pagerAdapter.drawableCache.containsKey(Integer.valueOf(resId)))) {
                        this.pagerAdapter.drawableCache.put(Integer.valueOf(resId), this.pagerAdapter.activity.getResources().getDrawable(resId));
                    }
                    ChatRoomActivity activity = this.pagerAdapter.activity;
                    // With a plain cursor at 5 and a 7-character token, start is 5, inserting
                    // moves the cursor to 12, and the span then covers 5 to 12.
                    int selectionStart = activity.messageInput.getSelectionStart();
                    activity.messageInput.getText().insert(selectionStart, emoticonKey);
                    int selectionEnd = activity.messageInput.getSelectionEnd();
                    Spannable text = activity.messageInput.getText();
                    Drawable drawable = activity.getResources().getDrawable(resId);
                    drawable.setBounds(0, 0, Global.getPixels(activity, 25.0f), Global.getPixels(activity, 25.0f));
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge stays
                    // outside the image; alignment 0 is ALIGN_BOTTOM.
                    text.setSpan(new ImageSpan(drawable, 0), selectionStart, selectionEnd, 33);
                    return;
                } else if ("0".equals(packageItemInfo.getItemType())) {
                    String emoticonKey = String.format("/%s/", new Object[]{packageItemInfo.getItemName().trim()});
                    EmoticonStore.getInstance();
                    Drawable drawable = EmoticonStore.getItemDrawable(this.pagerAdapter.activity, packageItemInfo);
                    // A type "0" item whose drawable EmoticonStore cannot supply inserts no token
                    // at all.
                    if (drawable != null) {
                        ChatRoomActivity activity = this.pagerAdapter.activity;
                        int selectionStart = activity.messageInput.getSelectionStart();
                        activity.messageInput.getText().insert(selectionStart, emoticonKey);
                        int selectionEnd = activity.messageInput.getSelectionEnd();
                        Spannable text = activity.messageInput.getText();
                        drawable.setBounds(0, 0, Global.getPixels(activity, 25.0f), Global.getPixels(activity, 25.0f));
                        text.setSpan(new ImageSpan(drawable, 0), selectionStart, selectionEnd, 33);
                        return;
                    }
                    return;
                } else if ("1".equals(packageItemInfo.getItemType()) || "101".equals(packageItemInfo.getItemType())) {
                    // The preview is made visible before loading so updateStickerPreviewLayout
                    // sees its new state.
                    this.pagerAdapter.activity.stickerPreviewLayout.setVisibility(View.VISIBLE);
                    this.pagerAdapter.activity.updateStickerPreviewLayout();
                    WebpView webpView = (WebpView) this.pagerAdapter.activity.findViewById(R.id.iv_dontalk_chatting_room_sticon);
                    // Resetting first stops the previous sticker from showing while the new one
                    // loads.
                    ChatRoomActivity.resetWebpView(webpView);
                    EmoticonStore.getInstance().displayItemIcon(this.pagerAdapter.activity, webpView, packageItemInfo);
                    webpView.setTag(packageItemInfo);
                    // For types "1" and "101", tapping the surrounding layout hides the preview
                    // and the sticker itself gets no click action.
                    this.pagerAdapter.activity.findViewById(R.id.ll_dontalk_chatting_room_sticon_layout).setOnClickListener(new StickerHideListener(this, webpView));
                    webpView.setOnClickListener(null);
                    return;
                } else if ("2".equals(packageItemInfo.getItemType())) {
                    this.pagerAdapter.activity.stickerPreviewLayout.setVisibility(View.VISIBLE);
                    this.pagerAdapter.activity.updateStickerPreviewLayout();
                    WebpView webpView = (WebpView) this.pagerAdapter.activity.findViewById(R.id.iv_dontalk_chatting_room_sticon);
                    ChatRoomActivity.resetWebpView(webpView);
                    ChatRoomActivity.loadStickerImage(this.pagerAdapter.activity, webpView, packageItemInfo, null);
                    webpView.setTag(packageItemInfo);
                    // For type "2", the layout tap clears the preview and a tap on the sticker
                    // goes to StickerResendListener with the item.
                    this.pagerAdapter.activity.findViewById(R.id.ll_dontalk_chatting_room_sticon_layout).setOnClickListener(new StickerClearListener(this, webpView));
                    webpView.setOnClickListener(new StickerResendListener(this, webpView, packageItemInfo));
                    return;
                } else if ("102".equals(packageItemInfo.getItemType())) {
                    this.pagerAdapter.activity.stickerPreviewLayout.setVisibility(View.VISIBLE);
                    this.pagerAdapter.activity.updateStickerPreviewLayout();
                    WebpView imageView = (WebpView) this.pagerAdapter.activity.findViewById(R.id.iv_dontalk_chatting_room_sticon);
                    ChatRoomActivity.resetWebpView(imageView);
                    ChatRoomActivity.loadStickerImage(this.pagerAdapter.activity, imageView, packageItemInfo, null);
                    imageView.setTag(packageItemInfo);
                    // Type "102" follows the same flow as type "2" but with the Alt listener
                    // variants; any other type leaves the tap without effect.
                    this.pagerAdapter.activity.findViewById(R.id.ll_dontalk_chatting_room_sticon_layout).setOnClickListener(new StickerClearAltListener(this, imageView));
                    imageView.setOnClickListener(new StickerResendAltListener(this, imageView, packageItemInfo));
                    return;
                }
            }
        }
    }
}
