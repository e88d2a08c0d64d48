/*
 * Callback contract through which the emoticon view and its pager report user choices, such as
 * picks, navigation and link taps, to the host.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.melrevik.wibeetalk.domains.PackageItemInfo;

public interface EmoticonCallback {
   /**
    * Receives the item name wrapped as "/name/" and a drawable that is non-null when called from
    * `EmoticonItemClickListener`.
    */
   public void onDrawableSelected(String name, Drawable drawable);
   /**
    * `imageIndex` is a drawable resource id looked up by name, or -1 when the name was not found.
    */
   public void onResourceSelected(String name, int imageIndex);
   public void onEmoticonSelected(PackageItemInfo info);
   public void onPackageSelected(PackageItemInfo info);
   public void onBackClicked();
   public void onCloseRequested();
   public void onStickerNameSelected(String stickerName);
   /**
    * `EmoticonIdClickListener` calls this on a plain click, passing the recommended item's
    * emoticon ID.
    */
   public void onStickerNameLongSelected(String emoticonID);
   public void onUriClicked(Uri uri);
}
