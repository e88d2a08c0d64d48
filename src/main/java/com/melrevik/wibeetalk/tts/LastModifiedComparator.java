/*
 * Orders File objects by last-modified time, oldest first, so the cache trimmer deletes the least
 * recently written or reused audio files before newer ones.
 */
package com.melrevik.wibeetalk.tts;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        File file0 = (File) first;
        File file1 = (File) second;

        long lastMod0 = file0.lastModified();
        long lastMod1 = file1.lastModified();
        // The explicit three-way comparison never narrows the long timestamps to an int, so large
        // differences cannot overflow into the wrong sign.
        if (lastMod0 == lastMod1) {
            return 0;
        } else if (lastMod0 < lastMod1) {
            return -1;
        } else {
            return 1;
        }
    }
}
