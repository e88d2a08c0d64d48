/*
 * Sorts user index strings for FriendAddActivity by looking each one up in UserManager and
 * comparing their id types before the strings themselves.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.Comparator;

final class FriendListComparator implements Comparator<Object> {
    final FriendAddActivity activity;

    FriendListComparator(FriendAddActivity activity) {
        this.activity = activity;
    }

    // Official accounts are listed before the others; otherwise ordered by user index.
    @Override
    public final int compare(Object lhs, Object rhs) {
        boolean flagSortOffical = false;
        boolean flagSortOfficalRight = false;
        String left = (String) lhs;
        String right = (String) rhs;
        UserInfo info1 = UserManager.getInstance().getUserInfo(this.activity, left);
        UserInfo info2 = UserManager.getInstance().getUserInfo(this.activity, right);
        // If either lookup returns null, plain string order decides. The non-short-circuit &
        // evaluates both null checks before negating.
        if (!((info1 != null) & (info2 != null))) {
            return left.compareTo(right);
        }
        if (info1.getIdType() == 4) {
            flagSortOffical = true;
        }
        if (info2.getIdType() == 4) {
            flagSortOfficalRight = true;
        }
        // Example: left type 4 and right type 1 give flags true and false, so -1 and left sorts
        // first. If both are type 4 or neither is, the strings are compared, so "10" sorts before
        // "9".
        return flagSortOffical != flagSortOfficalRight ? (flagSortOfficalRight ? 1 : -1) : left.compareTo(right);
    }
}
