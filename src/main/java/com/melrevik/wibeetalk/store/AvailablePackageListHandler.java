/*
 * Receives the result of loading the available package list. On success it replaces the store's
 * in-memory list, saves the same list as JSON in private shared preferences, reloads the
 * downloaded packages, tells the optional callback, and posts an "emoticonUpdated" notification.
 * On error it only reports failure to the callback.
 */
package com.melrevik.wibeetalk.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.domains.AvailablePackageInfo;

import java.util.ArrayList;
import java.util.List;

final class AvailablePackageListHandler implements AvailablePackagesListener {
    final EmoticonStore repository;
    final Context context;

    final FriendActionCallback listener;

    AvailablePackageListHandler(EmoticonStore repository, Context context, FriendActionCallback listener) {
        this.repository = repository;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPackagesLoaded(List<AvailablePackageInfo> packageInfos) {
        // The list is created only once, then cleared and refilled in place, so code holding the
        // same list object sees the new contents.
        if (repository.availablePackages == null) {
            repository.availablePackages = new ArrayList<>();
        }
        repository.availablePackages.clear();
        repository.availablePackages.addAll(packageInfos);

        final String result = repository.gson.toJson(packageInfos);
        final SharedPreferences pref = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
        pref.edit().putString("avilablePackageInfoList", result).commit();
        repository.loadDownloadedPackages(context);
        if (listener != null) {
            listener.onSuccess();
        }
        Global.postNoti(context, "emoticonUpdated");
    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
