/*
 * Finishes an icon fetch for one package item. When the file download succeeds, it loads the icon
 * into the view, but only if the file exists, is non-empty and the view still carries the same
 * tag. Otherwise, and on failure, the callback is told the load was cancelled.
 */
package com.melrevik.wibeetalk.store;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PackageItemInfo;

import java.io.File;

 final class IconCacheLoader implements FileDownloadListener {
        final EmoticonStore  store;
        final Context context;
        final PackageItemInfo info;
        final String tag;
        final View view;
        final IconLoadListener callback;

        IconCacheLoader(EmoticonStore store, Context context, PackageItemInfo info, String tag, View view, IconLoadListener callback) {
                this.store = store;
            this.context = context;
            this.info = info;
            this.tag = tag;
            this.view = view;
            this.callback = callback;
        }

        @Override
        public final void onSuccess() {
                File file = new File(EmoticonStore.getEmoticonFilePath(context, info.getItemFileName()));
                // The view's tag must still equal the tag captured at creation, so an icon only
                // lands in a view that was not rebound to another request in the meantime.
                if (file.exists() && file.length() > 0 && tag.equals(view.getTag(R.string.sticon_drawble_tag))) {
                        store.loadItemIconInto(context, view, info, callback);
                } else {
                        if (callback != null)
                                callback.onCancelled();
                }
        }

        @Override
        public final void onFailure() {
                if (callback != null) {
                        callback.onCancelled();
            }
        }
}
