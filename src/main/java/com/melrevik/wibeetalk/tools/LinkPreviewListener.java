/*
 * Callback that receives a fetched LinkInfo preview, or null when loading failed.
 */
package com.melrevik.wibeetalk.tools;

import com.melrevik.wibeetalk.moim.domain.LinkInfo;

public interface LinkPreviewListener {
    public void onLinkInfoLoaded(LinkInfo linkInfo);
}
