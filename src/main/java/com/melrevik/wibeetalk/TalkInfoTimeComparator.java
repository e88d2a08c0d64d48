package com.melrevik.wibeetalk;

import java.util.Comparator;

/**
 * Orders the gallery's items by their time, items without a time first.
 */
final class TalkInfoTimeComparator implements Comparator<NewTalkInfo> {
	final GalleryActivity activity;

	TalkInfoTimeComparator(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(NewTalkInfo a, NewTalkInfo b) {
		String s1 = a.getTime();
		String s2 = b.getTime();
		if (s1 == null) {
			return s2 == null ? 0 : -1;
		}
		return s2 == null ? 1 : s1.compareTo(s2);
	}
}
