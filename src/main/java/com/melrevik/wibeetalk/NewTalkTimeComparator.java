/*
 * Orders talk items by their time strings using String.compareTo: ascending when the activity's
 * loadMode is 1, descending otherwise. A null time sorts before any non-null time in both modes,
 * so (null, "a") gives -1.
 */
package com.melrevik.wibeetalk;

import java.util.Comparator;

final class NewTalkTimeComparator implements Comparator<NewTalkInfo> {
    final ImageDetailActivity activity;

    NewTalkTimeComparator(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(NewTalkInfo newTalkInfo, NewTalkInfo newTalkInfo2) {
        String s1 = newTalkInfo.getTime();
        String s2 = newTalkInfo2.getTime();
        if (s1 == null && s2 == null) {
            return 0;
        } else if (s1 == null) {
            return -1;
        } else if (s2 == null) {
            return 1;
        }
        // loadMode is read on every comparison, so it must not change while a sort is running.
        if (activity.loadMode == 1) {
            // 오름차순
            return s1.compareTo(s2);
        } else {
            // 내림차순
            return s2.compareTo(s1);
        }
    }
}
