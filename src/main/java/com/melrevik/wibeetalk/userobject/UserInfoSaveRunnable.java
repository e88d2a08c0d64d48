/*
 * Turns each user into a database request and runs them together through
 * UserManager.runDbRequests, so the whole list is written in one call from whatever thread runs
 * this.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.melrevik.wibeetalk.DbRequest;

import java.util.ArrayList;

final class UserInfoSaveRunnable implements Runnable {

	final ArrayList infos;
	final Context context;

	UserInfoSaveRunnable(ArrayList infos, Context context) {
		this.infos = infos;
		this.context = context;
	}

	@Override
	public final void run() {

		ArrayList<DbRequest> queries = new ArrayList<DbRequest>();

		int action;
		Uri contentUri;
		ContentValues values;

		// infos must hold only UserInfo objects; the unchecked cast fails with a
		// ClassCastException on the first element of any other type.
		for (UserInfo info : (ArrayList<UserInfo>) infos) {
			values = new ContentValues();
			info.onAddToDatabase(context, values);

			// An id above -1 targets that user's own URI with ACTION_VALUES; an id of -1 or lower
			// targets the user table URI with ACTION_ITEM.
			if (info.getId() > -1) {
				action = DbRequest.ACTION_VALUES;
				contentUri = UserKeys.buildUserUri(info.getId());
			} else {
				action = DbRequest.ACTION_ITEM;
				contentUri = UserKeys.userTableUri;
			}

			queries.add(DbRequest.create(context, contentUri, info, action));
		}

		UserManager.runDbRequests(context, queries);
	}
}
