/*
 * Finishes one item's download for a PackageDownloadCallback, taking its context, view, tag, store
 * and callback from that parent. On success it loads the item icon into the view, but only when
 * the file is present, non-empty and the view's tag still matches. Otherwise, and on failure, it
 * reports cancellation.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PackageItemInfo;

import java.io.File;

 final class PackageDownloadCheck implements FileDownloadListener {
        final PackageDownloadCallback parent;
        final PackageItemInfo info;
        /**
         * startTime is subtracted from System.currentTimeMillis() on success, so it must come from
         * the same milliseconds clock.
         */
        final long startTime;

        PackageDownloadCheck(PackageDownloadCallback parent, PackageItemInfo info, long startTime) {
                this.parent = parent;
                this.info = info;
                this.startTime = startTime;
        }

        @Override
        public final void onSuccess() {
                long endtime = System.currentTimeMillis();
                new StringBuilder("downloadPackageItem ").append(info.getItemId()).append(" time : ").append((endtime - startTime));
                File file = new File(EmoticonStore.getEmoticonFilePath(parent.context, info.getItemFileName()));
                if (file.exists() && file.length() > 0 && parent.tag.equals(parent.view.getTag(R.string.sticon_drawble_tag))) {
                        parent.store.loadItemIconInto(parent.context, parent.view, info, parent.callback);
                } else {
                        if (parent.callback != null)
                                parent.callback.onCancelled();
                }
        }

        @Override
        public final void onFailure() {
                if (parent.callback != null) {
                        parent.callback.onCancelled();
                }
        }
}
