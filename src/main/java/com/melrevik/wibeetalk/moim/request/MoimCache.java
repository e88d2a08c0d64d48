/*
 * Keeps in-memory moim state keyed by moim idx and sends the moim server requests that read or
 * change it. Cached MoimInfo objects are merged into existing entries by putMoimInfoList and
 * updateMoimInfo, and updateMoimInfo also keeps the joined idx list in step with each entry's
 * relation status. Most request methods check their inputs first and call the given listener at
 * once with failure values when a check fails. Otherwise they build a parameter map that starts
 * from Global.getSystemInfo, pick a Gson type token and a path, and post through
 * ApiClient.postRetrying to the moim server address. Every handler given to postRetrying is built
 * with this cache, the shared Gson and that type.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.melrevik.api.ApiClient;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimAPIResponseData;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The collections below are package-private, and all of them belong to this one object. Handlers
 * created by the request methods receive this object as their first argument.
 */
public final class MoimCache {
    /**
     * Once an idx is present, later data is applied to the existing object with putAll instead of
     * replacing it. The object stored for an idx therefore keeps its identity, so a reference
     * handed out earlier still points at the cached entry.
     */
    HashMap<Long, MoimInfo> moimInfoMap = new HashMap<Long, MoimInfo>();
    /**
     * Holds idxs recorded by addVisitedMoimIdx. They stay in insertion order and without
     * duplicates.
     */
    ArrayList<Long> visitedMoimIdxs = new ArrayList<Long>();
    /**
     * updateMoimInfo adds and removes entries here. setJoinedMoimIdxs can replace the whole list,
     * so a reference taken earlier from getJoinedMoimIdxs may stop being the list this class
     * edits.
     */
    ArrayList<Long> joinedMoimIdxs = new ArrayList<Long>();
    /**
     * One instance is shared by all requests. It serialises list parameters to JSON strings and is
     * passed to every response handler along with the type token.
     */
    Gson gson = new Gson();
    /**
     * Maps each moim idx to user idx strings collected by putDropUsers and pruned by
     * removeDropUsers. The stored lists are the very lists passed in, not copies.
     */
    HashMap<Long, List<String>> dropUserIdxMap = new HashMap<Long, List<String>>();
    /**
     * Within this class the list is only returned by getSelectedMoimIdxs and emptied by clear(),
     * so callers fill and edit it through the returned reference.
     */
    ArrayList<Long> selectedMoimIdxs = new ArrayList<Long>();

    /**
     * Reads MoimManagerHolder.manager on every call. No instance is created here.
     */
    public static MoimCache getInstance() {
        return MoimManagerHolder.manager;
    }

    /** 캐시된 모임 정보들을 모두 정리한다.
     * */
    public final void clear() {
        // Only the contents of each collection are removed and the field references are kept. A
        // list previously adopted through setJoinedMoimIdxs is therefore itself emptied, including
        // for any caller that still holds it.
        moimInfoMap.clear();
        visitedMoimIdxs.clear();
        joinedMoimIdxs.clear();
        dropUserIdxMap.clear();
        selectedMoimIdxs.clear();
    }

    /**
     * Stores each item under its idx and returns the idxs in input order, one per element,
     * duplicates included. Example: items with idx 5, 7, 5 return [5, 7, 5]. The first idx-5 item
     * is stored as the caller's own object, and the second is then putAll-merged into it. Unlike
     * updateMoimInfo, negative idxs are accepted and joinedMoimIdxs is not touched.
     */
    public final ArrayList<Long> putMoimInfoList(ArrayList<MoimInfo> dstList) {
        ArrayList<Long> result = new ArrayList<Long>();

        Iterator<MoimInfo> itr = dstList.iterator();
        while (itr.hasNext()) {
            MoimInfo dst = itr.next();
            long moimIdx = dst.getMoimIdx();

            // An existing entry absorbs the new data, and the incoming object is dropped instead
            // of being stored.
            if (moimInfoMap.containsKey(moimIdx)) {
                MoimInfo src = moimInfoMap.get(moimIdx);
                src.putAll(dst);
            } else {
                moimInfoMap.put(moimIdx, dst);
            }
            // Added in both branches, so the result lines up one-to-one with the input list.
            result.add(moimIdx);
        }

        return result;
    }

    /**
     * Merges dstInfo into the cached entry for its idx, creating the entry when absent, and
     * returns the cached object rather than dstInfo. A null argument or a negative idx returns
     * null and leaves the cache unchanged. A new entry is a fresh MoimInfo filled by putAll, so
     * the caller's own object is not what ends up in the map.
     */
    public final MoimInfo updateMoimInfo(MoimInfo dstInfo) {
        if (dstInfo != null && dstInfo.getMoimIdx() >= 0) {
            MoimInfo cacheInfo = null;
            if (moimInfoMap.containsKey(dstInfo.getMoimIdx())) {
                cacheInfo = moimInfoMap.get(dstInfo.getMoimIdx());
                cacheInfo.putAll(dstInfo);
            } else {
                // The cache holds its own MoimInfo here rather than dstInfo itself, unlike
                // putMoimInfoList, which stores the incoming object.
                cacheInfo = new MoimInfo();
                cacheInfo.putAll(dstInfo);
                moimInfoMap.put(cacheInfo.getMoimIdx(), cacheInfo);
            }
            // The status is read from cacheInfo after the merge, not from dstInfo. Exactly "join"
            // adds the idx once, any other non-null status removes it, and a null status leaves
            // the list alone. Example: idx 9 with status "join" is added if missing, and a later
            // merged non-"join" status removes 9 again. The null check covers a list set to null
            // through setJoinedMoimIdxs.
            if (joinedMoimIdxs != null && cacheInfo.getRelationStatus() != null) {
                if (cacheInfo.getRelationStatus().equals("join")) {
                    if (!joinedMoimIdxs.contains(cacheInfo.getMoimIdx())) {
                        joinedMoimIdxs.add(cacheInfo.getMoimIdx());
                    }
                } else {
                    if (joinedMoimIdxs.contains(cacheInfo.getMoimIdx())) {
                        joinedMoimIdxs.remove(cacheInfo.getMoimIdx());
                    }
                }
            }
            // Callers receive the cached instance, so any later merge for the same idx shows
            // through the reference they hold.
            return cacheInfo;
        } else {
            return null;
        }
    }

