/*
 * Orders user id strings by the names UserManager resolves for them, comparing the names with a
 * Collator for the default locale.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class UserNameComparator implements Comparator {
	Collator collator;
	Context context;

	public UserNameComparator(Context context) {
		this.context = context;
		// The default locale is read once here, so a later locale change does not affect an
		// existing comparator.
		this.collator = Collator.getInstance(Locale.getDefault());
	}

	// Users without info or without a name sort before named users
	@Override
	public final int compare(Object first, Object second) {
		String userId1 = (String) first;
		String userId2 = (String) second;
		UserInfo userInfo1 = UserManager.getInstance().getUserInfo(this.context, userId1.toString());
		UserInfo userInfo2 = UserManager.getInstance().getUserInfo(this.context, userId2.toString());
		// Two ids with no user info compare equal and keep no defined order between them.
		if (userInfo1 == null && userInfo2 == null) {
			return 0;
		}
		if (userInfo1 == null) {
			return -1;
		}
		if (userInfo2 == null) {
			return 1;
		}
		String userName1 = userInfo1.getUserName(this.context);
		String userName2 = userInfo2.getUserName(this.context);
		// The outer test fails only when both names are null or empty, giving 0. Otherwise, if
		// only the first is named the result is 1, so the unnamed second user sorts ahead, and if
		// only the second is named the result is -1.
		if (userName1 != null && !userName1.isEmpty() || userName2 != null && !userName2.isEmpty()) {
			if (userName1 != null && !userName1.isEmpty()) {
				if (userName2 != null && !userName2.isEmpty()) {
					return this.collator.compare(userName1, userName2);
				}
				return 1;
			}
			return -1;
		}
		return 0;
	}
}
