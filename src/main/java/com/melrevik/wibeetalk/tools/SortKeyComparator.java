/*
 * Orders IndexEntry objects by ascending start and, for equal starts, puts the longer span first.
 * For example, start 3 and end 9 comes before start 3 and end 5.
 */
package com.melrevik.wibeetalk.tools;

import java.util.Comparator;

final class SortKeyComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        IndexEntry ie1 = (IndexEntry) o1;
        IndexEntry ie2 = (IndexEntry) o2;

        if (ie1.start < ie2.start)
            return -1;
        else if (ie1.start > ie2.start)
            return 1;
        else if (ie1.end < ie2.end)
            return 1;
        else if (ie1.end > ie2.end)
            return -1;

        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return false;
    }
}