    /** 사용자가 방문한 모임의 idx를 등록한다.
     * 값이 이미 목록에 있다면 별도로 추가하지는 않는다.
     * @param moimIdx 등록할 모임의 idx.
     * @return 전달받은 idx를 그대로 반환한다.
     * */
    public final long addVisitedMoimIdx(long moimIdx) {
        // This is a linear search over the list. moimIdx is boxed to Long, so a match is by value,
        // not by identity.
        boolean contains = visitedMoimIdxs.contains(moimIdx);
        if (contains == false) {
            visitedMoimIdxs.add(moimIdx);
        }
        return moimIdx;
    }

    /**
     * A negative idx yields null. A cache miss yields a new MoimInfo that carries only the idx and
     * is not put into moimInfoMap, so edits to it are not cached unless it is passed to
     * updateMoimInfo. A miss therefore never returns null, and callers cannot use null to detect
     * it.
     */
    public final MoimInfo getMoimInfo(long moimIdx) {
        if (moimIdx < 0)
            return null;
        MoimInfo result = moimInfoMap.get(moimIdx);
        if (result == null) {
            result = new MoimInfo();
            result.setMoimIdx(moimIdx);
        }
        return result;
    }

    /** 사용자가 가입한 모임의 idx 목록을 반환한다.
     * */
    public final ArrayList<Long> getJoinedMoimIdxs() {
        // Returns the list itself, not a copy. It is the list updateMoimInfo edits until
        // setJoinedMoimIdxs swaps in another.
        return joinedMoimIdxs;
    }

    public final void setJoinedMoimIdxs(ArrayList<Long> dst) {
        // The old list is emptied before dst is adopted, so a list obtained earlier from
        // getJoinedMoimIdxs ends up empty instead of keeping stale idxs. dst is kept by reference,
        // so later changes made by either the caller or this class are shared.
        this.joinedMoimIdxs.clear();
        this.joinedMoimIdxs = dst;
    }

    /**
     * Returns the live map, so changes made by callers affect later putDropUsers and
     * removeDropUsers calls.
     */
    public final HashMap<Long, List<String>> getDropUserIdxMap() {
        return dropUserIdxMap;
    }

    /**
     * For each entry with a non-empty idx list, the cached list for that moim is appended onto the
     * entry's own list, which then replaces the cached one. Example: cached ["a"] plus incoming
     * ["b","a"] stores ["b","a","a"], because nothing removes duplicates. Entries with a null or
     * empty list leave their moim's cached list as it was, and a null argument does nothing. The
     * incoming lists are modified and become the map's values.
     */
    public final void putDropUsers(List<MoimAPIResponseData.DropUserInfo> dropUsers) {
        if (dropUsers != null) {
            for (MoimAPIResponseData.DropUserInfo dropUserInfo : dropUsers) {
                if (dropUserInfo.getDropUserIdxList() == null || dropUserInfo.getDropUserIdxList().isEmpty() == true) {
                    continue;
                }

                if (dropUserIdxMap.get(dropUserInfo.getMoimIdx()) != null) {
                    dropUserInfo.getDropUserIdxList().addAll(dropUserIdxMap.get(dropUserInfo.getMoimIdx()));
                }

                dropUserIdxMap.put(dropUserInfo.getMoimIdx(), dropUserInfo.getDropUserIdxList());
            }
        }
    }

    /**
     * Removes each listed idx from the moim's cached list. List.remove(Object) drops one
     * occurrence per call, so a value stored twice by putDropUsers must be listed twice to
     * disappear completely. A null list or an unknown moim returns without changes, and a list
     * emptied this way stays in the map.
     */
    public final void removeDropUsers(Long moimIdx, List<String> dropUserIdxList) {
        if (dropUserIdxList == null) {
            return;
        }
        if (dropUserIdxMap == null) {
            return;
        }
        if (dropUserIdxMap.get(moimIdx) == null) {
            return;
        }

        for (String userIdx : dropUserIdxList) {
            if (this.dropUserIdxMap.get(moimIdx).contains(userIdx)) {
                this.dropUserIdxMap.get(moimIdx).remove(userIdx);
            }
        }
    }

    /**
     * Returns the list itself. Nothing else in this class adds to it; it is only cleared.
     */
    public final ArrayList<Long> getSelectedMoimIdxs() {
        return selectedMoimIdxs;
    }

    /** 사용자가 속한 모임의 매니저인 지 검색한다.
     * @param userIdx 검색할 사용자 idx
     * @param moimIdx 검색할 모임의 idx
     * @return 해당 사용자가 매니저인 경우 true, 아닌 경우 false를 반환한다.
     * */
    public final boolean isManager(Context context, long moimIdx, String userIdx) {
        // Looks the moim up through getMoimInfo, so a negative idx gives null and then false. An
        // uncached idx is checked against a fresh MoimInfo, so the answer reflects only what has
        // been cached.
        MoimInfo moimInfo = getMoimInfo(moimIdx);
        return isManager(context, moimInfo, userIdx);
    }

