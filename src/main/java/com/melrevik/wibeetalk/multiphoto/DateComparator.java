/*
 * Orders MultiPhotoItem objects newest first by getMediaId, which GalleryLoadTask fills from the
 * date_added column.
 */
package com.melrevik.wibeetalk.multiphoto;

import java.util.Comparator;

final class DateComparator
    implements Comparator
{

    final ImageFolderActivity activity;

    DateComparator(ImageFolderActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        MultiPhotoItem first = (MultiPhotoItem)lhs;
        MultiPhotoItem second = (MultiPhotoItem)rhs;
        // The order is descending: media ids 5 and 3 give -1, so 5 sorts first, and equal ids give
        // 0.
        if(first.getMediaId() > second.getMediaId())
            return -1;
        return first.getMediaId() >= second.getMediaId() ? 0 : 1;
    }
}
