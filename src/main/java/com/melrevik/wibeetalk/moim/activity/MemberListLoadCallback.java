/*
 * Receives one page of moim member indexes and merges it into the member select screen's list. A
 * fresh load (clearList) empties memberNames and hides the progress bar, while a paged load
 * removes the loading footer instead. Either way the loading flag is cleared so
 * MemberListScrollListener can ask for more. On success it appends the members, saves the paging
 * state, drops the user's own index when removeMe is set, sets the empty-state view from the
 * keyword and mode, and notifies the adapter.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.MembersListener;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

final class MemberListLoadCallback implements MembersListener {

	final MoimMemberSelectActivity activity;
	final boolean clearList;
	final String keyword;

	MemberListLoadCallback(MoimMemberSelectActivity activity, boolean clearList, String keyword) {

		this.activity = activity;
		this.clearList = clearList;
		this.keyword = keyword;
	}

	@Override
	public final void onMembersResult(boolean success, ArrayList<String> members, List<String> exceptMembers, PageInfo pageInfo, int scrollPosition, int crudType, int moimKind, int total) {

		// A reply that arrives after the activity is destroyed is dropped before any view is
		// touched.
		if(activity.destroyed) {
			return;
		}

		if(clearList) {
			activity.memberNames.clear();
			activity.progressBar.setVisibility(View.GONE);
		} else {
			if(activity.footerView != null) {
				activity.friendListView.removeFooterView(activity.footerView);
			}
		}

		// This is cleared even on failure, so a later scroll can retry the load.
		activity.loading = false;

		if(success) {
			if(members != null) {
				activity.memberNames.addAll(members);
			}

			if(pageInfo != null) {
				activity.pageInfo = pageInfo;
			}
			// pageIndex takes the returned scrollPosition even when pageInfo is null and the old
			// paging info is kept.
			activity.pageIndex = scrollPosition;

			if(activity.removeMe) {
				if(activity.memberNames.contains(UserManager.getInstance().getMyUserIdx())) {
					activity.memberNames.remove(UserManager.getInstance().getMyUserIdx());
				}
			}

			int noResultVisible = View.GONE;

			activity.noResultFrame.setVisibility(noResultVisible);
			String searchText = keyword;

			// For an empty list with a keyword, modes 1, 3 and 4 show the generic no-result text,
			// and other modes format the keyword into the search no-result text. Without a
			// keyword, the empty friend-list text is shown.
			if(activity.memberNames == null || activity.memberNames.size() <= 0) {

				activity.noResultFrame.setVisibility(View.VISIBLE);

				if(searchText != null && !searchText.isEmpty()) {

					activity.noResultImage.setImageResource(R.drawable.ic_moim_empty03);
					if(activity.mode == 1 || activity.mode == 3 || activity.mode == 4) {
						activity.noResultText.setText(activity.getString(R.string.no_search_result));
					} else {
						activity.noResultText.setText(String.format(activity.getString(R.string.wibeetalk_moim_search_no_result), searchText));
					}
				} else {
					activity.noResultImage.setImageResource(R.drawable.ic_moim_empty01);
					activity.noResultText.setText(activity.getString(R.string.dontalk_friendslist_empty));
				}
			}

			if(activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
