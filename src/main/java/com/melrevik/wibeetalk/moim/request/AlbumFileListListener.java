/*
 * Receives album files and paging data; AlbumListResponseHandler passes null for both when the
 * response is missing or the request fails.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.AlbumFileInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;

import java.util.ArrayList;

public interface AlbumFileListListener {
    void onAlbumFilesLoaded(ArrayList<AlbumFileInfo> albums, PageInfo pageInfo);
}