    /**
     * Compares userIdx with getManager() by exact string equality. A null context, info, user idx
     * or manager idx each gives false, although the context is not read beyond that null check.
     */
    public static boolean isManager(Context context, MoimInfo moimInfo, String userIdx) {
        if (context == null || moimInfo == null || userIdx == null) {
            return false;
        }
        String managerIdx = moimInfo.getManager();
        if (managerIdx == null) {
            return false;
        }
        if (managerIdx.equals(userIdx)) {
            return true;
        }

        return false;
    }

    /** 사용자가 속한 모임의 부매니저 인지 검색한다.
     * @param userIdx 검색할 사용자 idx
     * @param moimIdx 검색할 모임의 idx
     * @return 해당 사용자가 부매니저인 경우 true, 아닌 경우 false를 반환한다.
     * */
    public final boolean isSubManager(Context context, long moimIdx, String userIdx) {
        // Resolves through getMoimInfo with the same negative-idx and cache-miss behaviour as the
        // isManager overload.
        MoimInfo moimInfo = getMoimInfo(moimIdx);
        return isSubManager(context, moimInfo, userIdx);
    }

    /**
     * True only when getSubManagers() contains userIdx. The cast requires the returned list to be
     * an ArrayList at run time. A null context, info, user idx or list gives false.
     */
    public static boolean isSubManager(Context context, MoimInfo moimInfo, String userIdx) {
        if (context == null || moimInfo == null || userIdx == null) {
            return false;
        }
        ArrayList<String> subManagerIdxList = null;
        if (moimInfo.getSubManagers() != null) {
            subManagerIdxList = (ArrayList<String>) moimInfo.getSubManagers();
        }
        if (subManagerIdxList == null) {
            return false;
        }
        if (subManagerIdxList.contains(userIdx)) {
            return true;
        }

        return false;
    }

    /**
     * Writes a scaled full image and a thumbnail to the given file paths, then uploads both. The
     * callback is reached only through ToastErrorListener, so the early return when scaling fails
     * reports nothing to it. Both Uris must be non-null because getPath() is called on each.
     */
    public final void uploadMoimImage(Context context, Bitmap moimBmp, String userIdx, Uri fullFilePath, String fullFileName, Uri thumbFilePath, final FriendActionCallback callback) {
        Bitmap srcImageBitmap = GeneralUtils.scaleToMoimImage(moimBmp);
        if (srcImageBitmap == null) {
            return;
        }
        // The full image is written before the thumbnail, and both files exist before
        // uploadFileForPost reads their paths.
        ImageUtils.compressBitmapToFile(srcImageBitmap, fullFilePath.getPath(), false, true);

        // 썸네일 최대 크기 안에 들도록 비율을 유지하며 축소한다.
        int maxThumbWidth = MoimInfo.MOIM_THUMB_IMAGE_WIDTH;
        int maxThumbHeight = MoimInfo.MOIM_THUMB_IMAGE_HEIGHT;
        Bitmap thumbImageBitmap;
        // The thumbnail is derived from the original moimBmp, not from srcImageBitmap.
        if (moimBmp == null) {
            thumbImageBitmap = null;
        } else {
            int width = moimBmp.getWidth();
            int height = moimBmp.getHeight();
            if (width <= maxThumbWidth && height <= maxThumbHeight) {
                // The image already fits the limits, so it is taken at its original size.
                // Bitmap.copy with true returns a mutable copy, so nothing done to the thumbnail
                // reaches moimBmp.
                thumbImageBitmap = moimBmp.copy(moimBmp.getConfig(), true);
            } else {
                float scaledHeight;
                float scale;
                float scaledWidth;
                // When both sides exceed the limits, the aspect ratio decides which side is fixed.
                // Example with limits of 200x200 and an 800x400 image: 800 > 200, so width is
                // fixed at 200, scale = 0.25, and height becomes 100.
                if (width > maxThumbWidth && height > maxThumbHeight) {
                    // Compares the image's width-to-height ratio with the limits' ratio by
                    // cross-multiplying in long, which avoids float division and int overflow. A
                    // tie fixes the height. Example with 200x200 limits and a 400x800 image: 80000
                    // <= 160000, so height becomes 200, scale = 0.25 and width becomes 100.
                    if ((long) width * maxThumbHeight <= (long) height * maxThumbWidth) {
                        scaledHeight = maxThumbHeight;
                        scale = scaledHeight / height;
                        scaledWidth = width * scale;
                    } else {
                        scaledWidth = maxThumbWidth;
                        scale = scaledWidth / width;
                        scaledHeight = height * scale;
                    }
                } else if (height > maxThumbHeight) {
                    scaledHeight = maxThumbHeight;
                    scale = scaledHeight / height;
                    scaledWidth = width * scale;
                } else {
                    scaledWidth = maxThumbWidth;
                    scale = scaledWidth / width;
                    scaledHeight = height * scale;
                }
                // The int casts truncate the float sizes toward zero. The true filter flag makes
                // createScaledBitmap use bilinear filtering.
                thumbImageBitmap = scale >= 1.0F ? moimBmp.copy(moimBmp.getConfig(), true)
                        : Bitmap.createScaledBitmap(moimBmp, (int) scaledWidth, (int) scaledHeight, true);
            }
        }
        // The thumbnail is written to thumbFilePath before the upload call reads that path.
        ImageUtils.compressBitmapToFile(thumbImageBitmap, thumbFilePath.getPath(), true, false);

        // Uploads the two local files to the bucket returned by
        // PreferenceStore.getMoimPostsBucket. The outcome goes to ToastErrorListener, which holds
        // this cache, the caller's callback and the context.
        Global.uploadFileForPost(context, userIdx, fullFilePath.getPath(), fullFileName, thumbFilePath.getPath(), null, null, PreferenceStore.getInstance().getMoimPostsBucket(context), null,
                new ToastErrorListener(this, callback, context));
    }

