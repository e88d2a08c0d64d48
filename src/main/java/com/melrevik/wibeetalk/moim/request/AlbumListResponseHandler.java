/*
 * Turns a decoded album-file page response into cache updates and one listener call. onResponse
 * saves the returned user records, removes those users from the moim's drop entries, records
 * dropped users, then passes a copy of the file list and the page info to AlbumFileListListener. A
 * null response and a transport failure both reach the listener as (null, null), so a caller
 * cannot tell them apart by the arguments.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;

import com.melrevik.wibeetalk.moim.domain.AlbumFileInfo;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponse;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;
import com.melrevik.api.GsonResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class AlbumListResponseHandler extends GsonResponseHandler {
    final MoimCache manager;
    final AlbumFileListListener listener;
    final Context context;
    /**
     * Moim whose drop-user entries are removed for the users returned in this page.
     */
    final long moimId;

    AlbumListResponseHandler(MoimCache moimManager, Gson gson, Type type, AlbumFileListListener albumFileListListener, Context context, long moimId) {
        super(gson, type);
        this.manager = moimManager;
        this.listener = albumFileListListener;
        this.context = context;
        this.moimId = moimId;
    }

    @Override
    public final void onResponse(Object object) {
        PageInfo pageInfo;
        MoimAPIResponse<MoimAPIResponseData> moimAPIResponse = (MoimAPIResponse<MoimAPIResponseData>) object;
        ArrayList<AlbumFileInfo> albumFileInfos = null;
        if (moimAPIResponse == null) {
            if (listener != null) {
                listener.onAlbumFilesLoaded(null, null);
                return;
            }
            return;
        }
        if (moimAPIResponse.data != null) {
            if (moimAPIResponse.data.userInfoList != null) {
                ArrayList<String> userIds = UserManager.getInstance().saveUserInfoList(context, moimAPIResponse.data.userInfoList);
                // This removal runs before putDropUsers below, so a user named in both
                // userInfoList and dropUserInfoList is handled by the put last.
                MoimManagerHolder.manager.removeDropUsers(moimId, userIds);
            }
            if (moimAPIResponse.data.dropUserInfoList != null) {
                MoimManagerHolder.manager.putDropUsers(moimAPIResponse.data.dropUserInfoList);
            }
            if (moimAPIResponse.data.albumFileInfoList != null) {
                // A fresh ArrayList is filled so the listener gets that type whenever the list is
                // present; an empty server list gives an empty list, while an absent one stays
                // null.
                albumFileInfos = new ArrayList<>();
                albumFileInfos.addAll(moimAPIResponse.data.albumFileInfoList);
            }
            pageInfo = moimAPIResponse.data.pageInfo;
        } else {
            pageInfo = null;
        }
        if (listener != null) {
            listener.onAlbumFilesLoaded(albumFileInfos, pageInfo);
        }
    }

    @Override
    public final void onFailure(Throwable th, String str) {
        if (listener != null) {
            listener.onAlbumFilesLoaded(null, null);
        }
    }
}
