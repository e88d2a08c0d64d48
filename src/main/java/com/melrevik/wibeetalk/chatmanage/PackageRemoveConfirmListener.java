/*
 * Removes an emoticon package once the user confirms. It deletes the package and its recent icons
 * through EmoticonStore, drops it from the activity's lists, and resets the status of its
 * available entry. It then saves the remaining group order and sets result 2 with the accumulated
 * deleted ids.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melrevik.wibeetalk.domains.AvailablePackageInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PackageRemoveConfirmListener implements SimpleActionCallback {
	final PackageRemoveClickListener clickListener;
	final CustomAlertDialog dialog;

	PackageRemoveConfirmListener(PackageRemoveClickListener clickListener, CustomAlertDialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if (dialog != null) {
			dialog.dismiss();
		}

		EmoticonStore.getInstance().deletePackage(clickListener.activity, clickListener.packageInfo.getPackageId(), true);
		EmoticonStore.removeRecentIconsOfPackage(clickListener.activity, clickListener.packageInfo.getPackageId());

		// Entries are matched by object in downloadedPackages but by package name in the adapter.
		clickListener.activity.downloadedPackages.remove(clickListener.packageInfo);
		clickListener.activity.adapter.removeGroup(clickListener.packageInfo.getPackageName());

		AvailablePackageInfo availablePackageInfo = EmoticonStore.getInstance().getAvailablePackage(clickListener.activity, clickListener.packageInfo.getPackageId());
		if(availablePackageInfo!=null){
			availablePackageInfo.setDownloadStatus(0);
		}

		SharedPreferences prefs = clickListener.activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		// The order is written only after the removal, so the saved groupNameSortList leaves out
		// the removed group.
		String json = clickListener.activity.gson.toJson(clickListener.activity.adapter.items);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("groupNameSortList", json);
		editor.commit();

		clickListener.activity.adapter.notifyDataSetChanged();
		// Each removal adds to groupNames, so the result lists every package removed so far, e.g.
		// two removals give two ids.
		clickListener.activity.groupNames.add(clickListener.packageInfo.getPackageId());
		Intent intent = new Intent();
		intent.putExtra("deleted", clickListener.activity.groupNames);
		clickListener.activity.setResult(2, intent);
	}
}
