/*
 * Splits a user list into blocks of at most 500 off the main thread. On completion it hands each
 * block to the manager's batch save with a BatchNotifyCallback built on this task.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

final class UserInfoBatchTask extends AsyncTask {

	final UserManager manager;
	final Context context;

	UserInfoBatchTask(UserManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		// params[0] must be the user list; a null or empty list returns null, and then no batch
		// save runs.
		ArrayList<UserInfo> staff = params[0] != null ? ((ArrayList<UserInfo>) params[0]) : null;

		if (staff == null || staff.size() == 0)
			return null;

		// split into blocks of 500 for bulk insertion
		int size = staff.size();
		// Example: 1234 users give 2 full blocks and a remainder of 234, so the blocks cover 0 to
		// 500, 500 to 1000 and 1000 to 1234.
		int numberOfBlock = size / 500;
		int divide = size % 500;

		int start;
		int stop;
		ArrayList<List<UserInfo>> bulkStaff = new ArrayList<List<UserInfo>>();

		for (int i = 0; i < numberOfBlock; i++) {
			start = i * 500;
			stop = start + 500;
			// subList returns views backed by the original list, so that list must not be
			// structurally changed while the blocks are in use.
			bulkStaff.add(staff.subList(start, stop));
		}
		start = numberOfBlock * 500;
		stop = start + divide;
		bulkStaff.add(staff.subList(start, stop));

		return bulkStaff;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList<List<UserInfo>> bulkStaff = (ArrayList<List<UserInfo>>) result;

		super.onPostExecute(bulkStaff);

		if (bulkStaff != null) {
			for (List<UserInfo> bulk : bulkStaff) {
				// onPostExecute runs on the main thread, so each save call is started from there,
				// one per block, in order.
				manager.saveUserInfoBatch(context, bulk, new BatchNotifyCallback(this));
			}
		}
	}

}