    /**
     * 현재 모임의 파일로서 백업을 요청한다.
     */
    public final void requestMoimBackup(Context context, String userIdx, long moimIdx, String email, final StringResultListener callback) {
        // Invalid input answers synchronously with a null string. callback must be non-null,
        // because it is called here without a check. userIdx and email are sent even when null,
        // since HashMap accepts null values.
        if (context == null || moimIdx < 0) {
            callback.onStringResult(null);
            return;
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);
            params.put("email", email);
            // getType() supplies the Type that ResultMessageHandler receives together with the
            // shared Gson.
            Type type = new MoimBackupTypeToken(this).getType();
            // The moim idx travels only in the path. The server address comes from
            // CommonJNI.getServerMoimApi with the current build server constant, the same as in
            // every request in this class.
            ApiClient.getInstance().postRetrying(context, 1, "/moims/" + moimIdx + "/backup/", CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new ResultMessageHandler(this, gson, type, callback));
        }
    }

    /**
     * 모임 생성을 시도한다.
     */
    public final void createMoim(Context context, MoimInfo moimInfo, final MoimInfoListener callback) {
        // A null context or moimInfo answers at once with false and code 0, whereas several other
        // methods use -1. getSettingInfo() and UserManager's own info are dereferenced without
        // checks, so both must be present.
        if (context == null || moimInfo == null) {
            callback.onMoimInfoResult(false, null, 0);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("locale", Global.getISO3Country(context));
            params.put("useridx", UserManager.getInstance().getMyInfo().useridx());
            params.put("name", moimInfo.getName());
            // A null or empty description is left out of the request rather than sent blank.
            if (moimInfo.getDescription() != null && moimInfo.getDescription().length() != 0) {
                params.put("description", moimInfo.getDescription());
            }
            params.put("type", moimInfo.getSettingInfo().getMoimType());
            params.put("confirmFlag", moimInfo.getSettingInfo().getMoimConfirmFlag());

            // Each of the three profile image fields is sent only when set, so absent images are
            // omitted from the request.
            if (moimInfo.getMoimProfileImg() != null) {
                params.put("moimProfileImg", moimInfo.getMoimProfileImg());
            }
            if (moimInfo.getMoimProfileThumbImg() != null) {
                params.put("moimProfileThumbImg", moimInfo.getMoimProfileThumbImg());
            }
            if (moimInfo.getMoimProfileSmallThumbImg() != null) {
                params.put("moimProfileSmallThumbImg", moimInfo.getMoimProfileSmallThumbImg());
            }

            // 태그 지정값이 넘어온 경우 처리한다.
            if (moimInfo.getMoimTagList() != null) {
                // The tags are sent as one JSON array string built by the shared Gson, for example
                // ["a","b"]. An empty list is still sent as [].
                params.put("tagNameList", gson.toJson(moimInfo.getMoimTagList()));
            }

            Type type = new MoimCreateTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context,
                    1,
                    "/moims/",
                    CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
                    params,
                    new MoimCreateHandler(this, gson, type, callback, context));
        }
    }

    /**
     * 모임 편집을 시도한다.
     */
    public final void updateMoim(Context context, MoimInfo moimInfo, final MoimInfoListener callback) {
        // Sends the same fields as createMoim except tags, to the moim's own path. Tags change
        // through updateMoimTags and deleteMoimTags, and the result arrives through
        // MoimDetailResponseHandler.
        if (context == null || moimInfo == null) {
            callback.onMoimInfoResult(false, null, 0);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("locale", Global.getISO3Country(context));
            params.put("useridx", UserManager.getInstance().getMyInfo().useridx());
            params.put("name", moimInfo.getName());
            if (moimInfo.getDescription() != null && moimInfo.getDescription().length() != 0) {
                params.put("description", moimInfo.getDescription());
            }
            params.put("type", moimInfo.getSettingInfo().getMoimType());
            params.put("confirmFlag", moimInfo.getSettingInfo().getMoimConfirmFlag());

            if (moimInfo.getMoimProfileImg() != null) {
                params.put("moimProfileImg", moimInfo.getMoimProfileImg());
            }
            if (moimInfo.getMoimProfileThumbImg() != null) {
                params.put("moimProfileThumbImg", moimInfo.getMoimProfileThumbImg());
            }
            if (moimInfo.getMoimProfileSmallThumbImg() != null) {
                params.put("moimProfileSmallThumbImg", moimInfo.getMoimProfileSmallThumbImg());
            }

            Type type = new MoimUpdateTypeToken(this).getType();
            // The idx appears only in the path here, while createMoim posts to the collection
            // path.
            ApiClient.getInstance().postRetrying(context, 2, "/moims/" + moimInfo.getMoimIdx() + "/", CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimDetailResponseHandler(this, gson, type, callback, context));
        }
    }

    /**
     * 사용자가 가입한 모임 목록을 반환한다.
     */
    public final void requestUserMoims(Context context, String userIdx, final MoimBaseInfoListener callback) {
        // A failure reports false, three nulls and -1. Only system info is sent, and the user is
        // identified by the path alone.
        if (context == null || userIdx == null) {
            callback.onMoimBaseInfoResult(false, null, null, null, -1);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            Type type = new UserMoimsTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, "/users/" + userIdx + "/moims/", CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimBaseListResponseHandler(this, gson, type, callback, context));
        }
    }

    /**
     * 모임의 정보를 받아온다.
     */
    public final void requestMoimDetail(Context context, long moimIdx, String userIdx, String friendUserIdx, final MoimInviteListener callback) {
        //	모임 정보 가져오기
        if (context == null || moimIdx < 0 || userIdx == null) {
            // A failure reports false, two nulls and code 0.
            callback.onInviteResult(false, null, null, 0);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            // moimIdx is sent both in the path and as a body parameter. inviteUserIdx is added
            // only when friendUserIdx is given.
            params.put("moimIdx", moimIdx);
            params.put("useridx", userIdx);
            if (friendUserIdx != null) {
                params.put("inviteUserIdx", friendUserIdx);
            }

            Type type = new MoimDetailTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context,
                    0,
                    "/moims/" + moimIdx + "/",
                    CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
                    params,
                    new MoimInviteCallback(this, gson, type, callback, context, moimIdx));
        }
    }

    /**
     * 모임에 가입하거나 탈퇴하거나 초대(들)를 수락 거절한다.
     */
    public final void requestMoimAction(Context context, long moimIdx, String userIdx, String joinAction, String friendUserIdx, final MoimInfoListener callback) {
        // Unlike most methods here, a null callback is tolerated, and invalid input then does
        // nothing at all.
        if (context == null || moimIdx < 0 || userIdx == null || joinAction == null) {
            if (callback != null) {
                callback.onMoimInfoResult(false, null, -1);
            }
        } else {
            String url = "/moims/" + moimIdx + "/join/";

            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);
            // The caller's joinAction string is forwarded unchanged as action, and targetUserIdx
            // is added only for a non-null friendUserIdx.
            params.put("action", joinAction);
            if (friendUserIdx != null) {
                params.put("targetUserIdx", friendUserIdx);
            }

            Type type = new MoimActionTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context,
                    1,
                    url,
                    CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
                    params,
                    new MoimInfoResponseHandler(this, gson, type, callback, context, moimIdx));
        }
    }

    /**
     * 모임을 검색한다.
     */
    public final void searchMoims(Context context, String userIdx, final String text, long cursor, final MoimPageIdsListener callback) {
        // Only userIdx and text are checked; the context is passed to Global.getSystemInfo as
        // given. Pages hold 25 items, and a cursor of 0 or less is omitted from the request.
        if (userIdx == null || text == null) {
            callback.onMoimPageIdsResult(false, null, null, -1);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);
            params.put("keyword", text);
            if (cursor > 0) {
                params.put("cursor", cursor);
            }
            params.put("count", 25);
            Type type = new MoimSearchTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, "/moims/search/", CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimSearchResponseHandler(this, gson, type, callback, context));
        }
    }

    /**
     * Uses the same path as requestUnfavoriteMoim. The two differ in the integer given to
     * postRetrying (1 here, 3 there), in the type token and in the handler, and each handler also
     * receives moimIdx.
     */
    public final void requestFavoriteMoim(Context context, String userIdx, long moimIdx, final MoimInfoListener callback) {
        if (context == null || userIdx == null || moimIdx < 0) {
            callback.onMoimInfoResult(false, null, -1);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));

            String url = "/users/" + userIdx + "/moims/" + moimIdx + "/favorite/";
            Type type = new MoimFavoriteTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 1, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimFavoriteHandler(this, gson, type, callback, context, moimIdx));
        }
    }

    /**
     * Shares the favorite path with requestFavoriteMoim. Only system info goes in the body.
     */
    public final void requestUnfavoriteMoim(Context context, String userIdx, long moimIdx, final MoimInfoListener callback) {
        if (context == null || userIdx == null || moimIdx < 0) {
            callback.onMoimInfoResult(false, null, -1);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));

            String url = "/users/" + userIdx + "/moims/" + moimIdx + "/favorite/";
            Type type = new MoimUnfavoriteTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 3, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimUnfavoriteHandler(this, gson, type, callback, context, moimIdx));
        }
    }


    /**
     * 특정 모임에서 보낸 초대 명단을 받아온다.
     */
    public final void requestInviteSend(Context context, String userIdx, long moimIdx, long cursor, final StringListPageNoCodeListener callback) {
        // Pages hold 25 items, with the cursor sent only when positive. A failure reports false
        // and two nulls.
        if (context == null || userIdx == null || moimIdx < 0) {
            callback.onStringListPageResultNoCode(false, null, null);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            if (cursor > 0) {
                params.put("cursor", cursor);
            }
            params.put("count", 25);

            String url = "/users/" + userIdx + "/moims/" + moimIdx + "/invite/send/";
            Type type = new InviteSendTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new PageInfoHandler(this, gson, type, callback, context));
        }
    }

    /**
     * Target idxs are sent as one JSON array string under targetUserIdx, action is fixed to
     * invite, and pushFlag carries chatNotice. An empty inviteList passes the null check and is
     * sent as [].
     */
    public final void inviteUsers(Context context, long moimIdx, String userIdx, ArrayList<String> inviteList, int chatNotice, final MemberListsListener callback) {
        if (context == null || userIdx == null || moimIdx < 0 || inviteList == null) {
            callback.onMemberListsResult(false, null, null, null, -1);
        } else {
            String url = "/moims/" + moimIdx + "/invite/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);
            params.put("action", "invite");
            params.put("targetUserIdx", gson.toJson(inviteList));
            params.put("pushFlag", chatNotice);

            Type type = new InviteUsersTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 1, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new InviteUsersHandler(this, gson, type, callback, context));
        }
    }

    /**
     * 모임 초대 명단의 사용자들에 대해 지정한 action을 요청한다.
     */
    public final void requestUserAction(Context context, long moimIdx, String userIdx, String action, ArrayList<String> actionUserIdxList, final MoimInfoListener callback) {
        // Posts to the same invite path as inviteUsers, but the action is chosen by the caller and
        // targetUserIdx is omitted for a null list. Like requestMoimAction, it accepts a null
        // callback.
        if (context == null || userIdx == null || moimIdx < 0 || action == null) {
            if (callback != null) {
                callback.onMoimInfoResult(false, null, -1);
            }
        } else {
            String url = "/moims/" + moimIdx + "/invite/";

            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);
            params.put("action", action);
            if (actionUserIdxList != null) {
                params.put("targetUserIdx", gson.toJson(actionUserIdxList));
            }

            Type type = new MoimUserActionTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context,
                    1,
                    url,
                    CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
                    params,
                    new MoimUserActionResultHandler(this, gson, type, callback, context));
        }
    }

    /**
     * targetUserIdx is omitted when managerList is null, and action is sent even when null.
     */
    public final void updateManagers(Context context, long moimIdx, String userIdx, List<String> managerList, String action, final MemberListsListener callback) {
        if (context == null || moimIdx < 0 || userIdx == null) {
            callback.onMemberListsResult(false, null, null, null, -1);
        } else {
            String url = "/moims/" + moimIdx + "/managers/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);
            if (managerList != null) {
                params.put("targetUserIdx", gson.toJson(managerList));
            }
            params.put("action", action);

            Type type = new ManagerUpdateTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 1, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new ManagerUpdateResultHandler(this, gson, type, callback, context));
        }
    }

    /**
     * Uses the same path and fields as updateManagers, but managerList is always serialised, and
     * Gson writes a null list as the text null. The postRetrying integer here is 3 rather than 1.
     */
    public final void deleteManagers(Context context, long moimIdx, String userIdx, List<String> managerList, String action, final MemberListsListener callback) {
        if (context == null || moimIdx < 0 || userIdx == null) {
            callback.onMemberListsResult(false, null, null, null, -1);
        } else {
            String url = "/moims/" + moimIdx + "/managers/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);
            params.put("targetUserIdx", gson.toJson(managerList));
            params.put("action", action);

            Type type = new ManagerDeleteTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 3, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new ManagerDeleteResultHandler(this, gson, type, callback, context));
        }
    }

    /**
     * The context is not checked here. A failure reports false and null.
     */
    public final void requestInviteLink(Context context, long moimIdx, String userIdx, final InviteLinkListener callback) {
        if (moimIdx < 0 || userIdx == null) {
            callback.onInviteLinkResult(false, null);
        } else {
            String url = "/moims/" + moimIdx + "/invite/link/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);
            Type type = new InviteLinkTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 1, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new InviteLinkHandler(this, gson, type, callback, context));
        }
    }

    /**
     * The code is concatenated into the path as is. userIdx is not checked and is sent even when
     * null.
     */
    public final void requestMoimByInviteLink(Context context, String code, String userIdx, final MoimInviteListener callback) {
        if (code == null) {
            callback.onInviteResult(false, null, null, -1);
        } else {
            String url = "/moims/invite/link/" + code + "/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);

            Type type = new MoimByInviteLinkTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimByInviteLinkHandler(this, gson, type, callback, context));
        }
    }

    /**
     * userIdx is not checked. Paging follows requestInviteSend: 25 items, with the cursor sent
     * only when positive.
     */
    public final void requestJoinRequests(Context context, long moimIdx, String userIdx, long cursor, final StringListPageNoCodeListener callback) {
        if (context == null || moimIdx < 0) {
            callback.onStringListPageResultNoCode(false, null, null);
        } else {
            String url = "/moims/" + moimIdx + "/join/request/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);
            if (cursor > 0) {
                params.put("cursor", cursor);
            }
            params.put("count", 25);

            Type type = new JoinRequestListTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context,
                    0,
                    url,
                    CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
                    params,
                    new MoimJoinRequestListHandler(this, gson, type, callback, context));
        }
    }

    /**
     * 태그 지정값이 추가됨을 서버에 전송한다.
     *
     * @param context   요청값을 유지할 임시 컨텍스트.
     * @param moimIdx   대상 모임의 Idx.
     * @param tagList    태그 목록.
     * @param callback  모임을 새로 받아와서 응답시 콜백.
     */
    public final void updateMoimTags(Context context, long moimIdx, ArrayList<String> tagList, final MoimInfoListener callback) {
        // Only the idx is checked. A null tagList is serialised as the text null, and the sender
        // comes from UserManager's own info rather than a parameter.
        if (moimIdx < 0) {
            callback.onMoimInfoResult(false, null, 0);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", UserManager.getInstance().getMyInfo().useridx());
            params.put("tagNameList", gson.toJson(tagList));
            String url = "/moims/" + moimIdx + "/tag/";
            Type type = new MoimTagUpdateTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 1, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimTagUpdateHandler(this, gson, type, callback, context));
        }
    }

    /**
     * Uses the same path and body shape as updateMoimTags. Only the postRetrying integer (3 rather
     * than 1), the type token and the handler differ.
     */
    public final void deleteMoimTags(Context context, long moimIdx, ArrayList<String> deleteTagList, final MoimInfoListener callback) {
        if (moimIdx < 0) {
            callback.onMoimInfoResult(false, null, 0);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", UserManager.getInstance().getMyInfo().useridx());
            params.put("tagNameList", gson.toJson(deleteTagList));
            String url = "/moims/" + moimIdx + "/tag/";
            Type type = new MoimTagDeleteTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 3, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimTagDeleteHandler(this, gson, type, callback, context));
        }
    }

    /**
     * Only userIdx is checked. The result reaches the MoimIdsListener through
     * MoimBaseInfoListHandler.
     */
    public final void requestManagedMoims(Context context, String userIdx, final MoimIdsListener callback) {
        if (userIdx == null) {
            callback.onMoimIdsResult(false, null, -1);
        } else {
            String url = "/users/" + userIdx + "/moims/manager/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            Type type = new ManagedMoimsTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimBaseInfoListHandler(this, gson, type, callback, context));
        }
    }

    /**
     * Reads the settings from the same path that updateMoimSetting posts changes to, and both
     * results arrive through SettingListener with moimIdx given to the handler.
     */
    public final void requestMoimSettings(Context context, long moimIdx, String userIdx, final SettingListener callback) {
        if (context == null || moimIdx < 0 || userIdx == null) {
            callback.onSettingResult(false, null);
        } else {
            String url = "/moims/" + moimIdx + "/settings/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);

            Type type = new MoimSettingTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimSettingHandler(this, gson, type, callback, context, moimIdx));
        }
    }

    /**
     * Each call changes a single setting, described by a settingType and its int settingValue.
     */
    public final void updateMoimSetting(Context context, long moimIdx, String userIdx, String settingType, int settingValue, final SettingListener callback) {
        if (context == null || moimIdx < 0 || userIdx == null) {
            callback.onSettingResult(false, null);
        } else {
            String url = "/moims/" + moimIdx + "/settings/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);
            params.put("settingType", settingType);
            params.put("settingValue", settingValue);

            Type type = new MoimSettingUpdateTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 1, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimSettingUpdateHandler(this, gson, type, callback, context, moimIdx));
        }
    }

    /**
     * There are no input checks. A cursor of -1 leaves the cursor out, while any other value,
     * including 0, is sent. Pages hold 20 items, and the user comes from UserManager's own info.
     */
    public final void requestAlarms(Context context, long cursor, final AlarmListListener callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(Global.getSystemInfo(context));
        if (cursor != -1) {
            params.put("cursor", cursor);
        }
        params.put("count", 20);

        String url = "/users/" + UserManager.getInstance().getMyInfo().useridx() + "/alarms/";
        Type type = new AlarmListTypeToken(this).getType();
        ApiClient.getInstance().postRetrying(context, 0, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new AlarmListHandler(this, gson, type, callback, context));
    }

    /**
     * Posts to the same path as updateMoim. MoimRemoveHandler receives moimIdx before the context,
     * unlike the argument order of the other handlers.
     */
    public final void deleteMoim(Context context, String userIdx, long moimIdx, final MoimInfoListener callback) {
        if (context == null || userIdx == null || moimIdx < 0) {
            callback.onMoimInfoResult(false, null, -1);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("useridx", userIdx);
            String url = "/moims/" + moimIdx + "/";
            Type type = new MoimDeleteTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 3, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimRemoveHandler(this, gson, type, callback, moimIdx, context));
        }
    }

    /**
     * With no listener, invalid state simply returns. The handler gets only this cache, gson, type
     * and context, so no caller-supplied callback receives the result.
     */
    public final void requestRecommendMoims(Context context) {
        if (context == null || UserManager.getInstance().getMyUserIdx() == null) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(Global.getSystemInfo(context));
        params.put("useridx", UserManager.getInstance().getMyUserIdx());
        Type type = new RecommendMoimsTypeToken(this).getType();
        ApiClient.getInstance().postRetrying(context, 0, "/moims/recommend/", CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimListResponseHandler(this, gson, type, context));
    }

    /**
     * The cursor here is a string and is sent only when non-empty. Pages hold 30 items, and a
     * negative idx reports two nulls.
     */
    public final void requestMoimAlbums(Context context, long moimIdx, String cursor, final AlbumFileListListener callback) {
        if (moimIdx < 0) {
            callback.onAlbumFilesLoaded(null, null);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            if (cursor != null && cursor.isEmpty() == false) {
                params.put("cursor", cursor);
            }
            params.put("count", 30);

            String url = "/moims/" + moimIdx + "/albums/";
            Type type = new AlbumListTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new AlbumListResponseHandler(this, gson, type, callback, context, moimIdx));
        }
    }

    /**
     * Only postIdx is validated; moimIdx goes into the path as given. Only system info is sent.
     */
    public final void requestSharePost(Context context, long moimIdx, long postIdx, final MoimInfoListener callback) {
        if (postIdx < 0) {
            callback.onMoimInfoResult(false, null, -1);
        } else {
            final String url = "/moims/" + moimIdx + "/posts/" + postIdx + "/share/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            Type type = new SharePostTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new SharePostHandler(this, gson, type, callback, context, moimIdx));
        }
    }

    /**
     * True only when the context is non-null, CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE is set, the
     * current user's id type equals 3 and the notice preference is still enabled. Any other case
     * returns false.
     */
    public static boolean canUseIdTypeNone(Context context) {
        if (context == null) {
            return false;
        }
        if (Global.CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE == false) {
            return false;
        }
        if (UserManager.getInstance().getMyInfo().getIdType() == 3 && PreferenceStore.getInstance().isMoimIdTypeNoticeEnabled(context) == true) {
            return true;
        }

        return false;
    }

    public final void showRecommendPopup(Context context) {
        if (context == null) {
            return;
        }
        // The notice preference is turned off through PreferenceStore before the dialog appears.
        PreferenceStore.getInstance().disableMoimIdTypeNotice(context);
        final CustomAlertDialog popupWindow = new CustomAlertDialog(context);
        // The message and button labels come from string resources. Button presses go to
        // RegisterDialogListener, which is given this cache, the dialog and the context.
        popupWindow.showWithConfirmCancelButtons(context.getString(R.string.wibeetalk_account_regist_recommend_message), null, context.getString(R.string.dontalk_tutorial_skip_button_text), context.getString(R.string.new_member), new RegisterDialogListener(this, popupWindow, context));
        popupWindow.show();
    }

    /**
     * cursor and count are each sent only when positive. moimIdx is not part of the request and is
     * only handed to the handler.
     */
    public final void requestPostUserChecked(Context context, long postIdx, long moimIdx, long cursor, int count, final StringListPageListener callback) {
        if (context == null || postIdx < 0) {
            callback.onStringListPageResult(false, null, null);
        } else {
            final String url = "/posts/" + postIdx + "/usercheck/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));

            if (cursor > 0) {
                params.put("cursor", cursor);
            }
            if (count > 0) {
                params.put("count", count);
            }
            Type type = new PostUserCheckedTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new PageListHandler(this, gson, type, callback, context, moimIdx));
        }
    }

    /**
     * Mirrors requestPostUserChecked on the useruncheck path, but hands the result to
     * MoimUserListHandler instead of PageListHandler.
     */
    public final void requestPostUserUnchecked(Context context, long postIdx, long moimIdx, long cursor, int count, final StringListPageListener callback) {
        if (context == null || postIdx < 0) {
            callback.onStringListPageResult(false, null, null);
        } else {
            final String url = "/posts/" + postIdx + "/useruncheck/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));

            if (cursor > 0) {
                params.put("cursor", cursor);
            }
            if (count > 0) {
                params.put("count", count);
            }
            Type type = new PostUserUncheckedTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimUserListHandler(this, gson, type, callback, context, moimIdx));
        }
    }

    /**
     * userIdx goes in the path and targetUserIdx in the body. The flags are renamed on the way:
     * postFlag becomes postDeleteFlag, followFlag becomes inviteFlag and chatFlag becomes
     * blockFlag.
     */
    public final void leaveMoim(Context context, long moimIdx, String userIdx, String targetUserIdx, int postFlag, int followFlag, int chatFlag, final MoimInfoListener callback) {
        if (context == null || moimIdx < 0 || targetUserIdx == null || userIdx == null) {
            callback.onMoimInfoResult(false, null, -1);
        } else {
            final String url = "/moims/" + moimIdx + "/leave/" + userIdx + "/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            params.put("targetUserIdx", targetUserIdx);
            params.put("postDeleteFlag", postFlag);
            params.put("inviteFlag", followFlag);
            params.put("blockFlag", chatFlag);

            Type type = new MoimLeaveTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context,
                    3,
                    url,
                    CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT),
                    params,
                    new MoimInfoHandler(this, gson, type, callback, context));
        }
    }

    /**
     * count and searchIdx are always sent, keyword only when non-null, and cursor and searchType
     * only when positive. A negative idx reports false, three nulls and four -1 values.
     */
    public final void requestMoimUsers(Context context, long moimIdx, String keyword, long cursor, int count, int searchIdx, int searchType, final MembersListener callback) {
        if (moimIdx < 0) {
            callback.onMembersResult(false, null, null, null, -1, -1, -1, -1);
        } else {
            String url = "/moims/" + moimIdx + "/users/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            if (keyword != null) {
                params.put("keyword", keyword);
            }
            if (cursor > 0) {
                params.put("cursor", cursor);
            }
            if (searchType > 0) {
                params.put("searchType", searchType);
            }
            params.put("count", count);
            params.put("searchIdx", searchIdx);
            Type type = new MoimMembersTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimMembersHandler(this, gson, type, callback, context, moimIdx));
        }
    }

    /**
     * A failure reports false, null and -1. A valid request reaches ErrorStringListener through
     * MoimRelationHandler.
     */
    public final void requestRelation(Context context, String userIdx, long moimIdx, final ErrorStringListener callback) {
        if (context == null || userIdx == null || moimIdx < 0) {
            callback.onStringResultWithCode(false, null, -1);
        } else {
            String url = "/users/" + userIdx + "/moims/" + moimIdx + "/relation/";
            Map<String, Object> params = new HashMap<String, Object>();
            params.putAll(Global.getSystemInfo(context));
            Type type = new MoimRelationTypeToken(this).getType();
            ApiClient.getInstance().postRetrying(context, 0, url, CommonJNI.getServerMoimApi(Global.DONTALK_BUILD_SERVER_CURRENT), params, new MoimRelationHandler(this, gson, type, callback, context));
        }
    }
}
